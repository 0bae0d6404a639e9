/*
 * Wires a Shop's views to its fields and its click handler, searching inside the root view passed
 * in. The constructor looks up six views by id and stores them in the target's fields. It also
 * registers debounced listeners on seven views, and all of them forward to the one method
 * onclicShop, which must tell them apart by the view it receives. img_rebate is both a field and a
 * click source. unbind undoes both steps and may run once per binding; a second call throws.
 */
package com.dordario.guild.module.shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;
import com.dordario.guild.core.view.MarqueeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class Shop_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it; a null target marks the binding as already cleared.
   */
  private Shop target;

  /**
   * Views that got click listeners here are kept so unbind can remove those listeners; they are
   * not stored on the target.
   */
  private View imgRebateView;

  private View linearPropsView;

  private View linearOrderView;

  private View linearVirtualView;

  private View linearRebateView;

  private View tvMoreView;

  private View linearSearchView;

  @UiThread
  public Shop_ViewBinding(final Shop target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing from
    // source or the view has another type, so the layout must contain all of these ids.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyclerview_commodity = Utils.findRequiredViewAsType(source, R.id.recyclerview_commodity, "field 'recyclerview_commodity'", RecyclerView.class);
    target.recyclerview_rebate = Utils.findRequiredViewAsType(source, R.id.recyclerview_rebate, "field 'recyclerview_rebate'", RecyclerView.class);
    // img_rebate is fetched untyped first so the same View serves both as the typed field and as
    // the click source kept in imgRebateView.
    View view = Utils.findRequiredView(source, R.id.img_rebate, "field 'img_rebate' and method 'onclicShop'");
    target.img_rebate = Utils.castView(view, R.id.img_rebate, "field 'img_rebate'", ImageView.class);
    imgRebateView = view;
    // The debouncing listener drops further clicks until a reset posted to the main thread runs,
    // so a quick double tap calls onclicShop once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicShop(p0);
      }
    });
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_props, "method 'onclicShop'");
    linearPropsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicShop(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_order, "method 'onclicShop'");
    linearOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicShop(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_virtual, "method 'onclicShop'");
    linearVirtualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicShop(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_rebate, "method 'onclicShop'");
    linearRebateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicShop(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onclicShop'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicShop(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_search, "method 'onclicShop'");
    linearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicShop(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before any view is touched, so a second call hits the null check and
    // throws instead of running twice.
    Shop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.recyclerview_commodity = null;
    target.recyclerview_rebate = null;
    target.img_rebate = null;
    target.marqueeView = null;
    target.smartRefresh = null;

    // Listeners are removed as well as the references, so these views no longer call back into the
    // Shop after unbinding.
    imgRebateView.setOnClickListener(null);
    imgRebateView = null;
    linearPropsView.setOnClickListener(null);
    linearPropsView = null;
    linearOrderView.setOnClickListener(null);
    linearOrderView = null;
    linearVirtualView.setOnClickListener(null);
    linearVirtualView = null;
    linearRebateView.setOnClickListener(null);
    linearRebateView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    linearSearchView.setOnClickListener(null);
    linearSearchView = null;
  }
}
