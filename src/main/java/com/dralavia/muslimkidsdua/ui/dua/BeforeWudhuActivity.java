/*
 * Displays three texts from string resources, each in its own typeface, and controls one
 * MediaPlayer through play, previous and next buttons, a seek bar and two time labels. onCreate
 * does not build the player; mediaPlayer stays null until assigned, for example via
 * setMediaPlayer. The handler objects created in onCreate hold the activity and read or change its
 * state through the static accessors at the end. scheduleProgressUpdate posts progressUpdater on
 * mHandler, and touch start, back press and destroy cancel those posts. The call-state listener
 * registered in onCreate is unregistered in onDestroy.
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

import app.dua.handlers.BeforeWudhuPhoneListener;
import app.dua.handlers.BeforeWudhuPlayClickListener;
import app.dua.handlers.BeforeWudhuProgressUpdater;
import app.dua.handlers.BeforeWudhuToAfterWudhuClickListener;
import app.dua.handlers.BeforeWudhuToForEaseClickListener;
import app.dua.core.util.BannerAdLoader;
import app.dua.core.util.SeekPositionCalculator;

import com.appnext.banners.BannerView;
import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

/**
 * The activity listens to its own seek bar and player completion; onCreate puts this into
 * seekListener and completionListener so the accessors can return it.
 */
public class BeforeWudhuActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnCompletionListener {
    /**
     * Remains null until something assigns it after onCreate; onBackPressed and onDestroy check
     * for null first.
     */
    public MediaPlayer mediaPlayer;
    public Context context;
    public Intent playlistIntent;
    public TextView currentDurationView, totalDurationView;
    public SeekBar seekBar;
    public ImageButton playButton;

    /**
     * Uses the Looper of the thread that constructs the activity, the main thread, so progress
     * updates run there.
     */
    public Handler mHandler = new Handler();
    public SeekPositionCalculator seekCalculator;
    /**
     * Millisecond position set by onStopTrackingTouch and passed to seekTo.
     */
    public int seekPosition;

    public MediaPlayer.OnCompletionListener completionListener;
    public SeekBar.OnSeekBarChangeListener seekListener;
    /**
     * Created with this while fields initialize, before onCreate assigns the views.
     */
    public Runnable progressUpdater = new BeforeWudhuProgressUpdater(this);
    public PhoneStateListener phoneStateListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_before_wudhu);

        context = this;
        // Lets getCompletionListener and getSeekListener return the activity itself.
        completionListener = this;
        seekListener = this;

        // getSupportActionBar() is null without an action bar, so the title is set only when present.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.doa_before_wudhu));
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

        // The latin and meaning faces come from the same Lato file, loaded twice into separate
        // objects.
        Typeface arabic = Typeface.createFromAsset(getAssets(), "fonts/traditional_arabic_bold.ttf");
        Typeface latin = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
        Typeface meaning = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");

        tvArabic.setTypeface(arabic);
        // Typeface.ITALIC makes TextView fake a slant if the face lacks an italic style.
        tvLatin.setTypeface(latin, Typeface.ITALIC);
        tvTerjemahan.setTypeface(meaning);

        //setter (doa)
        tvArabic.setText(getString(R.string.doa_before_wudhu_arabic));
        tvLatin.setText(getString(R.string.doa_before_wudhu_latin));
        tvTerjemahan.setText(getString(R.string.doa_before_wudhu_mean));

        //Utiliti
        seekCalculator = new SeekPositionCalculator();

        //set next and pointer
        prevButton.setOnClickListener(new BeforeWudhuToForEaseClickListener(this, prevButton));
        // Each button gets its own handler object holding this activity; the navigation handlers
        // also receive their button.
        playButton.setOnClickListener(new BeforeWudhuPlayClickListener(this));
        nextButton.setOnClickListener(new BeforeWudhuToAfterWudhuClickListener(this, nextButton));

        //phone call
        phoneStateListener = new BeforeWudhuPhoneListener(this);
        // getSystemService can return null, so registration happens only when a manager is
        // returned.
        TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        //loadIklan
        BannerView bannerv = findViewById(R.id.banner);
        // BannerAdLoader is given the banner view to load.
        BannerAdLoader.loadBanner(bannerv);
    }

    /**
     * Posts progressUpdater once, 100 ms later. Repeated calls stack extra posts, so callers
     * remove pending ones first to keep a single chain.
     */
    public void scheduleProgressUpdate() {
        mHandler.postDelayed(progressUpdater, 100);
    }

    @Override
    public void onBackPressed() {
        // Only stored in playlistIntent for getPlaylistIntent; this method does not launch it.
        playlistIntent = new Intent(context, PlaylistActivity.class);

        if (mediaPlayer != null) {
            // The player is released, then pending updates are removed so none calls into a
            // released player, which would throw IllegalStateException.
            mediaPlayer.release();
            mHandler.removeCallbacks(progressUpdater);
        }
        super.onBackPressed();
    }

    /**
     * Left empty since the seek happens once the thumb is released, in onStopTrackingTouch; drag
     * positions in between are ignored.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    /**
     * No progress update runs while the thumb is held.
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
        // Duration comes in milliseconds, and the calculator's result feeds seekTo, which takes
        // milliseconds.
        int total = mediaPlayer.getDuration();
        seekPosition = seekCalculator.progressToPosition(seekBar.getProgress(), total);
        mediaPlayer.seekTo(seekPosition);
        // Resumes updates from the new position with a single pending post.
        scheduleProgressUpdate();
    }

    /**
     * The parameter shadows the field, so this.mediaPlayer names the field.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // A stopped player needs prepare before it can start again; the play icon is restored to
        // match.
        this.mediaPlayer.stop();
        playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play));
    }

    /**
     * Also cleans up when the activity is finished without going through onBackPressed.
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
     * onResume and onPause only call the superclass; neither pauses playback nor touches the
     * handler.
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
    public static MediaPlayer getMediaPlayer(BeforeWudhuActivity activity) {
        return activity.mediaPlayer;
    }

    /**
     * Setters return the stored value so the caller can assign and use it in one expression.
     */
    public static MediaPlayer setMediaPlayer(BeforeWudhuActivity activity, MediaPlayer value) {
        activity.mediaPlayer = value;
        return value;
    }

    public static ImageButton getPlayButton(BeforeWudhuActivity activity) {
        return activity.playButton;
    }

    public static Handler getHandler(BeforeWudhuActivity activity) {
        return activity.mHandler;
    }

    public static Context getContext(BeforeWudhuActivity activity) {
        return activity.context;
    }

    public static MediaPlayer.OnCompletionListener getCompletionListener(BeforeWudhuActivity activity) {
        return activity.completionListener;
    }

    public static SeekBar getSeekBar(BeforeWudhuActivity activity) {
        return activity.seekBar;
    }

    public static SeekBar.OnSeekBarChangeListener getSeekListener(BeforeWudhuActivity activity) {
        return activity.seekListener;
    }

    public static SeekPositionCalculator getSeekCalculator(BeforeWudhuActivity activity) {
        return activity.seekCalculator;
    }

    public static TextView getTotalDurationView(BeforeWudhuActivity activity) {
        return activity.totalDurationView;
    }

    public static TextView getCurrentDurationView(BeforeWudhuActivity activity) {
        return activity.currentDurationView;
    }

    /**
     * Returns the value it stores, as the other setters do.
     */
    public static int setSeekPosition(BeforeWudhuActivity activity, int value) {
        activity.seekPosition = value;
        return value;
    }

    public static int getSeekPosition(BeforeWudhuActivity activity) {
        return activity.seekPosition;
    }

    public static Intent setPlaylistIntent(BeforeWudhuActivity activity, Intent value) {
        activity.playlistIntent = value;
        return value;
    }

    public static Intent getPlaylistIntent(BeforeWudhuActivity activity) {
        return activity.playlistIntent;
    }
}
