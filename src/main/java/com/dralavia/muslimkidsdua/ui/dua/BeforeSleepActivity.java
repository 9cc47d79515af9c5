/*
 * Shows three texts from string resources, each in its own typeface, and drives one MediaPlayer
 * through a play button, a seek bar and two time labels. Unlike its sibling screens it wires only
 * a play button and a next button. mediaPlayer is never created here and stays null until
 * assigned, for example through setMediaPlayer. The handler objects built in onCreate reach the
 * activity through the static accessors at the end. Progress updates are posted on mHandler by
 * scheduleProgressUpdate and removed on touch start, back press and destroy; the call-state
 * listener lives from onCreate to onDestroy.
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

import app.dua.handlers.BeforeSleepPhoneListener;
import app.dua.handlers.BeforeSleepPlayListener;
import app.dua.handlers.BeforeSleepProgressUpdater;
import app.dua.handlers.BeforeSleepToWakeupListener;
import app.dua.core.util.BannerAdLoader;
import app.dua.core.util.SeekPositionCalculator;

import com.appnext.banners.BannerView;
import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

/**
 * Serves as its own seek bar and completion listener; onCreate stores this in seekListener and
 * completionListener for the accessors.
 */
public class BeforeSleepActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnCompletionListener {

    /**
     * Null until set from outside onCreate; both release paths guard against null.
     */
    public MediaPlayer mediaPlayer; //audioplayer
    public Context context;
    public Intent playlistIntent;
    public TextView currentDurationView, totalDurationView;
    public SeekBar seekBar;
    public ImageButton playButton;

    /**
     * Bound to the Looper of the thread constructing the activity, the main thread, so
     * progressUpdater runs on the UI thread.
     */
    public Handler mHandler = new Handler();
    public SeekPositionCalculator seekCalculator;
    /**
     * Millisecond position last given to seekTo by onStopTrackingTouch.
     */
    public int seekPosition;

    public MediaPlayer.OnCompletionListener completionListener;
    public SeekBar.OnSeekBarChangeListener seekListener;
    /**
     * Gets this in the field initializer, before any view field is assigned.
     */
    public Runnable progressUpdater = new BeforeSleepProgressUpdater(this);
    public PhoneStateListener phoneStateListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_before_sleep);

        this.context = this;
        // Makes the activity available as listener types through getCompletionListener and
        // getSeekListener.
        completionListener = this;
        seekListener = this;

        // Action bar may be absent, so getSupportActionBar() is checked before setting the title.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.doa_before_sleep));
        }//title action bar

        //initilization textview and seekbar
        currentDurationView = findViewById(R.id.tv_current_duration);
        totalDurationView = findViewById(R.id.tv_total_duration);
        seekBar = findViewById(R.id.songProgressBar);
        playButton = findViewById(R.id.play_btn);
        // This layout wires no previous button, so only next is looked up here.
        ImageButton nextButton = findViewById(R.id.next_btn);

        //set font for arabic latin and terjemahan
        final TextView tvArabic = findViewById(R.id.tv_arabic);
        final TextView tvLatin = findViewById(R.id.tv_latin);
        TextView tvTerjemahan = findViewById(R.id.tv_mean);

        // latin and meaning read the same Lato asset into two separate Typeface objects.
        Typeface arabic = Typeface.createFromAsset(getAssets(), "fonts/traditional_arabic_bold.ttf");
        Typeface latin = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
        Typeface meaning = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");

        tvArabic.setTypeface(arabic);
        // Typeface.ITALIC makes TextView synthesize a slant if the face has no italic style.
        tvLatin.setTypeface(latin, Typeface.ITALIC);
        tvTerjemahan.setTypeface(meaning);

        //setter (doa)
        tvArabic.setText(getString(R.string.doa_before_sleep_arabic));
        tvLatin.setText(getString(R.string.doa_before_sleep_latin));
        tvTerjemahan.setText(getString(R.string.doa_before_sleep_mean));

        //Utiliti
        seekCalculator = new SeekPositionCalculator();

        //tekan tombol play
        playButton.setOnClickListener(new BeforeSleepPlayListener(this));
        // Only play and next get handler objects here; the next handler also receives its button.
        nextButton.setOnClickListener(new BeforeSleepToWakeupListener(this, nextButton));

        //phone call
        phoneStateListener = new BeforeSleepPhoneListener(this);
        // getSystemService may return null; registration is skipped in that case.
        TelephonyManager tp = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tp != null) {
            tp.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        //load banner
        BannerView bannerView = findViewById(R.id.banner);
        // The banner view is handed to BannerAdLoader for loading.
        BannerAdLoader.loadBanner(bannerView);
    }

    /**
     * Posts a single run of progressUpdater after 100 ms. Each call adds another post without
     * cancelling earlier ones, so callers remove pending posts first when they need one chain.
     */
    public void scheduleProgressUpdate() {
        mHandler.postDelayed(progressUpdater, 100);
    }

    @Override
    public void onBackPressed() {
        // Stored in playlistIntent for getPlaylistIntent; it is not started here.
        playlistIntent = new Intent(context, PlaylistActivity.class);

        if (mediaPlayer != null) {
            // Release comes first, then pending updates are removed so none runs against the
            // released player, whose calls throw IllegalStateException.
            mediaPlayer.release();
            mHandler.removeCallbacks(progressUpdater);
        }
        super.onBackPressed();
    }

    /**
     * Empty because the seek is applied only on thumb release in onStopTrackingTouch; intermediate
     * drag positions are not applied.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    /**
     * Pauses progress updates during a drag.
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
        // Both getDuration and seekTo use milliseconds; the calculator turns the bar progress into
        // the position that seekTo receives.
        int total = mediaPlayer.getDuration();
        seekPosition = seekCalculator.progressToPosition(seekBar.getProgress(), total);
        mediaPlayer.seekTo(seekPosition);
        // Restarts the update chain; the removal at the top leaves only this new post pending.
        scheduleProgressUpdate();
    }

    /**
     * The parameter shadows the field, hence this.mediaPlayer in the body.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // A stopped player must be prepared before it can start again; the play icon is put back
        // to match.
        this.mediaPlayer.stop();
        playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play));
    }

    /**
     * Runs cleanup even when the activity is finished without onBackPressed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Call events must not reach this closed screen and its released player.
        TelephonyManager tp = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tp != null) {
            tp.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mHandler.removeCallbacks(progressUpdater);
        }
    }

    /**
     * onResume and onPause only call the superclass and leave the player and handler untouched.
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
    public static MediaPlayer getMediaPlayer(BeforeSleepActivity activity) {
        return activity.mediaPlayer;
    }

    /**
     * Setters return what they store so a caller can assign and use the value in one expression.
     */
    public static MediaPlayer setMediaPlayer(BeforeSleepActivity activity, MediaPlayer value) {
        activity.mediaPlayer = value;
        return value;
    }

    public static ImageButton getPlayButton(BeforeSleepActivity activity) {
        return activity.playButton;
    }

    public static Handler getHandler(BeforeSleepActivity activity) {
        return activity.mHandler;
    }

    public static Context getContext(BeforeSleepActivity activity) {
        return activity.context;
    }

    public static MediaPlayer.OnCompletionListener getCompletionListener(BeforeSleepActivity activity) {
        return activity.completionListener;
    }

    public static SeekBar getSeekBar(BeforeSleepActivity activity) {
        return activity.seekBar;
    }

    public static SeekBar.OnSeekBarChangeListener getSeekListener(BeforeSleepActivity activity) {
        return activity.seekListener;
    }

    public static SeekPositionCalculator getSeekCalculator(BeforeSleepActivity activity) {
        return activity.seekCalculator;
    }

    public static TextView getTotalDurationView(BeforeSleepActivity activity) {
        return activity.totalDurationView;
    }

    public static TextView getCurrentDurationView(BeforeSleepActivity activity) {
        return activity.currentDurationView;
    }

    /**
     * Returns the stored value, as the other setters do.
     */
    public static int setSeekPosition(BeforeSleepActivity activity, int value) {
        activity.seekPosition = value;
        return value;
    }

    public static int getSeekPosition(BeforeSleepActivity activity) {
        return activity.seekPosition;
    }

    public static Intent setPlaylistIntent(BeforeSleepActivity activity, Intent value) {
        activity.playlistIntent = value;
        return value;
    }

    public static Intent getPlaylistIntent(BeforeSleepActivity activity) {
        return activity.playlistIntent;
    }
}
