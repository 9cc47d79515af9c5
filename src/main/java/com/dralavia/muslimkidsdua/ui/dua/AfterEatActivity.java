/*
 * Shows one dua screen: three texts set in fonts from the assets, and a small audio player with a
 * play button, a seek bar and current and total duration labels. The activity keeps all of its
 * player state in public fields. Handler classes built with the activity read and write that state
 * through the static accessors at the end, and the MediaPlayer itself is stored there by
 * setMediaPlayer, so the field is null until then. Progress updates come from a Runnable posted
 * 100 ms ahead on a Handler. Call-state events are heard from onCreate until onDestroy.
 */
package com.dralavia.muslimkidsdua.ui.dua;

import android.support.v4.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import app.dua.handlers.AfterEatPlayListener;
import app.dua.handlers.AfterEatBeforeEatNavListener;
import app.dua.handlers.AfterEatToToiletClickListener;
import app.dua.handlers.AfterEatPhoneStateListener;
import app.dua.handlers.AfterEatProgressUpdater;

import app.dua.core.util.BannerAdLoader;
import app.dua.core.util.SeekPositionCalculator;

import com.appnext.banners.BannerView;
import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

public class AfterEatActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnCompletionListener{

    /**
     * Assigned the activity itself in onCreate and null before it.
     */
    public Context context;
    public MediaPlayer mediaPlayer;
    public ImageButton playButton;
    /**
     * The activity itself, stored in onCreate so getCompletionListener can hand it to code that
     * holds only the activity.
     */
    public MediaPlayer.OnCompletionListener completionListener;
    public TextView currentDurationView;
    public TextView totalDurationView;
    public SeekBar progressBar;
    public SeekBar.OnSeekBarChangeListener seekBarListener;
    public SeekPositionCalculator seekCalculator;
    /**
     * Built with no looper argument while the activity is constructed, so posts run on that
     * thread's looper.
     */
    public Handler mHandler = new Handler();
    public Intent playlistIntent;
    /**
     * Kept in a field because onDestroy must pass the same instance back with LISTEN_NONE.
     */
    public PhoneStateListener phoneStateListener;

    /**
     * Posts progressRunnable a single time, 100 ms ahead. A second call before the first runs
     * would queue two copies, which is why the seek path removes posts first.
     */
    public void scheduleProgressUpdate() {
        mHandler.postDelayed(progressRunnable, 100);
    }

    /**
     * Created during construction, before onCreate has looked up any views, so every view field is
     * still null when the updater gets the activity.
     */
    public Runnable progressRunnable = new AfterEatProgressUpdater(this);
    /**
     * Milliseconds, because the seek path passes this value straight to MediaPlayer.seekTo.
     */
    public int currentPosition;

    @Override
    public void onBackPressed() {
        // Builds an intent for PlaylistActivity and stores it in playlistIntent, where
        // getPlaylistIntent can read it.
        playlistIntent = new Intent(context, PlaylistActivity.class);
        if (mediaPlayer != null){
            // Released before super.onBackPressed finishes the screen. The pending progress post
            // is removed so the runnable does not run after the release.
            mediaPlayer.release();
            mHandler.removeCallbacks(progressRunnable);
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Drops any pending progress post so that it does not run while the thumb is being
        // dragged.
        mHandler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Removing again before the reschedule at the end keeps at most one post queued.
        mHandler.removeCallbacks(progressRunnable);
        // A stopped or finished player cannot seek; the next play starts over anyway.
        if (!mediaPlayer.isPlaying()) {
            return;
        }
        // The duration in milliseconds, together with the bar's progress, lets the calculator map
        // the thumb position to a playback position.
        int totalDuration = mediaPlayer.getDuration();
        currentPosition = seekCalculator.progressToPosition(seekBar.getProgress(), totalDuration);
        mediaPlayer.seekTo(currentPosition);
        // Updates restart only after a seek on a playing player. The early return leaves nothing
        // posted.
        scheduleProgressUpdate();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Stops through the activity's field, not the callback argument, and sets the play
        // drawable on the button again.
        this.mediaPlayer.stop();
        playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, since the views exist only once the layout
        // is set.
        setContentView(R.layout.activity_after_eat);

        // These three fields all hold the activity itself for the static getters.
        context = this;
        completionListener = this;
        seekBarListener = this;

        //Set the toolbar title
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.doa_after_eat));
        }

        currentDurationView = findViewById(R.id.tv_current_duration);
        totalDurationView = findViewById(R.id.tv_total_duration);
        progressBar = findViewById(R.id.songProgressBar);
        playButton = findViewById(R.id.play_btn);
        // The previous and next buttons get navigation listeners that receive both the activity
        // and the button.
        ImageButton beforeEatButton = findViewById(R.id.previous_btn);
        ImageButton toToiletButton = findViewById(R.id.next_btn);
        TextView arabicText = findViewById(R.id.tv_arabic);
        TextView latinText = findViewById(R.id.tv_latin);
        TextView meanText = findViewById(R.id.tv_mean);

        // Fonts come from the assets folder. The Latin text is drawn italic over the regular font.
        arabicText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/traditional_arabic_bold.ttf"));
        latinText.setTypeface(Typeface.createFromAsset(getAssets(),  "fonts/lato_regular.ttf"), Typeface.ITALIC);
        meanText.setTypeface(Typeface.createFromAsset(getAssets(),  "fonts/lato_regular.ttf"));

        arabicText.setText(getString(R.string.doa_after_eat_arabic));
        latinText.setText(getString(R.string.doa_after_eat_latin));
        meanText.setText(getString(R.string.doa_after_eat_mean));

        // Set in onCreate, so it exists before any seek bar callback reads it.
        seekCalculator = new SeekPositionCalculator();
        playButton.setOnClickListener(new AfterEatPlayListener(this));
        beforeEatButton.setOnClickListener(new AfterEatBeforeEatNavListener(this, beforeEatButton));
        toToiletButton.setOnClickListener(new AfterEatToToiletClickListener(this, toToiletButton));

        phoneStateListener = new AfterEatPhoneStateListener(this);
        // getSystemService may return null, and then no call-state listener is registered.
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if(mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        BannerView mAdView = findViewById(R.id.banner);
        // The banner view is handed to a shared loader.
        BannerAdLoader.loadBanner(mAdView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Call events must not reach this closed screen and its released player.
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null) {
            // LISTEN_NONE removes the listener instance registered in onCreate.
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // The player is null if setMediaPlayer was never called. Then there is nothing to release
        // and no progress post to remove.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mHandler.removeCallbacks(progressRunnable);
        }
    }

    // Accessors used by the player listeners
    public static int setCurrentPosition(AfterEatActivity activity, int position) {
        // The accessors take the activity explicitly. Setters return what they store, so a caller
        // can use it inline.
        activity.currentPosition = position;
        return position;
    }

    public static Intent setPlaylistIntent(AfterEatActivity activity, Intent intent) {
        activity.playlistIntent = intent;
        return intent;
    }

    public static MediaPlayer getMediaPlayer(AfterEatActivity activity) {
        return activity.mediaPlayer;
    }

    public static MediaPlayer setMediaPlayer(AfterEatActivity activity, MediaPlayer player) {
        activity.mediaPlayer = player;
        return player;
    }

    public static Context getContext(AfterEatActivity activity) {
        return activity.context;
    }

    public static TextView getCurrentDurationView(AfterEatActivity activity) {
        return activity.currentDurationView;
    }

    public static Handler getHandler(AfterEatActivity activity) {
        return activity.mHandler;
    }

    public static MediaPlayer.OnCompletionListener getCompletionListener(AfterEatActivity activity) {
        return activity.completionListener;
    }

    public static SeekBar.OnSeekBarChangeListener getSeekBarListener(AfterEatActivity activity) {
        return activity.seekBarListener;
    }

    public static SeekBar getProgressBar(AfterEatActivity activity) {
        return activity.progressBar;
    }

    public static ImageButton getPlayButton(AfterEatActivity activity) {
        return activity.playButton;
    }

    public static Intent getPlaylistIntent(AfterEatActivity activity) {
        return activity.playlistIntent;
    }

    public static int getCurrentPosition(AfterEatActivity activity) {
        return activity.currentPosition;
    }

    public static SeekPositionCalculator getSeekCalculator(AfterEatActivity activity) {
        return activity.seekCalculator;
    }

    public static TextView getTotalDurationView(AfterEatActivity activity) {
        return activity.totalDurationView;
    }
}
