/*
 * Connects a YiMiWithdrawalFragment to its layout: the constructor finds each required view in the
 * source root by id, stores it in the matching field of the target, and attaches click listeners
 * to four views, all of which forward to clickWithdrawal. The four clickable views are also kept
 * in this object so that unbind can detach their listeners. unbind then clears the target's view
 * fields and may run only once per binding, because a second call throws.
 */
package com.dordario.guild.module.my.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;

public class YiMiWithdrawalFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind; unbind sets it to null, which marks the bindings as cleared.
   */
  private YiMiWithdrawalFragment target;

  /**
   * Each clickable view is kept only so that unbind can remove its listener, since img_submit and
   * relat_money have no field on the target.
   */
  private View imgYzmView;

  private View llWeChatView;

  private View imgSubmitView;

  private View relatMoneyView;

  /**
   * Each required lookup throws if its id is missing from source or the view has the wrong type,
   * so the inflated layout must contain every id used here.
   */
  @UiThread
  public YiMiWithdrawalFragment_ViewBinding(final YiMiWithdrawalFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_yzm, "field 'img_yzm' and method 'clickWithdrawal'");
    target.img_yzm = Utils.castView(view, R.id.img_yzm, "field 'img_yzm'", ImageView.class);
    imgYzmView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // clickWithdrawal once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWithdrawal(p0);
      }
    });
    target.et_yam = Utils.findRequiredViewAsType(source, R.id.et_yam, "field 'et_yam'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_weChat, "field 'll_weChat' and method 'clickWithdrawal'");
    target.ll_weChat = Utils.castView(view, R.id.ll_weChat, "field 'll_weChat'", LinearLayout.class);
    llWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWithdrawal(p0);
      }
    });
    target.ll_prompt = Utils.findRequiredViewAsType(source, R.id.ll_prompt, "field 'll_prompt'", LinearLayout.class);
    target.rl_yzm = Utils.findRequiredViewAsType(source, R.id.rl_yzm, "field 'rl_yzm'", RelativeLayout.class);
    // This view is bound only for its click, so the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.img_submit, "method 'clickWithdrawal'");
    imgSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWithdrawal(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_money, "method 'clickWithdrawal'");
    relatMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWithdrawal(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YiMiWithdrawalFragment target = this.target;
    // A second unbind reaches this check with a null target and fails instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_money = null;
    target.img_yzm = null;
    target.et_yam = null;
    target.ll_weChat = null;
    target.ll_prompt = null;
    target.rl_yzm = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the fragment and would otherwise keep it reachable from the view.
    imgYzmView.setOnClickListener(null);
    imgYzmView = null;
    llWeChatView.setOnClickListener(null);
    llWeChatView = null;
    imgSubmitView.setOnClickListener(null);
    imgSubmitView = null;
    relatMoneyView.setOnClickListener(null);
    relatMoneyView = null;
  }
}
