// Stand-in for youth Banner 1.4.x OnBannerListener (com.youth.banner.listener): position is 0-based into the images.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
