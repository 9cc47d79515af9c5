// Stand-in for the ad SDK: a full-screen ad. There is no ad server here, so it never loads.
package com.appnext.ads.interstitial;

import android.content.Context;

public class Interstitial {

    public final Context context;
    public final String placementId;
    public boolean backButtonCanClose;
    private OnAdClosed closedCallback;
    private OnAdError errorCallback;

    public Interstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setBackButtonCanClose(boolean backButtonCanClose) {
        this.backButtonCanClose = backButtonCanClose;
    }

    public void loadAd() {
    }

    /**
     * Always false here, and neither stored callback is ever called, whereas the SDK loads from
     * its ad server.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public void showAd() {
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        this.closedCallback = callback;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        this.errorCallback = callback;
    }
}
