// Stand-in for SmartRefreshLayout 1.1.x RefreshLayout (com.scwang.smartrefresh.layout.api.RefreshLayout):
// the type the listener receives; the app calls nothing on it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
