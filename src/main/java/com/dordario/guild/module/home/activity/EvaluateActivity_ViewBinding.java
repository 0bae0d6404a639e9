/*
 * Connects EvaluateActivity to its layout. Six annotated fields get views by id, and taps on the
 * submit image and the back image are forwarded to onclickEvaluate. The one-argument constructor
 * searches the window's decor view, so the layout must be set first. unbind nulls the fields and
 * detaches both listeners, and it may run only once.
 */
package com.dordario.guild.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;

public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  private View imgSumbitView;
  private View imageBackView;

  @UiThread
  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
    // img_sumbit is both a field and a click target, so it is looked up once and then cast. A
    // missing view or wrong type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.img_sumbit, "field 'img_sumbit' and method 'onclickEvaluate'");
    target.img_sumbit = Utils.castView(view, R.id.img_sumbit, "field 'img_sumbit'", ImageView.class);
    imgSumbitView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap on submit does not
    // start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickEvaluate(p0);
      }
    });
    target.relat_content = Utils.findRequiredViewAsType(source, R.id.relat_content, "field 'relat_content'", RelativeLayout.class);
    target.linear_evaluate = Utils.findRequiredViewAsType(source, R.id.linear_evaluate, "field 'linear_evaluate'", LinearLayout.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onclickEvaluate'");
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickEvaluate(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateActivity target = this.target;
    // A repeated unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.text_num = null;
    target.img_sumbit = null;
    target.relat_content = null;
    target.linear_evaluate = null;
    target.tv_content = null;

    // Clearing these listeners releases the anonymous classes that hold target.
    imgSumbitView.setOnClickListener(null);
    imgSumbitView = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
