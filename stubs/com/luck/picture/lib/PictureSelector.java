// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector): opens the system image picker for a
// result, and turns the picker's result into LocalMedia entries backed by readable files (picked content is
// copied into the app's cache dir).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private static Context appContext;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    /** Only images are asked for (PictureMimeType.ofImage() is the one type the app uses). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> result = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            if ("file".equals(uri.getScheme())) {
                result.add(new LocalMedia(uri.getPath()));
                continue;
            }
            // appContext is set by create(), so a create() must have run earlier in this process;
            // PictureSelector's own version only reads the intent.
            File copy = new File(appContext.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + i + ".jpg");
            try (InputStream in = appContext.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
                result.add(new LocalMedia(copy.getAbsolutePath()));
            } catch (Exception e) {
                copy.delete();
            }
        }
        return result;
    }
}
