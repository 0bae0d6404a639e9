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
 * Shows a gift code with one button (the caller copies the code and dismisses).
 */
public class AccountCopyDialog extends Dialog {

    public AccountCopyDialog(Context context) {
        super(context);
    }

    public AccountCopyDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private boolean cancel;
        private String message;
        private String message2;
        private boolean message2Gone;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancle(boolean b) {
            this.cancel = b;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The second line is hidden when gone is true, and also while it has no text.
         */
        public Builder setMessage2Gone(boolean gone) {
            this.message2Gone = gone;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public AccountCopyDialog create() {
            final AccountCopyDialog dialog = new AccountCopyDialog(context, R.style.dialog_message_normal);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_account_copy, null);
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            ((TextView) layout.findViewById(R.id.tv_message)).setText(TextUtil.isEmptyConvert(message));
            TextView tv_message2 = (TextView) layout.findViewById(R.id.tv_message2);
            tv_message2.setText(TextUtil.isEmptyConvert(message2));
            tv_message2.setVisibility(message2Gone || TextUtil.isEmpty(message2) ? View.GONE : View.VISIBLE);
            TextView tv_confirm = (TextView) layout.findViewById(R.id.tv_confirm);
            tv_confirm.setText(positiveText);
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
