/*
 * Connects the order-confirmation screen's views to fields of a ConfirmOrderActivity and sends
 * clicks on five of them to its clickPay method. The constructor looks up each view by id under a
 * root view, casts it to the field's type and stores it in the activity. For each clickable view
 * it keeps a private reference and attaches a debouncing listener that passes the clicked view to
 * clickPay. unbind undoes all of this and may run only once per binding.
 */
package com.dordario.guild.module.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;

/**
 * Holds the activity while bound; unbind sets it to null, and that null is how a second unbind
 * call is detected.
 */
public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  private ConfirmOrderActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View imgSubView;

  private View relatInfoView;

  private View surePayView;

  private View imageBackView;

  private View imgAddView;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // Searches the whole window's view tree, so the activity's content view must already be set;
    // otherwise the required lookups fail with an exception.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception thrown when the id is missing from the
    // layout.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.game_name = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'game_name'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.total_num = Utils.findRequiredViewAsType(source, R.id.total_num, "field 'total_num'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    // This view serves both as a field and as a click target, so it is looked up once, then cast
    // and wired separately.
    view = Utils.findRequiredView(source, R.id.img_sub, "field 'img_sub' and method 'clickPay'");
    target.img_sub = Utils.castView(view, R.id.img_sub, "field 'img_sub'", ImageView.class);
    // Stored because the activity field alone would not let unbind reach the listener after the
    // field is nulled.
    imgSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPay(p0);
      }
    });
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relat_info, "field 'relat_info' and method 'clickPay'");
    target.relat_info = Utils.castView(view, R.id.relat_info, "field 'relat_info'", RelativeLayout.class);
    relatInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_pay, "field 'sure_pay' and method 'clickPay'");
    target.sure_pay = Utils.castView(view, R.id.sure_pay, "field 'sure_pay'", TextView.class);
    surePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPay(p0);
      }
    });
    // image_back has no field in the activity; the private reference below is the only handle that
    // lets unbind remove its listener.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'clickPay'");
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPay(p0);
      }
    });
    // img_add, like image_back, exists here only as a click target for clickPay, which must tell
    // the views apart by id.
    view = Utils.findRequiredView(source, R.id.img_add, "method 'clickPay'");
    imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPay(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // A second unbind call fails here instead of hitting the already-nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer reaches the activity, even if a later step throws.
    this.target = null;

    target.tv_name = null;
    target.tv_price = null;
    target.game_name = null;
    target.tv_type = null;
    target.tv_info = null;
    target.total_num = null;
    target.tv_num = null;
    target.img_sub = null;
    target.img_icon = null;
    target.relat_info = null;
    target.sure_pay = null;

    // Removing the listeners means these views no longer hold anonymous objects that refer to the
    // activity.
    imgSubView.setOnClickListener(null);
    imgSubView = null;
    relatInfoView.setOnClickListener(null);
    relatInfoView = null;
    surePayView.setOnClickListener(null);
    surePayView = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    imgAddView.setOnClickListener(null);
    imgAddView = null;
  }
}
