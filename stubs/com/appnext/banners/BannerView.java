// Stand-in for the ad SDK: a banner view for layouts. There is no ad server here, so a requested
// banner never loads and its listener, once it has one, is told that loading failed.
package com.appnext.banners;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {

    public static final String NO_AD = "No ads";

    private BannerAdRequest request;
    private BannerListener listener;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(BannerAdRequest request) {
        this.request = request;
        reportFailure();
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
        reportFailure();
    }

    public void destroy() {
        request = null;
        listener = null;
    }

    /**
     * Fails at once, within whichever of loadAd or setBannerListener comes second, and only once
     * per request; the SDK reports its result after a network load.
     */
    private void reportFailure() {
        if (request != null && listener != null) {
            request = null;
            listener.onError(NO_AD);
        }
    }
}
