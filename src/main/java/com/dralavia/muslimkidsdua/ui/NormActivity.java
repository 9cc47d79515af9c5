/*
 * Screen that shows a bold title, preloads an interstitial ad and loads a bottom banner ad in
 * onCreate. Pressing back shows the interstitial if it has finished loading, and hands its close
 * and error events to listener objects that receive this activity. Otherwise the activity finishes
 * at once.
 */
package com.dralavia.muslimkidsdua.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import app.listeners.NormBannerListener;
import app.listeners.NormAdClosedCallback;
import app.listeners.NormAdErrorCallback;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerView;
import com.dralavia.muslimkidsdua.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NormActivity extends AppCompatActivity {
    public Context activityContext;
    public Interstitial interstitialAd;
    public BannerView bannerView;

    /**
     * Static accessor for the banner, which stays null until onCreate assigns it.
     */
    public static BannerView getBannerView(NormActivity activity) {
        return activity.bannerView;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // The ad may still be loading on an early back press; the else branch then closes the
        // screen without showing an ad.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.showAd();

            // interstitial ads closed
            interstitialAd.setOnAdClosedCallback(
                    new NormAdClosedCallback(NormActivity.this)
            );

            // interstitial ads error
            interstitialAd.setOnAdErrorCallback(
                    new NormAdErrorCallback(NormActivity.this)
            );
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_norm);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.norm_dua_title));
        }

        activityContext = this;

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);

        // interstitial ads initialized
        interstitialAd = new Interstitial(NormActivity.this, "YOUR_APPNEXT_PLACEMENT_ID");
        // Lets the device back button dismiss the interstitial while it is showing.
        interstitialAd.setBackButtonCanClose(true);
        interstitialAd.loadAd();

        // banner ads initialized
        bannerView = findViewById(R.id.banner);
        bannerView.loadAd(new BannerAdRequest());
        bannerView.setBannerListener(
                new NormBannerListener(NormActivity.this)
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner's ad resources when the screen is destroyed.
        bannerView.destroy();
    }
}
