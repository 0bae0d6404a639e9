/*
 * Opens the PictureSelector gallery for images only, with a camera entry, three columns and
 * compression into Utils.getZipPath(); the picked images return to the activity under a request
 * code.
 */
package com.dordario.guild.core.util;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

public class PictureSelectorUtils {

    private static PictureSelectorUtils pictureSelectorUtils;

    /**
     * 获取单例
     */
    public static PictureSelectorUtils getInstance() {
        // The instance is created on the first call, and since the class holds no other state, one
        // shared instance serves every caller.
        if (pictureSelectorUtils == null) {
            synchronized (PictureSelectorUtils.class) {
                pictureSelectorUtils = new PictureSelectorUtils();
            }
        }
        return pictureSelectorUtils;
    }

    /**
     * 打开相册，默认requestcode
     */
    public void openAlbum(Activity activity, int maxSelectNum) {
        // Uses the fixed request code 188, so the activity's result handling must check for that
        // value.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)
                .imageSpanCount(3)
                .isCamera(true)
                .compress(true)
                .compressSavePath(Utils.getZipPath())
                .forResult(188);
    }

    /**
     * Same setup as the two-argument overload, but with a caller-chosen request code so several
     * pickers in one activity can be told apart.
     */
    public void openAlbum(Activity activity, int maxSelectNum, int RequestCode) {
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)
                .imageSpanCount(3)
                .isCamera(true)
                .compress(true)
                .compressSavePath(Utils.getZipPath())
                .forResult(RequestCode);
    }
}
