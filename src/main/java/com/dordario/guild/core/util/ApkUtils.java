package com.dordario.guild.core.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * APK helpers: whether a game is installed, and installing a downloaded one.
 */
public class ApkUtils {

    /**
     * True when the package inside this APK file is installed.
     */
    public static boolean isAvailable(Context ctx, File apk) {
        if (apk == null || !apk.exists()) {
            return false;
        }
        // Flags 0 are used because only the package name is needed. The result is null when the
        // file does not parse as an APK, and that reads as not installed.
        PackageInfo info = ctx.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
        return info != null && isAvailable(ctx, info.packageName);
    }

    // 应用是否已安装
    public static boolean isAvailable(Context ctx, String packageName) {
        // A null or empty name counts as not installed.
        if (TextUtil.isEmpty(packageName)) {
            return false;
        }
        try {
            // An unknown package throws rather than returning null, which is why the catch returns
            // false.
            return ctx.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * From Android 7 the file goes out through the app's FileProvider
     * (authority: package name + ".fileprovider", paths in res/xml/file_paths.xml).
     */
    public static void install(Context ctx, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets ctx be a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        ctx.startActivity(intent);
    }
}
