/*
 * Attaches TimeRebateActivity's views and click handlers starting from a given root view, and
 * later removes that wiring. The constructor stores eight required views in the activity's fields.
 * It gives the all-goods text, the back image and the selection row debounced listeners that all
 * call clickProp, which tells them apart by view id. unbind nulls the fields and detaches the
 * three listeners, and it may run only once.
 */
package com.dordario.guild.module.shop.activity;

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

public class TimeRebateActivity_ViewBinding implements Unbinder {
  private TimeRebateActivity target;

  /**
   * The three views with listeners are kept here so unbind can remove those listeners. The back
   * image and the selection row have no field on the activity.
   */
  private View tvGoodsView;

  private View imageBackView;

  private View linearSelectView;

  @UiThread
  public TimeRebateActivity_ViewBinding(TimeRebateActivity target) {
    // The decor view is used as the root, so the ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeRebateActivity_ViewBinding(final TimeRebateActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call must find a view of the stated type under source, or
    // binding fails for that field.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.classicsFooter, "field 'classicsFooter'", ClassicsFooter.class);
    target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'img_empty'", ImageView.class);
    // tv_goods is both stored and clickable, so it is found as a View first and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_goods, "field 'tv_goods' and method 'clickProp'");
    target.tv_goods = Utils.castView(view, R.id.tv_goods, "field 'tv_goods'", TextView.class);
    tvGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProp(p0);
      }
    });
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    target.img_down = Utils.findRequiredViewAsType(source, R.id.img_down, "field 'img_down'", ImageView.class);
    // The back image and the selection row are bound only for clicks, so nothing is stored on the
    // activity for them.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'clickProp'");
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProp(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_select, "method 'clickProp'");
    linearSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProp(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeRebateActivity target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.title = null;
    target.smartRefresh = null;
    target.classicsFooter = null;
    target.img_empty = null;
    target.tv_goods = null;
    target.tv_select = null;
    target.img_down = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // back into the activity.
    tvGoodsView.setOnClickListener(null);
    tvGoodsView = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    linearSelectView.setOnClickListener(null);
    linearSelectView = null;
  }
}
