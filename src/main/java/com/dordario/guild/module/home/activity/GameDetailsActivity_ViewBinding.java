/*
 * Connects the game detail screen's layout to its fields and wires seven views to the activity's
 * clickDetails handler. The constructor looks up every view in source, assigns typed references
 * into the target and keeps each clickable view in a field of its own. Unbind reverses both steps,
 * nulling the target's references and detaching the listeners. Construction must finish before
 * unbind, because unbind calls setOnClickListener on those saved views without null checks, and a
 * second unbind throws.
 */
package com.dordario.guild.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;

/**
 * Binds the activity's annotated view fields and click handlers; unbind releases them.
 */
public class GameDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a repeated unbind is detected.
   */
  private GameDetailsActivity target;

  /**
   * Views kept only so unbind can remove their listeners; tv_progress and img_download are also
   * stored on the target, while the other five are not.
   */
  private View tvProgressView;
  private View imgDownloadView;
  private View imageBackView;
  private View imgShareView;
  private View informationView;
  private View evaluateView;
  private View tvOpenView;

  @UiThread
  public GameDetailsActivity_ViewBinding(GameDetailsActivity target) {
    // Uses the whole window's decor view as the search root, so the activity's content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameDetailsActivity_ViewBinding(final GameDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rl_progress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rl_progress'", RelativeLayout.class);
    // A view that is both a field and a click target is found once untyped, then cast to the
    // field's type; the description names both uses, so a missing id reports them together.
    view = Utils.findRequiredView(source, R.id.tv_progress, "field 'tv_progress' and method 'clickDetails'");
    target.tv_progress = Utils.castView(view, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    tvProgressView = view;
    // Debouncing listener: a click that arrives before the previous one has been released is
    // dropped, then the clicked view is passed to clickDetails, the single handler shared by all
    // seven views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDetails(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_download, "field 'img_download' and method 'clickDetails'");
    target.img_download = Utils.castView(view, R.id.img_download, "field 'img_download'", ImageView.class);
    imgDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDetails(p0);
      }
    });
    target.game_icon = Utils.findRequiredViewAsType(source, R.id.game_icon, "field 'game_icon'", ImageView.class);
    target.game_name = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'game_name'", TextView.class);
    target.game_content = Utils.findRequiredViewAsType(source, R.id.game_content, "field 'game_content'", TextView.class);
    target.game_size = Utils.findRequiredViewAsType(source, R.id.game_size, "field 'game_size'", TextView.class);
    target.game_num = Utils.findRequiredViewAsType(source, R.id.game_num, "field 'game_num'", TextView.class);
    // The layout id is viewpager while the field is viewPager; the two are matched here, not by
    // name.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.information_line = Utils.findRequiredViewAsType(source, R.id.information_line, "field 'information_line'", TextView.class);
    target.evaluate_line = Utils.findRequiredViewAsType(source, R.id.evaluate_line, "field 'evaluate_line'", TextView.class);
    target.tv_information = Utils.findRequiredViewAsType(source, R.id.tv_information, "field 'tv_information'", TextView.class);
    target.tv_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
    // Click-only views: nothing is stored on the target, only in this binding for unbind.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'clickDetails'");
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDetails(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'clickDetails'");
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDetails(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.information, "method 'clickDetails'");
    informationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDetails(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluate, "method 'clickDetails'");
    evaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDetails(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open, "method 'clickDetails'");
    tvOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDetails(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's references stops the activity from keeping this layout's views after
    // unbind.
    target.progressBar = null;
    target.rl_progress = null;
    target.tv_progress = null;
    target.img_download = null;
    target.game_icon = null;
    target.game_name = null;
    target.game_content = null;
    target.game_size = null;
    target.game_num = null;
    target.viewPager = null;
    target.information_line = null;
    target.evaluate_line = null;
    target.tv_information = null;
    target.tv_evaluate = null;

    // Removing each listener drops the anonymous listener's reference to the target, so the views
    // no longer reach the activity.
    tvProgressView.setOnClickListener(null);
    tvProgressView = null;
    imgDownloadView.setOnClickListener(null);
    imgDownloadView = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    informationView.setOnClickListener(null);
    informationView = null;
    evaluateView.setOnClickListener(null);
    evaluateView = null;
    tvOpenView.setOnClickListener(null);
    tvOpenView = null;
  }
}
