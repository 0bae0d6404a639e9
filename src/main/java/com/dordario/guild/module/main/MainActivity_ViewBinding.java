/*
 * Connects MainActivity to its layout. The constructor looks up eleven views into the activity's
 * fields and puts a click listener on each of five tab containers, all of which forward to
 * clickMain. unbind reverses both steps. The constructor must run before the activity reads those
 * fields, and unbind may run only once, because it leaves target null.
 */
package com.dordario.guild.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;

/**
 * Binds the activity's annotated view fields and click handlers; unbind releases them.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that null is also how a repeated
   * unbind is detected.
   */
  private MainActivity target;

  /**
   * The click-bound containers are stored only here, so that unbind can remove their listeners
   * later.
   */
  private View linearHomeView;
  private View linearShopView;
  private View linearInfoView;
  private View linearVipView;
  private View linearMyView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id, or a view of another class, makes ButterKnife throw
    // with the field name from the description string.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.img_home = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'img_home'", ImageView.class);
    target.img_shop = Utils.findRequiredViewAsType(source, R.id.img_shop, "field 'img_shop'", ImageView.class);
    target.img_money = Utils.findRequiredViewAsType(source, R.id.img_money, "field 'img_money'", ImageView.class);
    target.img_info = Utils.findRequiredViewAsType(source, R.id.img_info, "field 'img_info'", ImageView.class);
    target.img_my = Utils.findRequiredViewAsType(source, R.id.img_my, "field 'img_my'", ImageView.class);
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    target.tv_shop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tv_shop'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.tv_my = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'tv_my'", TextView.class);
    // These containers go into no activity field. All five share clickMain, which must tell them
    // apart by the clicked view it receives.
    view = Utils.findRequiredView(source, R.id.linear_home, "method 'clickMain'");
    linearHomeView = view;
    // ButterKnife's debouncing flag is shared by every such listener, so a second click that
    // arrives before the first is re-enabled on the main thread is dropped, even on another tab.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMain(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_shop, "method 'clickMain'");
    linearShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMain(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_info, "method 'clickMain'");
    linearInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMain(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_vip, "method 'clickMain'");
    linearVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMain(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_my, "method 'clickMain'");
    linearMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMain(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes any repeated call throw here instead of touching references that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields read null, so code that runs after teardown must not
    // use them.
    target.tv_title = null;
    target.img_home = null;
    target.img_shop = null;
    target.img_money = null;
    target.img_info = null;
    target.img_my = null;
    target.tv_home = null;
    target.tv_shop = null;
    target.tv_money = null;
    target.tv_info = null;
    target.tv_my = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    linearHomeView.setOnClickListener(null);
    linearHomeView = null;
    linearShopView.setOnClickListener(null);
    linearShopView = null;
    linearInfoView.setOnClickListener(null);
    linearInfoView = null;
    linearVipView.setOnClickListener(null);
    linearVipView = null;
    linearMyView.setOnClickListener(null);
    linearMyView = null;
  }
}
