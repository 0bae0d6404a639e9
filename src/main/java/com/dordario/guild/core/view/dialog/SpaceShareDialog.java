/*
 * Works like ShareDialog but with two targets. It builds the sheet from dialog_space_share and
 * wires each item to dismiss and then call its listener if one is set. It places the sheet with
 * ShareDialog.showAtBottom. The listeners are read at tap time, so setting them after show works.
 */
package com.dordario.guild.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dordario.guild.R;

/**
 * Bottom share sheet for QQ空间 (the "QQ" listener) and WeChat Moments. A tap on an item closes
 * it and calls the item's listener.
 */
public class SpaceShareDialog extends Dialog {

    private OnQQClickListener qqClickListener;
    private OnWeChatSpaceClickListener weChatSpaceClickListener;

    public interface OnQQClickListener {
        void onItemClick(View v);
    }

    public interface OnWeChatSpaceClickListener {
        void onItemClick(View v);
    }

    public SpaceShareDialog(Context context) {
        super(context);
    }

    public SpaceShareDialog(Context context, int theme) {
        super(context, theme);
    }

    public static SpaceShareDialog show(Context context, boolean cancelable) {
        final SpaceShareDialog dialog = new SpaceShareDialog(context, R.style.dialog_message_normal);
        dialog.setContentView(R.layout.dialog_space_share);
        // The ll_qzone item reports through the QQ listener type; a null listener means the tap
        // only closes the sheet.
        dialog.findViewById(R.id.ll_qzone).setOnClickListener(v -> {
            dialog.dismiss();
            if (dialog.qqClickListener != null) {
                dialog.qqClickListener.onItemClick(v);
            }
        });
        dialog.findViewById(R.id.ll_wechat_space).setOnClickListener(v -> {
            dialog.dismiss();
            if (dialog.weChatSpaceClickListener != null) {
                dialog.weChatSpaceClickListener.onItemClick(v);
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        // Shares the bottom placement, so cancelable controls both the back key and outside
        // touches.
        ShareDialog.showAtBottom(dialog, cancelable);
        return dialog;
    }

    public void setQQClickListener(OnQQClickListener l) {
        qqClickListener = l;
    }

    public void setWeChatSpaceClickListener(OnWeChatSpaceClickListener l) {
        weChatSpaceClickListener = l;
    }
}
