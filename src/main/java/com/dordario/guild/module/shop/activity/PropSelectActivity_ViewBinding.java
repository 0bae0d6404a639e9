/*
 * Connects PropSelectActivity's views to its fields and its click handler, and undoes that on
 * unbind. The constructor looks up each required view in the source view and assigns
 * recycler_class, recycler_name, et_search and tv_search. It routes clicks on tv_search and
 * tv_transparent to changeProp through debouncing listeners. The two clickable views are also kept
 * in fields so unbind can detach their listeners.
 */
package com.dordario.guild.module.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;

public class PropSelectActivity_ViewBinding implements Unbinder {
  private PropSelectActivity target;

  private View tvSearchView;

  private View tvTransparentView;

  @UiThread
  public PropSelectActivity_ViewBinding(PropSelectActivity target) {
    // With no source view given, the lookup searches the activity window's decor view, so the
    // layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PropSelectActivity_ViewBinding(final PropSelectActivity target, View source) {
    this.target = target;

    target.recycler_class = Utils.findRequiredViewAsType(source, R.id.recycler_class, "field 'recycler_class'", RecyclerView.class);
    target.recycler_name = Utils.findRequiredViewAsType(source, R.id.recycler_name, "field 'recycler_name'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    View view;
    // tv_search is both a bound field and a click target, so it is looked up once and reused for
    // both jobs.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'changeProp'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProp(p0);
      }
    });
    // tv_transparent has no field in the activity and is held here only for unbind.
    view = Utils.findRequiredView(source, R.id.tv_transparent, "method 'changeProp'");
    tvTransparentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProp(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PropSelectActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops them from pointing at the views once bindings are
    // cleared.
    target.recycler_class = null;
    target.recycler_name = null;
    target.et_search = null;
    target.tv_search = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvTransparentView.setOnClickListener(null);
    tvTransparentView = null;
  }
}
