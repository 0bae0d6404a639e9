/*
 * Connects YimiRechargeActivity to its layout. Four header views and the ViewPager go into
 * activity fields, and one shared listener sends clicks on back and the two header containers to
 * changeRecharge, which tells them apart by id. unbind nulls the fields, removes the listener from
 * all three views and throws if repeated.
 */
package com.dordario.guild.module.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;

public class YimiRechargeActivity_ViewBinding implements Unbinder {
  private YimiRechargeActivity target;

  private View imageBackView;
  /**
   * tab0View and tab1View are the linear_recharge and linear_recharge_record containers, which
   * move the pager to pages 0 and 1.
   */
  private View tab0View;
  private View tab1View;

  @UiThread
  public YimiRechargeActivity_ViewBinding(YimiRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YimiRechargeActivity_ViewBinding(final YimiRechargeActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so a missing id or a wrong view class throws during construction.
    target.tv_recharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tv_recharge'", TextView.class);
    target.recharge_line = Utils.findRequiredViewAsType(source, R.id.recharge_line, "field 'recharge_line'", TextView.class);
    target.tv_rechargeRecord = Utils.findRequiredViewAsType(source, R.id.tv_rechargeRecord, "field 'tv_rechargeRecord'", TextView.class);
    target.rechargeRecord_line = Utils.findRequiredViewAsType(source, R.id.rechargeRecord_line, "field 'rechargeRecord_line'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // A single listener serves all three views. It needs no per-view state because changeRecharge
    // receives the clicked view.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeRecharge(p0);
      }
    };
    // Back and the two containers are click targets only, so they are kept here rather than in the
    // activity.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'changeRecharge'");
    imageBackView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.linear_recharge, "method 'changeRecharge'");
    tab0View = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.linear_recharge_record, "method 'changeRecharge'");
    tab1View = view;
    view.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    YimiRechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the null check reject any later unbind.
    this.target = null;

    target.tv_recharge = null;
    target.recharge_line = null;
    target.tv_rechargeRecord = null;
    target.rechargeRecord_line = null;
    target.viewPager = null;

    // Clearing the listener on each view releases the shared instance and the target it captures.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    tab0View.setOnClickListener(null);
    tab0View = null;
    tab1View.setOnClickListener(null);
    tab1View = null;
  }
}
