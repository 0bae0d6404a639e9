/*
 * Builds a bottom share sheet from the dialog_share layout with three share targets and a cancel
 * item, then places and shows it through showAtBottom, which SpaceShareDialog also reuses. Each
 * target's click handler first dismisses the sheet and then calls the matching listener field if
 * one is set. The setters only store those fields, so callers may set them after show returns; a
 * tap on an item whose listener is still null just closes the sheet.
 */
package com.dordario.guild.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dordario.guild.R;

/**
 * Bottom share sheet: QQ, WeChat friend, WeChat Moments. A tap on an item closes it and calls the
 * item's listener (read at tap time, since they are set after show).
 */
public class ShareDialog extends Dialog {

    /**
     * Null until the matching setter runs; a null listener makes a tap only dismiss the sheet.
     */
    private OnQQClickListener qqClickListener;
    private OnWeChatFriendClickListener weChatFriendClickListener;
    private OnWeChatSpaceClickListener weChatSpaceClickListener;

    public interface OnQQClickListener {
        void onItemClick(View v);
    }

    public interface OnWeChatFriendClickListener {
        void onItemClick(View v);
    }

    public interface OnWeChatSpaceClickListener {
        void onItemClick(View v);
    }

    public ShareDialog(Context context) {
        super(context);
    }

    public ShareDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The cancelable flag governs both the back key and outside touches, because showAtBottom
     * passes it to both setters.
     */
    public static ShareDialog show(Context context, boolean cancelable) {
        final ShareDialog dialog = new ShareDialog(context, R.style.dialog_message_normal);
        dialog.setContentView(R.layout.dialog_share);
        // Dismiss comes first, so the sheet is already closed when the listener runs, even if the
        // listener throws.
        dialog.findViewById(R.id.ll_qq).setOnClickListener(v -> {
            dialog.dismiss();
            if (dialog.qqClickListener != null) {
                dialog.qqClickListener.onItemClick(v);
            }
        });
        dialog.findViewById(R.id.ll_wechat_friend).setOnClickListener(v -> {
            dialog.dismiss();
            if (dialog.weChatFriendClickListener != null) {
                dialog.weChatFriendClickListener.onItemClick(v);
            }
        });
        dialog.findViewById(R.id.ll_wechat_space).setOnClickListener(v -> {
            dialog.dismiss();
            if (dialog.weChatSpaceClickListener != null) {
                dialog.weChatSpaceClickListener.onItemClick(v);
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        showAtBottom(dialog, cancelable);
        return dialog;
    }

    /**
     * Package-private so SpaceShareDialog can share the same bottom placement. Gravity and the
     * window animation are set before show; the full-width, content-high layout is applied after
     * show.
     */
    static void showAtBottom(Dialog dialog, boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        dialog.show();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setQQClickListener(OnQQClickListener l) {
        qqClickListener = l;
    }

    public void setWeChatFriendClickListener(OnWeChatFriendClickListener l) {
        weChatFriendClickListener = l;
    }

    public void setWeChatSpaceClickListener(OnWeChatSpaceClickListener l) {
        weChatSpaceClickListener = l;
    }
}
