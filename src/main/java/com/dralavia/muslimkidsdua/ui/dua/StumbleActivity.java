/*
 * Shows one dua screen: the Arabic text, transliteration and meaning in bundled fonts, plus a
 * player with play, previous and next buttons, a seek bar and a banner ad. onCreate wires the
 * views, registers a call-state listener and hands this activity to the click, call and progress
 * helpers, which reach its player, handler, views and listeners through the public fields or the
 * static accessors at the bottom. The activity implements the seek bar and completion callbacks
 * and stores itself in completionListener and seekBarListener for those helpers. mediaPlayer stays
 * null until a helper stores one with setMediaPlayer, and both paths that release it, back press
 * and destroy, also drop the pending progress run.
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

import app.dua.handlers.StumbleToAfterAdzanClickListener;
import app.dua.handlers.StumblePlayButtonListener;
import app.dua.handlers.StumbleToParentsClickListener;
import app.dua.handlers.StumblePhoneStateListener;
import app.dua.handlers.StumbleProgressUpdater;
import app.dua.core.util.BannerAdLoader;
import app.dua.core.util.SeekPositionCalculator;

import com.appnext.banners.BannerView;
import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

public class StumbleActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {
    public MediaPlayer mediaPlayer;
    /**
     * Created with the no-argument Handler while the activity is constructed on the main thread,
     * so every run posted here executes on the UI thread.
     */
    public Handler mHandler = new Handler();
    public SeekPositionCalculator progressHelper;
    public ImageButton playButton;
    public TextView currentDurationView, totalDurationView;
    public SeekBar progressBar;
    /**
     * Last seek target in milliseconds, written by onStopTrackingTouch or by helpers through
     * setPosition.
     */
    public int position;
    public Context context;

    /**
     * Both hold this activity once onCreate has run and are null before that.
     */
    public MediaPlayer.OnCompletionListener completionListener;
    public SeekBar.OnSeekBarChangeListener seekBarListener;

    /**
     * Set to a PlaylistActivity intent by onBackPressed; helpers can read or replace it through
     * the accessors.
     */
    public Intent launchIntent;
    /**
     * Receives this activity while its view fields are still null; they are filled only when
     * onCreate runs.
     */
    public Runnable progressRunnable = new StumbleProgressUpdater(this);
    public PhoneStateListener phoneStateListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stumble);
        // The activity serves as context and as both listeners; keeping them in fields lets
        // helpers fetch them through the static accessors.
        context = this;
        completionListener = this;
        seekBarListener = this;
        // getSupportActionBar returns null when the theme has no action bar, so the title is set
        // only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.doa_stumble));
        }

        currentDurationView = findViewById(R.id.tv_current_duration);
        totalDurationView = findViewById(R.id.tv_total_duration);
        progressBar = findViewById(R.id.songProgressBar);
        playButton = findViewById(R.id.play_btn);
        ImageButton nextButton = findViewById(R.id.next_btn);
        ImageButton prevButton = findViewById(R.id.previous_btn);
        TextView tvArab = findViewById(R.id.tv_arabic);
        TextView tvLatin = findViewById(R.id.tv_latin);
        TextView tvMean = findViewById(R.id.tv_mean);

        // Both faces load from the assets folder on each onCreate; the meaning reuses the Latin
        // face, while the transliteration gets it in italic.
        Typeface ttArab = Typeface.createFromAsset(getAssets(), "fonts/traditional_arabic_bold.ttf");
        Typeface ttLatin = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");

        tvArab.setTypeface(ttArab);
        tvLatin.setTypeface(ttLatin, Typeface.ITALIC);
        tvMean.setTypeface(ttLatin);
        tvArab.setText(getString(R.string.doa_stumble_arabic));
        tvLatin.setText(getString(R.string.doa_stumble_latin));
        tvMean.setText(getString(R.string.doa_stumble_mean));

        progressHelper = new SeekPositionCalculator();

        // Each click listener gets this activity; the previous and next ones also get the button
        // they are attached to.
        prevButton.setOnClickListener(new StumbleToAfterAdzanClickListener(StumbleActivity.this, prevButton));
        playButton.setOnClickListener(new StumblePlayButtonListener(StumbleActivity.this));
        nextButton.setOnClickListener(new StumbleToParentsClickListener(StumbleActivity.this, nextButton));

        // getSystemService can yield null, in which case registration is skipped; onDestroy
        // unregisters this same listener instance.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        phoneStateListener = new StumblePhoneStateListener(this);
        if(telephonyManager != null){
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        // The banner loads last, after all player controls are wired.
        BannerView bannerView = findViewById(R.id.banner);
        BannerAdLoader.loadBanner(bannerView);
    }

    /**
     * Only the superclass runs in onPause and onResume, so leaving the foreground does not pause
     * playback here.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Drag movements are ignored; the seek is applied once, when the finger lifts, in
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
//        SIKIP
    }

    /**
     * Cancels the queued progress run for the whole drag; onStopTrackingTouch posts it again only
     * if the player is still playing.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(progressRunnable);
    }

    /**
     * Expects mediaPlayer to be assigned already. The queued run is removed first so the
     * rescheduling at the end cannot leave two runs pending.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(progressRunnable);
        // A stopped or finished player cannot seek; the next play starts over anyway.
        if (!mediaPlayer.isPlaying()) {
            return;
        }
        // getDuration and seekTo both work in milliseconds, so the calculator maps the bar's
        // progress onto that span and the result is kept in position.
        int totalDuration = mediaPlayer.getDuration();
        position = progressHelper.progressToPosition(seekBar.getProgress(), totalDuration);
        mediaPlayer.seekTo(position);
        scheduleProgressUpdate();
    }

    /**
     * Queues one run of progressRunnable 100 ms ahead without cancelling earlier posts, so callers
     * remove pending runs before calling it.
     */
    public void scheduleProgressUpdate(){
        mHandler.postDelayed(progressRunnable,100);
    }

    /**
     * Releases the player and drops its progress run before super.onBackPressed finishes the
     * activity; the intent built here is only stored in launchIntent.
     */
    @Override
    public void onBackPressed() {
        launchIntent = new Intent(context, PlaylistActivity.class);
        if(mediaPlayer != null){
            mediaPlayer.release();
            mHandler.removeCallbacks(progressRunnable);
        }
        super.onBackPressed();
    }

    /**
     * Releases the player and drops the pending run as well, covering exits that never pass
     * through onBackPressed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Call events must not reach this closed screen and its released player.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if(mediaPlayer != null){
            mediaPlayer.release();
            mHandler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Stops the player held in the field rather than the callback argument; a stopped MediaPlayer
     * must be prepared again before it can start. The button icon returns to play.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.mediaPlayer.stop();
        playButton.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.play));
    }

    // Accessors used by the player listeners
    public static MediaPlayer getMediaPlayer(StumbleActivity activity) {
        return activity.mediaPlayer;
    }

    /**
     * Returns the stored value so a caller can assign and use the player in one expression.
     */
    public static MediaPlayer setMediaPlayer(StumbleActivity activity, MediaPlayer value) {
        activity.mediaPlayer = value;
        return value;
    }

    public static ImageButton getPlayButton(StumbleActivity activity) {
        return activity.playButton;
    }

    public static Handler getHandler(StumbleActivity activity) {
        return activity.mHandler;
    }

    public static Context getActivityContext(StumbleActivity activity) {
        return activity.context;
    }

    public static MediaPlayer.OnCompletionListener getCompletionListener(StumbleActivity activity) {
        return activity.completionListener;
    }

    public static SeekBar getProgressBar(StumbleActivity activity) {
        return activity.progressBar;
    }

    public static SeekBar.OnSeekBarChangeListener getSeekBarListener(StumbleActivity activity) {
        return activity.seekBarListener;
    }

    public static SeekPositionCalculator getProgressHelper(StumbleActivity activity) {
        return activity.progressHelper;
    }

    public static TextView getTotalDurationView(StumbleActivity activity) {
        return activity.totalDurationView;
    }

    public static TextView getCurrentDurationView(StumbleActivity activity) {
        return activity.currentDurationView;
    }

    /**
     * Returns the stored value, letting a helper save and reuse a position in one step.
     */
    public static int setPosition(StumbleActivity activity, int value) {
        activity.position = value;
        return value;
    }

    public static int getPosition(StumbleActivity activity) {
        return activity.position;
    }

    /**
     * Returns the stored intent so it can be assigned and passed on in one expression.
     */
    public static Intent setLaunchIntent(StumbleActivity activity, Intent value) {
        activity.launchIntent = value;
        return value;
    }

    public static Intent getLaunchIntent(StumbleActivity activity) {
        return activity.launchIntent;
    }
}
