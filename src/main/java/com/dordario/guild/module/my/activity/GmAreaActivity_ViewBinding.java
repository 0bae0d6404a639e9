/*
 * Connects GmAreaActivity to its layout by looking up a list, a refresh layout with its footer,
 * and an empty-state image. No click handlers are bound, so unbind only nulls those four fields,
 * and a second unbind throws.
 */
package com.dordario.guild.module.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordario.guild.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * Binds the activity's annotated view fields; unbind releases them.
 */
public class GmAreaActivity_ViewBinding implements Unbinder {
  private GmAreaActivity target;

  @UiThread
  public GmAreaActivity_ViewBinding(GmAreaActivity target) {
    // Searches the decor view, so the content view must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GmAreaActivity_ViewBinding(GmAreaActivity target, View source) {
    this.target = target;

    // Each view is required: a missing id or a view of another class makes the constructor throw,
    // so the layout must contain all four with these types.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.classicsFooter, "field 'classicsFooter'", ClassicsFooter.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'img_empty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GmAreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the null check above catches any repeated call.
    this.target = null;

    target.recyclerView = null;
    target.classicsFooter = null;
    target.smartRefresh = null;
    target.img_empty = null;
  }
}
