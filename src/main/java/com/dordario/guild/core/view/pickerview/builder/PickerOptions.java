package com.dordario.guild.core.view.pickerview.builder;

import android.content.Context;

import com.dordario.guild.core.view.pickerview.listener.OnOptionsSelectListener;
import com.dordario.guild.core.view.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Settings gathered by the picker builders and read by the picker views. Sizes are in sp;
 * colours are colour values.
 */
public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    /**
     * titleSize is used for the title and subCalSize for cancel and submit, both in sp.
     */
    public int titleSize = 16;
    public int subCalSize = 16;
    public String titleText = "";
    public int titleColor = 0xFF141414;
    public int submitColor = 0xFF141414;
    public int cancelColor = 0xFF141414;
    public int titleBgColor = 0xFFFFFFFF;
    public boolean outSideCancelable = true;
    /**
     * These are the initial column positions, clamped into range when shown.
     */
    public int option1;
    public int option2;
    public int option3;
    /**
     * Null means today; only year, month and day are read.
     */
    public Calendar date;

    PickerOptions(Context context) {
        this.context = context;
    }
}
