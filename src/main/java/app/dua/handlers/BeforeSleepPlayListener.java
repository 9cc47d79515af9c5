/*
 * Toggles the bedtime dua audio from BeforeSleepActivity's play button. A click while playing
 * stops the player and restores the play icon. Any other click releases the old player, creates
 * one for raw dua_before_sleep, attaches the activity's completion and seek-bar listeners, and
 * starts it. The seek bar is then reset to 0 of 100, and the activity's scheduleProgressUpdate is
 * called.
 */
package app.dua.handlers;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.BeforeSleepActivity;

public class BeforeSleepPlayListener implements View.OnClickListener {

    public final BeforeSleepActivity activity;

    public BeforeSleepPlayListener(BeforeSleepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (BeforeSleepActivity.getMediaPlayer(activity) != null && BeforeSleepActivity.getMediaPlayer(activity).isPlaying ()) {
            BeforeSleepActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(BeforeSleepActivity.getContext(activity), R.drawable.play));
            // After stop the player no longer reports that it is playing, so the next click
            // rebuilds it instead of resuming.
            BeforeSleepActivity.getMediaPlayer(activity).stop ();
        } else {
            // A new player is created on each start and replaces the stored one, which is released.
            if (BeforeSleepActivity.getMediaPlayer(activity) != null) {
                BeforeSleepActivity.getMediaPlayer(activity).release();
            }
            BeforeSleepActivity.setMediaPlayer(activity, MediaPlayer.create(BeforeSleepActivity.getContext(activity), R.raw.dua_before_sleep));
            BeforeSleepActivity.getMediaPlayer(activity).setOnCompletionListener(BeforeSleepActivity.getCompletionListener(activity));
            BeforeSleepActivity.getSeekBar(activity).setOnSeekBarChangeListener(BeforeSleepActivity.getSeekListener(activity));
            // Holds a partial wake lock during playback so the CPU keeps running with the screen
            // off.
            BeforeSleepActivity.getMediaPlayer(activity).setWakeMode(BeforeSleepActivity.getContext(activity), PowerManager.PARTIAL_WAKE_LOCK);
            BeforeSleepActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(BeforeSleepActivity.getContext(activity), R.drawable.stop));
            BeforeSleepActivity.getMediaPlayer(activity).start ();
            BeforeSleepActivity.getSeekBar(activity).setProgress(0);
            BeforeSleepActivity.getSeekBar(activity).setMax(100);
            // Called after start so the progress updates find a playing player.
            activity.scheduleProgressUpdate();
        }
    }
}
