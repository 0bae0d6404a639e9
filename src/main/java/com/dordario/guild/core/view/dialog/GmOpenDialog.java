/*
 * Builds an input dialog with a title, a message, a text field and confirm and cancel buttons.
 * Callers set values on the Builder, then create() inflates gm_open_dialog, fills the views and
 * wires the listeners. The built dialog and its views are kept in static fields of the outer
 * class, and the listeners read those fields when tapped, so they act on the most recently created
 * dialog. The confirm button stays disabled until the text field holds text, and a tap passes the
 * typed text to the submit listener.
 */
package com.dordario.guild.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordario.guild.R;
import com.dordario.guild.core.util.TextUtil;

public class GmOpenDialog extends Dialog {


    public GmOpenDialog(Context context) {
        super(context);
    }

    public GmOpenDialog(Context context, int theme) {
        super(context, theme);
    }


    public static class Builder {
        /**
         * Static, so every Builder shares it; create() fills it, and the confirm handler reads the
         * typed text from it.
         */
        private static EditText et_message;
        private Context context;
        /**
         * Defaults to false, which makes the built dialog non-cancelable.
         */
        private boolean cancel;
        private String title;
        private Spanned message;
        /**
         * Shown in the prompt view after each submit tap.
         */
        private String messageNo;
        private String confirm_btnText;
        /**
         * -1 means no colour was given, so the layout's text colour is kept.
         */
        private int confirm_btnColor = -1;
        private DialogInterface.OnClickListener confirm_btnClickListener;
        private String cancel_btnText;
        private int cancel_btnColor;
        private DialogInterface.OnClickListener cancel_btnClickListener;
        private OnSubmitClickListener mOnSubmitClickListener;

        public void setSubmitClickListener(OnSubmitClickListener onSubmitClickListener) {
            this.mOnSubmitClickListener = onSubmitClickListener;
        }

        /**
         * Receives the tapped view and the field's text as a string at the moment of the tap.
         */
        public interface OnSubmitClickListener {
            public void onItemClick(View v, String content);
        }

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * true lets the back key cancel the dialog; false, the default, prevents it.
         */
        public Builder setCancle(boolean b) {
            this.cancel = b;
            return this;
        }


        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(Spanned message) {
            this.message = message;
            return this;
        }

        public Builder setMessageNo(String messageNo) {
            this.messageNo = messageNo;
            return this;
        }

        /**
         * Set the confirm button text, color and listener
         */
        public Builder setConfirmButton(String confirm_btnText, int confirm_btnColor, final android.content.DialogInterface.OnClickListener listener) {
            this.confirm_btnText = confirm_btnText;
            // confirm_btnColor is a colour resource id passed to getColor in create(); pass -1 to
            // keep the layout colour.
            this.confirm_btnColor = confirm_btnColor;
            this.confirm_btnClickListener = listener;
            return this;
        }


        /**
         * Set the cancel button listener
         */
        public Builder setCancelButton(android.content.DialogInterface.OnClickListener listener) {
            this.cancel_btnClickListener = listener;
            return this;
        }


        /**
         * FLAG picks the theme: 0 uses dialog_message_normal, and any other value is used as a
         * theme resource id, so create(0) gives the default look and create(R.style.x) uses that
         * style. The Builder fields are read here, so set them before calling.
         */
        public GmOpenDialog create(int FLAG) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (FLAG == 0) {
                dialog = new GmOpenDialog(context,
                        R.style.dialog_message_normal);
            } else {
                dialog = new GmOpenDialog(context,
                        FLAG);
            }
            View layout = inflater.inflate(R.layout.gm_open_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            tv_confirm = layout
                    .findViewById(R.id.tv_confirm);
            tv_cancel = layout
                    .findViewById(R.id.tv_cancel);
            tv_title = layout.findViewById(R.id.tv_title);
            tv_message = layout.findViewById(R.id.tv_message);
            et_message = layout.findViewById(R.id.et_message);
            tv_prompt = layout.findViewById(R.id.tv_prompt);
            tv_title.setText(TextUtil.isEmptyConvert(title));
            tv_message.setText(message);
            tv_confirm.setText(confirm_btnText);
            // Starts disabled because the field starts empty; the watcher below turns it on.
            tv_confirm.setEnabled(false);
            et_message.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change sets both the enabled state and the background: text that
                    // TextUtil.isEmpty calls empty gives the black drawable, anything else the
                    // yellow one. Typing "a" enables the button; deleting it disables it again.
                    if (TextUtil.isEmpty(s.toString())) {
                        tv_confirm.setEnabled(false);
                        tv_confirm.setBackgroundResource(R.drawable.sh_all_black_5);
                    } else {
                        tv_confirm.setEnabled(true);
                        tv_confirm.setBackgroundResource(R.drawable.sh_all_yellow_5);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // set the confirm button
            if (confirm_btnColor != -1) {
                tv_confirm.setTextColor(context.getResources().getColor(
                        confirm_btnColor));
            }
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a submit listener the tap goes to the confirm listener, and the
                    // prompt is not updated.
                    if (mOnSubmitClickListener != null) {
                        mOnSubmitClickListener.onItemClick(v, et_message.getText().toString());
                        // The prompt is set after the callback returns; this handler does not
                        // dismiss the dialog.
                        tv_prompt.setText(messageNo);
                    } else if (confirm_btnClickListener != null) {
                        // Gets the static dialog and BUTTON_POSITIVE, the arguments a
                        // DialogInterface listener expects.
                        confirm_btnClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });

            // set the cancel button
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (cancel_btnClickListener != null) {
                        // This handler does not dismiss the dialog itself; with no listener, a tap
                        // does nothing.
                        cancel_btnClickListener.onClick(dialog,
                                DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
            dialog.setContentView(layout);

            if (!cancel) {
                dialog.setCancelable(false);
            } else {
                dialog.setCancelable(true);
            }
            return dialog;
        }
    }

    /**
     * Shared by every instance and builder; each create() overwrites them.
     */
    private static TextView tv_confirm, tv_title, tv_message, tv_prompt;
    private static ImageView tv_cancel;
    private static GmOpenDialog dialog;
    public EditText et_message;
}
