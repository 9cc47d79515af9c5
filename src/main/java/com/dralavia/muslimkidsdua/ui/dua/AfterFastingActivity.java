/*
 * Shows one dua screen: an Arabic line, a Latin line and a meaning line, each in an asset font,
 * above an audio player with a play button, a seek bar and two duration labels. The activity holds
 * player state in public fields, and handler classes that receive the activity use the static
 * accessors at the end to read it and to store the MediaPlayer, which is null until setMediaPlayer
 * runs. A Handler delivers a progress Runnable 100 ms after each schedule, and the seek, back and
 * destroy paths remove pending posts. A call-state listener is active from onCreate until
 * onDestroy.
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

import app.dua.handlers.AfterFastingToToiletClickListener;
import app.dua.handlers.AfterFastingPlayButtonListener;
import app.dua.handlers.AfterFastingToHomeClickListener;
import app.dua.handlers.AfterFastingPhoneStateListener;
import app.dua.handlers.AfterFastingProgressUpdater;

import app.dua.core.util.BannerAdLoader;
import app.dua.core.util.SeekPositionCalculator;

import com.appnext.banners.BannerView;
import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

public class AfterFastingActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnCompletionListener{

    /**
     * The activity itself, stored in onCreate, so it is null for anything that reads it earlier.
     */
    public Context context;
    public MediaPlayer mediaPlayer;
    public ImageButton playButton;
    /**
     * Holds the activity itself after onCreate, so getCompletionListener can offer it to handler
     * code.
     */
    public MediaPlayer.OnCompletionListener completionListener;
    public TextView currentDurationView;
    public TextView totalDurationView;
    public SeekBar progressBar;
    public SeekBar.OnSeekBarChangeListener seekBarListener;
    public SeekPositionCalculator seekCalculator;
    /**
     * Created at construction with no looper argument, so it uses the looper of the constructing
     * thread.
     */
    public Handler mHandler = new Handler();
    public Intent playlistIntent;
    /**
     * Kept so onDestroy can unregister exactly the instance that onCreate registered.
     */
    public PhoneStateListener phoneStateListener;

    /**
     * Posts progressRunnable once, 100 ms later. Posting again before it runs would queue a second
     * copy, so onStopTrackingTouch removes posts before calling it.
     */
    public void scheduleProgressUpdate() {
        mHandler.postDelayed(progressRunnable, 100);
    }

    /**
     * Made during construction, before onCreate finds the views, so the updater receives an
     * activity whose view fields are still null.
     */
    public Runnable progressRunnable = new AfterFastingProgressUpdater(this);
    /**
     * In milliseconds, since the seek path passes it to MediaPlayer.seekTo.
     */
    public int currentPosition;

    @Override
    public void onBackPressed() {
        // Stores an intent for PlaylistActivity in playlistIntent for getPlaylistIntent to return.
        playlistIntent = new Intent(context, PlaylistActivity.class);
        if (mediaPlayer != null){
            // Released before super.onBackPressed finishes the screen. Removing the post stops the
            // runnable from running after the release.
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
        // Any pending progress post is dropped so that it does not run during the drag.
        mHandler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Removing here too means the reschedule at the end leaves only one post pending.
        mHandler.removeCallbacks(progressRunnable);
        // A stopped or finished player cannot seek; the next play starts over anyway.
        if (!mediaPlayer.isPlaying()) {
            return;
        }
        // Total duration in milliseconds. With the bar progress, the calculator turns it into the
        // target playback position.
        int totalDuration = mediaPlayer.getDuration();
        currentPosition = seekCalculator.progressToPosition(seekBar.getProgress(), totalDuration);
        mediaPlayer.seekTo(currentPosition);
        // The progress post is renewed only after a seek on a playing player. On the early return
        // nothing stays posted.
        scheduleProgressUpdate();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Stops the player held in the field rather than the callback's argument, then restores
        // the play drawable.
        this.mediaPlayer.stop();
        playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below can find anything.
        setContentView(R.layout.activity_after_fasting);

        // All three fields end up referring to the activity itself, for the static getters.
        context = this;
        completionListener = this;
        seekBarListener = this;

        //Set the toolbar title
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.doa_after_fasting));
        }

        currentDurationView = findViewById(R.id.tv_current_duration);
        totalDurationView = findViewById(R.id.tv_total_duration);
        progressBar = findViewById(R.id.songProgressBar);
        playButton = findViewById(R.id.play_btn);
        // The layout's previous and next buttons receive navigation listeners, and each listener
        // gets the activity and the button it is bound to.
        ImageButton toToiletButton = findViewById(R.id.previous_btn);
        ImageButton homeButton = findViewById(R.id.next_btn);
        TextView arabicText = findViewById(R.id.tv_arabic);
        TextView latinText = findViewById(R.id.tv_latin);
        TextView meanText = findViewById(R.id.tv_mean);

        // Typefaces are loaded from the assets folder. The Latin text uses the regular font with
        // an italic style.
        arabicText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/traditional_arabic_bold.ttf"));
        latinText.setTypeface(Typeface.createFromAsset(getAssets(),  "fonts/lato_regular.ttf"), Typeface.ITALIC);
        meanText.setTypeface(Typeface.createFromAsset(getAssets(),  "fonts/lato_regular.ttf"));

        arabicText.setText(getString(R.string.doa_after_fasting_arabic));
        latinText.setText(getString(R.string.doa_after_fasting_latin));
        meanText.setText(getString(R.string.doa_after_fasting_mean));

        // Created in onCreate, so the seek handler finds it set.
        seekCalculator = new SeekPositionCalculator();
        toToiletButton.setOnClickListener(new AfterFastingToToiletClickListener(this, toToiletButton));
        playButton.setOnClickListener(new AfterFastingPlayButtonListener(this));
        homeButton.setOnClickListener(new AfterFastingToHomeClickListener(this, homeButton));

        phoneStateListener = new AfterFastingPhoneStateListener(this);
        // When getSystemService returns null, the call-state listener is simply not registered.
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if(mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        BannerView mAdView = findViewById(R.id.banner);
        // Loading of the banner view is handed to a shared loader.
        BannerAdLoader.loadBanner(mAdView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Call events must not reach this closed screen and its released player.
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null) {
            // LISTEN_NONE stops call-state events for this listener instance.
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // The player is null if setMediaPlayer was never called. In that case there is no release
        // and no post removal.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mHandler.removeCallbacks(progressRunnable);
        }
    }

    // Accessors used by the player listeners
    public static int setCurrentPosition(AfterFastingActivity activity, int position) {
        // The accessors take the activity as an argument. Each setter returns what it stored, so
        // the call works as an expression.
        activity.currentPosition = position;
        return position;
    }

    public static Context getContext(AfterFastingActivity activity) {
        return activity.context;
    }

    public static Intent setPlaylistIntent(AfterFastingActivity activity, Intent intent) {
        activity.playlistIntent = intent;
        return intent;
    }

    public static MediaPlayer setMediaPlayer(AfterFastingActivity activity, MediaPlayer player) {
        activity.mediaPlayer = player;
        return player;
    }

    public static Intent getPlaylistIntent(AfterFastingActivity activity) {
        return activity.playlistIntent;
    }

    public static TextView getCurrentDurationView(AfterFastingActivity activity) {
        return activity.currentDurationView;
    }

    public static Handler getHandler(AfterFastingActivity activity) {
        return activity.mHandler;
    }

    public static MediaPlayer getMediaPlayer(AfterFastingActivity activity) {
        return activity.mediaPlayer;
    }

    public static MediaPlayer.OnCompletionListener getCompletionListener(AfterFastingActivity activity) {
        return activity.completionListener;
    }

    public static SeekBar.OnSeekBarChangeListener getSeekBarListener(AfterFastingActivity activity) {
        return activity.seekBarListener;
    }

    public static SeekBar getProgressBar(AfterFastingActivity activity) {
        return activity.progressBar;
    }

    public static ImageButton getPlayButton(AfterFastingActivity activity) {
        return activity.playButton;
    }

    public static int getCurrentPosition(AfterFastingActivity activity) {
        return activity.currentPosition;
    }

    public static SeekPositionCalculator getSeekCalculator(AfterFastingActivity activity) {
        return activity.seekCalculator;
    }

    public static TextView getTotalDurationView(AfterFastingActivity activity) {
        return activity.totalDurationView;
    }
}
