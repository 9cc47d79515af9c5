/*
 * Start/stop toggle for the leaving-the-mosque dua on OutTheMosqueActivity's play button. A click
 * while the player is playing stops it and shows the play icon. Otherwise the previous player is
 * released and a new one is created for raw dua_out_of_mosque with the activity's completion and
 * seek-bar listeners. Playback then starts, the seek bar is reset to 0 of 100, and
 * scheduleProgressUpdate is called.
 */
package app.dua.handlers;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.OutTheMosqueActivity;

public class OutTheMosquePlayListener implements View.OnClickListener {

    public final OutTheMosqueActivity activity;

    public OutTheMosquePlayListener(OutTheMosqueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (OutTheMosqueActivity.getMediaPlayer(activity) != null && OutTheMosqueActivity.getMediaPlayer(activity).isPlaying ()) {
            OutTheMosqueActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(OutTheMosqueActivity.getActivityContext(activity), R.drawable.play));
            // This is a stop, not a pause: the next click finds the player not playing, so
            // playback begins again from the start on a new player.
            OutTheMosqueActivity.getMediaPlayer(activity).stop ();
        } else {
            // A new player is created on each start and replaces the stored one, which is released.
            if (OutTheMosqueActivity.getMediaPlayer(activity) != null) {
                OutTheMosqueActivity.getMediaPlayer(activity).release();
            }
            OutTheMosqueActivity.setMediaPlayer(activity, MediaPlayer.create(OutTheMosqueActivity.getActivityContext(activity), R.raw.dua_out_of_mosque));
            OutTheMosqueActivity.getMediaPlayer(activity).setOnCompletionListener(OutTheMosqueActivity.getCompletionListener(activity));
            OutTheMosqueActivity.getSeekBar(activity).setOnSeekBarChangeListener(OutTheMosqueActivity.getSeekBarListener(activity));
            // Keeps the CPU awake so playback continues with the screen off.
            OutTheMosqueActivity.getMediaPlayer(activity).setWakeMode(OutTheMosqueActivity.getActivityContext(activity), PowerManager.PARTIAL_WAKE_LOCK);
            OutTheMosqueActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(OutTheMosqueActivity.getActivityContext(activity), R.drawable.stop));
            OutTheMosqueActivity.getMediaPlayer(activity).start ();
            OutTheMosqueActivity.getSeekBar(activity).setProgress(0);
            OutTheMosqueActivity.getSeekBar(activity).setMax(100);
            // Must follow start, because the progress runnable updates and reposts itself only
            // while isPlaying is true.
            activity.scheduleProgressUpdate();
        }
    }
}
