/*
 * Handles the play button of the mirrored screen. If the player is playing, it is stopped and the
 * play icon is shown. Otherwise a new player is made from the dua_looking_mirror raw resource and
 * given the activity's completion listener, and the seek bar gets the activity's seek-bar
 * listener. It then takes a partial wake lock, shows the stop icon, starts playback, sets the bar
 * to 0 of 100 and schedules progress updates.
 */
package app.dua.handlers;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.MirroredActivity;

public class MirroredPlayToggleListener implements View.OnClickListener {
    public final MirroredActivity activity;

    public MirroredPlayToggleListener(MirroredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MirroredActivity.getMediaPlayer(activity) != null && MirroredActivity.getMediaPlayer(activity).isPlaying()) {
            MirroredActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(MirroredActivity.getContext(activity), R.drawable.play));
            // Once stopped, isPlaying is false, so the next click rebuilds the player instead of
            // restarting it, and the updater stops reposting.
            MirroredActivity.getMediaPlayer(activity).stop();
        } else {
            // A new player is made on every start, replacing the stored one, which is released.
            if (MirroredActivity.getMediaPlayer(activity) != null) {
                MirroredActivity.getMediaPlayer(activity).release();
            }
            MirroredActivity.setMediaPlayer(activity, MediaPlayer.create(MirroredActivity.getContext(activity), R.raw.dua_looking_mirror));
            MirroredActivity.getMediaPlayer(activity).setOnCompletionListener(MirroredActivity.getCompletionListener(activity));
            MirroredActivity.getProgressBar(activity).setOnSeekBarChangeListener(MirroredActivity.getSeekBarListener(activity));
            // The partial wake lock holds the CPU awake during playback, even with the screen off.
            MirroredActivity.getMediaPlayer(activity).setWakeMode(MirroredActivity.getContext(activity), PowerManager.PARTIAL_WAKE_LOCK);
            MirroredActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(MirroredActivity.getContext(activity), R.drawable.stop));
            MirroredActivity.getMediaPlayer(activity).start();
            MirroredActivity.getProgressBar(activity).setProgress(0);
            // The 0 to 100 range matches the percentage the updater writes, so, for example, 30
            // seconds into a 60 second dua shows as half.
            MirroredActivity.getProgressBar(activity).setMax(100);
            // This must follow start, because the updater stops on a run that finds the player not
            // playing.
            activity.scheduleProgressUpdate();
        }
    }
}
