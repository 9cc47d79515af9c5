/*
 * Shows one screen with three texts (Arabic, Latin and meaning) from string resources and an audio
 * player bar, and splits the work between this activity and handler objects built around it.
 * onCreate fills the view fields, the calculator and the self-references, then hands this activity
 * to each handler; the static accessors expose the shared player, views and position to them. The
 * activity itself reacts to seek-bar drags and to playback completion. Progress ticks run on
 * mHandler: scheduleProgressUpdate posts the updater after 100 ms, while drags, back presses and
 * destruction remove it, and the last two also release the player.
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

import app.dua.handlers.EnteringMosquePhoneListener;
import app.dua.handlers.EnteringMosquePlayClickListener;
import app.dua.handlers.EnteringMosqueProgressUpdater;
import app.dua.handlers.EnteringMosqueToOutTheHomeClickListener;
import app.dua.handlers.EnteringMosqueToOutTheMosqueClickListener;
import app.dua.core.util.BannerAdLoader;
import app.dua.core.util.SeekPositionCalculator;

import com.appnext.banners.BannerView;
import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

public class EnteringMosqueActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {
    public TextView currentDurationView;
    public TextView totalDurationView;
    public SeekBar seekBar;
    public ImageButton playButton;

    public Intent playlistIntent;
    /**
     * Not created in this class: it stays null until assigned through setMediaPlayer or the public
     * field, which is why onDestroy and onBackPressed check for null before releasing it.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Playback position in milliseconds, the unit MediaPlayer.seekTo takes; onStopTrackingTouch
     * stores the drag target here before seeking.
     */
    public int currentPosition;
    public Context context;
    /**
     * Created during field initialization on the main thread that builds the activity, so the
     * posted updater runs there and may touch views.
     */
    public Handler mHandler = new Handler();
    /**
     * This field and seekBarListener point back to this activity once onCreate has run, and are
     * null before that.
     */
    public MediaPlayer.OnCompletionListener completionListener;
    public SeekBar.OnSeekBarChangeListener seekBarListener;

    public SeekPositionCalculator calculator;

    /**
     * Built before onCreate, so the updater holds an activity whose views are still null; it runs
     * only when posted, and removeCallbacks cancels it by this same instance.
     */
    public Runnable mUpdateTimeTask = new EnteringMosqueProgressUpdater (this);
    public PhoneStateListener phoneStateListener;

    // Accessors used by the handler classes
    public static int setCurrentPosition(EnteringMosqueActivity activity, int currentPosition) {
        activity.currentPosition = currentPosition;
        // Returning the stored value lets a caller assign the position and use it in one
        // expression.
        return currentPosition;
    }

    public static Context getContext(EnteringMosqueActivity activity) {
        return activity.context;
    }

    public static Intent setPlaylistIntent(EnteringMosqueActivity activity, Intent playlistIntent) {
        activity.playlistIntent = playlistIntent;
        return playlistIntent;
    }

    /**
     * Whatever player is stored here is the one that onDestroy and onBackPressed later release.
     */
    public static MediaPlayer setMediaPlayer(EnteringMosqueActivity activity, MediaPlayer mediaPlayer) {
        activity.mediaPlayer = mediaPlayer;
        return mediaPlayer;
    }

    public static Intent getPlaylistIntent(EnteringMosqueActivity activity) {
        return activity.playlistIntent;
    }

    public static TextView getCurrentDurationView(EnteringMosqueActivity activity) {
        return activity.currentDurationView;
    }

    public static Handler getHandler(EnteringMosqueActivity activity) {
        return activity.mHandler;
    }

    public static MediaPlayer getMediaPlayer(EnteringMosqueActivity activity) {
        return activity.mediaPlayer;
    }

    public static MediaPlayer.OnCompletionListener getCompletionListener(EnteringMosqueActivity activity) {
        return activity.completionListener;
    }

    public static SeekBar.OnSeekBarChangeListener getSeekBarListener(EnteringMosqueActivity activity) {
        return activity.seekBarListener;
    }

    public static SeekBar getSeekBar(EnteringMosqueActivity activity) {
        return activity.seekBar;
    }

    public static ImageButton getPlayButton(EnteringMosqueActivity activity) {
        return activity.playButton;
    }

    public static int getCurrentPosition(EnteringMosqueActivity activity) {
        return activity.currentPosition;
    }

    public static SeekPositionCalculator getCalculator(EnteringMosqueActivity activity) {
        return activity.calculator;
    }

    public static TextView getTotalDurationView(EnteringMosqueActivity activity) {
        return activity.totalDurationView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entering_mosque);

        // Set before the handlers are created below, so every accessor for these fields returns
        // this activity rather than null by the time any handler exists.
        context = this;
        completionListener = this;
        seekBarListener = this;

        // getSupportActionBar returns null when the theme has no action bar, so the title is set
        // only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.doa_entering_mosque));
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

        // The Arabic line gets a bold Arabic face, while the Latin and meaning lines both use
        // Lato, the Latin one in italic.
        Typeface plantagenetCherokeeFont = Typeface.createFromAsset(getAssets(), "fonts/traditional_arabic_bold.ttf");
        tvDuaArabic.setTypeface(plantagenetCherokeeFont);
        Typeface latoFont = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
        tvDuaLatin.setTypeface(latoFont, Typeface.ITALIC);
        tvDuaMean.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"));

        tvDuaArabic.setText(getString(R.string.doa_entering_mosque_arabic));
        tvDuaLatin.setText(getString(R.string.doa_entering_mosque_latin));
        tvDuaMean.setText(getString(R.string.doa_entering_mosque_mean));

        // Turns seek-bar progress into a player position for onStopTrackingTouch, and
        // getCalculator exposes it to other classes.
        calculator = new SeekPositionCalculator();

        // Listeners
        backButton.setOnClickListener(new EnteringMosqueToOutTheHomeClickListener(this, backButton));
        // Each click handler receives this activity so it can reach the shared state through the
        // static accessors; the previous and next handlers also get their own button.
        playButton.setOnClickListener(new EnteringMosquePlayClickListener(this));
        nextButton.setOnClickListener(new EnteringMosqueToOutTheMosqueClickListener(this, nextButton));

        // Building phone listener
        phoneStateListener = new EnteringMosquePhoneListener(this);
        // getSystemService may return null; then no call-state listener is registered and the
        // screen works without call events.
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));

        // Register phone listener
        if (telephonyManager != null) {
            // Only call-state changes reach the listener, from now until onDestroy switches it to
            // LISTEN_NONE.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        BannerView banner = findViewById(R.id.banner);
        // The banner view from the layout is handed to the shared loader; nothing else here uses
        // it.
        BannerAdLoader.loadBanner(banner);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Call events must not reach this closed screen and its released player.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // The same listener object that was registered is passed back, since TelephonyManager
            // identifies the registration by that object.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

        // Release mediaplayer
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Pending ticks are removed in the same main-thread call, so the updater cannot run
            // after the player is released.
            mHandler.removeCallbacks(mUpdateTimeTask);
        }
    }

    @Override
    public void onPause() {
        // Only defers to the superclass, so the player is neither paused nor released when the
        // screen leaves the foreground.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Built from the context field that onCreate set, and kept where getPlaylistIntent can
        // read it.
        playlistIntent = new Intent(context,PlaylistActivity.class);

        // Release mediaplayer
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mHandler.removeCallbacks(mUpdateTimeTask);
        }

        // Default back handling finishes the activity, which then reaches onDestroy.
        super.onBackPressed();
    }

    public void scheduleProgressUpdate() {
        // Each call queues one more run 100 ms later, so calling it twice without removeCallbacks
        // queues two runs.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Progress changes, from touch or from code, take no effect here; the seek happens only when
     * the drag ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
        // Do nothing
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops pending ticks for the length of the drag; onStopTrackingTouch re-posts them only
        // when it actually seeks.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Removed before the early return as well, so a player that is not playing leaves no tick
        // queued.
        mHandler.removeCallbacks(mUpdateTimeTask);
        // A stopped or finished player cannot seek; the next play starts over anyway.
        if (!mediaPlayer.isPlaying()) {
            return;
        }
        // getDuration is in milliseconds, so the calculator maps the bar's progress onto that
        // range; the result is kept in currentPosition and passed to seekTo.
        int totalDuration = mediaPlayer.getDuration();
        currentPosition = calculator.progressToPosition(seekBar.getProgress(), totalDuration);
        mediaPlayer.seekTo(currentPosition);
        // Ticks resume only on this path, after the seek has been issued.
        scheduleProgressUpdate();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // stop puts the player in the Stopped state, where isPlaying is false, so later drags take
        // the early return; the player has to be prepared again before it can play.
        mediaPlayer.stop();
        // The icon goes back to the play drawable so the button matches the stopped player.
        playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play));
    }
}
