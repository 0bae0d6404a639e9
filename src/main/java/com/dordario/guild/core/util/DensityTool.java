/*
 * Converts pixels to density-independent pixels, rounding to nearest: 3 px at density 2 gives 1.5
 * + 0.5, so 2.
 */
package com.dordario.guild.core.util;

import android.content.Context;

/**
 * Unit conversion.
 */
public class DensityTool {

    public static int px2dp(Context ctx, float pxValue) {
        return (int) (pxValue / ctx.getResources().getDisplayMetrics().density + 0.5f);
    }
}
