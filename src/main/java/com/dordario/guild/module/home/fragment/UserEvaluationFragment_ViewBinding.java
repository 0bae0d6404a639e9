/*
 * Besides assigning five view fields of UserEvaluationFragment, this class attaches a click
 * handler to the evaluate button. The handler forwards to the fragment's onclikEvaluate, wrapped
 * in ButterKnife's DebouncingOnClickListener, which drops clicks that follow one another too
 * quickly. The button is not a field of the fragment; only this binding keeps it, in
 * evaluateBtnView, so that unbind can detach the listener. The constructor runs first and unbind
 * runs once; a second unbind throws.
 */
package com.dordario.guild.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * Binds the fragment's annotated view fields and click handlers; unbind releases them.
 */
public class UserEvaluationFragment_ViewBinding implements Unbinder {
  private UserEvaluationFragment target;

  /**
   * This is the sole reference to the evaluate button. It is non-null between the constructor and
   * unbind.
   */
  private View evaluateBtnView;

  @UiThread
  public UserEvaluationFragment_ViewBinding(final UserEvaluationFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'img_empty'", ImageView.class);
    target.user_number = Utils.findRequiredViewAsType(source, R.id.user_number, "field 'user_number'", TextView.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.classicsFooter, "field 'classicsFooter'", ClassicsFooter.class);
    // The description names the method rather than a field, so a missing evaluate_btn reports
    // which handler could not be bound.
    view = Utils.findRequiredView(source, R.id.evaluate_btn, "method 'onclikEvaluate'");
    evaluateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through unchanged to the fragment's handler.
        target.onclikEvaluate(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserEvaluationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefresh = null;
    target.img_empty = null;
    target.user_number = null;
    target.classicsFooter = null;

    // Detaching the listener stops later taps from reaching a fragment whose view fields have just
    // been nulled.
    evaluateBtnView.setOnClickListener(null);
    evaluateBtnView = null;
  }
}
