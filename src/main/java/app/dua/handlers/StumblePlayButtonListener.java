/*
 * Toggles the stumble screen's audio from one button. A tap while playing stops the audio and
 * shows the play icon. Any other tap makes a new player from the raw resource, attaches the
 * completion and seek-bar listeners, sets a partial wake lock, starts playback with the stop icon,
 * resets the bar to 0 of 100 and asks the activity to schedule progress updates.
 */
package app.dua.handlers;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.StumbleActivity;

public class StumblePlayButtonListener implements View.OnClickListener {
    public final StumbleActivity activity;

    public StumblePlayButtonListener(StumbleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (StumbleActivity.getMediaPlayer(activity) != null && StumbleActivity.getMediaPlayer(activity).isPlaying()) {
            StumbleActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(StumbleActivity.getActivityContext(activity), R.drawable.play));
            // A stopped MediaPlayer needs preparing before it can play again. Since isPlaying is
            // now false, the next tap goes to the else branch and builds a fresh player.
            StumbleActivity.getMediaPlayer(activity).stop();
        } else {
            // The previous player is released and replaced here.
            if (StumbleActivity.getMediaPlayer(activity) != null) {
                StumbleActivity.getMediaPlayer(activity).release();
            }
            StumbleActivity.setMediaPlayer(activity, MediaPlayer.create(StumbleActivity.getActivityContext(activity), R.raw.bismillah));
            // The completion listener is attached before start, so it is in place when playback
            // ends.
            StumbleActivity.getMediaPlayer(activity).setOnCompletionListener(StumbleActivity.getCompletionListener(activity));
            StumbleActivity.getProgressBar(activity).setOnSeekBarChangeListener(StumbleActivity.getSeekBarListener(activity));
            StumbleActivity.getMediaPlayer(activity).setWakeMode(StumbleActivity.getActivityContext(activity), PowerManager.PARTIAL_WAKE_LOCK);
            StumbleActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(StumbleActivity.getActivityContext(activity), R.drawable.stop));
            StumbleActivity.getMediaPlayer(activity).start();

            // The bar is reset to 0 out of 100 before scheduling, so each run starts from empty.
            StumbleActivity.getProgressBar(activity).setProgress(0);
            StumbleActivity.getProgressBar(activity).setMax(100);
            activity.scheduleProgressUpdate();
        }
    }
}
