/*
 * Butter Knife binding for Proxy. The constructor stores six required views in the fragment's
 * fields and attaches a click listener to four views, each forwarding to clickProxy. unbind clears
 * those fields, detaches the listeners and drops the view array.
 */
package com.dordario.guild.module.vip.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;

/**
 * Binds Proxy's fields and routes tv_invite, tv_rank, tv_poster and tv_rule to clickProxy.
 */
public class Proxy_ViewBinding implements Unbinder {
  private Proxy target;

  /**
   * Kept so unbind can detach the listeners. tv_poster and tv_rule have no field in Proxy, so this
   * array is the binding's only reference to them.
   */
  private View[] clickViews;

  @UiThread
  public Proxy_ViewBinding(final Proxy target, View source) {
    this.target = target;

    target.tv_invite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tv_invite'", TextView.class);
    target.line_invite = Utils.findRequiredViewAsType(source, R.id.line_invite, "field 'line_invite'", TextView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.line_rank = Utils.findRequiredViewAsType(source, R.id.line_rank, "field 'line_rank'", TextView.class);
    target.frame_invite = Utils.findRequiredViewAsType(source, R.id.frame_invite, "field 'frame_invite'", FrameLayout.class);
    target.rank_recycler = Utils.findRequiredViewAsType(source, R.id.rank_recycler, "field 'rank_recycler'", RecyclerView.class);
    // tv_invite and tv_rank reuse the fields assigned just above, so those assignments must come
    // first.
    clickViews = new View[]{target.tv_invite, target.tv_rank,
        Utils.findRequiredView(source, R.id.tv_poster, "method 'clickProxy'"),
        Utils.findRequiredView(source, R.id.tv_rule, "method 'clickProxy'")};
    for (View view : clickViews) {
      // The debouncing listener ignores further clicks until it re-arms on the main thread, so a
      // quick double tap reaches clickProxy once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Receives the clicked view itself, so clickProxy can tell the four sources apart by id.
          target.clickProxy(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    Proxy target = this.target;
    // A second call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_invite = null;
    target.line_invite = null;
    target.tv_rank = null;
    target.line_rank = null;
    target.frame_invite = null;
    target.rank_recycler = null;

    // Detaching the listeners means the views no longer reach the fragment through the captured
    // target.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
