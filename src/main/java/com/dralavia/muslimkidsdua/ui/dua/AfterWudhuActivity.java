/*
 * Shows one dua screen: three texts with asset fonts, and an audio player made of a play button, a
 * seek bar and current and total duration labels. Player state is kept in public fields. Handler
 * classes constructed with the activity reach it through the static accessors at the end, and they
 * store the MediaPlayer there too, so the field is null until setMediaPlayer is called. A Handler
 * runs a progress Runnable 100 ms after each schedule, and seeking, going back and destroying the
 * screen remove pending posts. A phone call-state listener is registered in onCreate and removed
 * in onDestroy.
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

import app.dua.handlers.AfterWudhuToBeforeWudhuClickListener;
import app.dua.handlers.AfterWudhuPlayToggleListener;
import app.dua.handlers.AfterWudhuToForgotEatClickListener;
import app.dua.handlers.AfterWudhuPhoneStateListener;
import app.dua.handlers.AfterWudhuProgressUpdater;

import app.dua.core.util.BannerAdLoader;
import app.dua.core.util.SeekPositionCalculator;

import com.appnext.banners.BannerView;
import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

public class AfterWudhuActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnCompletionListener{

    /**
     * The activity itself once onCreate runs, and null before that.
     */
    public Context context;
    public MediaPlayer mediaPlayer;
    public ImageButton playButton;
    /**
     * Set to the activity in onCreate so that getCompletionListener can return it as a completion
     * listener.
     */
    public MediaPlayer.OnCompletionListener completionListener;
    public TextView currentDurationView;
    public TextView totalDurationView;
    public SeekBar progressBar;
    public SeekBar.OnSeekBarChangeListener seekBarListener;
    public SeekPositionCalculator seekCalculator;
    /**
     * No looper is given, so posts run on the looper of the thread that constructed the activity.
     */
    public Handler mHandler = new Handler();
    public Intent playlistIntent;

    /**
     * One post of progressRunnable, 100 ms ahead. Calling this while a post is waiting would queue
     * two, so onStopTrackingTouch removes posts first.
     */
    public void scheduleProgressUpdate() {
        mHandler.postDelayed(progressRunnable, 100);
    }

    /**
     * Constructed with the activity before onCreate has found any views, so those fields are still
     * null when the updater gets it.
     */
    public Runnable progressRunnable = new AfterWudhuProgressUpdater(this);
    /**
     * A position in milliseconds, as MediaPlayer.seekTo takes it on the seek path.
     */
    public int currentPosition;
    /**
     * Stored because onDestroy has to pass this same instance back with LISTEN_NONE.
     */
    public PhoneStateListener phoneStateListener;

    @Override
    public void onBackPressed() {
        // Keeps an intent for PlaylistActivity in playlistIntent, where getPlaylistIntent can read
        // it.
        playlistIntent = new Intent(context, PlaylistActivity.class);
        if (mediaPlayer != null){
            // Release happens before super.onBackPressed ends the screen. The pending progress
            // post is removed so the runnable does not run afterwards.
            mediaPlayer.release();
            mHandler.removeCallbacks(progressRunnable);
        }
        super.onBackPressed();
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
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Cancels the pending progress post so that it does not run while the user drags.
        mHandler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Removing here too means the reschedule at the end queues only one post.
        mHandler.removeCallbacks(progressRunnable);
        // A stopped or finished player cannot seek; the next play starts over anyway.
        if (!mediaPlayer.isPlaying()) {
            return;
        }
        // The duration in milliseconds goes with the bar progress into the calculator, which
        // returns the target position.
        int totalDuration = mediaPlayer.getDuration();
        currentPosition = seekCalculator.progressToPosition(seekBar.getProgress(), totalDuration);
        mediaPlayer.seekTo(currentPosition);
        // Progress posts resume only after seeking a playing player. The early return leaves none
        // pending.
        scheduleProgressUpdate();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Acts on the field rather than the callback's parameter, then sets the play drawable back
        // on the button.
        this.mediaPlayer.stop();
        playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below return any views.
        setContentView(R.layout.activity_after_wudhu);

        // The three fields all refer to the activity itself and are read through the static
        // getters.
        context = this;
        completionListener = this;
        seekBarListener = this;

        //Set the toolbar title
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.doa_after_wudhu));
        }

        currentDurationView = findViewById(R.id.tv_current_duration);
        totalDurationView = findViewById(R.id.tv_total_duration);
        progressBar = findViewById(R.id.songProgressBar);
        playButton = findViewById(R.id.play_btn);
        // The previous and next buttons each get a navigation listener built with the activity and
        // that button.
        ImageButton beforeWudhuButton = findViewById(R.id.previous_btn);
        ImageButton forgotEatButton = findViewById(R.id.next_btn);
        TextView arabicText = findViewById(R.id.tv_arabic);
        TextView latinText = findViewById(R.id.tv_latin);
        TextView meanText = findViewById(R.id.tv_mean);

        // Fonts are read from the assets folder. The Latin text adds an italic style to the
        // regular font.
        arabicText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/traditional_arabic_bold.ttf"));
        latinText.setTypeface(Typeface.createFromAsset(getAssets(),  "fonts/lato_regular.ttf"), Typeface.ITALIC);
        meanText.setTypeface(Typeface.createFromAsset(getAssets(),  "fonts/lato_regular.ttf"));

        arabicText.setText(getString(R.string.doa_after_wudhu_arabic));
        latinText.setText(getString(R.string.doa_after_wudhu_latin));
        meanText.setText(getString(R.string.doa_after_wudhu_mean));

        // Set in onCreate, ahead of any seek bar callback that reads it.
        seekCalculator = new SeekPositionCalculator();

        beforeWudhuButton.setOnClickListener(new AfterWudhuToBeforeWudhuClickListener(this, beforeWudhuButton));
        playButton.setOnClickListener(new AfterWudhuPlayToggleListener(this));
        forgotEatButton.setOnClickListener(new AfterWudhuToForgotEatClickListener(this, forgotEatButton));

        phoneStateListener = new AfterWudhuPhoneStateListener(this);
        // getSystemService may return null, and then no call-state listener is registered.
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if(mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        BannerView mAdView = findViewById(R.id.banner);
        // The banner view is passed to a shared loader.
        BannerAdLoader.loadBanner(mAdView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Call events must not reach this closed screen and its released player.
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null) {
            // LISTEN_NONE ends call-state events for the listener registered in onCreate.
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // The player is null if setMediaPlayer never ran. Then there is nothing to release and no
        // post to remove.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mHandler.removeCallbacks(progressRunnable);
        }
    }

    // Accessors used by the player listeners
    public static int setCurrentPosition(AfterWudhuActivity activity, int position) {
        // The accessors take the activity explicitly. Setters return the stored value, so they can
        // be used inside an expression.
        activity.currentPosition = position;
        return position;
    }

    public static Context getContext(AfterWudhuActivity activity) {
        return activity.context;
    }

    public static Intent setPlaylistIntent(AfterWudhuActivity activity, Intent intent) {
        activity.playlistIntent = intent;
        return intent;
    }

    public static MediaPlayer setMediaPlayer(AfterWudhuActivity activity, MediaPlayer player) {
        activity.mediaPlayer = player;
        return player;
    }

    public static Intent getPlaylistIntent(AfterWudhuActivity activity) {
        return activity.playlistIntent;
    }

    public static TextView getCurrentDurationView(AfterWudhuActivity activity) {
        return activity.currentDurationView;
    }

    public static Handler getHandler(AfterWudhuActivity activity) {
        return activity.mHandler;
    }

    public static MediaPlayer getMediaPlayer(AfterWudhuActivity activity) {
        return activity.mediaPlayer;
    }

    public static MediaPlayer.OnCompletionListener getCompletionListener(AfterWudhuActivity activity) {
        return activity.completionListener;
    }

    public static SeekBar.OnSeekBarChangeListener getSeekBarListener(AfterWudhuActivity activity) {
        return activity.seekBarListener;
    }

    public static SeekBar getProgressBar(AfterWudhuActivity activity) {
        return activity.progressBar;
    }

    public static ImageButton getPlayButton(AfterWudhuActivity activity) {
        return activity.playButton;
    }

    public static int getCurrentPosition(AfterWudhuActivity activity) {
        return activity.currentPosition;
    }

    public static SeekPositionCalculator getSeekCalculator(AfterWudhuActivity activity) {
        return activity.seekCalculator;
    }

    public static TextView getTotalDurationView(AfterWudhuActivity activity) {
        return activity.totalDurationView;
    }
}
