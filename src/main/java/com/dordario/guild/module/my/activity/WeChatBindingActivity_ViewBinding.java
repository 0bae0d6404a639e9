/*
 * Connects a WeChatBindingActivity to its views: the constructor finds each view by id, stores it
 * in the activity's fields and routes the row and back button to clickBinding. unbind undoes all
 * of this. The one-argument constructor searches from the window's decor view, so it needs the
 * content view to be set already. The findRequired lookups throw on a missing id instead of
 * leaving a field null.
 */
package com.dordario.guild.module.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;
import com.dordario.guild.core.view.CircleImageView;

/**
 * 微信绑定
 */

public class WeChatBindingActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private WeChatBindingActivity target;
    /**
     * The two clickable views are kept only so that unbind can remove their listeners.
     */
    private View viewRelatBinding;
    private View viewImageBack;

    @UiThread
    public WeChatBindingActivity_ViewBinding(WeChatBindingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeChatBindingActivity_ViewBinding(final WeChatBindingActivity target, View source) {

        this.target = target;

        target.civ_head = Utils.findRequiredViewAsType(source, R.id.civ_head,
                "field 'civ_head'", CircleImageView.class);
        target.img_right = Utils.findRequiredViewAsType(source, R.id.img_right,
                "field 'img_right'", ImageView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone,
                "field 'tv_phone'", TextView.class);
        target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account,
                "field 'tv_account'", TextView.class);
        target.tv_binding = Utils.findRequiredViewAsType(source, R.id.tv_binding,
                "field 'tv_binding'", TextView.class);
        target.no_binding = Utils.findRequiredViewAsType(source, R.id.no_binding,
                "field 'no_binding'", TextView.class);

        // relat_binding is both a field and a click target. It is found once as a View, cast to
        // RelativeLayout for the field, and then given the listener.
        View view = Utils.findRequiredView(source, R.id.relat_binding,
                "field 'relat_binding' and method 'clickBinding'");
        target.relat_binding = Utils.castView(view, R.id.relat_binding,
                "field 'relat_binding'", RelativeLayout.class);
        viewRelatBinding = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs the reset it
        // posts, so a quick double tap cannot open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBinding(p0);
            }
        });

        // image_back has no field; only its listener is bound.
        view = Utils.findRequiredView(source, R.id.image_back,
                "method 'clickBinding'");
        viewImageBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBinding(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        WeChatBindingActivity target = this.target;
        // A second call fails here before any view is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civ_head = null;
        target.img_right = null;
        target.tv_phone = null;
        target.tv_account = null;
        target.tv_binding = null;
        target.no_binding = null;
        target.relat_binding = null;

        // Removing the listeners drops their hold on the activity through target.
        viewRelatBinding.setOnClickListener(null);
        viewRelatBinding = null;
        viewImageBack.setOnClickListener(null);
        viewImageBack = null;

    }



}
