// Stand-in for youth Banner 1.4.x Transformer (com.youth.banner.Transformer): page animations for the pager.
package com.youth.banner;

import android.support.v4.view.ViewPager;

public class Transformer {
    /** The page leaving to the left stays in place, fading and shrinking; the others slide normally. */
    public static final ViewPager.PageTransformer DepthPage = (page, position) -> {
        if (position > 0 && position < 1) {
            float scale = 0.75f + 0.25f * (1 - position);
            page.setAlpha(1 - position);
            page.setTranslationX(page.getWidth() * -position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        } else {
            page.setAlpha(position <= -1 || position >= 1 ? 0 : 1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        }
    };
}
