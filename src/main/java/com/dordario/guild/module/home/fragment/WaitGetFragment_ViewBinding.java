/*
 * Connects the six view fields of WaitGetFragment to views found by id under a given root, and
 * clears them again on unbind. The constructor fills every field through findRequiredViewAsType.
 * unbind can run only once; a second call throws IllegalStateException because target is already
 * null.
 */
package com.dordario.guild.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordario.guild.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class WaitGetFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it is null once unbind has run.
   */
  private WaitGetFragment target;

  @UiThread
  public WaitGetFragment_ViewBinding(WaitGetFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source, and the message names the field.
    target.ll_task = Utils.findRequiredViewAsType(source, R.id.ll_task, "field 'll_task'", LinearLayout.class);
    target.task_num = Utils.findRequiredViewAsType(source, R.id.task_num, "field 'task_num'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.classicsFooter, "field 'classicsFooter'", ClassicsFooter.class);
    target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'img_empty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitGetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.ll_task = null;
    target.task_num = null;
    target.recyclerView = null;
    target.smartRefresh = null;
    target.classicsFooter = null;
    target.img_empty = null;
  }
}
