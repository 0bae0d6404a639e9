/*
 * Binds VipPrivilegeActivity's annotated view fields and click handler. The constructor looks up
 * each required view by id in the source view, casts it to the field's type and stores it on the
 * target. become_vip and image_back each get a debouncing listener that calls clickPrivilege.
 * unbind reverses this by nulling the fields and listeners.
 */
package com.dordario.guild.module.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;
import com.dordario.guild.core.view.CircleImageView;

public class VipPrivilegeActivity_ViewBinding implements Unbinder {
  private VipPrivilegeActivity target;

  private View becomeVipView;

  private View imageBackView;

  @UiThread
  public VipPrivilegeActivity_ViewBinding(VipPrivilegeActivity target) {
    // With no explicit source, the activity's window decor view is searched, so binding must
    // happen after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipPrivilegeActivity_ViewBinding(VipPrivilegeActivity target, View source) {
    this.target = target;

    View view;
    target.icon_image = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'icon_image'", CircleImageView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.img_vip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'img_vip'", ImageView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_yimi = Utils.findRequiredViewAsType(source, R.id.tv_yimi, "field 'tv_yimi'", TextView.class);
    target.tv_limit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tv_limit'", TextView.class);
    target.tv_vip_limit = Utils.findRequiredViewAsType(source, R.id.tv_vip_limit, "field 'tv_vip_limit'", TextView.class);
    target.tv_task = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tv_task'", TextView.class);
    target.tv_task_vip = Utils.findRequiredViewAsType(source, R.id.tv_task_vip, "field 'tv_task_vip'", TextView.class);
    // become_vip is both a field and a click source, so the found view is cast for the field and
    // also kept in becomeVipView for unbind.
    view = Utils.findRequiredView(source, R.id.become_vip, "field 'become_vip' and method 'clickPrivilege'");
    target.become_vip = Utils.castView(view, R.id.become_vip, "field 'become_vip'", TextView.class);
    becomeVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPrivilege(p0);
      }
    });
    // image_back is only a click source, so no field is assigned; only its view is kept, so unbind
    // can clear its listener.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'clickPrivilege'");
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPrivilege(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipPrivilegeActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon_image = null;
    target.tv_phone = null;
    target.img_vip = null;
    target.tv_money = null;
    target.tv_yimi = null;
    target.tv_limit = null;
    target.tv_vip_limit = null;
    target.tv_task = null;
    target.tv_task_vip = null;
    target.become_vip = null;

    becomeVipView.setOnClickListener(null);
    becomeVipView = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
