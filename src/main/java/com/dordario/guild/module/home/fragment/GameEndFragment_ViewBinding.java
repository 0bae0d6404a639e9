/*
 * Looks up five views under the given root (ll_task, recyclerView, smartRefresh, classicsFooter
 * and img_empty) and stores each in the matching fragment field, failing if any is missing or of
 * another type. unbind nulls all five fields and the target reference, so the fragment no longer
 * holds those views.
 */
package com.dordario.guild.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordario.guild.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class GameEndFragment_ViewBinding implements Unbinder {
  private GameEndFragment target;

  @UiThread
  public GameEndFragment_ViewBinding(GameEndFragment target, View source) {
    this.target = target;

    target.ll_task = Utils.findRequiredViewAsType(source, R.id.ll_task, "field 'll_task'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.classicsFooter, "field 'classicsFooter'", ClassicsFooter.class);
    target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'img_empty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameEndFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its own reference to the fragment as well.
    this.target = null;

    target.ll_task = null;
    target.recyclerView = null;
    target.smartRefresh = null;
    target.classicsFooter = null;
    target.img_empty = null;
  }
}
