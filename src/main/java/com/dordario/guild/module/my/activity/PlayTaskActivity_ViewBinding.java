/*
 * Connects PlayTaskActivity to its layout: it fills the pager, label and underline fields and
 * makes three views call changeTask when clicked. unbind clears the fields and listeners and may
 * run only once.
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

public class PlayTaskActivity_ViewBinding implements Unbinder {
  private PlayTaskActivity target;

  private View linearProgressView;

  private View imageBackView;

  private View linearEndView;

  @UiThread
  public PlayTaskActivity_ViewBinding(PlayTaskActivity target) {
    // Binds against the window's decor view, so all ids must come from the activity's content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayTaskActivity_ViewBinding(final PlayTaskActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has another type, so a layout edit that
    // drops one of these views fails here at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.progress_line = Utils.findRequiredViewAsType(source, R.id.progress_line, "field 'progress_line'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.end_line = Utils.findRequiredViewAsType(source, R.id.end_line, "field 'end_line'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_progress, "method 'changeTask'");
    linearProgressView = view;
    // The debouncing listener drops a click that comes before the main thread has handled the
    // previous one, so a fast double tap runs changeTask once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTask(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_back, "method 'changeTask'");
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTask(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_end, "method 'changeTask'");
    linearEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTask(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayTaskActivity target = this.target;
    // Throws on a second unbind, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tv_progress = null;
    target.progress_line = null;
    target.tv_end = null;
    target.end_line = null;

    // Detaching each listener before dropping its view stops the views from keeping the activity
    // reachable.
    linearProgressView.setOnClickListener(null);
    linearProgressView = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    linearEndView.setOnClickListener(null);
    linearEndView = null;
  }
}
