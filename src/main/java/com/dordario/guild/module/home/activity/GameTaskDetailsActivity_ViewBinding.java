/*
 * Connects the game task detail screen's layout to twenty fields of the activity and routes four
 * views' clicks to its taskDetails handler. The constructor assigns typed references into the
 * target and keeps each clickable view in its own field. Unbind nulls the target's references and
 * detaches those listeners. The constructor must have completed before unbind, which uses the
 * saved views without checks, and calling unbind twice throws IllegalStateException.
 */
package com.dordario.guild.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;

/**
 * Binds the activity's annotated view fields and click handlers; unbind releases them.
 */
public class GameTaskDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a null value marks the binding as released.
   */
  private GameTaskDetailsActivity target;

  /**
   * Held only for unbind: receive_tasks and tv_download also live on the target, while image_back
   * and ll_content live only here.
   */
  private View receiveTasksView;
  private View tvDownloadView;
  private View imageBackView;
  private View llContentView;

  @UiThread
  public GameTaskDetailsActivity_ViewBinding(GameTaskDetailsActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameTaskDetailsActivity_ViewBinding(final GameTaskDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.game_introduce = Utils.findRequiredViewAsType(source, R.id.game_introduce, "field 'game_introduce'", TextView.class);
    target.game_size = Utils.findRequiredViewAsType(source, R.id.game_size, "field 'game_size'", TextView.class);
    target.game_num = Utils.findRequiredViewAsType(source, R.id.game_num, "field 'game_num'", TextView.class);
    target.game_area = Utils.findRequiredViewAsType(source, R.id.game_area, "field 'game_area'", TextView.class);
    // Time units are bound as pairs of text views: day01/day02 and hour01/hour02 here, and the
    // minute and second pairs further down.
    target.day01 = Utils.findRequiredViewAsType(source, R.id.day01, "field 'day01'", TextView.class);
    target.day02 = Utils.findRequiredViewAsType(source, R.id.day02, "field 'day02'", TextView.class);
    target.hour01 = Utils.findRequiredViewAsType(source, R.id.hour01, "field 'hour01'", TextView.class);
    target.hour02 = Utils.findRequiredViewAsType(source, R.id.hour02, "field 'hour02'", TextView.class);
    target.recyclerView_basics = Utils.findRequiredViewAsType(source, R.id.recyclerView_basics, "field 'recyclerView_basics'", RecyclerView.class);
    target.recyclerView_recharge = Utils.findRequiredViewAsType(source, R.id.recyclerView_recharge, "field 'recyclerView_recharge'", RecyclerView.class);
    target.img_game = Utils.findRequiredViewAsType(source, R.id.img_game, "field 'img_game'", ImageView.class);
    target.game_name = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'game_name'", TextView.class);
    // Found once as a plain View, cast to TextView for the field and also given the click
    // listener; a missing id or a wrong type throws with both uses named.
    view = Utils.findRequiredView(source, R.id.receive_tasks, "field 'receive_tasks' and method 'taskDetails'");
    target.receive_tasks = Utils.castView(view, R.id.receive_tasks, "field 'receive_tasks'", TextView.class);
    receiveTasksView = view;
    // The debouncing listener drops a click that comes before the previous one is released and
    // forwards the view to taskDetails, which all four clickable views share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.taskDetails(p0);
      }
    });
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    target.ll_task = Utils.findRequiredViewAsType(source, R.id.ll_task, "field 'll_task'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tv_download' and method 'taskDetails'");
    target.tv_download = Utils.castView(view, R.id.tv_download, "field 'tv_download'", TextView.class);
    tvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.taskDetails(p0);
      }
    });
    target.second01 = Utils.findRequiredViewAsType(source, R.id.second01, "field 'second01'", TextView.class);
    target.second02 = Utils.findRequiredViewAsType(source, R.id.second02, "field 'second02'", TextView.class);
    target.minute01 = Utils.findRequiredViewAsType(source, R.id.minute01, "field 'minute01'", TextView.class);
    target.minute02 = Utils.findRequiredViewAsType(source, R.id.minute02, "field 'minute02'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_back, "method 'taskDetails'");
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.taskDetails(p0);
      }
    });
    // ll_content is clickable but has no field on the target; its view lives only in
    // llContentView.
    view = Utils.findRequiredView(source, R.id.ll_content, "method 'taskDetails'");
    llContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.taskDetails(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameTaskDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twenty target references so the activity keeps no views from this layout after
    // unbind.
    target.game_introduce = null;
    target.game_size = null;
    target.game_num = null;
    target.game_area = null;
    target.day01 = null;
    target.day02 = null;
    target.hour01 = null;
    target.hour02 = null;
    target.recyclerView_basics = null;
    target.recyclerView_recharge = null;
    target.img_game = null;
    target.game_name = null;
    target.receive_tasks = null;
    target.tv_rule = null;
    target.ll_task = null;
    target.tv_download = null;
    target.second01 = null;
    target.second02 = null;
    target.minute01 = null;
    target.minute02 = null;

    // Detaching each listener removes the path from the view back to the target through the
    // anonymous class.
    receiveTasksView.setOnClickListener(null);
    receiveTasksView = null;
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    llContentView.setOnClickListener(null);
    llContentView = null;
  }
}
