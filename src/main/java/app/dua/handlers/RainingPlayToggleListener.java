/*
 * Toggles the rain dua from its play button. A tap while audio plays stops it and shows the play
 * icon. Any other tap creates a player from R.raw.dua_when_raining and stores it in
 * RainingActivity, attaches the completion and seek bar listeners, starts playback with the stop
 * icon showing, resets the progress bar and has the activity schedule updates.
 */
package app.dua.handlers;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.RainingActivity;

public class RainingPlayToggleListener implements View.OnClickListener {
    public final RainingActivity activity;

    public RainingPlayToggleListener(RainingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (RainingActivity.getMediaPlayer(activity) != null && RainingActivity.getMediaPlayer(activity).isPlaying()) {
            RainingActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(RainingActivity.getActivityContext(activity), R.drawable.play));
            // stop() is final here, because the next tap always creates a new player and playback
            // starts again from 0 ms.
            RainingActivity.getMediaPlayer(activity).stop();
            return;
        }

        // A fresh player is made on each start; the old one in the activity is released and
        // replaced.
        if (RainingActivity.getMediaPlayer(activity) != null) {
            RainingActivity.getMediaPlayer(activity).release();
        }
        RainingActivity.setMediaPlayer(activity, MediaPlayer.create(RainingActivity.getActivityContext(activity), R.raw.dua_when_raining));
        // The completion listener is set again because it belonged to the player that was just
        // released.
        RainingActivity.getMediaPlayer(activity).setOnCompletionListener(RainingActivity.getCompletionListener(activity));
        RainingActivity.getSongProgressBar(activity).setOnSeekBarChangeListener(RainingActivity.getSeekBarListener(activity));
        // A partial wake lock keeps the CPU running so audio continues with the screen off.
        RainingActivity.getMediaPlayer(activity).setWakeMode(RainingActivity.getActivityContext(activity), PowerManager.PARTIAL_WAKE_LOCK);

        RainingActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(RainingActivity.getActivityContext(activity), R.drawable.stop));
        RainingActivity.getMediaPlayer(activity).start();
        RainingActivity.getSongProgressBar(activity).setProgress(0);
        // The bar's max is 100, the scale the progress percentage uses.
        RainingActivity.getSongProgressBar(activity).setMax(100);

        activity.scheduleProgressUpdate();
    }
}
