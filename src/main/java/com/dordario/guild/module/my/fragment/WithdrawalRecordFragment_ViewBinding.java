/*
 * Copies two views, found by id in the given root, into the fragment's recyclerView and img_empty
 * fields, and on unbind sets both back to null. It must be created on the UI thread.
 */
package com.dordario.guild.module.my.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordario.guild.R;

/**
 * Binds the fragment's annotated view fields; unbind releases them.
 */
public class WithdrawalRecordFragment_ViewBinding implements Unbinder {
  private WithdrawalRecordFragment target;

  @UiThread
  public WithdrawalRecordFragment_ViewBinding(WithdrawalRecordFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException, with the quoted field name, if the view is absent or not of
    // this class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'img_empty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalRecordFragment target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.img_empty = null;
  }
}
