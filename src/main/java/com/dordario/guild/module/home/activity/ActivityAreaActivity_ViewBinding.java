/*
 * Wires ActivityAreaActivity's view fields and its back-button click from a source view, and
 * unbind releases them. The one-argument constructor uses the window's decor view as the source.
 * Each lookup throws if the id is missing or the view has the wrong type. The tvBack view is kept
 * so unbind can remove its listener, and target is nulled so a second unbind fails.
 */
package com.dordario.guild.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;
import com.dordario.guild.core.view.MarqueeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * Binds the activity's annotated view fields and click handlers; unbind releases them.
 */
public class ActivityAreaActivity_ViewBinding implements Unbinder {
  private ActivityAreaActivity target;

  private View tvBackView;

  @UiThread
  public ActivityAreaActivity_ViewBinding(ActivityAreaActivity target) {
    // The decor view contains the whole content view, so every id set through setContentView can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAreaActivity_ViewBinding(final ActivityAreaActivity target, View source) {
    this.target = target;

    View view;
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.classicsFooter, "field 'classicsFooter'", ClassicsFooter.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'clickArea'");
    tvBackView = view;
    // The debouncing listener drops a rapid second tap, so a double tap calls clickArea once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickArea(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityAreaActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefresh = null;
    target.classicsFooter = null;
    target.recyclerView = null;
    target.marqueeView = null;

    // The click listener holds the target, so it is removed to release the activity.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
