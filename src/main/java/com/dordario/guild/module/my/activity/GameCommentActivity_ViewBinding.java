/*
 * Binds GameCommentActivity to its layout. It assigns the pager, the two tab labels and the two
 * underline views to the activity's fields. It also routes clicks on back and on both header rows
 * to changeComment. The constructor performs the binding and unbind reverses it, once only.
 */
package com.dordario.guild.module.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;

public class GameCommentActivity_ViewBinding implements Unbinder {
  private GameCommentActivity target;

  /**
   * Held so unbind can remove each click listener.
   */
  private View imageBackView;
  private View linearAuditView;
  private View linearEndView;

  @UiThread
  public GameCommentActivity_ViewBinding(GameCommentActivity target) {
    // Uses the window's decor view as the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameCommentActivity_ViewBinding(GameCommentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has a different type, naming the field in the
    // message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tv_audit = Utils.findRequiredViewAsType(source, R.id.tv_audit, "field 'tv_audit'", TextView.class);
    target.audit_line = Utils.findRequiredViewAsType(source, R.id.audit_line, "field 'audit_line'", TextView.class);
    target.tv_end = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tv_end'", TextView.class);
    target.end_line = Utils.findRequiredViewAsType(source, R.id.end_line, "field 'end_line'", TextView.class);
    // All three click views call the same changeComment, which dispatches on the clicked view's
    // id; the debouncing listener filters rapid repeated clicks.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'changeComment'");
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeComment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_audit, "method 'changeComment'");
    linearAuditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeComment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_end, "method 'changeComment'");
    linearEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeComment(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameCommentActivity target = this.target;
    // A second call throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tv_audit = null;
    target.audit_line = null;
    target.tv_end = null;
    target.end_line = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    linearAuditView.setOnClickListener(null);
    linearAuditView = null;
    linearEndView.setOnClickListener(null);
    linearEndView = null;
  }
}
