// Stand-in for youth Banner 1.4.x ImageLoader (com.youth.banner.loader.ImageLoader): fills one page's image view.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
