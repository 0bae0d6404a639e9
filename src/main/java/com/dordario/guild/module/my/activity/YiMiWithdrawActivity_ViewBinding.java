/*
 * Connects YiMiWithdrawActivity to its layout. Two tab labels, their underline views and a
 * ViewPager go into activity fields. Three views (back plus the two tab containers) each get a
 * listener that forwards to changeYimi. Those three views are kept only in this class so unbind
 * can detach them. unbind also clears the fields and throws if called again.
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

/**
 * Binds the activity's annotated view fields and click handlers; unbind releases them.
 */
public class YiMiWithdrawActivity_ViewBinding implements Unbinder {
  private YiMiWithdrawActivity target;

  private View imageBackView;
  private View withdrawalView;
  private View withdrawalRecordView;

  @UiThread
  public YiMiWithdrawActivity_ViewBinding(YiMiWithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YiMiWithdrawActivity_ViewBinding(final YiMiWithdrawActivity target, View source) {
    this.target = target;

    View view;
    target.yimi_withdrawal = Utils.findRequiredViewAsType(source, R.id.yimi_withdrawal, "field 'yimi_withdrawal'", TextView.class);
    // The underlines are bound as TextViews, so the layout must declare them as TextView or a
    // subclass, or binding throws.
    target.yimiWithdrawal_line = Utils.findRequiredViewAsType(source, R.id.yimiWithdrawal_line, "field 'yimiWithdrawal_line'", TextView.class);
    target.tv_withdrawalRecord = Utils.findRequiredViewAsType(source, R.id.tv_withdrawalRecord, "field 'tv_withdrawalRecord'", TextView.class);
    target.withdrawalRecord_line = Utils.findRequiredViewAsType(source, R.id.withdrawalRecord_line, "field 'withdrawalRecord_line'", TextView.class);
    // The resource id and the field name differ in case. The description string uses the field
    // name, so an error names viewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // image_back, withdrawal and withdrawal_record are bound for clicks only, and none is written
    // to an activity field.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'changeYimi'");
    imageBackView = view;
    // Each view gets its own listener instance, whereas the recharge and record bindings share
    // one. The behaviour is the same, since every listener passes the clicked view to changeYimi.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYimi(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawal, "method 'changeYimi'");
    withdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYimi(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdrawal_record, "method 'changeYimi'");
    withdrawalRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeYimi(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YiMiWithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes a second unbind fail at the check above.
    this.target = null;

    target.yimi_withdrawal = null;
    target.yimiWithdrawal_line = null;
    target.tv_withdrawalRecord = null;
    target.withdrawalRecord_line = null;
    target.viewPager = null;

    // These references are the only path to the click views, because the activity holds none of
    // them.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    withdrawalView.setOnClickListener(null);
    withdrawalView = null;
    withdrawalRecordView.setOnClickListener(null);
    withdrawalRecordView = null;
  }
}
