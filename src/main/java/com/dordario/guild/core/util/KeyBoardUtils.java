/*
 * Shows the soft keyboard for a view after a delay in milliseconds.
 */
package com.dordario.guild.core.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class KeyBoardUtils {

    // 延时弹出软键盘
    public static void showSoftKeyBoardDelay(final View view, long delay) {
        // The focus request and keyboard call run on the view's UI thread once the delay has
        // passed.
        view.postDelayed(() -> {
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService may return null, in which case no keyboard is shown.
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, delay);
    }
}
