/*
 * Collects options-picker settings into one PickerOptions and passes it to a new OptionsPickerView
 * on build. Setters that have an effect write one field and return the builder for chaining. The
 * constructor's listener becomes the submit callback. The picker data is given to the view
 * afterwards through setPicker, which has to happen before the view is shown.
 */
package com.dordario.guild.core.view.pickerview.builder;

import android.content.Context;

import com.dordario.guild.core.view.pickerview.listener.OnOptionsSelectListener;
import com.dordario.guild.core.view.pickerview.view.OptionsPickerView;

/**
 * Builds an OptionsPickerView. The wheels are the platform's NumberPickers, which draw their own
 * item size, colours and spacing, so setContentTextSize, isRestoreItem, setLineSpacingMultiplier and
 * setTextColorCenter/Out are accepted but have no effect.
 */
public class OptionsPickerBuilder {

    /**
     * Handed to the built view by reference, so changes made through this builder after build
     * still reach that view if they come before its show.
     */
    private final PickerOptions options;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options = new PickerOptions(context);
        options.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        return this;
    }

    public OptionsPickerBuilder setTitleSize(int size) {
        options.titleSize = size;
        return this;
    }

    public OptionsPickerBuilder setSubCalSize(int size) {
        options.subCalSize = size;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        options.titleText = text;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        options.titleColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        options.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int color) {
        options.titleBgColor = color;
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        options.outSideCancelable = cancelable;
        return this;
    }

    public OptionsPickerBuilder isRestoreItem(boolean restore) {
        return this;
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        return this;
    }

    public OptionsPickerBuilder setTextColorOut(int color) {
        return this;
    }

    /**
     * Selects only the first column; the deeper columns start at position 0.
     */
    public OptionsPickerBuilder setSelectOptions(int option1) {
        return setSelectOptions(option1, 0, 0);
    }

    /**
     * Positions are clamped to each column's length when the wheels are filled. For example,
     * option2 = 9 on a column of 3 items selects index 2.
     */
    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        options.option1 = option1;
        options.option2 = option2;
        options.option3 = option3;
        return this;
    }

    /**
     * Each call makes a new view over the same options object.
     */
    public OptionsPickerView build() {
        return new OptionsPickerView(options);
    }
}
