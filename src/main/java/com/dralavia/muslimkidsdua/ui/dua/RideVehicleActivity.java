/*
 * Shows one dua screen: Arabic, Latin and meaning texts set in asset fonts, play, previous and
 * next buttons, a seek bar with elapsed and total time views, and a banner. State such as the
 * player, position, views and intents sits in public fields, and the handler objects built here
 * are given the activity and go through the static getters and setters. The activity stores itself
 * as the completion and seek bar listener for those handlers. progressRunnable is posted on
 * mHandler 100 ms after scheduleProgressUpdate, and seeking, back and destruction cancel it, with
 * back and destroy also releasing the player.
 */
package com.dralavia.muslimkidsdua.ui.dua;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import app.dua.handlers.RideVehicleMirroredNavListener;
import app.dua.handlers.RideVehiclePhoneStateListener;
import app.dua.handlers.RideVehiclePlayListener;
import app.dua.handlers.RideVehicleProgressUpdater;
import app.dua.handlers.RideVehicleSneezingNavListener;

import app.dua.core.util.BannerAdLoader;
import app.dua.core.util.SeekPositionCalculator;

import com.appnext.banners.BannerView;
import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

/**
 * Serves as both seek bar listener and completion listener, so once it is registered, drag and
 * end-of-audio events reach the methods at the end of the class.
 */
public class RideVehicleActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {

    // Media Player
    public MediaPlayer mediaPlayer;

    /**
     * Null until onBackPressed or setPlaylistIntent stores a playlist intent here.
     */
    public Intent playlistIntent;
    /**
     * Refers to this activity once onCreate has run and is read through getActivityContext; before
     * that it is null.
     */
    public Context activityContext;

    // Schedules the progress updates
    public Handler mHandler = new Handler();
    // Shows the playback progress and receives the user's seek requests
    public SeekBar songProgressBar;
    // Maps the seek bar progress to a playback position
    public SeekPositionCalculator seekCalculator;
    // Display the elapsed time of the audio
    public TextView currentDurationView;
    // Display the total time of the audio
    public TextView totalDurationView;

    /**
     * Set to this activity in onCreate so the handler classes can get both listeners from the
     * static getters.
     */
    public MediaPlayer.OnCompletionListener completionListener;
    public SeekBar.OnSeekBarChangeListener seekBarListener;
    /**
     * Constructed along with the activity, before onCreate finds any view; postDelayed and
     * removeCallbacks always name this same object, so a removal matches an earlier post.
     */
    public Runnable progressRunnable = new RideVehicleProgressUpdater(this);

    // Current playback position
    public int position;
    public ImageButton playButton;
    /**
     * Kept so that onDestroy can unregister exactly the listener onCreate registered.
     */
    public PhoneStateListener phoneStateListener;

    // Accessors used by the listener classes
    public static int setPosition(RideVehicleActivity activity, int position) {
        // A setter returns what it stored, which lets callers assign and use the value in a single
        // expression.
        activity.position = position;
        return position;
    }

    public static Context getActivityContext(RideVehicleActivity activity) {
        return activity.activityContext;
    }

    public static Intent setPlaylistIntent(RideVehicleActivity activity, Intent playlistIntent) {
        activity.playlistIntent = playlistIntent;
        return playlistIntent;
    }

    public static MediaPlayer setMediaPlayer(RideVehicleActivity activity, MediaPlayer mediaPlayer) {
        activity.mediaPlayer = mediaPlayer;
        return mediaPlayer;
    }

    public static Intent getPlaylistIntent(RideVehicleActivity activity) {
        return activity.playlistIntent;
    }

    public static TextView getCurrentDurationView(RideVehicleActivity activity) {
        return activity.currentDurationView;
    }

    public static Handler getHandler(RideVehicleActivity activity) {
        return activity.mHandler;
    }

    public static MediaPlayer getMediaPlayer(RideVehicleActivity activity) {
        return activity.mediaPlayer;
    }

    public static MediaPlayer.OnCompletionListener getCompletionListener(RideVehicleActivity activity) {
        return activity.completionListener;
    }

    public static SeekBar.OnSeekBarChangeListener getSeekBarListener(RideVehicleActivity activity) {
        return activity.seekBarListener;
    }

    public static SeekBar getSongProgressBar(RideVehicleActivity activity) {
        return activity.songProgressBar;
    }

    public static ImageButton getPlayButton(RideVehicleActivity activity) {
        return activity.playButton;
    }

    public static int getPosition(RideVehicleActivity activity) {
        return activity.position;
    }

    public static SeekPositionCalculator getSeekCalculator(RideVehicleActivity activity) {
        return activity.seekCalculator;
    }

    public static TextView getTotalDurationView(RideVehicleActivity activity) {
        return activity.totalDurationView;
    }

    /**
     * Views can only be found after setContentView, and the context and listener fields are set
     * before any handler is built, so a handler reading them finds them filled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_vehicle);
        activityContext = RideVehicleActivity.this;

        completionListener = this;
        seekBarListener = this;

        // toolbar
        if (getSupportActionBar() != null) {
            // The guard covers themes without an action bar, where getSupportActionBar returns
            // null.
            getSupportActionBar().setTitle(getString(R.string.doa_ride_vehicle));
        }

        // xml ids
        currentDurationView = findViewById(R.id.tv_current_duration);
        totalDurationView = findViewById(R.id.tv_total_duration);
        songProgressBar = findViewById(R.id.songProgressBar);
        playButton = findViewById(R.id.play_btn);
        // Only the play button, seek bar and time views are needed later by the handlers, so the
        // other views are locals.
        ImageButton previousButton = findViewById(R.id.previous_btn);
        ImageButton nextButton = findViewById(R.id.next_btn);
        TextView arabicText = findViewById(R.id.tv_arabic);
        TextView latinText = findViewById(R.id.tv_latin);
        TextView meanText = findViewById(R.id.tv_mean);

        // Font type face
        Typeface arabicFont = Typeface.createFromAsset(getAssets(), "fonts/traditional_arabic_bold.ttf");
        Typeface latinFont = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
        // The Latin and meaning texts read the same font file, with a separate Typeface created by
        // each call.
        Typeface meaningFont = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
        arabicText.setTypeface(arabicFont);
        // The Latin line is drawn italic, unlike the Arabic and meaning texts.
        latinText.setTypeface(latinFont, Typeface.ITALIC);
        meanText.setTypeface(meaningFont);

        // Doa teks (Arabic, Latin and Meaning)
        arabicText.setText(getString(R.string.doa_ride_vehicle_arabic));
        latinText.setText(getString(R.string.doa_ride_vehicle_latin));
        meanText.setText(getString(R.string.doa_ride_vehicle_mean));

        // Calculate seek position
        seekCalculator = new SeekPositionCalculator();

        // The two navigation listeners are given this activity and their button; the play listener
        // is given the activity alone.
        previousButton.setOnClickListener(new RideVehicleMirroredNavListener(this, previousButton));
        playButton.setOnClickListener(new RideVehiclePlayListener(this));
        nextButton.setOnClickListener(new RideVehicleSneezingNavListener(this, nextButton));

        // Listener phone state
        phoneStateListener = new RideVehiclePhoneStateListener(this);
        // If getSystemService yields null, no call listener is registered and call state changes
        // never reach this screen.
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
        if (telephonyManager != null) {
            // Registering with LISTEN_CALL_STATE delivers call state changes to phoneStateListener
            // from now on.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        // The final setup step passes the layout's banner view to BannerAdLoader.
        BannerView banner = findViewById(R.id.banner);
        BannerAdLoader.loadBanner(banner);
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
    public void onBackPressed() {
        // Every back press builds a new playlist intent and overwrites the previous one.
        playlistIntent = new Intent(activityContext, PlaylistActivity.class);

        // Cek media player
        if (mediaPlayer != null) {
            // The player is released and the pending tick removed so the updater cannot act on a
            // released player; with no player set, nothing is done.
            mediaPlayer.release();
            mHandler.removeCallbacks(progressRunnable);
        }

        // Default handling finishes the activity, which then reaches onDestroy.
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();        // Cek media player
        // Call events must not reach this closed screen and its released player.
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
        if (telephonyManager != null) {
            // Re-listening with LISTEN_NONE for the same object turns off its call state
            // callbacks.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // Releases the player and clears pending ticks, which also covers exits not passing
        // through onBackPressed.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mHandler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Invoked when playback reaches the end, if this activity was set as the player's completion
     * listener.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Stops the player stored in the field, not the mp argument, then puts the play drawable
        // back on the button.
        mediaPlayer.stop();
        playButton.setImageDrawable(ContextCompat.getDrawable(activityContext, R.drawable.play));
    }

    /**
     * Schedules the progress updater
     */
    public void scheduleProgressUpdate() {
        // Run the progress updater after 100 milliseconds
        mHandler.postDelayed(progressRunnable, 100);
    }

    /**
     * When user starts moving the progress handler
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // remove message Handler from updating progress bar
        mHandler.removeCallbacks(progressRunnable);
    }

    /**
     * When user stops moving the progress handler
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Any pending tick is cleared first so the scheduleProgressUpdate call at the end never
        // results in two queued ticks.
        mHandler.removeCallbacks(progressRunnable);
        // A stopped or finished player cannot seek; the next play starts over anyway.
        if (!mediaPlayer.isPlaying()) {
            // Nothing is seeked and no tick is rescheduled while the player is not playing.
            return;
        }

        // get total duration in milliseconds
        int totalDuration = mediaPlayer.getDuration();

        // map the seek bar progress to a playback position
        position = seekCalculator.progressToPosition(seekBar.getProgress(), totalDuration);

        // forward or backward to certain seconds
        mediaPlayer.seekTo(position);

        // update time progress bar
        scheduleProgressUpdate();
    }

    /**
     * Empty on purpose: playback only jumps when the thumb is released, handled in
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }
}
