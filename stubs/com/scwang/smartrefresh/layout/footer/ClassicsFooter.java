// Stand-in for SmartRefreshLayout 1.1.x ClassicsFooter (com.scwang.smartrefresh.layout.footer.ClassicsFooter):
// the strip shown under the content while more is loading, with its state text.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ClassicsFooter extends FrameLayout {
    private final TextView title;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.DKGRAY);
        title.setPadding(0, pad, 0, pad);
        title.setText("正在加载...");
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Called by SmartRefreshLayout. */
    public void setNoMoreData(boolean noMoreData) {
        title.setText(noMoreData ? "没有更多数据了" : "正在加载...");
    }
}
