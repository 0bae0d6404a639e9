/*
 * Binds the My fragment's layout to its fields and click handler. The constructor looks up four
 * views into the target's fields and puts a click listener on twelve views. Every listener
 * forwards to target.changeMy with the clicked view, so changeMy must tell the views apart by
 * their id. Each clicked view is also kept in a field here so that unbind can detach its listener.
 * unbind runs once: afterwards the target's view fields are null, and a second call throws.
 */
package com.dordario.guild.module.my.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;
import com.dordario.guild.core.view.CircleImageView;

public class My_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here means the bindings are already cleared and is the guard checked
   * at the start of unbind.
   */
  private My target;

  /**
   * These per-view references exist only so unbind can remove the listeners set in the
   * constructor; img_set and the relat_* views have no field in the target.
   */
  private View llContentView;
  private View imgSetView;
  private View relatVipView;
  private View relatYimiView;
  private View relatRechargeView;
  private View relatSignView;
  private View relatOrderView;
  private View relatWithdrawView;
  private View relatGameView;
  private View relatTaskView;
  private View relatCommentView;
  private View relatGmView;

  @UiThread
  public My_ViewBinding(final My target, View source) {
    this.target = target;

    // Scratch variable reused for each clicked view before its reference is copied into the
    // matching field.
    View view;
    // findRequiredViewAsType fails with an exception naming the quoted field when the id is
    // missing from source or the view has another type, so the layout must contain every id used
    // here.
    target.icon_image = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'icon_image'", CircleImageView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.image_vip = Utils.findRequiredViewAsType(source, R.id.image_vip, "field 'image_vip'", ImageView.class);
    // ll_content is looked up once as a plain View so the same instance can both be cast into the
    // target's field and receive a click listener.
    view = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content' and method 'changeMy'");
    target.ll_content = Utils.castView(view, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    llContentView = view;
    // DebouncingOnClickListener filters rapid repeated clicks and passes the clicked view, letting
    // changeMy switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_set, "method 'changeMy'");
    imgSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_vip, "method 'changeMy'");
    relatVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_yimi, "method 'changeMy'");
    relatYimiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_recharge, "method 'changeMy'");
    relatRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_sign, "method 'changeMy'");
    relatSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_order, "method 'changeMy'");
    relatOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_withdraw, "method 'changeMy'");
    relatWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_game, "method 'changeMy'");
    relatGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_task, "method 'changeMy'");
    relatTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_comment, "method 'changeMy'");
    relatCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_gm, "method 'changeMy'");
    relatGmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeMy(p0);
      }
    });
  }

  /**
   * Reverses the constructor: clears the target's fields, then detaches and drops each listener
   * view.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared first while the target's fields can still be
    // nulled through it.
    My target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon_image = null;
    target.tv_account = null;
    target.image_vip = null;
    target.ll_content = null;

    // Listeners are removed before the references are dropped, so these views can no longer call
    // changeMy on a fragment that has been unbound.
    llContentView.setOnClickListener(null);
    llContentView = null;
    imgSetView.setOnClickListener(null);
    imgSetView = null;
    relatVipView.setOnClickListener(null);
    relatVipView = null;
    relatYimiView.setOnClickListener(null);
    relatYimiView = null;
    relatRechargeView.setOnClickListener(null);
    relatRechargeView = null;
    relatSignView.setOnClickListener(null);
    relatSignView = null;
    relatOrderView.setOnClickListener(null);
    relatOrderView = null;
    relatWithdrawView.setOnClickListener(null);
    relatWithdrawView = null;
    relatGameView.setOnClickListener(null);
    relatGameView = null;
    relatTaskView.setOnClickListener(null);
    relatTaskView = null;
    relatCommentView.setOnClickListener(null);
    relatCommentView = null;
    relatGmView.setOnClickListener(null);
    relatGmView = null;
  }
}
