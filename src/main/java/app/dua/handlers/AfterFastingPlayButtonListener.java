/*
 * Toggles the after-fasting audio from one button. A tap while playing stops the audio and shows
 * the play icon. Any other tap builds a fresh player from the raw resource, attaches the
 * completion and seek-bar listeners, starts playback with the stop icon, then resets the bar and
 * asks the activity to schedule progress updates. All player and view state is held by
 * AfterFastingActivity.
 */
package app.dua.handlers;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.AfterFastingActivity;

public class AfterFastingPlayButtonListener implements View.OnClickListener {
    public final AfterFastingActivity activity;

    public AfterFastingPlayButtonListener(AfterFastingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (AfterFastingActivity.getMediaPlayer(activity) != null && AfterFastingActivity.getMediaPlayer(activity).isPlaying()) {
            AfterFastingActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(AfterFastingActivity.getContext(activity), R.drawable.play));
            // A stopped MediaPlayer cannot start again without being prepared. After stop,
            // isPlaying is false, so the next tap takes the else branch and builds a new player.
            AfterFastingActivity.getMediaPlayer(activity).stop();
        } else {
            // The old player is released here and replaced with a new one.
            if (AfterFastingActivity.getMediaPlayer(activity) != null) {
                AfterFastingActivity.getMediaPlayer(activity).release();
            }
            AfterFastingActivity.setMediaPlayer(activity, MediaPlayer.create(AfterFastingActivity.getContext(activity), R.raw.dua_after_fasting));
            // The completion listener is attached before start, so it is in place for the end of
            // playback.
            AfterFastingActivity.getMediaPlayer(activity).setOnCompletionListener(AfterFastingActivity.getCompletionListener(activity));
            AfterFastingActivity.getProgressBar(activity).setOnSeekBarChangeListener(AfterFastingActivity.getSeekBarListener(activity));
            // A partial wake lock keeps the CPU running while audio plays with the screen off.
            AfterFastingActivity.getMediaPlayer(activity).setWakeMode(AfterFastingActivity.getContext(activity), PowerManager.PARTIAL_WAKE_LOCK);
            AfterFastingActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(AfterFastingActivity.getContext(activity), R.drawable.stop));
            AfterFastingActivity.getMediaPlayer(activity).start();

            // The bar is set to 0 out of 100 before updates are scheduled, so each run starts from
            // an empty bar.
            AfterFastingActivity.getProgressBar(activity).setProgress(0);
            AfterFastingActivity.getProgressBar(activity).setMax(100);
            activity.scheduleProgressUpdate();
        }
    }
}
