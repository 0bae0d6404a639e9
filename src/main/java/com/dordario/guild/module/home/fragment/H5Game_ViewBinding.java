/*
 * Wires an H5Game fragment to its layout with ButterKnife. The constructor looks up seven views
 * into the fragment's fields and attaches debounced click listeners to seven more, and unbind
 * undoes both steps. Every listener forwards to the same target.clickPlay, so that method alone
 * tells the clicked views apart, by their ids. Construct it once the layout is inflated and call
 * unbind exactly once when the view goes away; a second call throws.
 */
package com.dordario.guild.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.youth.banner.Banner;

/**
 * Binds the fragment's annotated view fields and click handlers; unbind releases them.
 */
public class H5Game_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind, which is how a repeated unbind is detected.
   */
  private H5Game target;

  /**
   * Each click view is kept only so that unbind can remove its listener and drop the reference.
   */
  private View linearPlayView;
  private View tvMoreHotView;
  private View tvMoreWeekView;
  private View linearSignView;
  private View linearRealizeView;
  private View linearActivityView;
  private View tvMoreClassView;

  /**
   * Must run on the main thread, and source must be the inflated root that contains every id
   * looked up here.
   */
  @UiThread
  public H5Game_ViewBinding(final H5Game target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once if the id is absent or the view is of another type,
    // using the quoted field name in the message, rather than leaving a null field.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.class_recycler = Utils.findRequiredViewAsType(source, R.id.class_recycler, "field 'class_recycler'", RecyclerView.class);
    target.mobile_recycler = Utils.findRequiredViewAsType(source, R.id.mobile_recycler, "field 'mobile_recycler'", RecyclerView.class);
    target.week_recycler = Utils.findRequiredViewAsType(source, R.id.week_recycler, "field 'week_recycler'", RecyclerView.class);
    target.more_recycler = Utils.findRequiredViewAsType(source, R.id.more_recycler, "field 'more_recycler'", RecyclerView.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.classicsFooter, "field 'classicsFooter'", ClassicsFooter.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_play, "method 'clickPlay'");
    linearPlayView = view;
    // The debounced listener drops a click that comes before the main thread has re-enabled clicks
    // after the previous one, so a quick double tap calls clickPlay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_moreHot, "method 'clickPlay'");
    tvMoreHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_moreWeek, "method 'clickPlay'");
    tvMoreWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_sign, "method 'clickPlay'");
    linearSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_realize, "method 'clickPlay'");
    linearRealizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_activity, "method 'clickPlay'");
    linearActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_moreClass, "method 'clickPlay'");
    tvMoreClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlay(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    H5Game target = this.target;
    // Guards against a second unbind, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets its views be collected once the binding is released.
    target.banner = null;
    target.class_recycler = null;
    target.mobile_recycler = null;
    target.week_recycler = null;
    target.more_recycler = null;
    target.classicsFooter = null;
    target.smartRefresh = null;

    // Clearing each listener drops the anonymous class's hold on target, so the view can no longer
    // keep the fragment alive.
    linearPlayView.setOnClickListener(null);
    linearPlayView = null;
    tvMoreHotView.setOnClickListener(null);
    tvMoreHotView = null;
    tvMoreWeekView.setOnClickListener(null);
    tvMoreWeekView = null;
    linearSignView.setOnClickListener(null);
    linearSignView = null;
    linearRealizeView.setOnClickListener(null);
    linearRealizeView = null;
    linearActivityView.setOnClickListener(null);
    linearActivityView = null;
    tvMoreClassView.setOnClickListener(null);
    tvMoreClassView = null;
  }
}
