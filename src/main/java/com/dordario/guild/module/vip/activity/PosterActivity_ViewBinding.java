/*
 * Binds the activity's image view to a field and routes clicks on two views, image_back and
 * save_phone, to the activity's clickPoster. Both click listeners pass in the clicked view, which
 * is the only thing that tells the two apart. References to the two clickable views are kept so
 * that unbind can detach their listeners and drop every link to the activity.
 */
package com.dordario.guild.module.vip.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;

/**
 * Binds the activity's annotated view fields and click handlers; unbind releases them.
 */
public class PosterActivity_ViewBinding implements Unbinder {
  private PosterActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the image view needs no such field
   * because it has no listener.
   */
  private View imageBackView;
  private View savePhoneView;

  @UiThread
  public PosterActivity_ViewBinding(PosterActivity target) {
    // Looks views up from the window's decor view, so the ids are searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosterActivity_ViewBinding(final PosterActivity target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // A required lookup: a missing id throws here, naming clickPoster in the message.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'clickPoster'");
    imageBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap triggers
    // clickPoster only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPoster(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_phone, "method 'clickPoster'");
    savePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPoster(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PosterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;

    // The listeners capture target, so removing them is what stops these views from keeping the
    // activity alive.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    savePhoneView.setOnClickListener(null);
    savePhoneView = null;
  }
}
