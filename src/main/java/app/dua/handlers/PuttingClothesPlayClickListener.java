package app.dua.handlers;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.PuttingClothesActivity;

/**
 * Handles Play/Stop button functionality for PuttingClothesActivity.
 *
 * Responsibilities:
 * - Toggle playback (play/stop)
 * - Initialize and manage MediaPlayer
 * - Update UI components (button icon + SeekBar)
 * - Trigger progress updates
 */
public class PuttingClothesPlayClickListener implements View.OnClickListener {

    public final PuttingClothesActivity activity;

    public PuttingClothesPlayClickListener(PuttingClothesActivity activity) {
        this.activity = activity;
    }

    /**
     * Stops a playing player; otherwise creates a new one and starts playback with progress
     * updates.
     */
    @Override
    public void onClick(View v) {

        // If audio is currently playing → stop it
        if (PuttingClothesActivity.getMediaPlayer(activity) != null && PuttingClothesActivity.getMediaPlayer(activity).isPlaying()) {

            // Update button icon to play state
            PuttingClothesActivity.getPlayButton(activity)
                    .setImageDrawable(
                            ContextCompat.getDrawable(
                                    PuttingClothesActivity.getActivityContext(activity),
                                    R.drawable.play
                            )
                    );

            // stop() instead of pause(): the next play always builds a new player, so audio starts
            // over.
            PuttingClothesActivity.getMediaPlayer(activity).stop();

        } else {

            // Create and initialize MediaPlayer with audio resource
            if (PuttingClothesActivity.getMediaPlayer(activity) != null) {
                PuttingClothesActivity.getMediaPlayer(activity).release();
            }
            PuttingClothesActivity.setMediaPlayer(
                    activity,
                    MediaPlayer.create(
                            PuttingClothesActivity.getActivityContext(activity),
                            R.raw.dua_putting_clothes
                    )
            );

            // Set completion listener
            PuttingClothesActivity.getMediaPlayer(activity)
                    .setOnCompletionListener(
                            PuttingClothesActivity.getCompletionListener(activity)
                    );

            // Attach SeekBar listener
            PuttingClothesActivity.getSeekBar(activity)
                    .setOnSeekBarChangeListener(
                            PuttingClothesActivity.getSeekBarListener(activity)
                    );

            // Keep CPU awake during playback
            PuttingClothesActivity.getMediaPlayer(activity)
                    .setWakeMode(PuttingClothesActivity.getActivityContext(activity), PowerManager.PARTIAL_WAKE_LOCK);

            // Update button icon to stop state
            PuttingClothesActivity.getPlayButton(activity)
                    .setImageDrawable(
                            ContextCompat.getDrawable(
                                    PuttingClothesActivity.getActivityContext(activity),
                                    R.drawable.stop
                            )
                    );

            // Start playback
            PuttingClothesActivity.getMediaPlayer(activity).start();

            // Reset SeekBar
            PuttingClothesActivity.getSeekBar(activity).setProgress(0);

            // Set scale (0–100)
            PuttingClothesActivity.getSeekBar(activity).setMax(100);

            // Schedule UI updates (progress + time display)
            activity.scheduleProgressUpdate();
        }
    }
}
