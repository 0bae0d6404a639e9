/*
 * Connects a GameTaskEndFragment to five views of its inflated layout and later disconnects them.
 * The constructor looks each view up by id under source, casts it to the field's type and stores
 * it directly in the fragment's fields. unbind() clears the same five fields and the held fragment
 * reference, so each binding can be unbound only once.
 */
package com.dordario.guild.module.my.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordario.guild.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class GameTaskEndFragment_ViewBinding implements Unbinder {
  private GameTaskEndFragment target;

  @UiThread
  public GameTaskEndFragment_ViewBinding(GameTaskEndFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws at bind time, with the field named in the
    // message.
    target.ll_task = Utils.findRequiredViewAsType(source, R.id.ll_task, "field 'll_task'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.classicsFooter, "field 'classicsFooter'", ClassicsFooter.class);
    target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'img_empty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameTaskEndFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_task = null;
    target.recyclerView = null;
    target.smartRefresh = null;
    target.classicsFooter = null;
    target.img_empty = null;
  }
}
