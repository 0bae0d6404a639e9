/*
 * Connects a MobileGames instance to its layout. The constructor looks up seven views by id and
 * stores them in the target's fields. It then finds seven clickable views and routes each one's
 * click to the target's clickPlay, keeping its own reference to every clickable view. unbind
 * reverses both steps, nulling the target's fields and detaching the listeners. It can run only
 * once per binding, because a second call finds target already null and throws.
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

public class MobileGames_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private MobileGames target;

  /**
   * Kept only so unbind can remove the click listeners; the target has no fields for these seven
   * views.
   */
  private View linearPlayView;
  private View linearActivityView;
  private View tvMoreHotView;
  private View tvMoreWeekView;
  private View linearSignView;
  private View linearRealizeView;
  private View tvMoreClassView;

  /**
   * Every id used below must exist in source's hierarchy. A missing one makes the lookup throw
   * with the quoted field or method description, so removing one of these views from the layout
   * breaks binding.
   */
  @UiThread
  public MobileGames_ViewBinding(final MobileGames target, View source) {
    this.target = target;

    View view;
    // The lookup also casts to the given class, so the view type in the layout must match the
    // field type.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.mobile_recycler = Utils.findRequiredViewAsType(source, R.id.mobile_recycler, "field 'mobile_recycler'", RecyclerView.class);
    target.week_recycler = Utils.findRequiredViewAsType(source, R.id.week_recycler, "field 'week_recycler'", RecyclerView.class);
    target.more_recycler = Utils.findRequiredViewAsType(source, R.id.more_recycler, "field 'more_recycler'", RecyclerView.class);
    target.class_recycler = Utils.findRequiredViewAsType(source, R.id.class_recycler, "field 'class_recycler'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.classicsFooter, "field 'classicsFooter'", ClassicsFooter.class);
    // All seven clickable views call the same clickPlay, which receives the clicked view and has
    // to tell them apart by that view.
    view = Utils.findRequiredView(source, R.id.linear_play, "method 'clickPlay'");
    linearPlayView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been handled, so a fast double tap reaches clickPlay once.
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
    view = Utils.findRequiredView(source, R.id.tv_moreClass, "method 'clickPlay'");
    tvMoreClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlay(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is copied and then nulled first, so a second call throws instead of nulling
    // everything again.
    MobileGames target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.mobile_recycler = null;
    target.week_recycler = null;
    target.more_recycler = null;
    target.class_recycler = null;
    target.smartRefresh = null;
    target.classicsFooter = null;

    // Each listener is cleared before its reference is dropped, so the views no longer hold
    // anonymous listeners that reference the old target.
    linearPlayView.setOnClickListener(null);
    linearPlayView = null;
    linearActivityView.setOnClickListener(null);
    linearActivityView = null;
    tvMoreHotView.setOnClickListener(null);
    tvMoreHotView = null;
    tvMoreWeekView.setOnClickListener(null);
    tvMoreWeekView = null;
    linearSignView.setOnClickListener(null);
    linearSignView = null;
    linearRealizeView.setOnClickListener(null);
    linearRealizeView = null;
    tvMoreClassView.setOnClickListener(null);
    tvMoreClassView = null;
  }
}
