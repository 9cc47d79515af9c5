/*
 * Toggles the rain-stopped dua when its play button is tapped. While audio plays, a tap stops it
 * and swaps in the play icon. Otherwise it creates a player from R.raw.dua_when_rain_stopped and
 * stores it in RainingStoppedActivity. It then attaches the completion and seek bar listeners,
 * starts playback with the stop icon showing, resets the progress bar and hands progress
 * scheduling to the activity.
 */
package app.dua.handlers;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.RainingStoppedActivity;

public class RainingStoppedPlayToggleListener implements View.OnClickListener {
    public final RainingStoppedActivity activity;

    public RainingStoppedPlayToggleListener(RainingStoppedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (RainingStoppedActivity.getMediaPlayer(activity) != null && RainingStoppedActivity.getMediaPlayer(activity).isPlaying()) {
            RainingStoppedActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(RainingStoppedActivity.getActivityContext(activity), R.drawable.play));
            // The stopped player is not restarted; the next tap builds a new one, so playback
            // begins again at 0 ms.
            RainingStoppedActivity.getMediaPlayer(activity).stop();
            return;
        }

        // A new player is made on every start and replaces the activity's previous one, which is
        // released.
        if (RainingStoppedActivity.getMediaPlayer(activity) != null) {
            RainingStoppedActivity.getMediaPlayer(activity).release();
        }
        RainingStoppedActivity.setMediaPlayer(activity, MediaPlayer.create(RainingStoppedActivity.getActivityContext(activity), R.raw.dua_when_rain_stopped));
        // Each new player needs the completion listener again, since the old one was released with
        // its listener.
        RainingStoppedActivity.getMediaPlayer(activity).setOnCompletionListener(RainingStoppedActivity.getCompletionListener(activity));
        RainingStoppedActivity.getSongProgressBar(activity).setOnSeekBarChangeListener(RainingStoppedActivity.getSeekBarListener(activity));
        // A partial wake lock keeps the CPU awake during playback with the screen off.
        RainingStoppedActivity.getMediaPlayer(activity).setWakeMode(RainingStoppedActivity.getActivityContext(activity), PowerManager.PARTIAL_WAKE_LOCK);

        RainingStoppedActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(RainingStoppedActivity.getActivityContext(activity), R.drawable.stop));
        RainingStoppedActivity.getMediaPlayer(activity).start();
        RainingStoppedActivity.getSongProgressBar(activity).setProgress(0);
        // Setting max to 100 matches the percentage scale used for progress.
        RainingStoppedActivity.getSongProgressBar(activity).setMax(100);

        // Scheduling comes after start() and the bar reset, so updates begin from a playing player
        // and a bar at 0.
        activity.scheduleProgressUpdate();
    }
}
