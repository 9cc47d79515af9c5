/*
 * Runs one dua screen: the Arabic text, transliteration and meaning in bundled fonts, with a
 * player that has play, previous and next buttons, a seek bar and a banner ad. onCreate wires the
 * views, registers a call-state listener and passes this activity to the click, call and progress
 * helpers, which reach its player, handler, views and listeners through the public fields or the
 * static accessors at the end. The activity implements the seek bar and completion callbacks and
 * keeps itself in completionListener and seekBarListener for those helpers. mediaPlayer is null
 * until a helper stores one via setMediaPlayer, and the back press and destroy paths that release
 * it also remove the pending progress run.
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

import app.dua.handlers.TakeOffClothesToPuttingClothesClickListener;
import app.dua.handlers.TakeOffClothesPlayToggleListener;
import app.dua.handlers.TakeOffClothesToMirroredClickListener;
import app.dua.handlers.TakeOffClothesPhoneStateListener;
import app.dua.handlers.TakeOffClothesProgressRunner;
import app.dua.core.util.BannerAdLoader;
import app.dua.core.util.SeekPositionCalculator;

import com.appnext.banners.BannerView;
import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

public class TakeOffClothesActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {
    public MediaPlayer mediaPlayer;
    /**
     * The no-argument Handler binds to the main thread that constructs the activity, so posted
     * progress runs execute on the UI thread.
     */
    public Handler mHandler = new Handler();
    public SeekPositionCalculator progressHelper;
    public ImageButton playButton;
    public TextView currentDurationView, totalDurationView;
    public SeekBar progressBar;
    /**
     * Seek target in milliseconds, set by onStopTrackingTouch or by helpers through setPosition.
     */
    public int position;
    public Context context;

    /**
     * Both point to this activity after onCreate and are null before it.
     */
    public MediaPlayer.OnCompletionListener completionListener;
    public SeekBar.OnSeekBarChangeListener seekBarListener;

    /**
     * Filled with a PlaylistActivity intent in onBackPressed; readable and replaceable through the
     * accessors.
     */
    public Intent launchIntent;
    /**
     * Gets this activity during field initialization, while the view fields are still null;
     * onCreate fills them later.
     */
    public Runnable progressRunnable = new TakeOffClothesProgressRunner(this);
    public PhoneStateListener phoneStateListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_off_clothes);
        // The activity acts as context and as both listeners; storing them lets helpers obtain
        // them through the static accessors.
        context = this;
        completionListener = this;
        seekBarListener = this;
        // getSupportActionBar is null when the theme supplies no action bar, hence the guard
        // around the title.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.doa_takeoff_clothes));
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

        // The two faces are read from the assets folder on every onCreate; the meaning uses the
        // Latin face plain and the transliteration uses it in italic.
        Typeface ttArab = Typeface.createFromAsset(getAssets(), "fonts/traditional_arabic_bold.ttf");
        Typeface ttLatin = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");

        tvArab.setTypeface(ttArab);
        tvLatin.setTypeface(ttLatin, Typeface.ITALIC);
        tvMean.setTypeface(ttLatin);
        tvArab.setText(getString(R.string.doa_takeoff_clothes_arabic));
        tvLatin.setText(getString(R.string.doa_takeoff_clothes_latin));
        tvMean.setText(getString(R.string.doa_takeoff_clothes_mean));

        progressHelper = new SeekPositionCalculator();

        // Every click listener receives this activity, and the previous and next listeners also
        // receive their own button.
        prevButton.setOnClickListener(new TakeOffClothesToPuttingClothesClickListener(TakeOffClothesActivity.this, prevButton));
        playButton.setOnClickListener(new TakeOffClothesPlayToggleListener(TakeOffClothesActivity.this));
        nextButton.setOnClickListener(new TakeOffClothesToMirroredClickListener(TakeOffClothesActivity.this, nextButton));

        // A null TelephonyManager simply skips registration; onDestroy later unregisters this same
        // listener object.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        phoneStateListener = new TakeOffClothesPhoneStateListener(this);
        if(telephonyManager != null){
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        // The banner is loaded last, once the player controls are in place.
        BannerView bannerView = findViewById(R.id.banner);
        BannerAdLoader.loadBanner(bannerView);
    }

    /**
     * onPause and onResume only call the superclass, so playback is not paused here when the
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
     * Intermediate drag positions are ignored; the seek happens once in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
//        SIKIP
    }

    /**
     * Drops the queued progress run while the user drags; it is reposted only when the player is
     * still playing at the end of the drag.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(progressRunnable);
    }

    /**
     * Assumes mediaPlayer has been assigned. Removing the queued run first keeps the reschedule at
     * the end from leaving two runs pending.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(progressRunnable);
        // A stopped or finished player cannot seek; the next play starts over anyway.
        if (!mediaPlayer.isPlaying()) {
            return;
        }
        // The duration and seekTo are both in milliseconds; the calculator converts the bar's
        // progress into a position within that span, stored in position.
        int totalDuration = mediaPlayer.getDuration();
        position = progressHelper.progressToPosition(seekBar.getProgress(), totalDuration);
        mediaPlayer.seekTo(position);
        scheduleProgressUpdate();
    }

    /**
     * Posts a single run of progressRunnable 100 ms later and does not cancel earlier posts, so
     * callers clear pending runs first.
     */
    public void scheduleProgressUpdate(){
        mHandler.postDelayed(progressRunnable,100);
    }

    /**
     * Releases the player and removes its progress run before super.onBackPressed finishes the
     * activity; the intent built here is only kept in launchIntent.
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
     * Also releases the player and drops the queued run, for exits that skip onBackPressed.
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
     * Calls stop on the field's player, not the callback argument; a stopped MediaPlayer needs
     * preparing again before it can start. The button icon is reset to play.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.mediaPlayer.stop();
        playButton.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.play));
    }

    // Accessors used by the player listeners
    public static MediaPlayer getMediaPlayer(TakeOffClothesActivity activity) {
        return activity.mediaPlayer;
    }

    /**
     * Returns the value it stores so the caller can assign and use the player in one expression.
     */
    public static MediaPlayer setMediaPlayer(TakeOffClothesActivity activity, MediaPlayer value) {
        activity.mediaPlayer = value;
        return value;
    }

    public static ImageButton getPlayButton(TakeOffClothesActivity activity) {
        return activity.playButton;
    }

    public static Handler getHandler(TakeOffClothesActivity activity) {
        return activity.mHandler;
    }

    public static Context getActivityContext(TakeOffClothesActivity activity) {
        return activity.context;
    }

    public static MediaPlayer.OnCompletionListener getCompletionListener(TakeOffClothesActivity activity) {
        return activity.completionListener;
    }

    public static SeekBar getProgressBar(TakeOffClothesActivity activity) {
        return activity.progressBar;
    }

    public static SeekBar.OnSeekBarChangeListener getSeekBarListener(TakeOffClothesActivity activity) {
        return activity.seekBarListener;
    }

    public static SeekPositionCalculator getProgressHelper(TakeOffClothesActivity activity) {
        return activity.progressHelper;
    }

    public static TextView getTotalDurationView(TakeOffClothesActivity activity) {
        return activity.totalDurationView;
    }

    public static TextView getCurrentDurationView(TakeOffClothesActivity activity) {
        return activity.currentDurationView;
    }

    /**
     * Hands back the stored value, so a helper can save and use a position together.
     */
    public static int setPosition(TakeOffClothesActivity activity, int value) {
        activity.position = value;
        return value;
    }

    public static int getPosition(TakeOffClothesActivity activity) {
        return activity.position;
    }

    /**
     * Returns the stored intent so it can be assigned and used in one expression.
     */
    public static Intent setLaunchIntent(TakeOffClothesActivity activity, Intent value) {
        activity.launchIntent = value;
        return value;
    }

    public static Intent getLaunchIntent(TakeOffClothesActivity activity) {
        return activity.launchIntent;
    }
}
