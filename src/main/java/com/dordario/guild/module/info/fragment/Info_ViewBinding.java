/*
 * Connects an inflated Info view tree to its Info target. The constructor looks up each required
 * view by id, stores the views on target and gives four of them a debounced click listener. It
 * also keeps its own references to the four clickable views, so that unbind can detach their
 * listeners after clearing the target's fields. unbind works once per instance; a second call
 * throws.
 */
package com.dordario.guild.module.info.fragment;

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
 * Binds the Info views and routes the three tabs and the search row to changeStrategy.
 */
public class Info_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings have been cleared.
   */
  private Info target;

  /**
   * These four keep the click-bound views apart from target, which has no field for the search
   * row, so that unbind can still reach every view to remove its listener.
   */
  private View strategyView;
  private View noticeView;
  private View activityView;
  private View searchView;

  @UiThread
  public Info_ViewBinding(final Info target, View source) {
    this.target = target;

    // The findRequired helpers fail at bind time if an id is missing, and the description string
    // names the field or method in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_strategy, "field 'tv_strategy' and method 'changeStrategy'");
    target.tv_strategy = Utils.castView(view, R.id.tv_strategy, "field 'tv_strategy'", TextView.class);
    strategyView = view;
    // Each of the four listeners forwards to changeStrategy and passes the clicked view as its
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeStrategy(p0);
      }
    });
    target.line01 = Utils.findRequiredViewAsType(source, R.id.line01, "field 'line01'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_notice, "field 'tv_notice' and method 'changeStrategy'");
    target.tv_notice = Utils.castView(view, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeStrategy(p0);
      }
    });
    target.line02 = Utils.findRequiredViewAsType(source, R.id.line02, "field 'line02'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_activity, "field 'tv_activity' and method 'changeStrategy'");
    target.tv_activity = Utils.castView(view, R.id.tv_activity, "field 'tv_activity'", TextView.class);
    activityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeStrategy(p0);
      }
    });
    target.line03 = Utils.findRequiredViewAsType(source, R.id.line03, "field 'line03'", TextView.class);
    // The search row is looked up only for its click and is not stored on target.
    view = Utils.findRequiredView(source, R.id.linear_search, "method 'changeStrategy'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeStrategy(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Info target = this.target;
    // Reading target and then clearing it makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tv_strategy = null;
    target.line01 = null;
    target.tv_notice = null;
    target.line02 = null;
    target.tv_activity = null;
    target.line03 = null;

    // The anonymous listeners capture target, so removing them lets the views stop referencing it.
    strategyView.setOnClickListener(null);
    strategyView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;
    activityView.setOnClickListener(null);
    activityView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
