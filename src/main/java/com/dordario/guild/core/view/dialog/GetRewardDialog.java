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
 * Shows the reward a finished task gives, with one button; the button's listener dismisses it.
 */
public class GetRewardDialog extends Dialog {

    public GetRewardDialog(Context context) {
        super(context);
    }

    public GetRewardDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private boolean cancel;
        private String message;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancle(boolean b) {
            this.cancel = b;
            return this;
        }

        // 奖励内容
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public GetRewardDialog create() {
            final GetRewardDialog dialog = new GetRewardDialog(context, R.style.dialog_message_normal);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_get_reward, null);
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            ((TextView) layout.findViewById(R.id.tv_message)).setText(TextUtil.isEmptyConvert(message));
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
