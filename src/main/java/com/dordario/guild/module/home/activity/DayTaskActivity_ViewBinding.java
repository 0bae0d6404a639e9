/*
 * Butter Knife binding for DayTaskActivity: the constructor finds seven required views in source,
 * assigns them to the activity's fields, and sends debounced taps on image_back to dayTask along
 * with the tapped view. unbind nulls those fields, removes the listener, and throws if it is
 * called a second time.
 */
package com.dordario.guild.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;
import com.dordario.guild.core.view.MarqueeView;

public class DayTaskActivity_ViewBinding implements Unbinder {
  private DayTaskActivity target;

  private View imageBackView;

  @UiThread
  public DayTaskActivity_ViewBinding(DayTaskActivity target) {
    // Roots the lookups at the window's decor view, which exists only after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DayTaskActivity_ViewBinding(final DayTaskActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerViewNew = Utils.findRequiredViewAsType(source, R.id.recyclerViewNew, "field 'recyclerViewNew'", RecyclerView.class);
    target.recyclerViewTask = Utils.findRequiredViewAsType(source, R.id.recyclerViewTask, "field 'recyclerViewTask'", RecyclerView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.rl_new = Utils.findRequiredViewAsType(source, R.id.rl_new, "field 'rl_new'", RelativeLayout.class);
    target.tv_new = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tv_new'", TextView.class);
    target.rl_day = Utils.findRequiredViewAsType(source, R.id.rl_day, "field 'rl_day'", RelativeLayout.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    // Only the back view gets a listener; the other seven views are bound as fields only.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'dayTask'");
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped image_back view, which is passed on to dayTask.
        target.dayTask(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DayTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.recyclerViewNew = null;
    target.recyclerViewTask = null;
    target.marqueeView = null;
    target.rl_new = null;
    target.tv_new = null;
    target.rl_day = null;
    target.tv_day = null;

    // Detaching the listener releases its hold on the activity before the view reference is
    // dropped.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
