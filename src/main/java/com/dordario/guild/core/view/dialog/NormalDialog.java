/*
 * Two-button dialog built by its Builder: the Builder collects the title, button texts, colour
 * resources, listeners and cancelability, and create inflates dialog_normal, fills the title and
 * both buttons, then applies the window animation and cancelable flag. Button clicks call the
 * matching listener with BUTTON_POSITIVE or BUTTON_NEGATIVE as which.
 */
package com.dordario.guild.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dordario.guild.R;
import com.dordario.guild.core.util.TextUtil;

/**
 * Title with a confirm and a cancel button; the listeners have to dismiss it.
 */
public class NormalDialog extends Dialog {

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        /**
         * Defaults to false, so back presses and outside taps do not close the dialog unless
         * setCancle(true) is called.
         */
        private boolean cancel;
        private String title;
        private boolean titleBold;
        private String confirm_btnText;
        private int confirm_btnColor = -1;
        private DialogInterface.OnClickListener confirm_btnClickListener;
        private String cancel_btnText;
        private int cancel_btnColor = -1;
        private DialogInterface.OnClickListener cancel_btnClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancle(boolean b) {
            this.cancel = b;
            return this;
        }

        // bold: 加粗
        public Builder setTitle(String title, boolean bold) {
            this.title = title;
            this.titleBold = bold;
            return this;
        }

        /**
         * color is a colour resource id; -1 keeps the layout's colour.
         */
        public Builder setConfirmButton(String text, int color, DialogInterface.OnClickListener listener) {
            this.confirm_btnText = text;
            this.confirm_btnColor = color;
            this.confirm_btnClickListener = listener;
            return this;
        }

        public Builder setCancelButton(String text, int color, DialogInterface.OnClickListener listener) {
            this.cancel_btnText = text;
            this.cancel_btnColor = color;
            this.cancel_btnClickListener = listener;
            return this;
        }

        public NormalDialog create() {
            final NormalDialog dialog = new NormalDialog(context, R.style.dialog_message_normal);
            // Inflated with a null parent, so the root's layout_width and layout_height are not
            // applied by the inflater.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_normal, null);
            // A Dialog has its window from construction, so the animation is in place before the
            // first show.
            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            TextView tv_title = layout.findViewById(R.id.tv_title);
            // A title never set is shown as "".
            tv_title.setText(TextUtil.isEmptyConvert(title));
            tv_title.setTypeface(null, titleBold ? Typeface.BOLD : Typeface.NORMAL);
            button(dialog, layout.findViewById(R.id.tv_confirm), confirm_btnText, confirm_btnColor,
                    confirm_btnClickListener, DialogInterface.BUTTON_POSITIVE);
            button(dialog, layout.findViewById(R.id.tv_cancel), cancel_btnText, cancel_btnColor,
                    cancel_btnClickListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            dialog.setCancelable(cancel);
            return dialog;
        }

        private void button(final Dialog dialog, TextView tv, String text, int color,
                            final DialogInterface.OnClickListener listener, final int which) {
            // A null text leaves the caption from the layout in place.
            if (text != null) {
                tv.setText(text);
            }
            if (color != -1) {
                // The value is resolved as a colour resource id such as R.color.blue_0070f9, not
                // as an ARGB int.
                tv.setTextColor(context.getResources().getColor(color));
            }
            // The click handler is attached even without a listener, so a tap on such a button
            // does nothing.
            tv.setOnClickListener(v -> {
                if (listener != null) {
                    // which lets one listener shared by both buttons tell confirm from cancel.
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
