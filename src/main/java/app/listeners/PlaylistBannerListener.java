package app.listeners;

import android.view.View;

import com.appnext.banners.BannerListener;
import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

/**
 * Hides the list screen's banner when no ad could be loaded into it.
 */
public class PlaylistBannerListener implements BannerListener {

    public final PlaylistActivity activity;

    public PlaylistBannerListener(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        // GONE rather than INVISIBLE, so the list screen's empty banner gives its space to the
        // content.
        PlaylistActivity.getBannerView(activity).setVisibility(View.GONE);
    }
}
