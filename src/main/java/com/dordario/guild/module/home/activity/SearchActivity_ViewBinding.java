/*
 * Connects the search screen's two lists, input field and two hint text views to the activity, and
 * sends clicks on the search button and back arrow to clickSearch. The constructor stores typed
 * references on the target and keeps the two clickable views in this binding. Unbind nulls the
 * references and removes the listeners, and a second unbind throws.
 */
package com.dordario.guild.module.home.activity;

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

/**
 * Binds the activity's annotated view fields and click handlers; unbind releases them.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then refuses to run again.
   */
  private SearchActivity target;

  private View tvSearchView;
  private View imgBackView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.recommend_recycler = Utils.findRequiredViewAsType(source, R.id.recommend_recycler, "field 'recommend_recycler'", RecyclerView.class);
    target.search_recycler = Utils.findRequiredViewAsType(source, R.id.search_recycler, "field 'search_recycler'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_tishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tv_tishi'", TextView.class);
    target.tv_zanwu = Utils.findRequiredViewAsType(source, R.id.tv_zanwu, "field 'tv_zanwu'", TextView.class);
    // tv_search is both a field and a click target: it is found once, cast to TextView, then given
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'clickSearch'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    tvSearchView = view;
    // Debounced: a click that comes before the prior one is released is dropped; both clickable
    // views call the same clickSearch with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch(p0);
      }
    });
    // img_back has no field on the target; only imgBackView keeps it, for unbind.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'clickSearch'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommend_recycler = null;
    target.search_recycler = null;
    target.et_search = null;
    target.tv_tishi = null;
    target.tv_zanwu = null;
    target.tv_search = null;

    // Listeners are removed after the field references are cleared; each removal drops the
    // listener's hold on the target.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
