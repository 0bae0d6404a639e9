/*
 * Connects SetActivity's back and logout views to changeBack and changeExit. No views are stored
 * in the activity, so unbind only removes the two listeners. A second unbind call throws.
 */
package com.dordario.guild.module.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  private View imageBackView;

  private View tvExitView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the quoted text names the method in
    // that error.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'changeBack'");
    imageBackView = view;
    // The debouncing listener ignores clicks until the main thread has handled the current one, so
    // a double tap cannot open two logout dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'changeExit'");
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeExit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // No target fields were bound, so there is nothing to null on the activity, only the two
    // listeners below.
    this.target = null;


    imageBackView.setOnClickListener(null);
    imageBackView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
  }
}
