// Stand-in for the ad SDK: what a banner tells the app about its loading.
package com.appnext.banners;

public interface BannerListener {

    void onError(String error);
}
