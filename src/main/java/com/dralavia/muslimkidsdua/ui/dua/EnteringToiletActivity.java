/*
 * Drives one screen that shows an Arabic text, its Latin form and its meaning from string
 * resources, next to an audio player bar whose controls are split between this activity and
 * handler objects that each hold it. onCreate sets the views, the calculator and the
 * self-references before building the handlers, and the static accessors let those handlers reach
 * the player, views and position. Seek-bar drags and playback completion are handled here
 * directly. The updater runnable is posted on mHandler with a 100 ms delay by
 * scheduleProgressUpdate and removed on drag start, drag end, back press and destroy; back press
 * and destroy also release the player.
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

import app.dua.handlers.EnteringToiletPhoneStateListener;
import app.dua.handlers.EnteringToiletPlayToggleListener;
import app.dua.handlers.EnteringToiletProgressUpdater;
import app.dua.handlers.EnteringToiletToAfterEatClickListener;
import app.dua.handlers.EnteringToiletToOutTheToiletClickListener;
import app.dua.core.util.BannerAdLoader;
import app.dua.core.util.SeekPositionCalculator;

import com.appnext.banners.BannerView;
import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

public class EnteringToiletActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {
    public TextView currentDurationView;
    public TextView totalDurationView;
    public SeekBar seekBar;
    public ImageButton playButton;

    public Intent playlistIntent;
    /**
     * Never created in this class; it is null until setMediaPlayer or a direct assignment stores
     * one, hence the null checks before each release.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Milliseconds, matching MediaPlayer.seekTo; onStopTrackingTouch writes the seek target here.
     */
    public int currentPosition;
    public Context context;
    /**
     * The no-argument Handler binds to the looper of the main thread that constructs the activity,
     * so the updater runs on the UI thread.
     */
    public Handler mHandler = new Handler();
    /**
     * completionListener and seekBarListener both refer to this activity after onCreate, and are
     * null until then.
     */
    public MediaPlayer.OnCompletionListener completionListener;
    public SeekBar.OnSeekBarChangeListener seekBarListener;

    public SeekPositionCalculator calculator;

    /**
     * Exists before onCreate, so it holds an activity whose view fields are still null; it does
     * nothing until posted, and this exact instance is what removeCallbacks matches.
     */
    public Runnable mUpdateTimeTask = new EnteringToiletProgressUpdater (this);
    public PhoneStateListener phoneStateListener;

    // Accessors used by the handler classes
    public static int setCurrentPosition(EnteringToiletActivity activity, int currentPosition) {
        activity.currentPosition = currentPosition;
        // The setter hands back the value it stored, so callers can assign and use it in a single
        // expression.
        return currentPosition;
    }

    public static Context getContext(EnteringToiletActivity activity) {
        return activity.context;
    }

    public static Intent setPlaylistIntent(EnteringToiletActivity activity, Intent playlistIntent) {
        activity.playlistIntent = playlistIntent;
        return playlistIntent;
    }

    /**
     * The player stored here is the one onDestroy and onBackPressed release.
     */
    public static MediaPlayer setMediaPlayer(EnteringToiletActivity activity, MediaPlayer mediaPlayer) {
        activity.mediaPlayer = mediaPlayer;
        return mediaPlayer;
    }

    public static Intent getPlaylistIntent(EnteringToiletActivity activity) {
        return activity.playlistIntent;
    }

    public static TextView getCurrentDurationView(EnteringToiletActivity activity) {
        return activity.currentDurationView;
    }

    public static Handler getHandler(EnteringToiletActivity activity) {
        return activity.mHandler;
    }

    public static MediaPlayer getMediaPlayer(EnteringToiletActivity activity) {
        return activity.mediaPlayer;
    }

    public static MediaPlayer.OnCompletionListener getCompletionListener(EnteringToiletActivity activity) {
        return activity.completionListener;
    }

    public static SeekBar.OnSeekBarChangeListener getSeekBarListener(EnteringToiletActivity activity) {
        return activity.seekBarListener;
    }

    public static SeekBar getSeekBar(EnteringToiletActivity activity) {
        return activity.seekBar;
    }

    public static ImageButton getPlayButton(EnteringToiletActivity activity) {
        return activity.playButton;
    }

    public static int getCurrentPosition(EnteringToiletActivity activity) {
        return activity.currentPosition;
    }

    public static SeekPositionCalculator getCalculator(EnteringToiletActivity activity) {
        return activity.calculator;
    }

    public static TextView getTotalDurationView(EnteringToiletActivity activity) {
        return activity.totalDurationView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entering_toilet);

        // Assigned before the handlers below are constructed, so their accessors find this
        // activity and not null.
        context = this;
        completionListener = this;
        seekBarListener = this;

        // Without an action bar in the theme getSupportActionBar is null and the title step is
        // skipped.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.doa_entering_toilet));
        }

        currentDurationView = findViewById(R.id.tv_current_duration);
        totalDurationView = findViewById(R.id.tv_total_duration);
        seekBar = findViewById(R.id.songProgressBar);
        playButton = findViewById(R.id.play_btn);

        final ImageButton backButton = findViewById(R.id.previous_btn);
        final ImageButton nextButton = findViewById(R.id.next_btn);

        TextView tvDuaArabic = findViewById(R.id.tv_arabic);
        TextView tvDuaLatin = findViewById(R.id.tv_latin);
        TextView tvDuaMean = findViewById(R.id.tv_mean);

        // A bold Arabic face goes on the Arabic line, and Lato on the other two, italic for the
        // Latin line.
        Typeface plantagenetCherokeeFont = Typeface.createFromAsset(getAssets(), "fonts/traditional_arabic_bold.ttf");
        tvDuaArabic.setTypeface(plantagenetCherokeeFont);
        Typeface latoFont = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
        tvDuaLatin.setTypeface(latoFont, Typeface.ITALIC);
        tvDuaMean.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"));

        tvDuaArabic.setText(getString(R.string.doa_entering_toilet_arabic));
        tvDuaLatin.setText(getString(R.string.doa_entering_toilet_latin));
        tvDuaMean.setText(getString(R.string.doa_entering_toilet_mean));

        // Maps seek-bar progress to a player position in onStopTrackingTouch; getCalculator also
        // exposes it.
        calculator = new SeekPositionCalculator();

        // Listeners
        backButton.setOnClickListener(new EnteringToiletToAfterEatClickListener(this, backButton));
        // Every click handler is given this activity to reach the shared fields through the
        // accessors; the previous and next handlers additionally get their button.
        playButton.setOnClickListener(new EnteringToiletPlayToggleListener(this));
        nextButton.setOnClickListener(new EnteringToiletToOutTheToiletClickListener(this, nextButton));

        // Building phone listener
        phoneStateListener = new EnteringToiletPhoneStateListener(this);
        // getSystemService may give null, in which case no listener is registered and call events
        // are simply not seen.
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));

        // Register phone listener
        if (telephonyManager != null) {
            // Call-state changes alone are delivered, until onDestroy re-registers the same
            // listener with LISTEN_NONE.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        BannerView banner = findViewById(R.id.banner);
        // Passes the layout's banner view to the shared loader; the activity keeps no reference to
        // it.
        BannerAdLoader.loadBanner(banner);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Call events must not reach this closed screen and its released player.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // Unregistering needs the very listener object registered in onCreate, which the field
            // keeps.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

        // Release mediaplayer
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Removing queued ticks right after release, on the same thread, stops the updater
            // from touching the released player.
            mHandler.removeCallbacks(mUpdateTimeTask);
        }
    }

    @Override
    public void onPause() {
        // Nothing else happens here: leaving the foreground neither pauses nor releases the
        // player.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Uses the context field set in onCreate and stores the result where getPlaylistIntent
        // returns it.
        playlistIntent = new Intent(context,PlaylistActivity.class);

        // Release mediaplayer
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mHandler.removeCallbacks(mUpdateTimeTask);
        }

        // The superclass finishes the activity, so onDestroy follows.
        super.onBackPressed();
    }

    public void scheduleProgressUpdate() {
        // Every call adds one delayed run; two calls without a removeCallbacks in between leave
        // two runs queued.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Intermediate progress values are ignored; only the end of a drag leads to a seek.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
        // Do nothing
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Holds back pending ticks while the user drags; onStopTrackingTouch posts them again only
        // after a seek.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Done before the early return so that a non-playing player ends the drag with no tick
        // queued.
        mHandler.removeCallbacks(mUpdateTimeTask);
        // A stopped or finished player cannot seek; the next play starts over anyway.
        if (!mediaPlayer.isPlaying()) {
            return;
        }
        // The duration comes in milliseconds, so the calculator scales the bar's progress to that
        // range; the same value goes to currentPosition and to seekTo.
        int totalDuration = mediaPlayer.getDuration();
        currentPosition = calculator.progressToPosition(seekBar.getProgress(), totalDuration);
        mediaPlayer.seekTo(currentPosition);
        // Only the seeking path restarts the ticks.
        scheduleProgressUpdate();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // After stop the player sits in the Stopped state with isPlaying false, so drags return
        // early, and it must be prepared again before playing.
        mediaPlayer.stop();
        // Resets the button to the play drawable so it reflects the stopped player.
        playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play));
    }
}
