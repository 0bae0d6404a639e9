/*
 * Builds the picker dialog in code on each show. A vertical root holds a bar of cancel, title and
 * submit labels, coloured and sized from PickerOptions, above a centred row that the subclass
 * fills in addWheels. Submit dismisses the dialog and then calls onSubmit, which reads the wheels'
 * current values; cancel only dismisses. addWheel and setValues are the helpers subclasses use to
 * create equal-width wheels and load labels into them.
 */
package com.dordario.guild.core.view.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dordario.guild.R;
import com.dordario.guild.core.view.pickerview.builder.PickerOptions;

/**
 * Bottom dialog with a bar (cancel, title, submit) above a row of NumberPicker wheels.
 */
public abstract class BasePickerView {

    protected final PickerOptions options;
    protected final Context context;
    /**
     * Recreated on every show, so addWheel only works while addWheels runs.
     */
    protected LinearLayout wheels;

    BasePickerView(PickerOptions options) {
        this.options = options;
        this.context = options.context;
    }

    /**
     * Adds the wheels to the row.
     */
    protected abstract void addWheels();

    /**
     * Reports the selection to the listener.
     */
    protected abstract void onSubmit(View v);

    /**
     * Each call builds a new dialog and new wheels; the subclass's wheel fields then point at the
     * latest ones.
     */
    public void show() {
        final Dialog dialog = new Dialog(context, R.style.dialog_message_normal);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(options.titleBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(context.getString(R.string.cancel), options.cancelColor, options.subCalSize);
        TextView title = text(options.titleText, options.titleColor, options.titleSize);
        title.setGravity(Gravity.CENTER);
        TextView submit = text("确定", options.submitColor, options.subCalSize);
        bar.addView(cancel);
        // Zero width with weight 1 lets the title fill the space between the two buttons, so its
        // centred text sits mid-bar.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        // addWheels runs after the row exists and before it joins the root, so subclasses must
        // create their wheels only here.
        addWheels();
        root.addView(wheels);
        cancel.setOnClickListener(v -> dialog.dismiss());
        // The sheet closes before onSubmit reads the wheels; the NumberPicker objects keep their
        // values after the dialog is gone.
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            onSubmit(v);
        });
        dialog.setContentView(root);
        // Only outside touches follow outSideCancelable; setCancelable is left at its default, so
        // the back key still cancels.
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView text(String s, int color, int sizeSp) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(sizeSp);
        // Converts 12 dp to pixels; at a density of 3.0 that is 36 px on each side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    protected NumberPicker addWheel() {
        NumberPicker picker = new NumberPicker(context);
        // Blocks focus to the wheel's inner text field, so values can't be typed and no keyboard
        // opens.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Shows the given labels on the wheel and selects position (kept in range); an empty list
     * hides the wheel.
     */
    protected static void setValues(NumberPicker picker, String[] labels, int position) {
        // Old labels are dropped first, so a shorter array from a previous call is never paired
        // with a larger range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // Three labels give a range of 0 to 2; an empty list gives 0 to 0 with no labels set.
        picker.setMaxValue(Math.max(labels.length - 1, 0));
        picker.setDisplayedValues(labels.length == 0 ? null : labels);
        // Position 7 with 3 labels selects 2; with no labels, min(position, -1) is raised to 0 by
        // the outer max.
        picker.setValue(Math.max(0, Math.min(position, labels.length - 1)));
        // INVISIBLE rather than GONE keeps the empty wheel's share of the row, so the other wheels
        // don't shift.
        picker.setVisibility(labels.length == 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
