package app.dua.handlers;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.ParentsActivity;

/**
 * Handles Play/Stop button functionality for ParentsActivity.
 *
 * Responsibilities:
 * - Toggle between playing and stopping audio
 * - Manage MediaPlayer lifecycle
 * - Update UI (button icon + SeekBar)
 * - Trigger progress updates
 */
public class ParentsPlayClickListener implements View.OnClickListener {

    public final ParentsActivity activity;

    public ParentsPlayClickListener(ParentsActivity activity) {
        this.activity = activity;
    }

    /**
     * Toggles playback: the playing branch stops, every other case builds a new player.
     */
    @Override
    public void onClick(View v) {

        // If audio is currently playing → stop it
        if (ParentsActivity.getMediaPlayer(activity) != null &&
                ParentsActivity.getMediaPlayer(activity).isPlaying()) {

            // Update button icon to play state
            ParentsActivity.getPlayButton(activity)
                    .setImageDrawable(
                            ContextCompat.getDrawable(
                                    ParentsActivity.getActivityContext(activity),
                                    R.drawable.play
                            )
                    );

            // Stop playback
            ParentsActivity.getMediaPlayer(activity).stop();

        } else {

            if (ParentsActivity.getMediaPlayer(activity) != null) {
                ParentsActivity.getMediaPlayer(activity).release();
            }
            // Initialize MediaPlayer with audio resource
            ParentsActivity.setMediaPlayer(
                    activity,
                    MediaPlayer.create(
                            ParentsActivity.getActivityContext(activity),
                            R.raw.dua_parents
                    )
            );

            // Attach completion listener
            ParentsActivity.getMediaPlayer(activity)
                    .setOnCompletionListener(
                            ParentsActivity.getCompletionListener(activity)
                    );

            // Attach SeekBar listener
            ParentsActivity.getSeekBar(activity)
                    .setOnSeekBarChangeListener(
                            ParentsActivity.getSeekBarListener(activity)
                    );

            // Keep CPU awake during playback
            ParentsActivity.getMediaPlayer(activity)
                    .setWakeMode(
                            ParentsActivity.getActivityContext(activity),
                            PowerManager.PARTIAL_WAKE_LOCK
                    );

            // Update button icon to stop state
            ParentsActivity.getPlayButton(activity)
                    .setImageDrawable(
                            ContextCompat.getDrawable(
                                    ParentsActivity.getActivityContext(activity),
                                    R.drawable.stop
                            )
                    );

            // Start playback
            ParentsActivity.getMediaPlayer(activity).start();

            // Reset SeekBar
            ParentsActivity.getSeekBar(activity).setProgress(0);

            // Set scale (0–100)
            ParentsActivity.getSeekBar(activity).setMax(100);

            // Schedule UI updates (progress + timer)
            activity.scheduleProgressUpdate();
        }
    }
}
