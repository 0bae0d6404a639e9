/*
 * Binds recycler_download for ButterKnife, throwing if the layout lacks that RecyclerView. unbind
 * nulls the field and the target and throws if called a second time.
 */
package com.dordario.guild.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordario.guild.R;

public class DownloadFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind.
   */
  private DownloadFragment target;

  @UiThread
  public DownloadFragment_ViewBinding(DownloadFragment target, View source) {
    this.target = target;

    target.recycler_download = Utils.findRequiredViewAsType(source, R.id.recycler_download, "field 'recycler_download'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_download = null;
  }
}
