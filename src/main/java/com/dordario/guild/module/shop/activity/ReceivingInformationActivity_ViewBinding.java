/*
 * Connects ReceivingInformationActivity's views to its fields and its click handler, and clears
 * them on unbind. The constructor fills et_account, tv_area, rl_area, rl_role and et_role. It then
 * puts debouncing listeners on image_back, img_down and img_save, each of which calls
 * ReceivingInformation with the tapped view; that method switches on the view's id. The three
 * clickable views are kept in fields only so unbind can detach their listeners.
 */
package com.dordario.guild.module.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;

public class ReceivingInformationActivity_ViewBinding implements Unbinder {
  private ReceivingInformationActivity target;

  private View imageBackView;

  private View imgDownView;

  private View imgSaveView;

  @UiThread
  public ReceivingInformationActivity_ViewBinding(ReceivingInformationActivity target) {
    // With no source view given, the lookup searches the activity window's decor view, so the
    // layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceivingInformationActivity_ViewBinding(final ReceivingInformationActivity target,
      View source) {
    this.target = target;

    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.rl_area = Utils.findRequiredViewAsType(source, R.id.rl_area, "field 'rl_area'", RelativeLayout.class);
    target.rl_role = Utils.findRequiredViewAsType(source, R.id.rl_role, "field 'rl_role'", RelativeLayout.class);
    target.et_role = Utils.findRequiredViewAsType(source, R.id.et_role, "field 'et_role'", EditText.class);
    View view;
    // findRequiredView fails when the id is absent from the source view, so every one of these ids
    // must exist in the layout.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'ReceivingInformation'");
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ReceivingInformation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_down, "method 'ReceivingInformation'");
    imgDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ReceivingInformation(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_save, "method 'ReceivingInformation'");
    imgSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ReceivingInformation(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivingInformationActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops them from pointing at the views once bindings are
    // cleared.
    target.et_account = null;
    target.tv_area = null;
    target.rl_area = null;
    target.rl_role = null;
    target.et_role = null;

    // Each listener is removed before its reference is dropped, so later taps no longer reach the
    // activity.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    imgDownView.setOnClickListener(null);
    imgDownView = null;
    imgSaveView.setOnClickListener(null);
    imgSaveView = null;
  }
}
