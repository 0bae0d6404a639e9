/*
 * Looks up the refresh layout, footer, list and empty-state image of the fragment's layout, stores
 * them in its fields, and clears them on unbind. The source view must already contain every id,
 * and unbind must be called no more than once per binding.
 */
package com.dordario.guild.module.shop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordario.guild.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * Binds the fragment's annotated view fields; unbind releases them.
 */
public class NotPayFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind.
   */
  private NotPayFragment target;

  @UiThread
  public NotPayFragment_ViewBinding(NotPayFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here with an exception that names the field.
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.classicsFooter, "field 'classicsFooter'", ClassicsFooter.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'img_empty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotPayFragment target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to views that belonged to the released
    // layout.
    target.smartRefresh = null;
    target.classicsFooter = null;
    target.recyclerView = null;
    target.img_empty = null;
  }
}
