package app.listeners;

import android.view.View;

import com.appnext.banners.BannerListener;
import com.dralavia.muslimkidsdua.ui.NormActivity;

/**
 * Hides the norm page's banner when no ad could be loaded into it.
 */
public class NormBannerListener implements BannerListener {

    public final NormActivity activity;

    public NormBannerListener(NormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        // GONE rather than INVISIBLE, so the empty banner also gives up its space in the layout.
        NormActivity.getBannerView(activity).setVisibility(View.GONE);
    }
}
