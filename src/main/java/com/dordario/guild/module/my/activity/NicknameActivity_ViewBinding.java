/*
 * Binds NicknameActivity to its layout. et_account and img_delete are stored in the activity's
 * fields. img_delete, img_save and image_back each get a debounced listener that calls changeName
 * with the tapped view. unbind clears those fields and listeners, and may run only once.
 */
package com.dordario.guild.module.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;

public class NicknameActivity_ViewBinding implements Unbinder {
  private NicknameActivity target;

  private View imgDeleteView;

  private View imgSaveView;

  private View imageBackView;

  @UiThread
  public NicknameActivity_ViewBinding(NicknameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NicknameActivity_ViewBinding(final NicknameActivity target, View source) {
    this.target = target;

    View view;
    // The text field only fills an activity field and gets no listener.
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    // Looked up once, then cast, because img_delete both fills a field and receives a click
    // listener.
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'img_delete' and method 'changeName'");
    target.img_delete = Utils.castView(view, R.id.img_delete, "field 'img_delete'", ImageView.class);
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeName(p0);
      }
    });
    // Save and back have no activity field. Only their View references are kept here, for unbind.
    view = Utils.findRequiredView(source, R.id.img_save, "method 'changeName'");
    imgSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeName(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_back, "method 'changeName'");
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeName(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NicknameActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_account = null;
    target.img_delete = null;

    // Detaching the listeners drops the views' references to target held by the anonymous listener
    // classes.
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    imgSaveView.setOnClickListener(null);
    imgSaveView = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
