/*
 * Displays three texts from string resources in their own typefaces and controls one MediaPlayer
 * with a play button, a seek bar and two time labels. The player is not built in onCreate;
 * mediaPlayer stays null until it is assigned from outside, for example through setMediaPlayer.
 * The handler objects created in onCreate each hold this activity and use the static accessors to
 * reach its player, views and Handler. scheduleProgressUpdate posts progressUpdater on mHandler,
 * and touch start, back press and destroy remove those posts. onCreate registers a call-state
 * listener and onDestroy unregisters it.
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

import app.dua.handlers.BeforeLearningPhoneStateListener;
import app.dua.handlers.BeforeLearningPlayListener;
import app.dua.handlers.BeforeLearningProgressRunnable;
import app.dua.handlers.BeforeLearningToRainingStoppedClickListener;
import app.dua.handlers.BeforeLearningToWindstormListener;
import app.dua.core.util.BannerAdLoader;
import app.dua.core.util.SeekPositionCalculator;

import com.appnext.banners.BannerView;
import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

/**
 * Implements both listener interfaces itself; onCreate stores this in completionListener and
 * seekListener so the accessors can hand it out as those types.
 */
public class BeforeLearningActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnCompletionListener {
    /**
     * Stays null until assigned from outside onCreate; onBackPressed and onDestroy test for null
     * before releasing it.
     */
    public MediaPlayer mediaPlayer;
    public Context context;
    public Intent playlistIntent;
    public TextView currentDurationView, totalDurationView;
    public SeekBar seekBar;
    public ImageButton playButton;

    /**
     * A Handler made with no Looper argument uses the constructing thread's Looper, here the main
     * thread, so posted progress updates run on the main thread.
     */
    public Handler mHandler = new Handler();
    public SeekPositionCalculator seekCalculator;
    /**
     * Millisecond position most recently passed to seekTo in onStopTrackingTouch.
     */
    public int seekPosition;

    public MediaPlayer.OnCompletionListener completionListener;
    public SeekBar.OnSeekBarChangeListener seekListener;
    /**
     * Constructed with this during field initialization, when the view fields are still null.
     */
    public Runnable progressUpdater = new BeforeLearningProgressRunnable(this);
    public PhoneStateListener phoneStateListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_before_learning);

        context = this;
        // Exposes the activity through getCompletionListener and getSeekListener.
        completionListener = this;
        seekListener = this;

        // getSupportActionBar() may be null when there is no action bar; the title is set only if it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.doa_before_learning));
        }//title action bar

        //initialization textview and seekbar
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

        // latin and meaning both load lato_regular.ttf, as two separate Typeface objects.
        Typeface arabic = Typeface.createFromAsset(getAssets(), "fonts/traditional_arabic_bold.ttf");
        Typeface latin = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
        Typeface meaning = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");

        tvArabic.setTypeface(arabic);
        // With Typeface.ITALIC, TextView fakes a slant when the loaded face has no italic variant.
        tvLatin.setTypeface(latin, Typeface.ITALIC);
        tvTerjemahan.setTypeface(meaning);

        //Setter(doa)
        tvArabic.setText(getString(R.string.doa_before_learning_arabic));
        tvLatin.setText(getString(R.string.doa_before_learning_latin));
        tvTerjemahan.setText(getString(R.string.doa_before_learning_mean));

        //Utiliti
        seekCalculator = new SeekPositionCalculator();

        //set pointer next and previous
        prevButton.setOnClickListener(new BeforeLearningToRainingStoppedClickListener(this, prevButton));
        // Previous, play and next each get a separate handler object holding this activity; the
        // two navigation handlers are also given their button.
        playButton.setOnClickListener(new BeforeLearningPlayListener(this));
        nextButton.setOnClickListener(new BeforeLearningToWindstormListener(this, nextButton));

        //phone call
        phoneStateListener = new BeforeLearningPhoneStateListener(this);
        // getSystemService may return null, in which case no call-state listener is registered.
        TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        //loadIklan
        BannerView bannerv = findViewById(R.id.banner);
        // BannerAdLoader receives the banner view and does the loading.
        BannerAdLoader.loadBanner(bannerv);
    }

    /**
     * Posts progressUpdater to run once after 100 ms. Repeated calls stack extra posts rather than
     * replacing the pending one, so removeCallbacks is called before it wherever a single chain is
     * needed.
     */
    public void scheduleProgressUpdate() {
        mHandler.postDelayed(progressUpdater, 100);
    }

    @Override
    public void onBackPressed() {
        // The intent is only stored in playlistIntent, readable via getPlaylistIntent; nothing
        // here starts it.
        playlistIntent = new Intent(context, PlaylistActivity.class);

        if (mediaPlayer != null) {
            // The player is released first, then pending updates are removed so no update touches
            // a released player, which would throw IllegalStateException.
            mediaPlayer.release();
            mHandler.removeCallbacks(progressUpdater);
        }
        super.onBackPressed();
    }

    /**
     * Empty on purpose: the seek is applied once, when the thumb is released in
     * onStopTrackingTouch, so drag positions in between do not move playback.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    /**
     * Removes pending progress updates so none runs while the thumb is being dragged.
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
        // Duration is in milliseconds; the calculator's result is passed straight to seekTo, which
        // takes milliseconds as well.
        int total = mediaPlayer.getDuration();
        seekPosition = seekCalculator.progressToPosition(seekBar.getProgress(), total);
        mediaPlayer.seekTo(seekPosition);
        // Resumes progress updates; because pending posts were removed at the top, only one chain
        // runs afterwards.
        scheduleProgressUpdate();
    }

    /**
     * The parameter has the same name as the field, so this.mediaPlayer is used to reach the
     * field.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // After stop the player is in the Stopped state and needs prepare before another start;
        // the button returns to the play icon accordingly.
        this.mediaPlayer.stop();
        playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play));
    }

    /**
     * Also covers endings that skip onBackPressed, such as the system finishing the activity.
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
     * Both onResume and onPause only call the superclass; playback and updates are left as they
     * are.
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
    public static MediaPlayer getMediaPlayer(BeforeLearningActivity activity) {
        return activity.mediaPlayer;
    }

    /**
     * Returns the stored value, so assignment and use fit in one expression.
     */
    public static MediaPlayer setMediaPlayer(BeforeLearningActivity activity, MediaPlayer value) {
        activity.mediaPlayer = value;
        return value;
    }

    public static ImageButton getPlayButton(BeforeLearningActivity activity) {
        return activity.playButton;
    }

    public static Handler getHandler(BeforeLearningActivity activity) {
        return activity.mHandler;
    }

    public static Context getContext(BeforeLearningActivity activity) {
        return activity.context;
    }

    public static MediaPlayer.OnCompletionListener getCompletionListener(BeforeLearningActivity activity) {
        return activity.completionListener;
    }

    public static SeekBar getSeekBar(BeforeLearningActivity activity) {
        return activity.seekBar;
    }

    public static SeekBar.OnSeekBarChangeListener getSeekListener(BeforeLearningActivity activity) {
        return activity.seekListener;
    }

    public static SeekPositionCalculator getSeekCalculator(BeforeLearningActivity activity) {
        return activity.seekCalculator;
    }

    public static TextView getTotalDurationView(BeforeLearningActivity activity) {
        return activity.totalDurationView;
    }

    public static TextView getCurrentDurationView(BeforeLearningActivity activity) {
        return activity.currentDurationView;
    }

    /**
     * Returns the value it stores, like the other setters.
     */
    public static int setSeekPosition(BeforeLearningActivity activity, int value) {
        activity.seekPosition = value;
        return value;
    }

    public static int getSeekPosition(BeforeLearningActivity activity) {
        return activity.seekPosition;
    }

    public static Intent setPlaylistIntent(BeforeLearningActivity activity, Intent value) {
        activity.playlistIntent = value;
        return value;
    }

    public static Intent getPlaylistIntent(BeforeLearningActivity activity) {
        return activity.playlistIntent;
    }
}
