/*
 * Binds the one list view of the fragment's layout to its recyclerview field, and clears it again
 * on unbind. Binding fails at once if the id is absent, and a second unbind throws.
 */
package com.dordario.guild.module.shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordario.guild.R;

/**
 * Binds the fragment's annotated view fields; unbind releases them.
 */
public class PropRecommendFragment_ViewBinding implements Unbinder {
  private PropRecommendFragment target;

  @UiThread
  public PropRecommendFragment_ViewBinding(PropRecommendFragment target, View source) {
    this.target = target;

    // Throws, naming the field, when the id is missing or is not a RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropRecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind sees null and throws.
    this.target = null;

    target.recyclerview = null;
  }
}
