/*
 * Connects RegisterActivity to its layout. It fills six view fields and routes clicks on three of
 * them (the code button, the agree box and the confirm button) to clickRegister. The phone, code
 * and password inputs are bound without listeners. unbind clears the fields, detaches the
 * listeners and can run only once.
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

/**
 * Binds the activity's annotated view fields and click handlers; unbind releases them.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * These are the same views as the tv_code, check_agree and confirm fields, kept separately so
   * their listeners can still be removed after unbind nulls those fields.
   */
  private View tvCodeView;
  private View checkAgreeView;
  private View confirmView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // et_code is bound as a TextView, so the activity field must be declared as TextView or a
    // supertype. An EditText in the layout still passes this check.
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", TextView.class);
    // One lookup serves both the field and the listener: findRequiredView fetches the view, then
    // castView checks its type and assigns it.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'clickRegister'");
    target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegister(p0);
      }
    });
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.check_agree, "field 'check_agree' and method 'clickRegister'");
    target.check_agree = Utils.castView(view, R.id.check_agree, "field 'check_agree'", ImageView.class);
    checkAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegister(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'clickRegister'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", ImageView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegister(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_code = null;
    target.tv_code = null;
    target.et_password = null;
    target.check_agree = null;
    target.confirm = null;

    // Listeners are removed through the stored references because the matching activity fields
    // were set to null just above.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    checkAgreeView.setOnClickListener(null);
    checkAgreeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
