/*
 * Butter Knife binding for ClassifyH5Activity: the constructor finds five required views in
 * source, assigns them to the activity's fields, and routes image_back taps to clickClassifyh5
 * through a debouncing listener. unbind clears those fields and the listener, and it may be called
 * only once.
 */
package com.dordario.guild.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import org.apmem.tools.layouts.FlowLayout;

public class ClassifyH5Activity_ViewBinding implements Unbinder {
  private ClassifyH5Activity target;

  private View imageBackView;

  @UiThread
  public ClassifyH5Activity_ViewBinding(ClassifyH5Activity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassifyH5Activity_ViewBinding(final ClassifyH5Activity target, View source) {
    this.target = target;

    View view;
    target.more_recycler = Utils.findRequiredViewAsType(source, R.id.more_recycler, "field 'more_recycler'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.classicsFooter, "field 'classicsFooter'", ClassicsFooter.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
    target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'img_empty'", ImageView.class);
    // The quoted text only labels the exception thrown when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'clickClassifyh5'");
    imageBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before the first one has been handled, so
    // a double tap calls clickClassifyh5 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClassifyh5();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyH5Activity target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.more_recycler = null;
    target.smartRefresh = null;
    target.classicsFooter = null;
    target.flowLayout = null;
    target.img_empty = null;

    // Removing the listener also drops its reference to the activity.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
