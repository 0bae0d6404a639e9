/*
 * Binds ChangePasswordActivity to its layout. It looks up the three password inputs, assigns them
 * to the activity's fields, and routes clicks on the back and save views to changePassword.
 * Constructing it does the binding; unbind clears the fields and listeners and may be called only
 * once.
 */
package com.dordario.guild.module.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Kept so unbind can detach the click listeners it attached.
   */
  private View imageBackView;
  private View imgSaveView;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Binds against the window's decor view, so the whole content hierarchy is searched for the
    // ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if an id is missing or has another view type; the description string names the field
    // in that error.
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.et_oldPassword, "field 'oldPassword'", EditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.et_newPassword, "field 'newPassword'", EditText.class);
    target.surePassword = Utils.findRequiredViewAsType(source, R.id.et_surePassword, "field 'surePassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_back, "method 'changePassword'");
    imageBackView = view;
    // Both click views go to the same changePassword, which tells them apart by id; the debouncing
    // listener filters rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_save, "method 'changePassword'");
    imgSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPassword = null;
    target.newPassword = null;
    target.surePassword = null;

    imageBackView.setOnClickListener(null);
    imageBackView = null;
    imgSaveView.setOnClickListener(null);
    imgSaveView = null;
  }
}
