/*
 * Connects DownloadGameActivity to its layout. Each annotated field gets the view with the
 * matching id, and taps on four views are forwarded to changeDownload. The one-argument
 * constructor searches the window's decor view, so the layout must already be set when it runs.
 * unbind reverses the work: it nulls the fields and detaches the listeners. It may run only once
 * per binding.
 */
package com.dordario.guild.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;

public class DownloadGameActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields, then set to null to mark the binding as used.
   */
  private DownloadGameActivity target;

  /**
   * The four click views are kept so unbind can remove their listeners.
   */
  private View backView;
  private View linearDownloadView;
  private View linearDownloadedView;
  private View linearDownloadH5View;

  @UiThread
  public DownloadGameActivity_ViewBinding(DownloadGameActivity target) {
    // Delegates with the decor view as the search root, so ids anywhere in the window's view tree
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadGameActivity_ViewBinding(final DownloadGameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type. The
    // quoted text names the field in that error.
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
    target.tv_line01 = Utils.findRequiredViewAsType(source, R.id.tv_line01, "field 'tv_line01'", TextView.class);
    target.tv_downloaded = Utils.findRequiredViewAsType(source, R.id.tv_downloaded, "field 'tv_downloaded'", TextView.class);
    target.tv_line02 = Utils.findRequiredViewAsType(source, R.id.tv_line02, "field 'tv_line02'", TextView.class);
    target.tv_h5 = Utils.findRequiredViewAsType(source, R.id.tv_h5, "field 'tv_h5'", TextView.class);
    target.tv_line03 = Utils.findRequiredViewAsType(source, R.id.tv_line03, "field 'tv_line03'", TextView.class);
    target.viewpager_download = Utils.findRequiredViewAsType(source, R.id.viewpager_download, "field 'viewpager_download'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'changeDownload'");
    backView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on back or a
    // header reaches changeDownload once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeDownload(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_download, "method 'changeDownload'");
    linearDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeDownload(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_downloaded, "method 'changeDownload'");
    linearDownloadedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeDownload(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_downloadH5, "method 'changeDownload'");
    linearDownloadH5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeDownload(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadGameActivity target = this.target;
    // A second unbind call fails here instead of dereferencing the already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_download = null;
    target.tv_line01 = null;
    target.tv_downloaded = null;
    target.tv_line02 = null;
    target.tv_h5 = null;
    target.tv_line03 = null;
    target.viewpager_download = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold the activity.
    backView.setOnClickListener(null);
    backView = null;
    linearDownloadView.setOnClickListener(null);
    linearDownloadView = null;
    linearDownloadedView.setOnClickListener(null);
    linearDownloadedView = null;
    linearDownloadH5View.setOnClickListener(null);
    linearDownloadH5View = null;
  }
}
