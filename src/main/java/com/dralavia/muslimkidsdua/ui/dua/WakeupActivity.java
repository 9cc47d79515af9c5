/*
 * Presents one dua screen: the Arabic text, transliteration and meaning in bundled fonts, and a
 * player with play, previous and next buttons, a seek bar and a banner ad. onCreate wires the
 * views, registers a call-state listener and hands this activity to the click, call and progress
 * helpers, which use its player, handler, views and listeners through the public fields or the
 * static accessors below. The activity implements the seek bar and completion callbacks and stores
 * itself in completionListener and seekBarListener for those helpers. mediaPlayer is null until a
 * helper sets it with setMediaPlayer, and both releasing paths, back press and destroy, also
 * remove the pending progress run.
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

import app.dua.handlers.WakeupToBeforeSleepClickListener;
import app.dua.handlers.WakeupPlayClickListener;
import app.dua.handlers.WakeupToBeforeEatClickListener;
import app.dua.handlers.WakeupPhoneStateListener;
import app.dua.handlers.WakeupProgressRunner;
import app.dua.core.util.BannerAdLoader;
import app.dua.core.util.SeekPositionCalculator;

import com.appnext.banners.BannerView;
import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

public class WakeupActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {
    public MediaPlayer mediaPlayer;
    /**
     * Made with the no-argument Handler on the main thread that builds the activity, so posted
     * runs execute on the UI thread.
     */
    public Handler mHandler = new Handler();
    public SeekPositionCalculator progressHelper;
    public ImageButton playButton;
    public TextView currentDurationView, totalDurationView;
    public SeekBar progressBar;
    public Context context;
    /**
     * Last seek target in milliseconds, set by onStopTrackingTouch or by helpers through
     * setPosition.
     */
    public int position;

    /**
     * Both refer to this activity after onCreate and are null until then.
     */
    public MediaPlayer.OnCompletionListener completionListener;
    public SeekBar.OnSeekBarChangeListener seekBarListener;

    /**
     * onBackPressed stores a PlaylistActivity intent here; helpers can read or swap it through the
     * accessors.
     */
    public Intent launchIntent;
    /**
     * Built with this activity before onCreate has filled the view fields, which stay null until
     * it does.
     */
    public Runnable progressRunnable = new WakeupProgressRunner(this);
    public PhoneStateListener phoneStateListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wakeup);
        // The activity is its own context and both listeners; the fields let helpers fetch them
        // through the static accessors.
        context = this;
        completionListener = this;
        seekBarListener = this;
        // getSupportActionBar returns null when the theme lacks an action bar, so the title is set
        // only if one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.doa_wake_up));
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

        // Both faces are loaded from assets on each onCreate; the meaning shares the Latin face,
        // the transliteration shows it in italic.
        Typeface ttArab = Typeface.createFromAsset(getAssets(), "fonts/traditional_arabic_bold.ttf");
        Typeface ttLatin = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");

        tvArab.setTypeface(ttArab);
        tvLatin.setTypeface(ttLatin, Typeface.ITALIC);
        tvMean.setTypeface(ttLatin);
        tvArab.setText(getString(R.string.doa_wake_up_arabic));
        tvLatin.setText(getString(R.string.doa_wake_up_latin));
        tvMean.setText(getString(R.string.doa_wake_up_mean));

        progressHelper = new SeekPositionCalculator();

        // Each click listener receives this activity; the previous and next ones also get the
        // button they sit on.
        prevButton.setOnClickListener(new WakeupToBeforeSleepClickListener(WakeupActivity.this, prevButton));
        playButton.setOnClickListener(new WakeupPlayClickListener(WakeupActivity.this));
        nextButton.setOnClickListener(new WakeupToBeforeEatClickListener(WakeupActivity.this, nextButton));

        // getSystemService may return null, which skips registration; onDestroy unregisters this
        // same listener instance.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        phoneStateListener = new WakeupPhoneStateListener(this);
        if(telephonyManager != null){
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        // The banner is loaded after all player controls are wired.
        BannerView bannerView = findViewById(R.id.banner);
        BannerAdLoader.loadBanner(bannerView);
    }

    /**
     * onPause and onResume only defer to the superclass, so playback keeps going here when the
     * screen leaves the foreground.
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
     * Drag updates are ignored; the seek is applied once, on release, in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
//        SKIP
    }

    /**
     * Removes the queued progress run for the drag; it is posted again only if playback is still
     * running afterwards.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(progressRunnable);
    }

    /**
     * Requires mediaPlayer to be set already. The queued run is removed first so that the
     * reschedule at the end never leaves two pending.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(progressRunnable);
        // A stopped or finished player cannot seek; the next play starts over anyway.
        if (!mediaPlayer.isPlaying()) {
            return;
        }
        // getDuration and seekTo use milliseconds, so the calculator maps the bar's progress into
        // that range and the result is saved in position.
        int totalDuration = mediaPlayer.getDuration();
        position = progressHelper.progressToPosition(seekBar.getProgress(), totalDuration);
        mediaPlayer.seekTo(position);
        scheduleProgressUpdate();
    }

    /**
     * Queues one run of progressRunnable 100 ms ahead without cancelling any earlier post, so
     * callers remove pending runs first.
     */
    public void scheduleProgressUpdate(){
        mHandler.postDelayed(progressRunnable,100);
    }

    /**
     * Releases the player and its queued progress run before super.onBackPressed finishes the
     * activity; the intent created here is only stored in launchIntent.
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
     * Releases the player and removes the queued run as well, covering exits that bypass
     * onBackPressed.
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
     * Stops the field's player rather than the callback argument; a stopped MediaPlayer must be
     * prepared before it starts again. The button icon returns to play.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.mediaPlayer.stop();
        playButton.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.play));
    }

    // Accessors used by the player listeners
    public static MediaPlayer getMediaPlayer(WakeupActivity activity) {
        return activity.mediaPlayer;
    }

    /**
     * Returns the stored value so a caller can assign and use the player in one expression.
     */
    public static MediaPlayer setMediaPlayer(WakeupActivity activity, MediaPlayer value) {
        activity.mediaPlayer = value;
        return value;
    }

    public static ImageButton getPlayButton(WakeupActivity activity) {
        return activity.playButton;
    }

    public static Handler getHandler(WakeupActivity activity) {
        return activity.mHandler;
    }

    public static Context getContext(WakeupActivity activity) {
        return activity.context;
    }

    public static MediaPlayer.OnCompletionListener getOnCompletionListener(WakeupActivity activity) {
        return activity.completionListener;
    }

    public static SeekBar getProgressBar(WakeupActivity activity) {
        return activity.progressBar;
    }

    public static SeekBar.OnSeekBarChangeListener getSeekBarListener(WakeupActivity activity) {
        return activity.seekBarListener;
    }

    public static SeekPositionCalculator getProgressHelper(WakeupActivity activity) {
        return activity.progressHelper;
    }

    public static TextView getTotalDurationView(WakeupActivity activity) {
        return activity.totalDurationView;
    }

    public static TextView getCurrentDurationView(WakeupActivity activity) {
        return activity.currentDurationView;
    }

    /**
     * Returns the stored value so a helper can record and use a position at once.
     */
    public static int setPosition(WakeupActivity activity, int value) {
        activity.position = value;
        return value;
    }

    public static int getPosition(WakeupActivity activity) {
        return activity.position;
    }

    /**
     * Returns the stored intent, allowing assignment and use in one expression.
     */
    public static Intent setLaunchIntent(WakeupActivity activity, Intent value) {
        activity.launchIntent = value;
        return value;
    }

    public static Intent getLaunchIntent(WakeupActivity activity) {
        return activity.launchIntent;
    }
}
