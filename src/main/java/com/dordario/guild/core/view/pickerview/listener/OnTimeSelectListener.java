package com.dordario.guild.core.view.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Called on submit with the chosen date.
 */
public interface OnTimeSelectListener {
    /**
     * The date is 00:00:00.000 local time of the chosen day.
     */
    void onTimeSelect(Date date, View v);
}
