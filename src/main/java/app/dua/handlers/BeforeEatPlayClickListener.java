/*
 * Toggles the activity's audio from its play button. If the player is playing, a tap stops it and
 * shows the play icon. Any other tap releases the old player, builds a new one from the bismillah
 * resource, attaches the completion and seek-bar listeners, keeps a partial wake lock, shows the
 * stop icon, starts playback and schedules progress updates.
 */
package app.dua.handlers;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.BeforeEatActivity;

public class BeforeEatPlayClickListener implements View.OnClickListener{
    public final BeforeEatActivity activity;

    public BeforeEatPlayClickListener(BeforeEatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A stopped player is never restarted here, because MediaPlayer needs prepare() after
        // stop(); the next tap builds a new player instead.
        if (BeforeEatActivity.getMediaPlayer(activity) != null && BeforeEatActivity.getMediaPlayer(activity).isPlaying()) {
            BeforeEatActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(BeforeEatActivity.getContext(activity),R.drawable.play));
            BeforeEatActivity.getMediaPlayer(activity).stop();
        }
        else {
            if (BeforeEatActivity.getMediaPlayer(activity) != null) {
                // The null check covers the first tap, when no player exists yet; releasing frees
                // the old player before the field is replaced.
                BeforeEatActivity.getMediaPlayer(activity).release();
            }
            BeforeEatActivity.setMediaPlayer(activity, MediaPlayer.create(BeforeEatActivity.getContext(activity), R.raw.bismillah));
            BeforeEatActivity.getMediaPlayer(activity).setOnCompletionListener(BeforeEatActivity.getOnCompletionListener(activity));
            BeforeEatActivity.getSeekBar(activity).setOnSeekBarChangeListener(BeforeEatActivity.getSeekListener(activity));
            BeforeEatActivity.getMediaPlayer(activity).setWakeMode(BeforeEatActivity.getContext(activity), PowerManager.PARTIAL_WAKE_LOCK);
            BeforeEatActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(BeforeEatActivity.getContext(activity),R.drawable.stop));
            BeforeEatActivity.getMediaPlayer(activity).start();
            BeforeEatActivity.getSeekBar(activity).setProgress(0);
            BeforeEatActivity.getSeekBar(activity).setMax(100);
            // This runs after start(), so an isPlaying() check made by the update sees the new
            // player running.
            activity.scheduleProgressUpdate();
        }
    }
}
