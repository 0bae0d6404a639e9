/*
 * Connects VipRuleActivity's back image to clickRule through a debounced listener and removes that
 * listener on unbind, which may be called only once.
 */
package com.dordario.guild.module.vip.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;

public class VipRuleActivity_ViewBinding implements Unbinder {
  private VipRuleActivity target;

  private View imageBackView;

  @UiThread
  public VipRuleActivity_ViewBinding(VipRuleActivity target) {
    // Without an explicit root view, lookups search the activity window's decor view, so the
    // content must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipRuleActivity_ViewBinding(final VipRuleActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if image_back is absent from source.
    View view = Utils.findRequiredView(source, R.id.image_back, "method 'clickRule'");
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRule();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
