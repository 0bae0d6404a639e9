/*
 * Attaches ShopSearchActivity's views and click handlers starting from a given root view, and
 * later removes that wiring. The constructor looks up each required view by id and stores it in
 * the activity's fields. Two of those views also get debounced listeners that forward the clicked
 * view to clickSearch. unbind nulls the fields and detaches both listeners, and it may run only
 * once per binding.
 */
package com.dordario.guild.module.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;

public class ShopSearchActivity_ViewBinding implements Unbinder {
  private ShopSearchActivity target;

  /**
   * The view is kept here as well as in the activity's field because unbind clears the activity's
   * fields first and still needs it to remove the listener.
   */
  private View tvSearchView;

  /**
   * The back image has no field on the activity, so this reference is the only way unbind can
   * reach it.
   */
  private View imgBackView;

  @UiThread
  public ShopSearchActivity_ViewBinding(ShopSearchActivity target) {
    // The window's decor view is used as the root, so every id below is searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopSearchActivity_ViewBinding(final ShopSearchActivity target, View source) {
    this.target = target;

    View view;
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // tv_search is both stored and given a listener, so it is looked up once as a plain View and
    // then cast, rather than using findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'clickSearch'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch(p0);
      }
    });
    target.search_recycler = Utils.findRequiredViewAsType(source, R.id.search_recycler, "field 'search_recycler'", RecyclerView.class);
    target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'img_empty'", ImageView.class);
    // The back image and the search text both pass the clicked view to clickSearch.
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
    ShopSearchActivity target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.tv_search = null;
    target.search_recycler = null;
    target.img_empty = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
