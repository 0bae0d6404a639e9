package com.dordario.guild.core.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.dordario.guild.R;

/**
 * Small centred loading spinner with a message.
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context);
    }

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Builds and shows the dialog; a finishing activity gets it unshown.
     */
    public static ProgressDialog show(Context context, CharSequence message, boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener) {
        // The style gives the dialog its look; the layout must hold a TextView with id tv_message,
        // or the cast and setText below fail.
        ProgressDialog dialog = new ProgressDialog(context, R.style.dialog_message_normal);
        dialog.setContentView(R.layout.dialog_progress);
        ((TextView) dialog.findViewById(R.id.tv_message)).setText(message);
        dialog.setCancelable(cancelable);
        // An outside touch never cancels this dialog, even when it is cancelable; only the back
        // key can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        // A non-activity context always gets the dialog shown. A finishing activity gets it back
        // unshown, and dismiss on it then does nothing.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Safe to call when the dialog is not showing or its window is already gone.
     */
    @Override
    public void dismiss() {
        try {
            // Dismissing after the activity's window is gone throws IllegalArgumentException,
            // which is only logged.
            if (isShowing()) {
                super.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
