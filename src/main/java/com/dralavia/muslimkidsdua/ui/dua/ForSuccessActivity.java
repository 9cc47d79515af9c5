/*
 * Backs a screen that shows Arabic, Latin and meaning texts from string resources beside an audio
 * player bar, with control split between this activity and handler objects built around it.
 * onCreate sets the view fields, the calculator and the self-references before it creates those
 * handlers, and the static accessors give them the player, views and position. The activity
 * handles seek-bar drags and the end of playback itself. mHandler carries the progress ticks:
 * scheduleProgressUpdate posts the updater 100 ms ahead, and drag start, drag end, back press and
 * destroy remove it, while back press and destroy also release the player.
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

import app.dua.handlers.ForSuccessForEaseNavListener;
import app.dua.handlers.ForSuccessPhoneStateListener;
import app.dua.handlers.ForSuccessPlayListener;
import app.dua.handlers.ForSuccessProgressUpdater;
import app.dua.handlers.ForSuccessWindstormNavListener;
import app.dua.core.util.BannerAdLoader;
import app.dua.core.util.SeekPositionCalculator;

import com.appnext.banners.BannerView;
import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

public class ForSuccessActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {
    public TextView currentDurationView;
    public TextView totalDurationView;
    public SeekBar seekBar;
    public ImageButton playButton;

    public Intent playlistIntent;
    /**
     * Not created here; it is null until setMediaPlayer or a direct assignment provides a player,
     * which is why both release paths check for null first.
     */
    public MediaPlayer mediaPlayer;
    /**
     * In milliseconds, as seekTo takes; onStopTrackingTouch writes the seek target here.
     */
    public int currentPosition;
    public Context context;
    /**
     * The default Handler constructor binds to the main thread's looper, where the activity is
     * built, so the updater runs on the UI thread.
     */
    public Handler mHandler = new Handler();
    /**
     * completionListener and seekBarListener refer to this activity after onCreate, and stay null
     * before.
     */
    public MediaPlayer.OnCompletionListener completionListener;
    public SeekBar.OnSeekBarChangeListener seekBarListener;

    public SeekPositionCalculator calculator;

    /**
     * Created before onCreate, so the updater holds an activity with null view fields; it runs
     * only once posted, and removeCallbacks removes it by this same instance.
     */
    public Runnable mUpdateTimeTask = new ForSuccessProgressUpdater (this);
    public PhoneStateListener phoneStateListener;

    // Accessors used by the handler classes
    public static int setCurrentPosition(ForSuccessActivity activity, int currentPosition) {
        activity.currentPosition = currentPosition;
        // Returning what was stored lets a caller set the position and use it in one expression.
        return currentPosition;
    }

    public static Context getContext(ForSuccessActivity activity) {
        return activity.context;
    }

    public static Intent setPlaylistIntent(ForSuccessActivity activity, Intent playlistIntent) {
        activity.playlistIntent = playlistIntent;
        return playlistIntent;
    }

    /**
     * The player kept here is the one that onDestroy and onBackPressed release.
     */
    public static MediaPlayer setMediaPlayer(ForSuccessActivity activity, MediaPlayer mediaPlayer) {
        activity.mediaPlayer = mediaPlayer;
        return mediaPlayer;
    }

    public static Intent getPlaylistIntent(ForSuccessActivity activity) {
        return activity.playlistIntent;
    }

    public static TextView getCurrentDurationView(ForSuccessActivity activity) {
        return activity.currentDurationView;
    }

    public static Handler getHandler(ForSuccessActivity activity) {
        return activity.mHandler;
    }

    public static MediaPlayer getMediaPlayer(ForSuccessActivity activity) {
        return activity.mediaPlayer;
    }

    public static MediaPlayer.OnCompletionListener getCompletionListener(ForSuccessActivity activity) {
        return activity.completionListener;
    }

    public static SeekBar.OnSeekBarChangeListener getSeekBarListener(ForSuccessActivity activity) {
        return activity.seekBarListener;
    }

    public static SeekBar getSeekBar(ForSuccessActivity activity) {
        return activity.seekBar;
    }

    public static ImageButton getPlayButton(ForSuccessActivity activity) {
        return activity.playButton;
    }

    public static int getCurrentPosition(ForSuccessActivity activity) {
        return activity.currentPosition;
    }

    public static SeekPositionCalculator getCalculator(ForSuccessActivity activity) {
        return activity.calculator;
    }

    public static TextView getTotalDurationView(ForSuccessActivity activity) {
        return activity.totalDurationView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_success);

        // Assigned before the handlers are built, so accessors for these fields return this
        // activity instead of null.
        context = this;
        completionListener = this;
        seekBarListener = this;

        // getSupportActionBar is null for themes without an action bar, and then no title is set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.doa_for_success));
        }

        currentDurationView = findViewById(R.id.tv_current_duration);
        totalDurationView = findViewById(R.id.tv_total_duration);
        seekBar = findViewById(R.id.songProgressBar);
        playButton = findViewById(R.id.play_btn);

        final ImageButton backButton = findViewById(R.id.previous_btn);
        final ImageButton nextButton = findViewById(R.id.next_btn);

        TextView tvDuaArabic = findViewById(R.id.tv_arabic);
        TextView tvDuaLatin = findViewById(R.id.tv_latin);
        TextView tvDuaMean = findViewById(R.id.tv_mean);

        // Bold Arabic face for the Arabic line, Lato for the other two, and italic only for the
        // Latin line.
        Typeface plantagenetCherokeeFont = Typeface.createFromAsset(getAssets(), "fonts/traditional_arabic_bold.ttf");
        tvDuaArabic.setTypeface(plantagenetCherokeeFont);
        Typeface latoFont = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
        tvDuaLatin.setTypeface(latoFont, Typeface.ITALIC);
        tvDuaMean.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"));

        tvDuaArabic.setText(getString(R.string.doa_for_success_arabic));
        tvDuaLatin.setText(getString(R.string.doa_for_success_latin));
        tvDuaMean.setText(getString(R.string.doa_for_success_mean));

        // onStopTrackingTouch relies on it to turn progress into a position; getCalculator exposes
        // it as well.
        calculator = new SeekPositionCalculator();

        // Listeners
        backButton.setOnClickListener(new ForSuccessWindstormNavListener(this, backButton));
        // Each click handler takes this activity to reach shared fields through the accessors; the
        // previous and next handlers also take their button.
        playButton.setOnClickListener(new ForSuccessPlayListener(this));
        nextButton.setOnClickListener(new ForSuccessForEaseNavListener(this, nextButton));

        // Building phone listener
        phoneStateListener = new ForSuccessPhoneStateListener(this);
        // If getSystemService returns null, the listener is never registered and call events go
        // unnoticed.
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));

        // Register phone listener
        if (telephonyManager != null) {
            // Only call-state changes are sent to the listener, until onDestroy switches it to
            // LISTEN_NONE.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        BannerView banner = findViewById(R.id.banner);
        // The banner view found in the layout is passed to the shared loader; no field keeps it.
        BannerAdLoader.loadBanner(banner);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Call events must not reach this closed screen and its released player.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // The registered listener object must be passed again, as TelephonyManager tracks the
            // registration by that object.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

        // Release mediaplayer
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Ticks are removed in the same main-thread call as the release, so none can run
            // against the released player.
            mHandler.removeCallbacks(mUpdateTimeTask);
        }
    }

    @Override
    public void onPause() {
        // Nothing beyond the superclass: the player is not paused or released when the screen goes
        // to the background.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Made from the context field that onCreate set, and stored where getPlaylistIntent can
        // return it.
        playlistIntent = new Intent(context,PlaylistActivity.class);

        // Release mediaplayer
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mHandler.removeCallbacks(mUpdateTimeTask);
        }

        // The superclass finishes the activity, leading to onDestroy.
        super.onBackPressed();
    }

    public void scheduleProgressUpdate() {
        // Each call adds one run 100 ms ahead; repeating it without removeCallbacks queues
        // duplicate runs.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Changes in progress have no effect here; the seek is left to the end of the drag.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
        // Do nothing
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pending ticks are dropped while the user drags; they are posted again only if
        // onStopTrackingTouch seeks.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Happens before the early return, so a drag that ends on a non-playing player leaves
        // nothing queued.
        mHandler.removeCallbacks(mUpdateTimeTask);
        // A stopped or finished player cannot seek; the next play starts over anyway.
        if (!mediaPlayer.isPlaying()) {
            return;
        }
        // getDuration returns milliseconds, so the calculator maps the progress into that span;
        // the result is stored in currentPosition and passed to seekTo.
        int totalDuration = mediaPlayer.getDuration();
        currentPosition = calculator.progressToPosition(seekBar.getProgress(), totalDuration);
        mediaPlayer.seekTo(currentPosition);
        // This is the only path in the method that restarts the ticks.
        scheduleProgressUpdate();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // stop moves the player into the Stopped state, where isPlaying is false so later drags
        // return early, and where a new prepare is needed before it can play.
        mediaPlayer.stop();
        // Restores the play drawable so the button reflects the stopped player.
        playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play));
    }
}
