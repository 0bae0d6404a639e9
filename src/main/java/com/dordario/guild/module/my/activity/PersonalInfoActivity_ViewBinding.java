/*
 * Connects PersonalInfoActivity to its layout: it looks up the avatar, account and phone views and
 * stores them in the activity's fields. It also gives five views click listeners that all call
 * changeOnclick. unbind undoes both steps and may run only once.
 */
package com.dordario.guild.module.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;
import com.dordario.guild.core.view.CircleImageView;

/**
 * Holds the target and each clicked view so unbind can detach the listeners later.
 */
public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  private View tvExitView;

  private View relatWxChatView;

  private View relatPasswordView;

  private View imageBackView;

  private View relatIconView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Uses the window's decor view as the root, so every id below must be in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in the layout or the view is not the stated
    // type; the quoted text names the field in that error.
    target.civ_head = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civ_head'", CircleImageView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'changeOnclick'");
    tvExitView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, which guards against double taps opening two screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_wxChat, "method 'changeOnclick'");
    relatWxChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_password, "method 'changeOnclick'");
    relatPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_back, "method 'changeOnclick'");
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_icon, "method 'changeOnclick'");
    relatIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeOnclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_head = null;
    target.tv_account = null;
    target.tv_phone = null;

    // Listeners are removed before the references are dropped, so the views no longer hold a path
    // back to the activity.
    tvExitView.setOnClickListener(null);
    tvExitView = null;
    relatWxChatView.setOnClickListener(null);
    relatWxChatView = null;
    relatPasswordView.setOnClickListener(null);
    relatPasswordView = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    relatIconView.setOnClickListener(null);
    relatIconView = null;
  }
}
