/*
 * Connects YimiRecordActivity to its layout. Four header views and the ViewPager are written into
 * the activity, and one listener instance forwards clicks on back and both header containers to
 * changeRecord. unbind clears the fields and listeners and rejects a second call.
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

public class YimiRecordActivity_ViewBinding implements Unbinder {
  private YimiRecordActivity target;

  private View imageBackView;
  /**
   * tab0View and tab1View hold linear_income and linear_expend, whose clicks select pages 0 and 1.
   */
  private View tab0View;
  private View tab1View;

  @UiThread
  public YimiRecordActivity_ViewBinding(YimiRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YimiRecordActivity_ViewBinding(final YimiRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
    target.income_line = Utils.findRequiredViewAsType(source, R.id.income_line, "field 'income_line'", TextView.class);
    target.tv_expend = Utils.findRequiredViewAsType(source, R.id.tv_expend, "field 'tv_expend'", TextView.class);
    target.expend_line = Utils.findRequiredViewAsType(source, R.id.expend_line, "field 'expend_line'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // One listener is shared by all three views. This works because changeRecord branches on the
    // id of the clicked view it receives.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeRecord(p0);
      }
    };
    // These three views go into no activity field, so only this binding can reach them to detach
    // the listener.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'changeRecord'");
    imageBackView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.linear_income, "method 'changeRecord'");
    tab0View = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.linear_expend, "method 'changeRecord'");
    tab1View = view;
    view.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    YimiRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target becomes null before any field is touched, so a repeated call stops at the check
    // above.
    this.target = null;

    target.tv_income = null;
    target.income_line = null;
    target.tv_expend = null;
    target.expend_line = null;
    target.viewPager = null;

    // Detaching the listener on all three views releases the shared instance, which captures the
    // activity.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    tab0View.setOnClickListener(null);
    tab0View = null;
    tab1View.setOnClickListener(null);
    tab1View = null;
  }
}
