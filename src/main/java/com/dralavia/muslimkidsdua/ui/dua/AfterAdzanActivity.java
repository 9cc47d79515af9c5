/*
 * Shows one dua screen: Arabic, Latin and meaning texts in asset fonts, plus an audio player made
 * of a play button, a seek bar and two duration labels. All player state lives in public fields.
 * Separate handler classes receive the activity and reach that state through the static accessors
 * at the end, and that includes storing the MediaPlayer, which stays null until setMediaPlayer
 * stores one. A Handler posts a progress Runnable 100 ms ahead, and the paths that seek or release
 * the player also remove any pending post. A call-state listener is registered in onCreate and
 * unregistered in onDestroy.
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

import app.dua.handlers.AfterAdzanListenNavListener;
import app.dua.handlers.AfterAdzanPlayListener;
import app.dua.handlers.AfterAdzanStumbleNavListener;
import app.dua.handlers.AfterAdzanPhoneStateListener;
import app.dua.handlers.AfterAdzanProgressUpdater;

import app.dua.core.util.BannerAdLoader;
import app.dua.core.util.SeekPositionCalculator;

import com.appnext.banners.BannerView;
import com.dralavia.muslimkidsdua.R;

public class AfterAdzanActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnCompletionListener{

    /**
     * Set to the activity itself in onCreate, so it is null for anything that reads it earlier.
     */
    public Context context;
    public MediaPlayer mediaPlayer;
    public ImageButton playButton;
    /**
     * Holds the activity itself, assigned in onCreate, so code that only has the activity
     * reference can fetch it as a completion listener through getCompletionListener.
     */
    public MediaPlayer.OnCompletionListener completionListener;
    public TextView currentDurationView;
    public TextView totalDurationView;
    public SeekBar progressBar;
    public SeekBar.OnSeekBarChangeListener seekBarListener;
    public SeekPositionCalculator seekCalculator;
    /**
     * Created during construction with no looper argument, so its posts run on the looper of the
     * thread that built the activity.
     */
    public Handler mHandler = new Handler();
    public Intent playlistIntent;

    /**
     * Posts progressRunnable once, 100 ms from now. Calling it while a post is still pending
     * queues a second copy, so onStopTrackingTouch removes pending posts before calling it.
     */
    public void scheduleProgressUpdate() {
        mHandler.postDelayed(progressRunnable, 100);
    }

    /**
     * Built during construction, before onCreate has looked up any views, so the activity's view
     * fields are still null when the updater receives it.
     */
    public Runnable progressRunnable = new AfterAdzanProgressUpdater(this);
    /**
     * Playback position in milliseconds, since the seek path hands the same value to
     * MediaPlayer.seekTo.
     */
    public int currentPosition;
    public PhoneStateListener phoneStateListener;

    @Override
    public void onBackPressed() {
        // The player is released before super.onBackPressed finishes the screen, and the pending
        // progress post is dropped so the runnable does not run after the release.
        if (mediaPlayer != null){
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
        // Cancels any pending progress post so that it does not run while the user drags the
        // thumb.
        mHandler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Removing again before the reschedule below leaves at most one pending post.
        mHandler.removeCallbacks(progressRunnable);
        // A stopped or finished player cannot seek; the next play starts over anyway.
        if (!mediaPlayer.isPlaying()) {
            return;
        }
        // The duration in milliseconds is read when the thumb is let go, and it is passed with the
        // bar's progress to the calculator, which turns the bar position into a playback position.
        int totalDuration = mediaPlayer.getDuration();
        currentPosition = seekCalculator.progressToPosition(seekBar.getProgress(), totalDuration);
        mediaPlayer.seekTo(currentPosition);
        // Updates resume only after a seek on a playing player. On the early return above, no
        // progress post is pending.
        scheduleProgressUpdate();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Stops through the activity's field rather than the callback parameter, then sets the
        // button image back to the play drawable.
        this.mediaPlayer.stop();
        playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which find nothing until the layout is
        // set.
        setContentView(R.layout.activity_after_adzan);

        // All three fields point at the activity itself, and the static getters hand them to the
        // handler classes.
        context = this;
        completionListener = this;
        seekBarListener = this;

        //Set the toolbar title
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.doa_after_adzan));
        }

        currentDurationView = findViewById(R.id.tv_current_duration);
        totalDurationView = findViewById(R.id.tv_total_duration);
        progressBar = findViewById(R.id.songProgressBar);
        playButton = findViewById(R.id.play_btn);
        // The layout's previous and next buttons get the two navigation listeners, and each
        // listener is given the activity and its own button.
        ImageButton listenButton = findViewById(R.id.previous_btn);
        ImageButton stumbleButton = findViewById(R.id.next_btn);
        TextView arabicText = findViewById(R.id.tv_arabic);
        TextView latinText = findViewById(R.id.tv_latin);
        TextView meanText = findViewById(R.id.tv_mean);

        // Each font is loaded from the assets folder. The Latin line gets an italic style on top
        // of the regular font.
        arabicText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/traditional_arabic_bold.ttf"));
        latinText.setTypeface(Typeface.createFromAsset(getAssets(),  "fonts/lato_regular.ttf"), Typeface.ITALIC);
        meanText.setTypeface(Typeface.createFromAsset(getAssets(),  "fonts/lato_regular.ttf"));

        arabicText.setText(getString(R.string.doa_after_adzan_arabic));
        latinText.setText(getString(R.string.doa_after_adzan_latin));
        meanText.setText(getString(R.string.doa_after_adzan_mean));

        // Created in onCreate, so it is set before any seek bar callback can use it.
        seekCalculator = new SeekPositionCalculator();

        listenButton.setOnClickListener(new AfterAdzanListenNavListener(this, listenButton));
        playButton.setOnClickListener(new AfterAdzanPlayListener(this));
        stumbleButton.setOnClickListener(new AfterAdzanStumbleNavListener(this, stumbleButton));

        // getSystemService can return null, and in that case no call-state events are registered.
        phoneStateListener = new AfterAdzanPhoneStateListener(this);
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if(mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        BannerView mAdView = findViewById(R.id.banner);
        // The banner view is handed to a shared loader.
        BannerAdLoader.loadBanner(mAdView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Call events must not reach this closed screen and its released player.
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null) {
            // LISTEN_NONE unregisters the same listener instance passed in onCreate, which is why
            // that instance is kept in a field.
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // The player is null if setMediaPlayer was never called. In that case there is nothing to
        // release and no progress post to drop.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mHandler.removeCallbacks(progressRunnable);
        }
    }

    // Accessors used by the player listeners
    public static int setCurrentPosition(AfterAdzanActivity activity, int position) {
        // The accessors take the activity as a parameter. Each setter returns the value it stores,
        // so a caller can use the assignment inline.
        activity.currentPosition = position;
        return position;
    }

    public static Context getContext(AfterAdzanActivity activity) {
        return activity.context;
    }

    public static Intent setPlaylistIntent(AfterAdzanActivity activity, Intent intent) {
        activity.playlistIntent = intent;
        return intent;
    }

    public static MediaPlayer setMediaPlayer(AfterAdzanActivity activity, MediaPlayer player) {
        activity.mediaPlayer = player;
        return player;
    }

    public static Intent getPlaylistIntent(AfterAdzanActivity activity) {
        return activity.playlistIntent;
    }

    public static TextView getCurrentDurationView(AfterAdzanActivity activity) {
        return activity.currentDurationView;
    }

    public static Handler getHandler(AfterAdzanActivity activity) {
        return activity.mHandler;
    }

    public static MediaPlayer getMediaPlayer(AfterAdzanActivity activity) {
        return activity.mediaPlayer;
    }

    public static MediaPlayer.OnCompletionListener getCompletionListener(AfterAdzanActivity activity) {
        return activity.completionListener;
    }

    public static SeekBar.OnSeekBarChangeListener getSeekBarListener(AfterAdzanActivity activity) {
        return activity.seekBarListener;
    }

    public static SeekBar getProgressBar(AfterAdzanActivity activity) {
        return activity.progressBar;
    }

    public static ImageButton getPlayButton(AfterAdzanActivity activity) {
        return activity.playButton;
    }

    public static int getCurrentPosition(AfterAdzanActivity activity) {
        return activity.currentPosition;
    }

    public static SeekPositionCalculator getSeekCalculator(AfterAdzanActivity activity) {
        return activity.seekCalculator;
    }

    public static TextView getTotalDurationView(AfterAdzanActivity activity) {
        return activity.totalDurationView;
    }
}
