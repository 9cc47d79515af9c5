package app.listeners;

import com.appnext.ads.interstitial.OnAdClosed;
import com.dralavia.muslimkidsdua.ui.NormActivity;

/**
 * Leaves the norm page once its interstitial ad is closed.
 */
public class NormAdClosedCallback implements OnAdClosed {

    public final NormActivity activity;

    public NormAdClosedCallback(NormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // The page stays open while the ad shows and is finished only once the user closes it.
        activity.finish();
    }
}
