package com.dordario.guild.core.view.dialog;

import android.content.Context;

import com.dordario.guild.R;

/**
 * Shows a gift code with one button (the caller copies the code and dismisses).
 */
public class AccountCopyDialog extends SureDialog {

    public AccountCopyDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends SureDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public AccountCopyDialog create() {
            // This is SureDialog's builder, with the dialog_account_copy layout and the normal
            // message style.
            return build(new AccountCopyDialog(context, R.style.dialog_message_normal), R.layout.dialog_account_copy);
        }
    }
}
