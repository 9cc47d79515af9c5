/*
 * Shows one dua screen: the Arabic, Latin and meaning text in custom fonts, previous and next
 * navigation buttons, and a banner ad. It has no audio player, seek bar or call-state listener,
 * and its lifecycle methods only defer to the base class.
 */
package com.dralavia.muslimkidsdua.ui.dua;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;
import android.widget.TextView;

import app.dua.handlers.ListenAdzanToAfterAdzanClickListener;
import app.dua.handlers.ListenAdzanToForgotEatClickListener;
import app.dua.core.util.BannerAdLoader;

import com.appnext.banners.BannerView;
import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

public class ListenAdzanActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and handed out through getContext.
     */
    public Context context;
    /**
     * Only written on back press or through setPlaylistIntent; it is never started here.
     */
    public Intent playlistIntent;

    // Activity creation method
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_adzan);
        context = ListenAdzanActivity.this;

        // Set AppBar title
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(getString(R.string.doa_listen_adzan));

        ImageButton prevButton = findViewById(R.id.previous_btn);
        ImageButton nextButton = findViewById(R.id.next_btn);
        TextView tvArabic, tvLatin, tvMean;
        tvArabic = findViewById(R.id.tv_arabic);
        tvLatin = findViewById(R.id.tv_latin);
        tvMean = findViewById(R.id.tv_mean);
        // The fonts are loaded from assets each time the screen is created. The Latin line is set
        // in italic.
        Typeface typeArabic = Typeface.createFromAsset(getAssets(), "fonts/traditional_arabic_bold.ttf");
        Typeface typeLatin = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
        tvArabic.setTypeface(typeArabic);
        tvLatin.setTypeface(typeLatin, Typeface.ITALIC);
        tvMean.setTypeface(typeLatin);
        tvArabic.setText(getString(R.string.doa_listen_adzan_arabic));
        tvLatin.setText(getString(R.string.doa_listen_adzan_latin));
        tvMean.setText(getString(R.string.doa_listen_adzan_mean));

        // Set click listeners for previous button and next button
        prevButton.setOnClickListener(new ListenAdzanToForgotEatClickListener(this, prevButton));
        // Each navigation handler gets this activity and the button it is attached to.
        nextButton.setOnClickListener(new ListenAdzanToAfterAdzanClickListener(this, nextButton));

        // Prepare banner ad
        BannerView mBannerAppnext = findViewById(R.id.banner);
        // The banner view comes from this layout; all loading happens inside BannerAdLoader.
        BannerAdLoader.loadBanner(mBannerAppnext);
    }

    // Activity destruction method
    @Override
    public void onDestroy() {
        // There is nothing to release here, since this screen holds no player or listener
        // registration.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Back press handling
    @Override
    public void onBackPressed() {
        // Stores an intent for PlaylistActivity, then lets the base class finish the screen as
        // usual.
        playlistIntent = new Intent(context, PlaylistActivity.class);
        super.onBackPressed();
    }

    // Accessors used by the player listeners
    public static Context getContext(ListenAdzanActivity activity) {
        return activity.context;
    }

    /**
     * Returns the value it stores, so the call can be used inside an expression.
     */
    public static Intent setPlaylistIntent(ListenAdzanActivity activity, Intent value) {
        activity.playlistIntent = value;
        return value;
    }

    public static Intent getPlaylistIntent(ListenAdzanActivity activity) {
        return activity.playlistIntent;
    }
}
