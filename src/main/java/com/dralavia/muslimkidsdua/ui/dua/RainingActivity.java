/*
 * Shows one dua screen: the Arabic, Latin and meaning texts in asset fonts, a play button,
 * previous and next buttons, a seek bar with elapsed and total time views, and a banner. Playback
 * state lives in public fields, and the handler objects built here are each given the activity, so
 * they reach that state through the static getters and setters. The activity stores itself as both
 * completion listener and seek bar listener. progressRunnable is posted to mHandler 100 ms after
 * scheduleProgressUpdate; seeking, going back and destruction cancel it, and back and destroy also
 * release the player.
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

import app.dua.handlers.RainingPhoneStateListener;
import app.dua.handlers.RainingPlayToggleListener;
import app.dua.handlers.RainingProgressUpdater;
import app.dua.handlers.RainingToRainingStoppedClickListener;
import app.dua.handlers.RainingToSneezingClickListener;

import app.dua.core.util.BannerAdLoader;
import app.dua.core.util.SeekPositionCalculator;

import com.appnext.banners.BannerView;
import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

/**
 * Implements both listener interfaces itself, so seek bar drag events and end-of-playback events
 * arrive at the methods at the bottom of this class once something registers the activity for
 * them.
 */
public class RainingActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {

    // Media Player
    public MediaPlayer mediaPlayer;

    /**
     * Filled with a playlist intent in onBackPressed or through setPlaylistIntent, and null until
     * one of those runs.
     */
    public Intent playlistIntent;
    /**
     * Holds this activity from onCreate on and is read through getActivityContext; it is null
     * before onCreate runs.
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
     * Both fields point at this activity after onCreate, so the handler classes can fetch the
     * listeners through the static getters.
     */
    public MediaPlayer.OnCompletionListener completionListener;
    public SeekBar.OnSeekBarChangeListener seekBarListener;
    /**
     * Built while the activity is constructed, before onCreate has looked up any view; every
     * postDelayed and removeCallbacks call names this one instance, which is what lets a removal
     * cancel an earlier post.
     */
    public Runnable progressRunnable = new RainingProgressUpdater(this);

    // Current playback position
    public int position;
    public ImageButton playButton;
    /**
     * Kept in a field so onDestroy can unregister the very instance that onCreate registered.
     */
    public PhoneStateListener phoneStateListener;

    // Accessors used by the listener classes
    public static int setPosition(RainingActivity activity, int position) {
        // Each setter returns the value it stored, so a caller can assign and use it in one
        // expression.
        activity.position = position;
        return position;
    }

    public static Context getActivityContext(RainingActivity activity) {
        return activity.activityContext;
    }

    public static Intent setPlaylistIntent(RainingActivity activity, Intent playlistIntent) {
        activity.playlistIntent = playlistIntent;
        return playlistIntent;
    }

    public static MediaPlayer setMediaPlayer(RainingActivity activity, MediaPlayer mediaPlayer) {
        activity.mediaPlayer = mediaPlayer;
        return mediaPlayer;
    }

    public static Intent getPlaylistIntent(RainingActivity activity) {
        return activity.playlistIntent;
    }

    public static TextView getCurrentDurationView(RainingActivity activity) {
        return activity.currentDurationView;
    }

    public static Handler getHandler(RainingActivity activity) {
        return activity.mHandler;
    }

    public static MediaPlayer getMediaPlayer(RainingActivity activity) {
        return activity.mediaPlayer;
    }

    public static MediaPlayer.OnCompletionListener getCompletionListener(RainingActivity activity) {
        return activity.completionListener;
    }

    public static SeekBar.OnSeekBarChangeListener getSeekBarListener(RainingActivity activity) {
        return activity.seekBarListener;
    }

    public static SeekBar getSongProgressBar(RainingActivity activity) {
        return activity.songProgressBar;
    }

    public static ImageButton getPlayButton(RainingActivity activity) {
        return activity.playButton;
    }

    public static int getPosition(RainingActivity activity) {
        return activity.position;
    }

    public static SeekPositionCalculator getSeekCalculator(RainingActivity activity) {
        return activity.seekCalculator;
    }

    public static TextView getTotalDurationView(RainingActivity activity) {
        return activity.totalDurationView;
    }

    /**
     * The layout must be set before any findViewById, and the context and listener fields are
     * filled before the handlers are built, so they are already set whenever a handler reads them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raining);
        activityContext = RainingActivity.this;

        completionListener = this;
        seekBarListener = this;

        // toolbar
        if (getSupportActionBar() != null) {
            // Guarded because getSupportActionBar returns null when the theme has no action bar.
            getSupportActionBar().setTitle(getString(R.string.doa_raining));
        }

        // xml ids
        currentDurationView = findViewById(R.id.tv_current_duration);
        totalDurationView = findViewById(R.id.tv_total_duration);
        songProgressBar = findViewById(R.id.songProgressBar);
        playButton = findViewById(R.id.play_btn);
        // Previous, next and text views stay local; only the play button, seek bar and time views
        // are kept in fields with getters for the handlers.
        ImageButton previousButton = findViewById(R.id.previous_btn);
        ImageButton nextButton = findViewById(R.id.next_btn);
        TextView arabicText = findViewById(R.id.tv_arabic);
        TextView latinText = findViewById(R.id.tv_latin);
        TextView meanText = findViewById(R.id.tv_mean);

        // Font type face
        Typeface arabicFont = Typeface.createFromAsset(getAssets(), "fonts/traditional_arabic_bold.ttf");
        // The Latin and meaning texts load the same font file, each call creating its own Typeface
        // from the assets.
        Typeface latinFont = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
        Typeface meaningFont = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
        arabicText.setTypeface(arabicFont);
        // The Latin transliteration uses the italic style of that font, while the other two texts
        // use the normal style.
        latinText.setTypeface(latinFont, Typeface.ITALIC);
        meanText.setTypeface(meaningFont);

        // Doa teks (Arabic, Latin and Meaning)
        arabicText.setText(getString(R.string.doa_raining_arabic));
        latinText.setText(getString(R.string.doa_raining_latin));
        meanText.setText(getString(R.string.doa_raining_mean));

        // Calculate seek position
        seekCalculator = new SeekPositionCalculator();

        // Each navigation listener receives this activity and the button it is attached to; the
        // play listener receives only the activity.
        previousButton.setOnClickListener(new RainingToSneezingClickListener(this, previousButton));
        playButton.setOnClickListener(new RainingPlayToggleListener(this));
        nextButton.setOnClickListener(new RainingToRainingStoppedClickListener(this, nextButton));

        // Listener phone state
        phoneStateListener = new RainingPhoneStateListener(this);
        // getSystemService may return null, in which case no call listener is registered and phone
        // state changes never reach this screen.
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
        if (telephonyManager != null) {
            // LISTEN_CALL_STATE makes phoneStateListener receive call state changes for as long as
            // this registration lasts.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        // The layout's banner view is handed to BannerAdLoader as the last step of setup.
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
        // A new playlist intent is stored on every back press, replacing any earlier one.
        playlistIntent = new Intent(activityContext, PlaylistActivity.class);

        // Cek media player
        if (mediaPlayer != null) {
            // Release frees the player's resources, and the pending progress tick is removed so
            // none runs against the released player; with no player set, neither step runs.
            mediaPlayer.release();
            mHandler.removeCallbacks(progressRunnable);
        }

        // Default back handling finishes the activity, which leads on to onDestroy.
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();        // Cek media player
        // Call events must not reach this closed screen and its released player.
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
        if (telephonyManager != null) {
            // LISTEN_NONE with the same listener object stops all call state callbacks to it.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // Releases the player and cancels pending progress ticks, which also covers exits that do
        // not pass through onBackPressed.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mHandler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Runs when the audio reaches its end, if this activity was registered as the player's
     * completion listener.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Stops the player held in the field rather than the mp argument, then swaps the button
        // image back to the play drawable.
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
        // Cancels any tick still pending, so the scheduleProgressUpdate call below cannot leave
        // two ticks queued at once.
        mHandler.removeCallbacks(progressRunnable);
        // A stopped or finished player cannot seek; the next play starts over anyway.
        if (!mediaPlayer.isPlaying()) {
            // Returning here leaves progress ticks cancelled and the playback position unchanged
            // while the player is not playing.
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
     * Left empty: playback moves only when the thumb is released, in onStopTrackingTouch, so
     * dragging alone does not seek.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }
}
