/*
 * Toggles the activity's out-of-home audio from its play button. A tap on a playing player stops
 * it and restores the play icon. Any other tap releases the old player, builds a new one from the
 * raw resource, attaches the completion and seek-bar listeners, keeps a partial wake lock, shows
 * the stop icon, starts playback and schedules progress updates.
 */
package app.dua.handlers;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.OutTheHomeActivity;

public class OutTheHomePlayClickListener implements View.OnClickListener{
    public final OutTheHomeActivity activity;

    public OutTheHomePlayClickListener(OutTheHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (OutTheHomeActivity.getMediaPlayer(activity) != null && OutTheHomeActivity.getMediaPlayer(activity).isPlaying()) {
            OutTheHomeActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(OutTheHomeActivity.getContext(activity),R.drawable.play));
            // After stop(), the player cannot simply be restarted without prepare(), so the next
            // tap builds a fresh one.
            OutTheHomeActivity.getMediaPlayer(activity).stop();
        }
        else {
            if (OutTheHomeActivity.getMediaPlayer(activity) != null) {
                // The null check covers the first tap; releasing frees the previous player before
                // the field is overwritten.
                OutTheHomeActivity.getMediaPlayer(activity).release();
            }
            OutTheHomeActivity.setMediaPlayer(activity, MediaPlayer.create(OutTheHomeActivity.getContext(activity), R.raw.dua_out_of_home));
            OutTheHomeActivity.getMediaPlayer(activity).setOnCompletionListener(OutTheHomeActivity.getOnCompletionListener(activity));
            // The seek-bar listener is attached again for each new player, and the bar is reset to
            // 0 of 100 after start().
            OutTheHomeActivity.getProgressBar(activity).setOnSeekBarChangeListener(OutTheHomeActivity.getSeekBarListener(activity));
            OutTheHomeActivity.getMediaPlayer(activity).setWakeMode(OutTheHomeActivity.getContext(activity), PowerManager.PARTIAL_WAKE_LOCK);

            OutTheHomeActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(OutTheHomeActivity.getContext(activity),R.drawable.stop));

            OutTheHomeActivity.getMediaPlayer(activity).start();
            OutTheHomeActivity.getProgressBar(activity).setProgress(0);
            OutTheHomeActivity.getProgressBar(activity).setMax(100);

            // This runs after start(), so an isPlaying() check made by the update sees the player
            // running.
            activity.scheduleProgressUpdate();

        }

    }
}
