/*
 * Connects LoginActivity's two edit texts and three clickable text and image fields to their
 * layout views through ButterKnife. It also routes clicks on five views, including the visitor and
 * login buttons, to clickLogin. Each clickable view is kept in a field here so unbind can detach
 * its listener after nulling the activity's fields.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View forgetPasswordView;

  private View registerAccountView;

  private View imgDeleteView;

  private View visitorLoginView;

  private View loginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // For views that are both fields and click targets, the view is found once, cast for the
    // field, then kept for unbind. A missing view or a wrong type throws, naming the field or
    // method in the message.
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forget_password' and method 'clickLogin'");
    target.forget_password = Utils.castView(view, R.id.forget_password, "field 'forget_password'", TextView.class);
    forgetPasswordView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one's dispatch has
    // been re-enabled, so a quick double tap calls clickLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_account, "field 'register_account' and method 'clickLogin'");
    target.register_account = Utils.castView(view, R.id.register_account, "field 'register_account'", TextView.class);
    registerAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'img_delete' and method 'clickLogin'");
    target.img_delete = Utils.castView(view, R.id.img_delete, "field 'img_delete'", ImageView.class);
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin(p0);
      }
    });
    // visitor_login and login have no activity field, only a click handler, so just the view
    // reference is stored.
    view = Utils.findRequiredView(source, R.id.visitor_login, "method 'clickLogin'");
    visitorLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'clickLogin'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Unbinding twice fails fast; target is cleared first so the binding holds no reference to the
    // activity afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_account = null;
    target.et_password = null;
    target.forget_password = null;
    target.register_account = null;
    target.img_delete = null;

    // Listeners are removed so the views no longer call back into the released activity.
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    registerAccountView.setOnClickListener(null);
    registerAccountView = null;
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    visitorLoginView.setOnClickListener(null);
    visitorLoginView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
