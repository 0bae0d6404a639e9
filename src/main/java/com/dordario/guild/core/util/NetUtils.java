/*
 * Reports whether an active network is connected, using the application object when no context is
 * given.
 */
package com.dordario.guild.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dordario.guild.core.MyApplication;

/**
 * Network state helpers.
 */
public class NetUtils {

    // 网络是否可用
    public static boolean isNetworkAvailable(Context ctx) {
        if (ctx == null) {
            ctx = MyApplication.getInstance();
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
