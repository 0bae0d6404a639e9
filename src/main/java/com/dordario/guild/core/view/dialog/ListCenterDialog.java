/*
 * Builds a centred dialog that lists items in a RecyclerView, with a title, a message and a cancel
 * button. The Builder collects the title, message, items and cancel button; create() inflates
 * dialog_list_center, fills the views, binds the items through ListDialogAdapter and wires the
 * clicks. The dialog and its views sit in static fields, and the row click handler reads the
 * static listener at click time, so the listener can be set on the returned dialog after create().
 * Each row comes from a ListDialogItemBean.
 */
package com.dordario.guild.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dordario.guild.R;
import com.dordario.guild.core.util.TextUtil;

import java.io.Serializable;
import java.util.List;

public class ListCenterDialog extends Dialog {
    public ListCenterDialog(Context context) {
        super(context);
    }

    public ListCenterDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        /**
         * Defaults to false, which makes the dialog non-cancelable with the back key.
         */
        private boolean cancel;
        private String title;
        private String message;
        private String confirm_btnText;
        private int confirm_btnColor;
        private DialogInterface.OnClickListener confirm_btnClickListener;
        private String cancel_btnText;
        private int cancel_btnColor = -1;
        private DialogInterface.OnClickListener cancel_btnClickListener;
        /**
         * Passed to the adapter as given; a clicked position indexes into this list.
         */
        private List<ListDialogItemBean> listData;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancle(boolean b) {
            this.cancel = b;
            return this;
        }


        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setListData(List<ListDialogItemBean> listData) {
            this.listData = listData;
            return this;
        }


        /**
         * Set the cancel button text, color and listener
         */
        public Builder setCancelButton(String cancel_btnText, int cancel_btnColor, android.content.DialogInterface.OnClickListener listener) {
            this.cancel_btnText = cancel_btnText;
            // cancel_btnColor is a colour resource id passed to getColor in create(); -1 keeps the
            // layout colour.
            this.cancel_btnColor = cancel_btnColor;
            this.cancel_btnClickListener = listener;
            return this;
        }


        /**
         * FLAG 0 selects dialog_message_normal, and any other value is used directly as a theme
         * resource id. The Builder fields are read here, so set them before calling.
         */
        public ListCenterDialog create(int FLAG) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (FLAG == 0) {
                dialog = new ListCenterDialog(context,
                        R.style.dialog_message_normal);
            } else {
                dialog = new ListCenterDialog(context,
                        FLAG);
            }
            View layout = inflater.inflate(R.layout.dialog_list_center, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
            recyclerView = layout.findViewById(R.id.recyclerView);
            tv_cancel = layout
                    .findViewById(R.id.tv_cancel);
            tv_title = layout.findViewById(R.id.tv_title);
            tv_message = layout.findViewById(R.id.tv_message);
            tv_title.setText(TextUtil.isEmptyConvert(title));
            tv_message.setText(TextUtil.isEmptyConvert(message));
            tv_cancel.setText(cancel_btnText);

            // -1 (also when no colour was set) keeps the layout colour.
            if (cancel_btnColor != -1) {
                tv_cancel.setTextColor(context.getResources().getColor(
                        cancel_btnColor));
            }
            // set the cancel button
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (cancel_btnClickListener != null) {
                        cancel_btnClickListener.onClick(dialog,
                                DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
            dialog.setContentView(layout);
            // A default LinearLayoutManager stacks the rows vertically, one per
            // ListDialogItemBean.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            ListDialogAdapter listDialogAdapter = new ListDialogAdapter(R.layout.dialog_list_item, listData);
            recyclerView.setAdapter(listDialogAdapter);

            listDialogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The static listener is looked up when a row is tapped, not when it is bound,
                    // so setting it on the returned dialog still takes effect; with none set, a
                    // tap does nothing. The dialog passed on is the most recently created one.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(dialog, adapter, view, position);
                    }
                }
            });

            if (!cancel) {
                dialog.setCancelable(false);
            } else {
                dialog.setCancelable(true);
            }
            return dialog;
        }
    }

    /**
     * Binds each ListDialogItemBean into the tv_item_name view of its row.
     */
    private static class ListDialogAdapter extends BaseQuickAdapter<ListDialogItemBean, BaseViewHolder> {

        public ListDialogAdapter(int layoutResId, @Nullable List<ListDialogItemBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ListDialogItemBean item) {
            // Text and colour are set only for non-empty text; an item with empty text leaves the
            // row's views untouched.
            if (!TextUtil.isEmpty(item.getText())) {
                helper.setText(R.id.tv_item_name, item.getText());
                // textColor is a colour resource id; 0, the field's default, falls back to
                // black_141414, so an item with no colour set shows in black.
                if (item.getTextColor() != 0) {
                    helper.setTextColor(R.id.tv_item_name, mContext.getResources().getColor(item.getTextColor()));
                } else {
                    helper.setTextColor(R.id.tv_item_name, mContext.getResources().getColor(R.color.black_141414));
                }
            }
        }
    }

    /**
     * id is not shown in the row; callers can read it from listData using the clicked position.
     */
    public static class ListDialogItemBean implements Serializable {
        private String id;
        private String text;
        private int textColor;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    private static RecyclerView recyclerView;
    private static TextView tv_cancel, tv_title, tv_message;
    private static ListCenterDialog dialog;
    /**
     * Static, so one listener serves every ListCenterDialog, and setting it on any instance
     * replaces it for all.
     */
    private static OnItemClickListener mOnItemClickListener;

    /**
     * An instance method that writes the static field; call it on the dialog returned by create().
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(ListCenterDialog dialog, BaseQuickAdapter adapter, View view, int position);
    }
}
