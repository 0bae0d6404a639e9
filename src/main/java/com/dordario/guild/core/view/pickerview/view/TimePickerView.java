/*
 * Fills three wheels from a starting calendar. The day wheel's maximum is kept equal to the length
 * of the selected month by recomputing it whenever year or month changes. selected builds a
 * cleared calendar from the wheels, so the date passed on submit has a zero time of day.
 */
package com.dordario.guild.core.view.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.dordario.guild.core.view.pickerview.builder.PickerOptions;

import java.util.Calendar;

/**
 * Year, month and day wheels, starting at the builder's date or today.
 */
public class TimePickerView extends BasePickerView {

    private NumberPicker year, month, day;

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    @Override
    protected void addWheels() {
        Calendar c = options.date != null ? options.date : Calendar.getInstance();
        year = addWheel();
        year.setMinValue(1900);
        year.setMaxValue(2100);
        year.setValue(c.get(Calendar.YEAR));
        month = addWheel();
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setValue(c.get(Calendar.MONTH) + 1);
        day = addWheel();
        day.setMinValue(1);
        // Looks up day 1 so the month length is read without overflowing into the next month; for
        // example, 2024 and month 2 give 29.
        NumberPicker.OnValueChangeListener fixDays = (picker, oldVal, newVal) -> day.setMaxValue(selected(1).getActualMaximum(Calendar.DAY_OF_MONTH));
        year.setOnValueChangedListener(fixDays);
        month.setOnValueChangedListener(fixDays);
        // Called once directly to size the day wheel before its value is set; the arguments are
        // ignored.
        fixDays.onValueChange(day, 0, 0);
        day.setValue(c.get(Calendar.DAY_OF_MONTH));
    }

    private Calendar selected(int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // clear zeroes the time fields, so the result is midnight of the chosen day.
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, dayOfMonth);
        return c;
    }

    @Override
    protected void onSubmit(View v) {
        options.timeSelectListener.onTimeSelect(selected(day.getValue()).getTime(), v);
    }
}
