/*
 * Toggles playback of the R.raw.bismillah clip on the BeforeWudhuActivity screen. A click while
 * the stored player is playing shows the play icon and stops it. Any other click releases any old
 * player and creates a new one, wires the completion and seek bar listeners, and holds a partial
 * wake lock. It then shows the stop icon, starts the audio from the beginning and schedules the
 * progress updates. The player, button, seek bar and listeners all live in the activity and are
 * reached through its static accessors.
 */
package app.dua.handlers;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.BeforeWudhuActivity;

public class BeforeWudhuPlayClickListener implements View.OnClickListener {

    public final BeforeWudhuActivity activity;

    public BeforeWudhuPlayClickListener(BeforeWudhuActivity activity) {
        this.activity = activity;
    }

    /**
     * Only isPlaying picks the branch, so a player paused by BeforeWudhuPhoneListener counts as
     * not playing, and a click then plays the clip again from position 0.
     */
    @Override
    public void onClick(View v) {

        // Handle playback toggle (start/stop)
        if (BeforeWudhuActivity.getMediaPlayer(activity) != null &&
                BeforeWudhuActivity.getMediaPlayer(activity).isPlaying()) {

            // Show "play" icon and stop playback
            BeforeWudhuActivity.getPlayButton(activity)
                    .setImageDrawable(
                            ContextCompat.getDrawable(
                                    BeforeWudhuActivity.getContext(activity),
                                    R.drawable.play
                            )
                    );
            // After stop() the player cannot simply be started again, which is why the next click
            // builds a fresh instance instead of calling start().
            BeforeWudhuActivity.getMediaPlayer(activity).stop();

        } else {

            // Release frees the previous player's native resources before the stored reference is
            // overwritten; otherwise each stop-then-play cycle would leave one live player behind.
            if (BeforeWudhuActivity.getMediaPlayer(activity) != null) {
                BeforeWudhuActivity.getMediaPlayer(activity).release();
            }
            // Create MediaPlayer instance for the Dua audio
            BeforeWudhuActivity.setMediaPlayer(
                    activity,
                    MediaPlayer.create(
                            BeforeWudhuActivity.getContext(activity),
                            R.raw.bismillah
                    )
            );

            // Attach CompletionListener
            BeforeWudhuActivity.getMediaPlayer(activity)
                    .setOnCompletionListener(
                            BeforeWudhuActivity.getCompletionListener(activity)
                    );

            // Attach SeekBarListener to handle user dragging the SeekBar
            BeforeWudhuActivity.getSeekBar(activity)
                    .setOnSeekBarChangeListener(
                            BeforeWudhuActivity.getSeekListener(activity)
                    );

            // Keep CPU awake during playback
            BeforeWudhuActivity.getMediaPlayer(activity)
                    .setWakeMode(BeforeWudhuActivity.getContext(activity),
                            PowerManager.PARTIAL_WAKE_LOCK);

            // Update button UI to show "stop" icon
            BeforeWudhuActivity.getPlayButton(activity)
                    .setImageDrawable(
                            ContextCompat.getDrawable(
                                    BeforeWudhuActivity.getContext(activity),
                                    R.drawable.stop
                            )
                    );

            // Start audio playback
            BeforeWudhuActivity.getMediaPlayer(activity).start();

            // Reset SeekBar to start position
            BeforeWudhuActivity.getSeekBar(activity).setProgress(0);

            // Use 0–100 scale
            BeforeWudhuActivity.getSeekBar(activity).setMax(100);

            // Schedule periodic UI updates (progress + timer)
            activity.scheduleProgressUpdate();
        }
    }
}
