package com.dordario.guild.core.util;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loading helpers.
 */
public class GlideShowUtils {

    public static void GlidePicture(RequestManager glide, String url, ImageView iv) {
        // This uses no options, so Glide's default caching and animation apply.
        glide.load(url).into(iv);
    }

    /**
     * skipCache is set for freshly picked local files, which must not come back from a cache.
     */
    public static void GlidePicture(RequestManager glide, String url, ImageView iv, boolean skipCache) {
        glide.load(url).apply(options(skipCache)).into(iv);
    }

    /**
     * placeholder is shown while loading and when the url is empty or fails.
     */
    public static void GlidePicture(RequestManager glide, String url, ImageView iv, int placeholder, boolean skipCache) {
        RequestOptions options = options(skipCache).placeholder(placeholder).error(placeholder).fallback(placeholder);
        // Empty strings and the literal "null" both become null, so Glide shows the fallback and
        // makes no request.
        glide.load(TextUtil.isEmpty(url) || "null".equals(url) ? null : url).apply(options).into(iv);
    }

    private static RequestOptions options(boolean skipCache) {
        // skipCache turns off the memory and the disk cache together. Otherwise Glide picks the
        // disk strategy itself.
        return new RequestOptions().dontAnimate().skipMemoryCache(skipCache)
                .diskCacheStrategy(skipCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC);
    }
}
