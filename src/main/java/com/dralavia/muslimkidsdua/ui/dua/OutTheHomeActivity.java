/*
 * Shows one dua screen: the Arabic, Latin and meaning text in custom fonts, previous and next
 * buttons, a banner ad, and audio controls for a player this class holds but never constructs. The
 * mediaPlayer field is only assigned inside setMediaPlayer, so it remains null until a caller
 * provides one. Handlers built with this activity read and change its state through the static
 * accessors. The activity acts as its own completion listener and seek bar listener. Progress
 * refresh is one Runnable posted on mHandler after 100 ms, removed on release and at the start of
 * a drag. A call-state listener lives from onCreate to onDestroy.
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

import app.dua.handlers.OutTheHomePhoneStateListener;
import app.dua.handlers.OutTheHomePlayClickListener;
import app.dua.handlers.OutTheHomeProgressRunner;
import app.dua.handlers.OutTheHomeToAfterFastingClickListener;
import app.dua.handlers.OutTheHomeToEnteringMosqueClickListener;
import app.dua.core.util.BannerAdLoader;
import app.dua.core.util.SeekPositionCalculator;

import com.appnext.banners.BannerView;
import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

public class OutTheHomeActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnCompletionListener{

    /**
     * Refers to this activity after onCreate; handlers obtain it through getContext.
     */
    public Context context;
    /**
     * Written on back press or by setPlaylistIntent; nothing here starts it.
     */
    public Intent playlistIntent;
    public TextView currentDurationText, totalDurationText;

    /**
     * Null until setMediaPlayer runs, which is why both release paths test it first.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Made during construction on the creating thread. Progress posts and their removal must use
     * this one Handler.
     */
    public Handler mHandler = new Handler();
    public SeekBar progressBar;
    public SeekPositionCalculator seekHelper;
    public ImageButton playButton;
    /**
     * Most recent millisecond position sent to seekTo, exposed through getSeekPosition.
     */
    public int seekPosition;

    /**
     * Set to this activity in onCreate, so handlers can hook them onto the player and the bar.
     */
    public MediaPlayer.OnCompletionListener completionListener;
    public SeekBar.OnSeekBarChangeListener seekBarListener;
    /**
     * Stored so the identical object can be unregistered with LISTEN_NONE in onDestroy.
     */
    public PhoneStateListener outTheHomePhoneStateListener;

    // Activity creation method
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_the_home);
        context = OutTheHomeActivity.this;
        completionListener = this;
        seekBarListener = this;

        // Set AppBar title
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(getString(R.string.doa_out_home));

        currentDurationText = findViewById(R.id.tv_current_duration);
        totalDurationText = findViewById(R.id.tv_total_duration);
        progressBar = findViewById(R.id.songProgressBar);
        playButton = findViewById(R.id.play_btn);
        ImageButton prevButton = findViewById(R.id.previous_btn);
        ImageButton nextButton = findViewById(R.id.next_btn);
        TextView tvArabic, tvLatin, tvMean;
        tvArabic = findViewById(R.id.tv_arabic);
        tvLatin = findViewById(R.id.tv_latin);
        tvMean = findViewById(R.id.tv_mean);
        // Both fonts come from asset files each time onCreate runs. The Latin line shares the
        // meaning line's face but is italic.
        Typeface typeArabic = Typeface.createFromAsset(getAssets(), "fonts/traditional_arabic_bold.ttf");
        Typeface typeLatin = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
        tvArabic.setTypeface(typeArabic);
        tvLatin.setTypeface(typeLatin, Typeface.ITALIC);
        tvMean.setTypeface(typeLatin);
        tvArabic.setText(getString(R.string.doa_out_home_arabic));
        tvLatin.setText(getString(R.string.doa_out_home_latin));
        tvMean.setText(getString(R.string.doa_out_home_mean));

        // Seek helper class
        seekHelper = new SeekPositionCalculator();

        // Set click listeners for previous button, play button and next button
        prevButton.setOnClickListener(new OutTheHomeToAfterFastingClickListener(this, prevButton));
        // The play handler is given the activity and uses the static accessors to reach the player
        // and views.
        playButton.setOnClickListener(new OutTheHomePlayClickListener(this));
        nextButton.setOnClickListener(new OutTheHomeToEnteringMosqueClickListener(this, nextButton));

        // Register for phone state listener
        outTheHomePhoneStateListener = new OutTheHomePhoneStateListener(this);
        // May be null on hardware without telephony, which the check below guards.
        TelephonyManager telephonyManager = ((TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE));

        if (telephonyManager != null)
            telephonyManager.listen(outTheHomePhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        // Prepare banner ad
        BannerView mBannerAppnext = findViewById(R.id.banner);
        // The layout's banner view is handed over; BannerAdLoader performs the load.
        BannerAdLoader.loadBanner(mBannerAppnext);
    }

    // Activity destruction method
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Call events must not reach this closed screen and its released player.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(outTheHomePhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // Release mediaPlayer and stop update timer
        if (mediaPlayer!=null){
            // Release first and then drop the queued updater, so no refresh touches the freed
            // player. Both run on the main thread, so they cannot interleave with it.
            mediaPlayer.release();
            mHandler.removeCallbacks(progressUpdater);
        }
    }

    /**
     * Both methods only call the base class; nothing pauses playback when the screen is hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // SeekBar listener method
    @Override
    public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromTouch) {
    }

    /**
     * When a drag starts, refresh stops so the thumb is not pulled back. The seek is performed
     * once at touch end, and onProgressChanged is left empty.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Remove message handler from updating progress bar
        mHandler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar){
        // Cleared again so the call below leaves a single pending update, not two.
        mHandler.removeCallbacks(progressUpdater);
        // A stopped or finished player cannot seek; the next play starts over anyway.
        if (!mediaPlayer.isPlaying()) {
            return;
        }
        // seekHelper turns the bar's progress and the track duration into a position. That
        // position is given to seekTo and remembered in seekPosition.
        int totalDuration = mediaPlayer.getDuration();
        seekPosition = seekHelper.progressToPosition(seekBar.getProgress(), totalDuration);
        mediaPlayer.seekTo(seekPosition);

        // Update timer progress again
        scheduleProgressUpdate();
    }

    // Playback completion listener method
    @Override
    public void onCompletion(MediaPlayer player) {
        // Stops the field's player, not the argument. A stopped MediaPlayer must be prepared again
        // before it can start, and the button shows the play image once more.
        mediaPlayer.stop();
        playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play));
    }

    // Schedule progress bar update
    public void scheduleProgressUpdate(){
        // Posts the shared Runnable once with a 100 ms delay. removeCallbacks can match it only
        // because it is always the same instance.
        mHandler.postDelayed(progressUpdater, 100);
    }

    // Progress update task
    public Runnable progressUpdater = new OutTheHomeProgressRunner(this);

    // Back press handling when playing the song
    @Override
    public void onBackPressed() {
        // The playlist intent is only stored; the base call then finishes the activity.
        playlistIntent = new Intent(context, PlaylistActivity.class);
        // The player is released on the way out, and its queued progress update is dropped.
        if (mediaPlayer != null){
            mediaPlayer.release();
            mHandler.removeCallbacks(progressUpdater);
        }
        super.onBackPressed();
    }

    // Accessors used by the player listeners
    public static MediaPlayer getMediaPlayer(OutTheHomeActivity activity) {
        return activity.mediaPlayer;
    }

    /**
     * Gives back the stored value, so the call fits inside an expression.
     */
    public static MediaPlayer setMediaPlayer(OutTheHomeActivity activity, MediaPlayer value) {
        activity.mediaPlayer = value;
        return value;
    }

    public static ImageButton getPlayButton(OutTheHomeActivity activity) {
        return activity.playButton;
    }

    public static Handler getHandler(OutTheHomeActivity activity) {
        return activity.mHandler;
    }

    public static Context getContext(OutTheHomeActivity activity) {
        return activity.context;
    }

    /**
     * Under this accessor name, returns this activity, since completionListener is set to this in
     * onCreate.
     */
    public static MediaPlayer.OnCompletionListener getOnCompletionListener(OutTheHomeActivity activity) {
        return activity.completionListener;
    }

    public static SeekBar getProgressBar(OutTheHomeActivity activity) {
        return activity.progressBar;
    }

    public static SeekBar.OnSeekBarChangeListener getSeekBarListener(OutTheHomeActivity activity) {
        return activity.seekBarListener;
    }

    public static SeekPositionCalculator getSeekHelper(OutTheHomeActivity activity) {
        return activity.seekHelper;
    }

    public static TextView getTotalDurationText(OutTheHomeActivity activity) {
        return activity.totalDurationText;
    }

    public static TextView getCurrentDurationText(OutTheHomeActivity activity) {
        return activity.currentDurationText;
    }

    /**
     * Stores and returns the value, like setMediaPlayer.
     */
    public static int setSeekPosition(OutTheHomeActivity activity, int value) {
        activity.seekPosition = value;
        return value;
    }

    public static int getSeekPosition(OutTheHomeActivity activity) {
        return activity.seekPosition;
    }

    /**
     * Overwrites whatever onBackPressed or a previous call saved.
     */
    public static Intent setPlaylistIntent(OutTheHomeActivity activity, Intent value) {
        activity.playlistIntent = value;
        return value;
    }

    public static Intent getPlaylistIntent(OutTheHomeActivity activity) {
        return activity.playlistIntent;
    }
}
