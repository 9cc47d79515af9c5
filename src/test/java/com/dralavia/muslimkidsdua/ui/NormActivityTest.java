/*
 * Robolectric tests of NormActivity's back handling and of the banner view on the list, norm and
 * dua screens. LoadedInterstitial is put in place of the activity's interstitialAd, so a test can
 * see showAd and fire the close and error callbacks by hand. open builds a fully set-up activity
 * each time it is called.
 */
package com.dralavia.muslimkidsdua.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.ads.interstitial.OnAdClosed;
import com.appnext.ads.interstitial.OnAdError;
import com.appnext.banners.BannerView;
import com.dralavia.muslimkidsdua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The norm page, its banner and interstitial, and the banner of every screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NormActivityTest {

    /** An interstitial the ad server did fill: it is loaded, and tells when it closes or fails. */
    static class LoadedInterstitial extends Interstitial {
        /**
         * shown records that showAd was called; closed and error keep the callbacks the activity
         * registers so the test can invoke them.
         */
        boolean shown;
        OnAdClosed closed;
        OnAdError error;

        LoadedInterstitial(NormActivity activity) {
            super(activity, "placement");
        }

        /**
         * Reports the ad as loaded, so back is expected to show it rather than finish at once.
         */
        @Override public boolean isAdLoaded() { return true; }
        @Override public void showAd() { shown = true; }
        @Override public void setOnAdClosedCallback(OnAdClosed callback) { closed = callback; }
        @Override public void setOnAdErrorCallback(OnAdError callback) { error = callback; }
    }

    private static NormActivity open() {
        return Robolectric.buildActivity(NormActivity.class).setup().get();
    }


    @Test
    public void normPageShowsItsTitleHidesTheFailedBannerAndBackFinishes() {
        NormActivity activity = open();
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals(activity.getString(R.string.norm_dua_title), title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        // The banner is expected to be GONE, as NormBannerListener.onError leaves it when no ad
        // could be loaded.
        assertEquals(View.GONE, activity.findViewById(R.id.banner).getVisibility());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backShowsALoadedInterstitialAndItsCloseOrErrorFinishes() {
        NormActivity closing = open();
        LoadedInterstitial ad = new LoadedInterstitial(closing);
        closing.interstitialAd = ad;
        // Back only shows the ad; finishing is left to the close callback, which the test fires by
        // hand on the next lines.
        closing.onBackPressed();
        assertTrue(ad.shown);
        assertFalse(closing.isFinishing());
        ad.closed.onAdClosed();
        assertTrue(closing.isFinishing());

        NormActivity failing = open();
        ad = new LoadedInterstitial(failing);
        failing.interstitialAd = ad;
        failing.onBackPressed();
        assertFalse(failing.isFinishing());
        // A failing ad also ends the page, here through the registered error callback.
        ad.error.adError("failed");
        assertTrue(failing.isFinishing());
    }


    @Test
    public void everyScreenLoadsItsBannerThroughTheAdStandIn() {
        // The first two slots hold the list screen and the norm page, and all of
        // PlaylistActivityTest.SCREENS is copied in from index 2, giving 30 screens.
        Class<?>[] screens = new Class<?>[PlaylistActivityTest.SCREENS.length + 2];
        screens[0] = PlaylistActivity.class;
        screens[1] = NormActivity.class;
        System.arraycopy(PlaylistActivityTest.SCREENS, 0, screens, 2, PlaylistActivityTest.SCREENS.length);
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity((Class<? extends Activity>) screen).setup();
            Activity activity = controller.get();
            assertFalse(screen.getSimpleName(), activity.isFinishing());
            View banner = activity.findViewById(R.id.banner);
            assertNotNull(screen.getSimpleName(), banner);
            assertTrue(screen.getSimpleName(), banner instanceof BannerView);
            // Each activity is torn down before the next one is built, so screens don't accumulate
            // within this single test.
            controller.pause().stop().destroy();
        }
    }
}
