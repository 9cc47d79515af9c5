/*
 * Toggles the sneezing audio from one button. A tap while playing stops the audio and swaps in the
 * play icon. Any other tap creates a player for the activity's raw resource, attaches the
 * completion and seek-bar listeners, holds a partial wake lock, starts playback with the stop
 * icon, then resets the bar and asks the activity to schedule progress updates.
 */
package app.dua.handlers;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.SneezingActivity;

public class SneezingPlayButtonListener implements  View.OnClickListener{
    public final SneezingActivity activity;

    public SneezingPlayButtonListener(SneezingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (SneezingActivity.getMediaPlayer(activity) != null && SneezingActivity.getMediaPlayer(activity).isPlaying()) {

            SneezingActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(SneezingActivity.getActivityContext(activity), R.drawable.play));
            // A stopped MediaPlayer cannot be started again without preparing. After stop,
            // isPlaying is false, so the next tap takes the else branch and rebuilds the player.
            SneezingActivity.getMediaPlayer(activity).stop();
        } else {

            // A new player is created on every start, and the previous instance is released and
            // replaced here.
            if (SneezingActivity.getMediaPlayer(activity) != null) {
                SneezingActivity.getMediaPlayer(activity).release();
            }
            SneezingActivity.setMediaPlayer(activity, MediaPlayer.create(SneezingActivity.getActivityContext(activity), R.raw.alhamdulillah));
            // The completion listener is attached before start, so it is already in place when
            // playback ends.
            SneezingActivity.getMediaPlayer(activity).setOnCompletionListener(SneezingActivity.getCompletionListener(activity));
            // The seek-bar listener is attached again on every start, alongside the new player.
            SneezingActivity.getSongProgressBar(activity).setOnSeekBarChangeListener(SneezingActivity.getSeekBarListener(activity));
            SneezingActivity.getMediaPlayer(activity).setWakeMode(SneezingActivity.getActivityContext(activity), PowerManager.PARTIAL_WAKE_LOCK);
            SneezingActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(SneezingActivity.getActivityContext(activity), R.drawable.stop));
            SneezingActivity.getMediaPlayer(activity).start();
            // Updating progress bar
            SneezingActivity.getSongProgressBar(activity).setProgress(0);
            SneezingActivity.getSongProgressBar(activity).setMax(100);
            activity.scheduleProgressUpdate();
        }
    }
}
