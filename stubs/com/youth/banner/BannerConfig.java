// Stand-in for youth Banner 1.4.x BannerConfig (com.youth.banner.BannerConfig): the constants the app passes.
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int RIGHT = 7;
}
