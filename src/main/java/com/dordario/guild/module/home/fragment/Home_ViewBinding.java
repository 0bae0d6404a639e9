/*
 * Copies each of Home's six bound views out of the inflated layout into its fields, and clears
 * them again on unbind. findRequiredViewAsType throws when an id is absent or the view has a
 * different type, and its message includes the quoted field name. So the layout must contain all
 * six ids with matching view types. Calls must come in order: the constructor first, then unbind
 * exactly once.
 */
package com.dordario.guild.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordario.guild.R;

public class Home_ViewBinding implements Unbinder {
  /**
   * The target is non-null from construction until unbind, and it also serves as the marker that
   * the bindings are still live.
   */
  private Home target;

  @UiThread
  public Home_ViewBinding(Home target, View source) {
    this.target = target;

    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_h5 = Utils.findRequiredViewAsType(source, R.id.tv_h5, "field 'tv_h5'", TextView.class);
    target.line01 = Utils.findRequiredViewAsType(source, R.id.line01, "field 'line01'", TextView.class);
    target.line02 = Utils.findRequiredViewAsType(source, R.id.line02, "field 'line02'", TextView.class);
    target.linear_search = Utils.findRequiredViewAsType(source, R.id.linear_search, "field 'linear_search'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Home target = this.target;
    // A second unbind finds target already null and throws, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are nulled, so the object counts as unbound even during
    // the clearing that follows.
    this.target = null;

    target.tv_mobile = null;
    target.tv_h5 = null;
    target.line01 = null;
    target.line02 = null;
    target.linear_search = null;
    target.viewPager = null;
  }
}
