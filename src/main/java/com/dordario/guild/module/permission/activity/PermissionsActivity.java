/*
 * Runs one permission round for a caller: the static starter packs the names into the intent,
 * onCreate answers at once or asks the system, and the grant callback or the back key ends it
 * through done, which sets the result and finishes.
 */
package com.dordario.guild.module.permission.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import com.dordario.guild.core.util.PermissionsCheckerUtils;

/**
 * Asks for the permissions it is given and answers the caller with PERMISSIONS_GRANTED (0) when
 * all are granted, PERMISSIONS_DENIED (1) otherwise (also on back).
 */
public class PermissionsActivity extends AppCompatActivity {

    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    private static final String EXTRA_PERMISSIONS = "com.dordario.guild.permission.extra_permission";

    /**
     * The outcome reaches the caller's onActivityResult under requestCode.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // No list, or nothing lacking, ends at once as granted with no prompt.
        if (permissions == null || !new PermissionsCheckerUtils(this).lacksPermissions(permissions)) {
            done(PERMISSIONS_GRANTED);
        } else {
            // The fixed request code 0 is not checked in the callback below.
            ActivityCompat.requestPermissions(this, permissions, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One refusal decides: for GRANTED then DENIED the loop stops at the second and answers
        // PERMISSIONS_DENIED.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                done(PERMISSIONS_DENIED);
                return;
            }
        }
        // An empty result array, which the system gives when the request is interrupted, counts as
        // denied.
        done(grantResults.length > 0 ? PERMISSIONS_GRANTED : PERMISSIONS_DENIED);
    }

    // RESULT_CANCELED is 0 too, which the caller would read as granted
    @Override
    public void onBackPressed() {
        done(PERMISSIONS_DENIED);
    }

    private void done(int result) {
        setResult(result);
        finish();
    }
}
