// Stand-in for the ad SDK: called when a shown interstitial is closed.
package com.appnext.ads.interstitial;

public interface OnAdClosed {

    void onAdClosed();
}
