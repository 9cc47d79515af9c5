package app.listeners;

import com.appnext.ads.interstitial.OnAdError;
import com.dralavia.muslimkidsdua.ui.NormActivity;

/**
 * Leaves the norm page when its interstitial ad fails.
 */
public class NormAdErrorCallback implements OnAdError {

    public final NormActivity activity;

    public NormAdErrorCallback(NormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void adError(String error) {
        // A failed ad must still let the user leave, so an error finishes the page too.
        activity.finish();
    }
}
