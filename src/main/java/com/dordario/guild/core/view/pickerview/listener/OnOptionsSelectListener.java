package com.dordario.guild.core.view.pickerview.listener;

import android.view.View;

/**
 * Called on submit with the selected position of each column (0 for a missing column).
 */
public interface OnOptionsSelectListener {
    /**
     * options2 and options3 are 0 when that column is absent or empty.
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
