/*
 * Binds recycler_download of the H5 download fragment for ButterKnife, throwing if the layout
 * lacks that RecyclerView. unbind clears the field and the target and throws on a second call.
 */
package com.dordario.guild.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordario.guild.R;

public class DownloadH5Fragment_ViewBinding implements Unbinder {
  private DownloadH5Fragment target;

  @UiThread
  public DownloadH5Fragment_ViewBinding(DownloadH5Fragment target, View source) {
    this.target = target;

    target.recycler_download = Utils.findRequiredViewAsType(source, R.id.recycler_download, "field 'recycler_download'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadH5Fragment target = this.target;
    // target is nulled first, so any repeat call fails at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_download = null;
  }
}
