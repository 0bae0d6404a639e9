/*
 * Butter Knife Unbinder for ForgetPasswordActivity: the constructor looks up each bound view in
 * source and casts it into the activity's field. tv_code, check_agree and img_reste also get a
 * DebouncingOnClickListener that forwards to clickForgent. unbind reverses all of this once.
 */
package com.dordario.guild.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View tvCodeView;

  private View checkAgreeView;

  private View imgResteView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // findRequiredView throws if the id is absent; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'clickForgent'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickForgent(p0);
      }
    });
    // et_code is cast to TextView, matching the field's declared type.
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", TextView.class);
    target.et_newPassword = Utils.findRequiredViewAsType(source, R.id.et_newPassword, "field 'et_newPassword'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.check_agree, "field 'check_agree' and method 'clickForgent'");
    target.check_agree = Utils.castView(view, R.id.check_agree, "field 'check_agree'", ImageView.class);
    checkAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickForgent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_reste, "field 'img_reste' and method 'clickForgent'");
    target.img_reste = Utils.castView(view, R.id.img_reste, "field 'img_reste'", ImageView.class);
    imgResteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickForgent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second call to unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.tv_code = null;
    target.et_code = null;
    target.et_newPassword = null;
    target.et_password = null;
    target.check_agree = null;
    target.img_reste = null;

    // Each click listener is removed and its view reference dropped, so the binding holds nothing
    // from the layout.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    checkAgreeView.setOnClickListener(null);
    checkAgreeView = null;
    imgResteView.setOnClickListener(null);
    imgResteView = null;
  }
}
