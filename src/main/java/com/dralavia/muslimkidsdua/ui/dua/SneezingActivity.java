/*
 * Shows one dua screen with Arabic, Latin and meaning texts in asset fonts, play, previous and
 * next buttons, a seek bar with elapsed and total time views, and a banner. The player, position,
 * views and intents are public fields, and the handler objects built here take the activity and
 * use the static accessors to work with them. The activity stores itself as both the completion
 * listener and the seek bar listener those handlers can fetch. scheduleProgressUpdate posts
 * progressRunnable to mHandler after 100 ms; seeking, back and destruction cancel it, and back and
 * destroy release the player too.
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

import app.dua.handlers.SneezingPhoneStateListener;
import app.dua.handlers.SneezingPlayButtonListener;
import app.dua.handlers.SneezingProgressUpdater;
import app.dua.handlers.SneezingToRainingClickListener;
import app.dua.handlers.SneezingToRideClickListener;

import app.dua.core.util.BannerAdLoader;
import app.dua.core.util.SeekPositionCalculator;

import com.appnext.banners.BannerView;
import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

/**
 * Handles seek bar and completion events itself, so once registered, those events run the methods
 * at the bottom of this class.
 */
public class SneezingActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {

    /**
     * Null until a handler assigns it, for example through setMediaPlayer; every release and stop
     * in this class reads this field.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Gets a playlist intent in onBackPressed or via setPlaylistIntent; null before either.
     */
    public Intent playlistIntent;
    /**
     * This activity itself after onCreate, exposed through getActivityContext; null before then.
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
     * Both listener fields are set to this activity in onCreate, so handler classes obtain them
     * through the static getters.
     */
    public MediaPlayer.OnCompletionListener completionListener;
    public SeekBar.OnSeekBarChangeListener seekBarListener;
    /**
     * Made when the activity is constructed, before onCreate looks up any view; since every post
     * and removal names this one object, removeCallbacks cancels exactly what was posted.
     */
    public Runnable progressRunnable = new SneezingProgressUpdater(this);
    public int position; // Current playback position
    public ImageButton playButton;
    /**
     * Held so onDestroy can unregister the same object that was registered in onCreate.
     */
    public PhoneStateListener phoneStateListener;

    // Accessors used by the listener classes
    public static int setPosition(SneezingActivity activity, int position) {
        // Each setter returns the value just stored, so a caller can assign and use it in one
        // expression.
        activity.position = position;
        return position;
    }

    public static Context getActivityContext(SneezingActivity activity) {
        return activity.activityContext;
    }

    public static Intent setPlaylistIntent(SneezingActivity activity, Intent playlistIntent) {
        activity.playlistIntent = playlistIntent;
        return playlistIntent;
    }

    public static MediaPlayer setMediaPlayer(SneezingActivity activity, MediaPlayer mediaPlayer) {
        activity.mediaPlayer = mediaPlayer;
        return mediaPlayer;
    }

    public static Intent getPlaylistIntent(SneezingActivity activity) {
        return activity.playlistIntent;
    }

    public static TextView getCurrentDurationView(SneezingActivity activity) {
        return activity.currentDurationView;
    }

    public static Handler getHandler(SneezingActivity activity) {
        return activity.mHandler;
    }

    public static MediaPlayer getMediaPlayer(SneezingActivity activity) {
        return activity.mediaPlayer;
    }

    public static MediaPlayer.OnCompletionListener getCompletionListener(SneezingActivity activity) {
        return activity.completionListener;
    }

    public static SeekBar.OnSeekBarChangeListener getSeekBarListener(SneezingActivity activity) {
        return activity.seekBarListener;
    }

    public static SeekBar getSongProgressBar(SneezingActivity activity) {
        return activity.songProgressBar;
    }

    public static ImageButton getPlayButton(SneezingActivity activity) {
        return activity.playButton;
    }

    public static int getPosition(SneezingActivity activity) {
        return activity.position;
    }

    public static SeekPositionCalculator getSeekCalculator(SneezingActivity activity) {
        return activity.seekCalculator;
    }

    public static TextView getTotalDurationView(SneezingActivity activity) {
        return activity.totalDurationView;
    }

    /**
     * The layout is set before any lookup, and the context and listener fields come before the
     * handlers are created, so they are ready whenever a handler reads them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sneezing);

        activityContext = SneezingActivity.this;
        completionListener = this;
        seekBarListener = this;

        // toolbar
        if (getSupportActionBar() != null) {
            // Guarded since getSupportActionBar returns null for themes without an action bar.
            getSupportActionBar().setTitle(getString(R.string.doa_sneezing));
        }

        // xml ids
        currentDurationView = findViewById(R.id.tv_current_duration);
        totalDurationView = findViewById(R.id.tv_total_duration);
        songProgressBar = findViewById(R.id.songProgressBar);
        playButton = findViewById(R.id.play_btn);
        // Handlers only need the play button, seek bar and time views, which have getters, so the
        // remaining views stay local.
        ImageButton previousButton = findViewById(R.id.previous_btn);
        ImageButton nextButton = findViewById(R.id.next_btn);
        TextView arabicText = findViewById(R.id.tv_arabic);
        TextView latinText = findViewById(R.id.tv_latin);
        TextView meanText = findViewById(R.id.tv_mean);

        // Font type face
        Typeface arabicFont = Typeface.createFromAsset(getAssets(), "fonts/traditional_arabic_bold.ttf");
        Typeface latinFont = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
        // Latin and meaning load the same font file, but each call creates its own Typeface.
        Typeface meaningFont = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
        arabicText.setTypeface(arabicFont);
        // Only the Latin transliteration gets the italic style.
        latinText.setTypeface(latinFont, Typeface.ITALIC);
        meanText.setTypeface(meaningFont);

        // Doa teks (Arabic, Latin and Meaning)
        arabicText.setText(getString(R.string.doa_sneezing_arabic));
        latinText.setText(getString(R.string.doa_sneezing_latin));
        meanText.setText(getString(R.string.doa_sneezing_mean));

        // Calculate seek position
        seekCalculator = new SeekPositionCalculator();

        // Each navigation listener receives this activity and its own button, whereas the play
        // listener receives only the activity.
        previousButton.setOnClickListener(new SneezingToRideClickListener(this, previousButton));
        playButton.setOnClickListener(new SneezingPlayButtonListener(this));
        nextButton.setOnClickListener(new SneezingToRainingClickListener(this, nextButton));

        // Listener phone state
        phoneStateListener = new SneezingPhoneStateListener(this);
        // A null result means no call listener is registered, so call state changes never reach
        // this screen.
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
        if (telephonyManager != null) {
            // LISTEN_CALL_STATE subscribes phoneStateListener to call state changes.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        // The layout's banner view is passed to BannerAdLoader once the rest of setup is done.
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
        // A new playlist intent replaces the stored one on each back press.
        playlistIntent = new Intent(activityContext, PlaylistActivity.class);

        // Cek media player
        if (mediaPlayer != null) {
            // Releases the player, then removes the pending tick so the updater never runs on the
            // released player; both are skipped if no player exists.
            mediaPlayer.release();
            mHandler.removeCallbacks(progressRunnable);
        }

        // Default back handling finishes the activity, leading to onDestroy.
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();        // Cek media player
        // Call events must not reach this closed screen and its released player.
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
        if (telephonyManager != null) {
            // Calling listen again with LISTEN_NONE stops every call state callback to this
            // listener.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // Releases the player and removes pending ticks, also for exits that skip onBackPressed.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mHandler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Fires at the end of the audio, if this activity is registered as the player's completion
     * listener.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Stops the player from the field, not the mp argument, and sets the button image back to
        // the play drawable.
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
        // Clears any pending tick first, so the scheduleProgressUpdate at the end cannot leave two
        // ticks queued.
        mHandler.removeCallbacks(progressRunnable);
        // A stopped or finished player cannot seek; the next play starts over anyway.
        if (!mediaPlayer.isPlaying()) {
            // When the player is not playing, the method returns with ticks cancelled and without
            // seeking.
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
     * Empty because the seek is applied only when the thumb is released, in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }
}
