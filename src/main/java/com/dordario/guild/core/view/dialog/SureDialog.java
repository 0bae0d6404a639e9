/*
 * The Builder gathers a message, a cancel flag and one button's text and listener. create then
 * inflates dialog_sure into a SureDialog using the normal message style. The button never
 * dismisses on its own: it only forwards a positive-button click with the dialog as argument, so
 * the listener decides whether to close it. build is generic and protected, so a subclass builder
 * can pass its own dialog type and layout, as long as that layout has tv_message and tv_confirm.
 */
package com.dordario.guild.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dordario.guild.R;
import com.dordario.guild.core.util.TextUtil;

/**
 * Message dialog with one button; the button's listener has to dismiss it.
 */
public class SureDialog extends Dialog {

    public SureDialog(Context context) {
        super(context);
    }

    public SureDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        protected Context context;
        /**
         * Defaults to false, so a dialog built without setCancle can't be cancelled by the back
         * key.
         */
        private boolean cancel;
        private String message;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Feeds setCancelable in build; false stops both the back key and outside touches from
         * cancelling.
         */
        public Builder setCancle(boolean b) {
            this.cancel = b;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * No caller gives a second line any text, so the dialogs have none to show or hide.
         */
        public Builder setMessage2Gone(boolean gone) {
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public SureDialog create() {
            return build(new SureDialog(context, R.style.dialog_message_normal), R.layout.dialog_sure);
        }

        /** Fills the layout's tv_message and tv_confirm and puts it in the dialog. */
        protected <D extends SureDialog> D build(final D dialog, int layoutId) {
            // Inflated with a null parent, so the layout root's params are not resolved against
            // any container.
            View layout = LayoutInflater.from(context).inflate(layoutId, null);
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            ((TextView) layout.findViewById(R.id.tv_message)).setText(TextUtil.isEmptyConvert(message));
            TextView tv_confirm = layout.findViewById(R.id.tv_confirm);
            tv_confirm.setText(positiveText);
            // positiveListener is read at click time; with none set, the button does nothing and
            // the dialog stays open.
            tv_confirm.setOnClickListener(v -> {
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            dialog.setContentView(layout);
            dialog.setCancelable(cancel);
            return dialog;
        }
    }
}
