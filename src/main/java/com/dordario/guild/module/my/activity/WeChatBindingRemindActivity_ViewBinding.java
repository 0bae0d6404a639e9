/*
 * Attaches a WeChatBindingRemindActivity to its views. The QR image view is stored in img_wxcode,
 * and the back and save buttons both go to clickRemind through debounced listeners. unbind clears
 * the field and both listeners, and it marks the binding as released.
 */
package com.dordario.guild.module.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;

/**
 * 二维码界面
 */

public class WeChatBindingRemindActivity_ViewBinding implements Unbinder {

    /**
     * Becomes null after unbind, so a second unbind throws.
     */
    private WeChatBindingRemindActivity target;
    /**
     * Kept only so that unbind can detach their listeners.
     */
    private View viewImageBack;
    private View viewImgSave;

    @UiThread
    public WeChatBindingRemindActivity_ViewBinding(WeChatBindingRemindActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeChatBindingRemindActivity_ViewBinding(final WeChatBindingRemindActivity target, View source) {

        this.target = target;

        // Throws if the layout has no img_wxcode view of type ImageView.
        target.img_wxcode = Utils.findRequiredViewAsType(source, R.id.img_wxcode,
                "field 'img_wxcode'", ImageView.class);

        View view = Utils.findRequiredView(source, R.id.image_back,
                "method 'clickRemind'");
        viewImageBack = view;
        // Debouncing ignores repeat taps until its posted reset runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRemind(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.img_save,
                "method 'clickRemind'");
        viewImgSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRemind(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WeChatBindingRemindActivity target = this.target;
        // Fails before any field is touched if the binding was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_wxcode = null;

        viewImageBack.setOnClickListener(null);
        viewImageBack = null;
        viewImgSave.setOnClickListener(null);
        viewImgSave = null;

    }



}
