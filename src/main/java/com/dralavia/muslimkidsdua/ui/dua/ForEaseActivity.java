/*
 * Presents a screen with three texts (Arabic, Latin and meaning) loaded from string resources and
 * an audio player bar, sharing the control work between this activity and handler objects that
 * each receive it. onCreate fills the view fields, the calculator and the self-references first,
 * then creates the handlers, which the static accessors give access to the player, views and
 * position. Drags on the seek bar and the end of playback are handled by the activity itself.
 * scheduleProgressUpdate posts the updater on mHandler after 100 ms; drag start, drag end, back
 * press and destroy remove it, and back press and destroy release the player too.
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

import app.dua.handlers.ForEaseBeforeWudhuNavListener;
import app.dua.handlers.ForEasePhoneStateListener;
import app.dua.handlers.ForEasePlayToggleListener;
import app.dua.handlers.ForEaseProgressUpdater;
import app.dua.handlers.ForEaseToForSuccessClickListener;
import app.dua.core.util.BannerAdLoader;
import app.dua.core.util.SeekPositionCalculator;

import com.appnext.banners.BannerView;
import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

public class ForEaseActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {
    public TextView currentDurationView;
    public TextView totalDurationView;
    public SeekBar seekBar;
    public ImageButton playButton;

    public Intent playlistIntent;
    /**
     * This class never creates the player, so the field stays null until setMediaPlayer or a
     * direct write fills it; both release paths therefore test for null.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Held in milliseconds, as seekTo expects; onStopTrackingTouch stores the chosen position
     * here.
     */
    public int currentPosition;
    public Context context;
    /**
     * Built with the looper of the main thread that creates the activity, so the updater executes
     * on the UI thread.
     */
    public Handler mHandler = new Handler();
    /**
     * This and seekBarListener both reference the activity after onCreate and remain null before
     * it.
     */
    public MediaPlayer.OnCompletionListener completionListener;
    public SeekBar.OnSeekBarChangeListener seekBarListener;

    public SeekPositionCalculator calculator;

    /**
     * Created ahead of onCreate, so it refers to an activity whose views are not yet set; it runs
     * only when posted, and removeCallbacks works by matching this one instance.
     */
    public Runnable mUpdateTimeTask = new ForEaseProgressUpdater (this);
    public PhoneStateListener phoneStateListener;

    // Accessors used by the handler classes
    public static int setCurrentPosition(ForEaseActivity activity, int currentPosition) {
        activity.currentPosition = currentPosition;
        // Giving back the stored value allows assigning and using the position in one expression.
        return currentPosition;
    }

    public static Context getContext(ForEaseActivity activity) {
        return activity.context;
    }

    public static Intent setPlaylistIntent(ForEaseActivity activity, Intent playlistIntent) {
        activity.playlistIntent = playlistIntent;
        return playlistIntent;
    }

    /**
     * Any player stored here becomes the one that onDestroy and onBackPressed release.
     */
    public static MediaPlayer setMediaPlayer(ForEaseActivity activity, MediaPlayer mediaPlayer) {
        activity.mediaPlayer = mediaPlayer;
        return mediaPlayer;
    }

    public static Intent getPlaylistIntent(ForEaseActivity activity) {
        return activity.playlistIntent;
    }

    public static TextView getCurrentDurationView(ForEaseActivity activity) {
        return activity.currentDurationView;
    }

    public static Handler getHandler(ForEaseActivity activity) {
        return activity.mHandler;
    }

    public static MediaPlayer getMediaPlayer(ForEaseActivity activity) {
        return activity.mediaPlayer;
    }

    public static MediaPlayer.OnCompletionListener getCompletionListener(ForEaseActivity activity) {
        return activity.completionListener;
    }

    public static SeekBar.OnSeekBarChangeListener getSeekBarListener(ForEaseActivity activity) {
        return activity.seekBarListener;
    }

    public static SeekBar getSeekBar(ForEaseActivity activity) {
        return activity.seekBar;
    }

    public static ImageButton getPlayButton(ForEaseActivity activity) {
        return activity.playButton;
    }

    public static int getCurrentPosition(ForEaseActivity activity) {
        return activity.currentPosition;
    }

    public static SeekPositionCalculator getCalculator(ForEaseActivity activity) {
        return activity.calculator;
    }

    public static TextView getTotalDurationView(ForEaseActivity activity) {
        return activity.totalDurationView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_ease);

        // These come before handler construction below, so accessors for them return this activity
        // once any handler exists.
        context = this;
        completionListener = this;
        seekBarListener = this;

        // Themes without an action bar make getSupportActionBar return null, and the title is then
        // left unset.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.doa_for_ease));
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

        // The Arabic line uses a bold Arabic face; the Latin and meaning lines share Lato, with
        // italic for the Latin one.
        Typeface plantagenetCherokeeFont = Typeface.createFromAsset(getAssets(), "fonts/traditional_arabic_bold.ttf");
        tvDuaArabic.setTypeface(plantagenetCherokeeFont);
        Typeface latoFont = Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf");
        tvDuaLatin.setTypeface(latoFont, Typeface.ITALIC);
        tvDuaMean.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/lato_regular.ttf"));

        tvDuaArabic.setText(getString(R.string.doa_for_ease_arabic));
        tvDuaLatin.setText(getString(R.string.doa_for_ease_latin));
        tvDuaMean.setText(getString(R.string.doa_for_ease_mean));

        // Used by onStopTrackingTouch to turn progress into a position, and reachable through
        // getCalculator.
        calculator = new SeekPositionCalculator();

        // Listeners
        backButton.setOnClickListener(new ForEaseToForSuccessClickListener(this, backButton));
        // Handlers get this activity to reach shared fields through the accessors; the two
        // navigation handlers also get their own button.
        playButton.setOnClickListener(new ForEasePlayToggleListener(this));
        nextButton.setOnClickListener(new ForEaseBeforeWudhuNavListener(this, nextButton));

        // Building phone listener
        phoneStateListener = new ForEasePhoneStateListener(this);
        // A null from getSystemService leaves the listener unregistered and the screen runs
        // without call events.
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));

        // Register phone listener
        if (telephonyManager != null) {
            // Only call-state events are delivered, until onDestroy re-registers this listener
            // with LISTEN_NONE.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        BannerView banner = findViewById(R.id.banner);
        // The layout's banner view is passed to the shared loader and not kept by the activity.
        BannerAdLoader.loadBanner(banner);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Call events must not reach this closed screen and its released player.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // The object stored in phoneStateListener is needed here, since TelephonyManager
            // matches the registration by that object.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }

        // Release mediaplayer
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Queued ticks are cleared in the same call as the release, so the updater cannot
            // reach the released player.
            mHandler.removeCallbacks(mUpdateTimeTask);
        }
    }

    @Override
    public void onPause() {
        // Only the superclass runs, so the player keeps its state when the screen is paused.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Built from the context field set in onCreate, and left where getPlaylistIntent can
        // return it.
        playlistIntent = new Intent(context,PlaylistActivity.class);

        // Release mediaplayer
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mHandler.removeCallbacks(mUpdateTimeTask);
        }

        // The superclass closes the activity, after which onDestroy runs.
        super.onBackPressed();
    }

    public void scheduleProgressUpdate() {
        // A single delayed run per call: two calls with no removeCallbacks between them queue two
        // runs.
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Progress changes during a drag or from code cause nothing; the seek waits for the end of the
     * drag.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
        // Do nothing
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Clears pending ticks for the drag; onStopTrackingTouch re-posts them only after it
        // seeks.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Cleared ahead of the early return so that ending a drag on a non-playing player leaves
        // no tick pending.
        mHandler.removeCallbacks(mUpdateTimeTask);
        // A stopped or finished player cannot seek; the next play starts over anyway.
        if (!mediaPlayer.isPlaying()) {
            return;
        }
        // Because the duration is in milliseconds, the calculator scales the progress into that
        // range; the result is both saved in currentPosition and passed to seekTo.
        int totalDuration = mediaPlayer.getDuration();
        currentPosition = calculator.progressToPosition(seekBar.getProgress(), totalDuration);
        mediaPlayer.seekTo(currentPosition);
        // Ticks restart only on this path.
        scheduleProgressUpdate();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // stop leaves the player in the Stopped state, where isPlaying returns false and later
        // drags return early; playing again needs a new prepare.
        mediaPlayer.stop();
        // Puts the play drawable back so the button matches the stopped player.
        playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play));
    }
}
