package com.dordario.guild.core.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves a network picture to the phone's storage and the gallery.
 */
public class ImgDonwloads {

    /**
     * Downloads url again off the UI thread, saves it under DordaRio/PetitionSave/, tells the
     * media scanner, and toasts the outcome on the UI thread.
     */
    public static void donwloadImg(Context ctx, final String url) {
        // The application context is kept so the thread does not hold on to the caller, which may
        // be an Activity.
        final Context app = ctx.getApplicationContext();
        // The toast must run on the main thread, so the result is posted back through this
        // handler.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok = false;
            try {
                File dir = new File(Environment.getExternalStorageDirectory() + "/DordaRio/PetitionSave/");
                dir.mkdirs();
                // The name is the current time in milliseconds, so each save makes a new file.
                File file = new File(dir, System.currentTimeMillis() + ".jpg");
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                // The scan runs only after try-with-resources has closed both streams, so the
                // gallery sees the whole file.
                app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                ok = true;
            } catch (Exception e) {
                // Any failure, including a bad url or an unwritable directory, ends in the failure
                // toast.
                e.printStackTrace();
            }
            // The lambda needs an effectively final copy of ok.
            final boolean saved = ok;
            handler.post(() -> ToastUtils.getInstance().toast(saved ? "图片已保存到相册" : "图片保存失败"));
        }).start();
    }
}
