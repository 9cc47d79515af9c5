/*
 * Shows one dua screen: the Arabic, Latin and meaning text in custom fonts, previous and next
 * buttons, a banner ad, and controls for an audio player that this class holds but never creates.
 * The mediaPlayer field is only assigned through setMediaPlayer, so it stays null until some
 * caller of that accessor stores one. Outside handler objects get the activity and reach its state
 * through the static accessors at the bottom. The activity is itself the player's completion
 * listener and the seek bar's change listener. Progress refresh works by posting one shared
 * Runnable on mHandler, and every path that releases the player or starts a drag removes that
 * Runnable first. A call-state listener is registered in onCreate and unregistered in onDestroy.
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

import app.dua.handlers.ForgotEatPhoneStateListener;
import app.dua.handlers.ForgotEatPlayButtonListener;
import app.dua.handlers.ForgotEatProgressUpdater;
import app.dua.handlers.ForgotEatToAdzanClickListener;
import app.dua.handlers.ForgotEatToAfterWudhuClickListener;
import app.dua.core.util.BannerAdLoader;
import app.dua.core.util.SeekPositionCalculator;

import com.appnext.banners.BannerView;
import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

public class ForgotEatActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnCompletionListener{

    /**
     * Set to this activity in onCreate; handlers read it through getContext, for example to load
     * drawables.
     */
    public Context context;
    /**
     * Only written on back press or through setPlaylistIntent; nothing in this class starts an
     * activity with it.
     */
    public Intent playlistIntent;
    public TextView currentDurationText, totalDurationText;

    /**
     * Null until setMediaPlayer stores a player, which is why onDestroy and onBackPressed check it
     * before release.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Built during construction on the thread that creates the activity, so posted progress
     * updates run on that thread. Posting and removing must go through this same Handler.
     */
    public Handler mHandler = new Handler();
    public SeekBar progressBar;
    public SeekPositionCalculator seekHelper;
    public ImageButton playButton;
    /**
     * Last target in milliseconds passed to seekTo, stored so handlers can read it back through
     * getSeekPosition.
     */
    public int seekPosition;
    /**
     * Kept as a field so onDestroy can unregister the very same listener object with LISTEN_NONE.
     */
    public PhoneStateListener forgotEatPhoneStateListener;

    /**
     * Both point at this activity after onCreate; they are exposed through accessors so handlers
     * can attach them to a player or the seek bar.
     */
    public MediaPlayer.OnCompletionListener completionListener;
    public SeekBar.OnSeekBarChangeListener seekBarListener;

    // Activity creation method
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_eat);
        context = ForgotEatActivity.this;
        completionListener = this;
        seekBarListener = this;

        // Set AppBar title
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(getString(R.string.doa_forgot_before_eat));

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
        // The fonts are loaded from the app's assets each time the screen is created. The Latin
        // line uses the same face as the meaning line, but in italic.
        Typeface typeArabic = Typeface.createFromAsset(getAssets(), "fonts/traditional_arabic_bold.ttf");
        Typeface typeLatin = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
        tvArabic.setTypeface(typeArabic);
        tvLatin.setTypeface(typeLatin, Typeface.ITALIC);
        tvMean.setTypeface(typeLatin);
        tvArabic.setText(getString(R.string.doa_forgot_before_eat_arabic));
        tvLatin.setText(getString(R.string.doa_forgot_before_eat_latin));
        tvMean.setText(getString(R.string.doa_forgot_before_eat_mean));

        // Seek helper class
        seekHelper = new SeekPositionCalculator();

        // Set click listeners for previous button, play button and next button
        prevButton.setOnClickListener(new ForgotEatToAfterWudhuClickListener(this, prevButton));
        // The play handler gets the whole activity and works on the player, button and bar through
        // the static accessors.
        playButton.setOnClickListener(new ForgotEatPlayButtonListener(this));
        nextButton.setOnClickListener(new ForgotEatToAdzanClickListener(this, nextButton));

        // Register for phone state listener
        forgotEatPhoneStateListener = new ForgotEatPhoneStateListener(this);
        // getSystemService can return null on devices without telephony, hence the null check
        // before listen.
        TelephonyManager telephonyManager = ((TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE));

        if (telephonyManager != null)
            telephonyManager.listen(forgotEatPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        // Prepare banner ad
        BannerView mBannerAppnext = findViewById(R.id.banner);
        // The banner view comes from this layout; all loading is done inside BannerAdLoader.
        BannerAdLoader.loadBanner(mBannerAppnext);
    }

    // Activity destruction method
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Call events must not reach this closed screen and its released player.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(forgotEatPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // Release mediaPlayer and stop update timer
        if (mediaPlayer!=null){
            // Release happens first, then the pending updater is cancelled, so the refresh loop
            // does not touch the released player. Both steps run on the main thread, so the
            // updater cannot slip in between them.
            mediaPlayer.release();
            mHandler.removeCallbacks(progressUpdater);
        }
    }

    /**
     * onPause and onResume only defer to the base class, so leaving the screen for the background
     * does not pause playback here.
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
     * Drag handling: refresh stops when a touch begins, so the thumb is not moved under the
     * finger. The seek is applied once when the touch ends, and the empty onProgressChanged
     * ignores the steps in between.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Remove message handler from updating progress bar
        mHandler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar){
        // Cleared again so that the reschedule below leaves exactly one pending updater instead of
        // two.
        mHandler.removeCallbacks(progressUpdater);
        // A stopped or finished player cannot seek; the next play starts over anyway.
        if (!mediaPlayer.isPlaying()) {
            return;
        }
        // seekHelper converts the bar's progress against the track duration. The result goes to
        // seekTo and is also kept in seekPosition.
        int totalDuration = mediaPlayer.getDuration();
        seekPosition = seekHelper.progressToPosition(seekBar.getProgress(), totalDuration);
        mediaPlayer.seekTo(seekPosition);

        // Update timer progress again
        scheduleProgressUpdate();
    }

    // Playback completion listener method
    @Override
    public void onCompletion(MediaPlayer player) {
        // Acts on the field, not the player argument. After stop() a MediaPlayer must be prepared
        // again before it can start, and the icon goes back to the play image.
        mediaPlayer.stop();
        playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play));
    }

    // Schedule progress bar update
    public void scheduleProgressUpdate(){
        // Posts the shared progressUpdater once, after 100 ms. removeCallbacks elsewhere can only
        // cancel it because the same Runnable instance is used every time.
        mHandler.postDelayed(progressUpdater, 100);
    }

    // Progress update task
    public Runnable progressUpdater = new ForgotEatProgressUpdater(this);

    // Back press handling when playing the song
    @Override
    public void onBackPressed() {
        // The playlist intent is only stored. super.onBackPressed then finishes the screen in the
        // usual way.
        playlistIntent = new Intent(context, PlaylistActivity.class);
        // The player is released before leaving, and its pending progress update is cancelled with
        // it.
        if (mediaPlayer != null){
            mediaPlayer.release();
            mHandler.removeCallbacks(progressUpdater);
        }
        super.onBackPressed();
    }

    // Accessors used by the player listeners
    public static MediaPlayer getMediaPlayer(ForgotEatActivity activity) {
        return activity.mediaPlayer;
    }

    /**
     * Returns the value it stores, so a call can sit inside an expression.
     */
    public static MediaPlayer setMediaPlayer(ForgotEatActivity activity, MediaPlayer value) {
        activity.mediaPlayer = value;
        return value;
    }

    public static ImageButton getPlayButton(ForgotEatActivity activity) {
        return activity.playButton;
    }

    public static Handler getHandler(ForgotEatActivity activity) {
        return activity.mHandler;
    }

    public static Context getContext(ForgotEatActivity activity) {
        return activity.context;
    }

    public static MediaPlayer.OnCompletionListener getCompletionListener(ForgotEatActivity activity) {
        return activity.completionListener;
    }

    public static SeekBar getProgressBar(ForgotEatActivity activity) {
        return activity.progressBar;
    }

    public static SeekBar.OnSeekBarChangeListener getSeekBarListener(ForgotEatActivity activity) {
        return activity.seekBarListener;
    }

    public static SeekPositionCalculator getSeekHelper(ForgotEatActivity activity) {
        return activity.seekHelper;
    }

    public static TextView getTotalDurationText(ForgotEatActivity activity) {
        return activity.totalDurationText;
    }

    public static TextView getCurrentDurationText(ForgotEatActivity activity) {
        return activity.currentDurationText;
    }

    /**
     * Returns the stored value, the same way setMediaPlayer does.
     */
    public static int setSeekPosition(ForgotEatActivity activity, int value) {
        activity.seekPosition = value;
        return value;
    }

    public static int getSeekPosition(ForgotEatActivity activity) {
        return activity.seekPosition;
    }

    /**
     * Overwrites any intent set earlier by onBackPressed.
     */
    public static Intent setPlaylistIntent(ForgotEatActivity activity, Intent value) {
        activity.playlistIntent = value;
        return value;
    }

    public static Intent getPlaylistIntent(ForgotEatActivity activity) {
        return activity.playlistIntent;
    }
}
