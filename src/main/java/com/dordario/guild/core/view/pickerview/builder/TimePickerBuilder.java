/*
 * Collects date-picker settings into a PickerOptions and passes it to a new TimePickerView on
 * build. Setters that have an effect store one field and return the builder. The constructor's
 * listener becomes the submit callback that receives the chosen date.
 */
package com.dordario.guild.core.view.pickerview.builder;

import android.content.Context;

import com.dordario.guild.core.view.pickerview.listener.OnTimeSelectListener;
import com.dordario.guild.core.view.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Builds a TimePickerView (year, month, day). As with OptionsPickerBuilder, the wheel text size,
 * line spacing and text colours are accepted but have no effect.
 */
public class TimePickerBuilder {

    /**
     * Passed to the built view by reference; the view reads it when shown.
     */
    private final PickerOptions options;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options = new PickerOptions(context);
        options.timeSelectListener = listener;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        return this;
    }

    public TimePickerBuilder setTitleSize(int size) {
        options.titleSize = size;
        return this;
    }

    public TimePickerBuilder setSubCalSize(int size) {
        options.subCalSize = size;
        return this;
    }

    public TimePickerBuilder setTitleText(String text) {
        options.titleText = text;
        return this;
    }

    public TimePickerBuilder setTitleColor(int color) {
        options.titleColor = color;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        options.submitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int color) {
        options.titleBgColor = color;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        options.outSideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        return this;
    }

    public TimePickerBuilder setTextColorOut(int color) {
        return this;
    }

    /**
     * The calendar is stored, not read, here: the view takes its year, month and day when shown,
     * and with null it starts at today.
     */
    public TimePickerBuilder setDate(Calendar date) {
        options.date = date;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(options);
    }
}
