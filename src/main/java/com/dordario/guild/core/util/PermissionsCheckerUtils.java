/*
 * Checks runtime permissions against the application context and stops at the first one denied.
 */
package com.dordario.guild.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Tells whether any of the given permissions is still missing.
 */
public class PermissionsCheckerUtils {

    private final Context mContext;

    public PermissionsCheckerUtils(Context context) {
        // Keeping the application context means an activity passed in is not held by this object.
        mContext = context.getApplicationContext();
    }

    /**
     * With no permissions passed the loop does nothing and the result is false.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
