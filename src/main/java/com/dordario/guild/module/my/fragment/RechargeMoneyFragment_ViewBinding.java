/*
 * Binds four view fields of the fragment and sends taps on the submit image and on the relat_money
 * view to clickRecharge. Both click views are kept in this binder so unbind can detach their
 * listeners, which hold the fragment. Build it on the UI thread; unbind works only once.
 */
package com.dordario.guild.module.my.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;

/**
 * Binds the fragment's annotated view fields and click handlers; unbind releases them.
 */
public class RechargeMoneyFragment_ViewBinding implements Unbinder {
  private RechargeMoneyFragment target;

  /**
   * Kept only for unbind; relat_money has no field in the fragment.
   */
  private View imgSubmitView;
  private View relatMoneyView;

  @UiThread
  public RechargeMoneyFragment_ViewBinding(final RechargeMoneyFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    // img_submit is both a field and a click source, so it is found as a plain View and then cast;
    // a wrong class throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.img_submit, "field 'img_submit' and method 'clickRecharge'");
    target.img_submit = Utils.castView(view, R.id.img_submit, "field 'img_submit'", ImageView.class);
    imgSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the tapped view lets clickRecharge tell the two sources apart by id; the
        // debouncing listener drops repeat taps arriving in quick succession.
        target.clickRecharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_money, "method 'clickRecharge'");
    relatMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecharge(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeMoneyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_money = null;
    target.tv_type = null;
    target.img_submit = null;

    imgSubmitView.setOnClickListener(null);
    imgSubmitView = null;
    relatMoneyView.setOnClickListener(null);
    relatMoneyView = null;
  }
}
