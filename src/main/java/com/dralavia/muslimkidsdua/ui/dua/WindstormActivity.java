/*
 * Drives one dua screen: the Arabic text, transliteration and meaning in bundled fonts, plus a
 * player with play, previous and next buttons, a seek bar and a banner ad. onCreate wires the
 * views, registers a call-state listener and gives this activity to the click, call and progress
 * helpers, which reach its player, handler, views and listeners through the public fields or the
 * static accessors at the bottom. The activity implements the seek bar and completion callbacks
 * and keeps itself in completionListener and seekBarListener for those helpers. mediaPlayer is
 * null until a helper stores one via setMediaPlayer, and both release paths, back press and
 * destroy, also drop the pending progress run.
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

import app.dua.handlers.WindstormToBeforeLearningListener;
import app.dua.handlers.WindstormPlayListener;
import app.dua.handlers.WindstormToForSuccessListener;
import app.dua.handlers.WindstormPhoneStateListener;
import app.dua.handlers.WindstormProgressRunnable;
import app.dua.core.util.BannerAdLoader;
import app.dua.core.util.SeekPositionCalculator;

import com.appnext.banners.BannerView;
import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

public class WindstormActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {
    public MediaPlayer mediaPlayer;
    /**
     * The no-argument Handler is created on the main thread that constructs the activity, so every
     * posted run executes on the UI thread.
     */
    public Handler mHandler = new Handler();
    public SeekPositionCalculator progressHelper;
    public ImageButton playButton;
    public TextView currentDurationView, totalDurationView;
    public SeekBar progressBar;
    /**
     * Seek target in milliseconds, written by onStopTrackingTouch or by helpers through
     * setPosition.
     */
    public int position;
    public Context context;

    /**
     * Both hold this activity once onCreate has run and are null before.
     */
    public MediaPlayer.OnCompletionListener completionListener;
    public SeekBar.OnSeekBarChangeListener seekBarListener;

    /**
     * onBackPressed puts a PlaylistActivity intent here; helpers can read or replace it through
     * the accessors.
     */
    public Intent launchIntent;
    /**
     * Receives this activity at field initialization, while the view fields are still null;
     * onCreate fills them afterwards.
     */
    public Runnable progressRunnable = new WindstormProgressRunnable(this);
    public PhoneStateListener phoneStateListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_windstorm);
        // The activity doubles as context and both listeners; keeping them in fields lets helpers
        // get them through the static accessors.
        context = this;
        completionListener = this;
        seekBarListener = this;
        // getSupportActionBar returns null for themes without an action bar, so the title is
        // guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.doa_windstorm));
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

        // The fonts are read from the assets folder on every onCreate; the meaning uses the Latin
        // face and the transliteration the same face in italic.
        Typeface ttArab = Typeface.createFromAsset(getAssets(), "fonts/traditional_arabic_bold.ttf");
        Typeface ttLatin = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");

        tvArab.setTypeface(ttArab);
        tvLatin.setTypeface(ttLatin, Typeface.ITALIC);
        tvMean.setTypeface(ttLatin);
        tvArab.setText(getString(R.string.doa_windstorm_arabic));
        tvLatin.setText(getString(R.string.doa_windstorm_latin));
        tvMean.setText(getString(R.string.doa_windstorm_mean));

        progressHelper = new SeekPositionCalculator();

        // Each click listener gets this activity, and the previous and next ones get their own
        // button too.
        prevButton.setOnClickListener(new WindstormToBeforeLearningListener(WindstormActivity.this, prevButton));
        playButton.setOnClickListener(new WindstormPlayListener(WindstormActivity.this));
        nextButton.setOnClickListener(new WindstormToForSuccessListener(WindstormActivity.this, nextButton));

        // With a null TelephonyManager registration is skipped; onDestroy unregisters this very
        // listener object.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        phoneStateListener = new WindstormPhoneStateListener(this);
        if(telephonyManager != null){
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        // Loading the banner comes last, after the player controls.
        BannerView bannerView = findViewById(R.id.banner);
        BannerAdLoader.loadBanner(bannerView);
    }

    /**
     * onPause and onResume only call the superclass, so nothing here pauses playback when the
     * screen goes to the background.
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
     * Drag changes are ignored; the single seek is made in onStopTrackingTouch when the finger
     * lifts.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
//        SIKIP
    }

    /**
     * Cancels the queued progress run for the drag; it is posted again only if the player is still
     * playing when the drag ends.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(progressRunnable);
    }

    /**
     * Expects mediaPlayer to be assigned. Removing the queued run first prevents the reschedule at
     * the end from leaving two runs pending.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(progressRunnable);
        // A stopped or finished player cannot seek; the next play starts over anyway.
        if (!mediaPlayer.isPlaying()) {
            return;
        }
        // Both getDuration and seekTo work in milliseconds; the calculator turns the bar's
        // progress into a position in that span, kept in position.
        int totalDuration = mediaPlayer.getDuration();
        position = progressHelper.progressToPosition(seekBar.getProgress(), totalDuration);
        mediaPlayer.seekTo(position);
        scheduleProgressUpdate();
    }

    /**
     * Posts one run of progressRunnable 100 ms later and leaves earlier posts in place, so callers
     * clear pending runs before calling.
     */
    public void scheduleProgressUpdate(){
        mHandler.postDelayed(progressRunnable,100);
    }

    /**
     * Releases the player and drops its queued progress run before super.onBackPressed finishes
     * the activity; the intent made here is only stored in launchIntent.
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
     * Releases the player and removes the queued run too, covering exits that never reach
     * onBackPressed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Call events must not reach this closed screen and its released player.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if(telephonyManager != null){
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if(mediaPlayer != null){
            mediaPlayer.release();
            mHandler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Stops the player in the field, not the callback argument; a stopped MediaPlayer must be
     * prepared again before starting. The button icon goes back to play.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.mediaPlayer.stop();
        playButton.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.play));
    }

    // Accessors used by the player listeners
    public static MediaPlayer getMediaPlayer(WindstormActivity activity) {
        return activity.mediaPlayer;
    }

    /**
     * Returns the stored value so a caller can assign and use the player in one expression.
     */
    public static MediaPlayer setMediaPlayer(WindstormActivity activity, MediaPlayer value) {
        activity.mediaPlayer = value;
        return value;
    }

    public static ImageButton getPlayButton(WindstormActivity activity) {
        return activity.playButton;
    }

    public static Handler getHandler(WindstormActivity activity) {
        return activity.mHandler;
    }

    public static Context getActivityContext(WindstormActivity activity) {
        return activity.context;
    }

    public static MediaPlayer.OnCompletionListener getCompletionListener(WindstormActivity activity) {
        return activity.completionListener;
    }

    public static SeekBar getProgressBar(WindstormActivity activity) {
        return activity.progressBar;
    }

    public static SeekBar.OnSeekBarChangeListener getSeekBarListener(WindstormActivity activity) {
        return activity.seekBarListener;
    }

    public static SeekPositionCalculator getProgressHelper(WindstormActivity activity) {
        return activity.progressHelper;
    }

    public static TextView getTotalDurationView(WindstormActivity activity) {
        return activity.totalDurationView;
    }

    public static TextView getCurrentDurationView(WindstormActivity activity) {
        return activity.currentDurationView;
    }

    /**
     * Returns what it stores, so a helper can set and use a position in one step.
     */
    public static int setPosition(WindstormActivity activity, int value) {
        activity.position = value;
        return value;
    }

    public static int getPosition(WindstormActivity activity) {
        return activity.position;
    }

    /**
     * Returns the stored intent so it can be assigned and passed along in one expression.
     */
    public static Intent setLaunchIntent(WindstormActivity activity, Intent value) {
        activity.launchIntent = value;
        return value;
    }

    public static Intent getLaunchIntent(WindstormActivity activity) {
        return activity.launchIntent;
    }
}
