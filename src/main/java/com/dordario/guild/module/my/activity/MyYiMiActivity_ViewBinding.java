/*
 * Connects MyYiMiActivity to its layout. The constructor looks up each view in a root view and
 * stores four of them in the activity's fields. It gives all seven views a debounced click
 * listener that calls clickYimi with the tapped view. Every lookup is required, so the root must
 * already contain each id. unbind reverses all of this and may run only once.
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

public class MyYiMiActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and checked there, so a second unbind call is detected.
   */
  private MyYiMiActivity target;

  /**
   * Each clicked view is kept here so unbind can remove its listener, including the four views the
   * activity has no field for.
   */
  private View image01View;

  private View imgPicture1View;

  private View imgPicture2View;

  private View imageBackView;

  private View relatListView;

  private View linearWithdrawalView;

  private View linearRechargeView;

  @UiThread
  public MyYiMiActivity_ViewBinding(MyYiMiActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyYiMiActivity_ViewBinding(final MyYiMiActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view isn't a TextView. The quoted text names the member in
    // that error message.
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    // Found once and then cast, because the same view both fills image01 and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.image01, "field 'image01' and method 'clickYimi'");
    target.image01 = Utils.castView(view, R.id.image01, "field 'image01'", ImageView.class);
    image01View = view;
    // DebouncingOnClickListener drops a click that follows another debounced click before the main
    // thread has run the re-enable posted by the first. This keeps a fast double tap from opening
    // a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickYimi(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_picture1, "field 'img_picture1' and method 'clickYimi'");
    target.img_picture1 = Utils.castView(view, R.id.img_picture1, "field 'img_picture1'", ImageView.class);
    imgPicture1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickYimi(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_picture2, "field 'img_picture2' and method 'clickYimi'");
    target.img_picture2 = Utils.castView(view, R.id.img_picture2, "field 'img_picture2'", ImageView.class);
    imgPicture2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickYimi(p0);
      }
    });
    // The back, list, withdraw and recharge views have no activity field, so they only get
    // listeners.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'clickYimi'");
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickYimi(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relat_list, "method 'clickYimi'");
    relatListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickYimi(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_withdrawal, "method 'clickYimi'");
    linearWithdrawalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickYimi(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_recharge, "method 'clickYimi'");
    linearRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickYimi(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyYiMiActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to views after unbinding.
    target.tv_money = null;
    target.image01 = null;
    target.img_picture1 = null;
    target.img_picture2 = null;

    // Each listener holds target, so removing them keeps the views from holding the activity.
    image01View.setOnClickListener(null);
    image01View = null;
    imgPicture1View.setOnClickListener(null);
    imgPicture1View = null;
    imgPicture2View.setOnClickListener(null);
    imgPicture2View = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    relatListView.setOnClickListener(null);
    relatListView = null;
    linearWithdrawalView.setOnClickListener(null);
    linearWithdrawalView = null;
    linearRechargeView.setOnClickListener(null);
    linearRechargeView = null;
  }
}
