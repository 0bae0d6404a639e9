/*
 * Binds the web view field of the activity-area detail screen to its layout view and clears it
 * again on unbind. The one-argument constructor searches the window's decor view, and unbind may
 * run only once per binding.
 */
package com.dordario.guild.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordario.guild.R;

/**
 * Binds the activity's annotated view fields; unbind releases them.
 */
public class ActivityAreaDetailsH5Activity_ViewBinding implements Unbinder {
  private ActivityAreaDetailsH5Activity target;

  @UiThread
  public ActivityAreaDetailsH5Activity_ViewBinding(ActivityAreaDetailsH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAreaDetailsH5Activity_ViewBinding(ActivityAreaDetailsH5Activity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a WebView, naming the
    // field in the message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAreaDetailsH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
