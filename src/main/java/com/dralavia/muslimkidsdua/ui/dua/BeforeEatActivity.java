/*
 * Shows three texts from string resources and plays their audio through a single MediaPlayer.
 * onCreate never creates the player: mediaPlayer stays null until something assigns it, for
 * example setMediaPlayer. The handler objects built in onCreate reach this activity's views,
 * player and handler through the static accessors at the end. Progress updates run by posting
 * progressUpdater on mHandler through scheduleProgressUpdate, and are cancelled when the seek
 * thumb is grabbed, on back press and on destroy. The call-state listener registered in onCreate
 * is removed again in onDestroy.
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

import app.dua.handlers.BeforeEatPhoneStateListener;
import app.dua.handlers.BeforeEatPlayClickListener;
import app.dua.handlers.BeforeEatProgressRunner;
import app.dua.handlers.BeforeEatToAfterEatClickListener;
import app.dua.handlers.BeforeEatToWakeupClickListener;
import app.dua.core.util.BannerAdLoader;
import app.dua.core.util.SeekPositionCalculator;

import com.appnext.banners.BannerView;
import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

/**
 * The activity is its own seek bar listener and completion listener; onCreate stores itself in
 * seekListener and completionListener so other objects can fetch it as those types.
 */
public class BeforeEatActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnCompletionListener {

    /**
     * Null until assigned from outside onCreate; the two release paths check for null before using
     * it.
     */
    public MediaPlayer mediaPlayer; //audioplayer
    public Context context;
    public Intent playlistIntent;
    public TextView currentDurationView, totalDurationView;
    public SeekBar seekBar;
    public ImageButton playButton;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity,
     * which is the main thread, so progressUpdater also runs on the main thread.
     */
    public Handler mHandler = new Handler();
    public SeekPositionCalculator seekCalculator;
    /**
     * Last position sent to seekTo, in milliseconds; written by onStopTrackingTouch and readable
     * through the accessors.
     */
    public int seekPosition;

    public MediaPlayer.OnCompletionListener completionListener;
    public SeekBar.OnSeekBarChangeListener seekListener;
    /**
     * Receives this in the field initializer, before onCreate has assigned any view field.
     */
    public Runnable progressUpdater = new BeforeEatProgressRunner(this);
    public PhoneStateListener phoneStateListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_before_eat);

        context = this;
        // These two assignments publish the activity through getOnCompletionListener and
        // getSeekListener.
        completionListener = this;
        seekListener = this;

        // getSupportActionBar() may return null when the theme has no action bar, so the title is only set when one
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.doa_before_eat));
        }//title action bar

        //initilization textview and seekbar
        currentDurationView = findViewById(R.id.tv_current_duration);
        totalDurationView = findViewById(R.id.tv_total_duration);
        seekBar = findViewById(R.id.songProgressBar);
        playButton = findViewById(R.id.play_btn);
        ImageButton prevButton = findViewById(R.id.previous_btn);
        ImageButton nextButton = findViewById(R.id.next_btn);

        //set font for arabic latin and terjemahan
        TextView tvArabic = findViewById(R.id.tv_arabic);
        TextView tvLatin = findViewById(R.id.tv_latin);
        TextView tvTerjemahan = findViewById(R.id.tv_mean);

        // The Latin and meaning faces load the same Lato asset into two separate Typeface objects.
        Typeface arabic = Typeface.createFromAsset(getAssets(), "fonts/traditional_arabic_bold.ttf");
        Typeface latin = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
        Typeface meaning = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");

        tvArabic.setTypeface(arabic);
        // Passing Typeface.ITALIC makes TextView synthesize a slant when the loaded face has no
        // italic style of its own.
        tvLatin.setTypeface(latin, Typeface.ITALIC);
        tvTerjemahan.setTypeface(meaning);

        //setter (doa)
        tvArabic.setText(getString(R.string.doa_before_eat_arabic));
        tvLatin.setText(getString(R.string.doa_before_eat_latin));
        tvTerjemahan.setText(getString(R.string.doa_before_eat_mean));

        //Utiliti
        seekCalculator = new SeekPositionCalculator();

        //set pointer next and previous
        prevButton.setOnClickListener(new BeforeEatToWakeupClickListener(this, prevButton));
        // Each button gets its own handler object holding this activity; the previous and next
        // handlers also receive their button.
        playButton.setOnClickListener(new BeforeEatPlayClickListener(this));
        nextButton.setOnClickListener(new BeforeEatToAfterEatClickListener(this, nextButton));

        //phone call
        phoneStateListener = new BeforeEatPhoneStateListener(this);
        // getSystemService can return null, so the call-state listener is registered only when a
        // TelephonyManager is returned.
        TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        //loadIklan
        BannerView bannerv = findViewById(R.id.banner);
        // Hands the banner view to BannerAdLoader to load.
        BannerAdLoader.loadBanner(bannerv);
    }

    /**
     * Schedules one run of progressUpdater 100 ms from now. postDelayed adds a new post on each
     * call and keeps earlier ones, so callers remove pending posts first to keep a single chain,
     * as onStopTrackingTouch does.
     */
    public void scheduleProgressUpdate() {
        mHandler.postDelayed(progressUpdater, 100);
    }

    @Override
    public void onBackPressed() {
        // Builds the playlist intent and keeps it in playlistIntent, where getPlaylistIntent can
        // read it; this method does not start it.
        playlistIntent = new Intent(context, PlaylistActivity.class);

        if (mediaPlayer != null) {
            // Releasing frees the player's resources; pending progress updates are then removed so
            // none runs against a released player, whose calls throw IllegalStateException.
            mediaPlayer.release();
            mHandler.removeCallbacks(progressUpdater);
        }
        super.onBackPressed();
    }

    /**
     * Left empty because playback moves only when the thumb is released, in onStopTrackingTouch;
     * positions passed while dragging are ignored.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    /**
     * Stops progress updates for the length of the drag.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(progressUpdater);
        // A stopped or finished player cannot seek; the next play starts over anyway.
        if (!mediaPlayer.isPlaying()) {
            return;
        }
        // getDuration is in milliseconds, and the calculator's result goes straight to seekTo,
        // which also takes milliseconds.
        int total = mediaPlayer.getDuration();
        seekPosition = seekCalculator.progressToPosition(seekBar.getProgress(), total);
        mediaPlayer.seekTo(seekPosition);
        // Restarts the update chain from the new position; the removeCallbacks at the top keeps it
        // to one pending post.
        scheduleProgressUpdate();
    }

    /**
     * The parameter shadows the field, so the body reaches the field through this.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // stop leaves the player in the Stopped state, so it must be prepared again before it can
        // start; the play icon is shown again to match.
        this.mediaPlayer.stop();
        playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play));
    }

    /**
     * Cleans up even when the activity ends without onBackPressed, for instance when the system
     * finishes it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Call events must not reach this closed screen and its released player.
        TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mHandler.removeCallbacks(progressUpdater);
        }
    }

    /**
     * onResume and onPause only call the superclass; neither touches the player or the handler.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Accessors used by the player listeners
    public static MediaPlayer getMediaPlayer(BeforeEatActivity activity) {
        return activity.mediaPlayer;
    }

    /**
     * Setters return the value they store, so a caller can assign and use it in one expression.
     */
    public static MediaPlayer setMediaPlayer(BeforeEatActivity activity, MediaPlayer value) {
        activity.mediaPlayer = value;
        return value;
    }

    public static ImageButton getPlayButton(BeforeEatActivity activity) {
        return activity.playButton;
    }

    public static Handler getHandler(BeforeEatActivity activity) {
        return activity.mHandler;
    }

    public static Context getContext(BeforeEatActivity activity) {
        return activity.context;
    }

    public static MediaPlayer.OnCompletionListener getOnCompletionListener(BeforeEatActivity activity) {
        return activity.completionListener;
    }

    public static SeekBar getSeekBar(BeforeEatActivity activity) {
        return activity.seekBar;
    }

    public static SeekBar.OnSeekBarChangeListener getSeekListener(BeforeEatActivity activity) {
        return activity.seekListener;
    }

    public static SeekPositionCalculator getSeekCalculator(BeforeEatActivity activity) {
        return activity.seekCalculator;
    }

    public static TextView getTotalDurationView(BeforeEatActivity activity) {
        return activity.totalDurationView;
    }

    public static TextView getCurrentDurationView(BeforeEatActivity activity) {
        return activity.currentDurationView;
    }

    /**
     * Like the other setters, this returns the stored value.
     */
    public static int setSeekPosition(BeforeEatActivity activity, int value) {
        activity.seekPosition = value;
        return value;
    }

    public static int getSeekPosition(BeforeEatActivity activity) {
        return activity.seekPosition;
    }

    public static Intent setPlaylistIntent(BeforeEatActivity activity, Intent value) {
        activity.playlistIntent = value;
        return value;
    }

    public static Intent getPlaylistIntent(BeforeEatActivity activity) {
        return activity.playlistIntent;
    }
}
