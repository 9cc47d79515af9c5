package app.dua.handlers;

import com.dralavia.muslimkidsdua.ui.dua.ParentsActivity;

/**
 * Updates playback UI elements including:
 * - Current playback duration
 * - Total duration
 * - SeekBar progress
 *
 * Runs repeatedly while audio is playing.
 */
public class ParentsProgressUpdater implements Runnable {

    /**
     * Activity whose player, views, handler and calculator are read on every run.
     */
    public final ParentsActivity activity;

    public ParentsProgressUpdater(ParentsActivity activity) {
        this.activity = activity;
    }

    /**
     * Each run reads state again through the activity; no values are cached between runs.
     */
    @Override
    public void run() {

        // Ensure MediaPlayer is active and playing
        if (ParentsActivity.getMediaPlayer(activity) != null &&
                ParentsActivity.getMediaPlayer(activity).isPlaying()) {

            // Total audio duration
            long totalDuration =
                    ParentsActivity.getMediaPlayer(activity).getDuration();

            // Current playback position
            long currentPosition =
                    ParentsActivity.getMediaPlayer(activity).getCurrentPosition();

            // Update total duration text
            ParentsActivity.getTotalDurationView(activity)
                    .setText(ParentsActivity.getProgressCalculator(activity)
                            .formatTime(totalDuration));

            // Update current playback text
            ParentsActivity.getCurrentDurationView(activity)
                    .setText(ParentsActivity.getProgressCalculator(activity)
                            .formatTime(currentPosition));

            // Convert current time to percentage (0–100)
            int progress = ParentsActivity.getProgressCalculator(activity)
                    .getProgressPercentage(currentPosition, totalDuration);

            // Update SeekBar position
            ParentsActivity.getSeekBar(activity).setProgress(progress);

            // Schedule next update after 100ms
            ParentsActivity.getHandler(activity).postDelayed(this, 100);
        }
    }
}
