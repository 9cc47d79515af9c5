/*
 * Toggles the toilet-entry dua when the play button is tapped. A tap while audio plays stops it
 * and shows the play icon. Any other tap builds a player from R.raw.dua_entering_toilet and stores
 * it in EnteringToiletActivity, attaches the completion and seek bar listeners, starts playback,
 * resets the bar and asks the activity to schedule progress updates.
 */
package app.dua.handlers;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.EnteringToiletActivity;

public class EnteringToiletPlayToggleListener implements View.OnClickListener {
    public final EnteringToiletActivity activity;

    public EnteringToiletPlayToggleListener(EnteringToiletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (EnteringToiletActivity.getMediaPlayer(activity) != null && EnteringToiletActivity.getMediaPlayer(activity).isPlaying()) {
            EnteringToiletActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(EnteringToiletActivity.getContext(activity), R.drawable.play));
            // Because the next tap always builds a new player, stopping here means playback starts
            // again from 0 ms rather than from where it stopped.
            EnteringToiletActivity.getMediaPlayer(activity).stop();
            return;
        }

        // Each start makes a new player and replaces the one the activity held, which is released.
        if (EnteringToiletActivity.getMediaPlayer(activity) != null) {
            EnteringToiletActivity.getMediaPlayer(activity).release();
        }
        EnteringToiletActivity.setMediaPlayer(activity, MediaPlayer.create(EnteringToiletActivity.getContext(activity), R.raw.dua_entering_toilet));
        // The completion listener must be set on each new player, because the one that held it
        // before has just been released.
        EnteringToiletActivity.getMediaPlayer(activity).setOnCompletionListener(EnteringToiletActivity.getCompletionListener(activity));
        EnteringToiletActivity.getSeekBar(activity).setOnSeekBarChangeListener(EnteringToiletActivity.getSeekBarListener(activity));
        // A partial wake lock keeps the CPU running during playback when the screen turns off.
        EnteringToiletActivity.getMediaPlayer(activity).setWakeMode(EnteringToiletActivity.getContext(activity), PowerManager.PARTIAL_WAKE_LOCK);

        EnteringToiletActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(EnteringToiletActivity.getContext(activity), R.drawable.stop));
        EnteringToiletActivity.getMediaPlayer(activity).start();
        EnteringToiletActivity.getSeekBar(activity).setProgress(0);
        // The bar runs from 0 to 100, which is the scale the progress percentage is written
        // against.
        EnteringToiletActivity.getSeekBar(activity).setMax(100);

        // This comes after start() and the bar reset, so updates begin from a running player and
        // an empty bar.
        activity.scheduleProgressUpdate();
    }
}
