/*
 * Toggles the activity's waking-up audio from its play button. A tap on a playing player stops it
 * and shows the play icon. Otherwise the old player is released and a new one is built from the
 * raw resource. The tap then attaches the completion and seek-bar listeners, keeps a partial wake
 * lock, shows the stop icon, starts playback and schedules progress updates.
 */
package app.dua.handlers;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.WakeupActivity;

public class WakeupPlayClickListener implements View.OnClickListener{
    public final WakeupActivity activity;

    public WakeupPlayClickListener(WakeupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (WakeupActivity.getMediaPlayer(activity) != null && WakeupActivity.getMediaPlayer(activity).isPlaying()) {
            WakeupActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(WakeupActivity.getContext(activity),R.drawable.play));
            // A stopped player needs prepare() before it can start again, so the next tap builds a
            // new player instead.
            WakeupActivity.getMediaPlayer(activity).stop();
        }
        else {
            if (WakeupActivity.getMediaPlayer(activity) != null) {
                // The null check covers the first tap; releasing frees the old player before it is
                // replaced.
                WakeupActivity.getMediaPlayer(activity).release();
            }
            WakeupActivity.setMediaPlayer(activity, MediaPlayer.create(WakeupActivity.getContext(activity), R.raw.dua_waking_up));
            WakeupActivity.getMediaPlayer(activity).setOnCompletionListener(WakeupActivity.getOnCompletionListener(activity));
            WakeupActivity.getProgressBar(activity).setOnSeekBarChangeListener(WakeupActivity.getSeekBarListener(activity));
            WakeupActivity.getMediaPlayer(activity).setWakeMode(WakeupActivity.getContext(activity), PowerManager.PARTIAL_WAKE_LOCK);

            WakeupActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(WakeupActivity.getContext(activity),R.drawable.stop));

            WakeupActivity.getMediaPlayer(activity).start();
            WakeupActivity.getProgressBar(activity).setProgress(0);
            WakeupActivity.getProgressBar(activity).setMax(100);

            // This runs after start(), so an isPlaying() check made by the update sees the player
            // running.
            activity.scheduleProgressUpdate();

        }

    }
}
