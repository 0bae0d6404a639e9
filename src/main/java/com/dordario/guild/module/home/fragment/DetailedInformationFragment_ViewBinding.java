/*
 * Binds the detail fragment's views for ButterKnife. The constructor looks up each view id in
 * source, casts the view and stores it in the matching package-visible field of target; unbind
 * releases them again. findRequiredViewAsType throws an IllegalStateException naming the field
 * when a view is missing or of the wrong type, so the layout must contain all eight ids with these
 * view classes.
 */
package com.dordario.guild.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordario.guild.R;
import com.dordario.guild.core.view.ExpandTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class DetailedInformationFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; null once unbind has run.
   */
  private DetailedInformationFragment target;

  @UiThread
  public DetailedInformationFragment_ViewBinding(DetailedInformationFragment target,
      View source) {
    this.target = target;

    target.linear_img = Utils.findRequiredViewAsType(source, R.id.linear_img, "field 'linear_img'", LinearLayout.class);
    target.txt_content = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txt_content'", ExpandTextView.class);
    target.user_number = Utils.findRequiredViewAsType(source, R.id.user_number, "field 'user_number'", TextView.class);
    target.tv_updatelog = Utils.findRequiredViewAsType(source, R.id.tv_updatelog, "field 'tv_updatelog'", TextView.class);
    target.tv_versionIn = Utils.findRequiredViewAsType(source, R.id.tv_versionIn, "field 'tv_versionIn'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.classicsFooter, "field 'classicsFooter'", ClassicsFooter.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailedInformationFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected while the fragment object itself lives on.
    target.linear_img = null;
    target.txt_content = null;
    target.user_number = null;
    target.tv_updatelog = null;
    target.tv_versionIn = null;
    target.recyclerView = null;
    target.smartRefresh = null;
    target.classicsFooter = null;
  }
}
