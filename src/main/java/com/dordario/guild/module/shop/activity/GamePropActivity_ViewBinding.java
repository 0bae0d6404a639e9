/*
 * Connects GamePropActivity's list, refresh layout, footer, empty image and filter views to its
 * fields, and sends clicks on three views to clickProp, which acts on the clicked view's id. The
 * constructor finds each view by id under a root view and stores it in the activity. For each
 * clickable view it keeps a private reference and attaches a debouncing listener. unbind nulls the
 * activity fields and detaches the listeners, and it may run only once.
 */
package com.dordario.guild.module.shop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class GamePropActivity_ViewBinding implements Unbinder {
  private GamePropActivity target;

  private View tvGoodsView;

  private View imageBackView;

  private View linearSelectView;

  @UiThread
  public GamePropActivity_ViewBinding(GamePropActivity target) {
    // The decor view lets ids anywhere in the window be found, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GamePropActivity_ViewBinding(final GamePropActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerview'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.classicsFooter, "field 'classicsFooter'", ClassicsFooter.class);
    target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'img_empty'", ImageView.class);
    // tv_goods is both a field, whose colour clickProp changes, and a click target.
    view = Utils.findRequiredView(source, R.id.tv_goods, "field 'tv_goods' and method 'clickProp'");
    target.tv_goods = Utils.castView(view, R.id.tv_goods, "field 'tv_goods'", TextView.class);
    tvGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProp(p0);
      }
    });
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    target.img_down = Utils.findRequiredViewAsType(source, R.id.img_down, "field 'img_down'", ImageView.class);
    // image_back and linear_select are only click targets and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'clickProp'");
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProp(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_select, "method 'clickProp'");
    linearSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProp(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GamePropActivity target = this.target;
    // A second call throws here instead of reaching the nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.smartRefresh = null;
    target.classicsFooter = null;
    target.img_empty = null;
    target.tv_goods = null;
    target.tv_select = null;
    target.img_down = null;

    // Detaching the listeners stops these views from holding objects that refer to the activity.
    tvGoodsView.setOnClickListener(null);
    tvGoodsView = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    linearSelectView.setOnClickListener(null);
    linearSelectView = null;
  }
}
