/*
 * Binds AllGameActivity's annotated view fields and its back-button handler to views found by id,
 * and undoes that binding on unbind. The constructor looks up each required view under the given
 * root and casts it to the field's type, and the back button's clicks reach clickGameList through
 * a debouncing listener. unbind nulls every bound field and detaches the listener, and it can run
 * only once.
 */
package com.dordario.guild.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class AllGameActivity_ViewBinding implements Unbinder {
  private AllGameActivity target;

  private View imageBackView;

  @UiThread
  public AllGameActivity_ViewBinding(AllGameActivity target) {
    // With no explicit root, the activity window's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllGameActivity_ViewBinding(final AllGameActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.classicsFooter, "field 'classicsFooter'", ClassicsFooter.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'img_empty'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_back, "method 'clickGameList'");
    // Kept in a field so that unbind can later detach the click listener.
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGameList(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllGameActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefresh = null;
    target.classicsFooter = null;
    target.title = null;
    target.img_empty = null;

    // Detaching the listener stops the back button from holding a reference to the unbound
    // activity.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
