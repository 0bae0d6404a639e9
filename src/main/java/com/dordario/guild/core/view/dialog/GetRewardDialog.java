package com.dordario.guild.core.view.dialog;

import android.content.Context;

import com.dordario.guild.R;

/**
 * Shows the reward a finished task gives, with one button; the button's listener dismisses it.
 */
public class GetRewardDialog extends SureDialog {

    public GetRewardDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends SureDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public GetRewardDialog create() {
            // This is SureDialog's builder, with the dialog_get_reward layout and the normal
            // message style.
            return build(new GetRewardDialog(context, R.style.dialog_message_normal), R.layout.dialog_get_reward);
        }
    }
}
