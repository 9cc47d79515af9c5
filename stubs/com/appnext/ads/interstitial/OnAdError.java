// Stand-in for the ad SDK: called when an interstitial fails.
package com.appnext.ads.interstitial;

public interface OnAdError {

    void adError(String error);
}
