/*
 * Binds Vip's four tab icons and labels to its fields and routes clicks on the three tab
 * containers to clickVip, which tells them apart by view id. The one-argument constructor searches
 * the window's decor view. unbind clears the fields and listeners and may run only once.
 */
package com.dordario.guild.module.vip.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;

public class Vip_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check there uses it to refuse a second call.
   */
  private Vip target;

  private View linearProxyView;

  private View linearOrdinaryView;

  private View linearMyView;

  @UiThread
  public Vip_ViewBinding(Vip target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Vip_ViewBinding(final Vip target, View source) {
    this.target = target;

    // These views must exist and have the stated types or construction throws; clickFragment
    // dereferences them without null checks.
    target.img_proxy = Utils.findRequiredViewAsType(source, R.id.img_proxy, "field 'img_proxy'", ImageView.class);
    target.tv_proxy = Utils.findRequiredViewAsType(source, R.id.tv_proxy, "field 'tv_proxy'", TextView.class);
    target.img_my = Utils.findRequiredViewAsType(source, R.id.img_my, "field 'img_my'", ImageView.class);
    target.tv_my = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'tv_my'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.linear_proxy, "method 'clickVip'");
    linearProxyView = view;
    // Debounced, so rapid taps on the tab bar produce one clickVip call until the posted reset
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_ordinary, "method 'clickVip'");
    linearOrdinaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_my, "method 'clickVip'");
    linearMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Vip target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the Vip fields are null, so clickFragment must not run once the binding is
    // cleared.
    target.img_proxy = null;
    target.tv_proxy = null;
    target.img_my = null;
    target.tv_my = null;

    linearProxyView.setOnClickListener(null);
    linearProxyView = null;
    linearOrdinaryView.setOnClickListener(null);
    linearOrdinaryView = null;
    linearMyView.setOnClickListener(null);
    linearMyView = null;
  }
}
