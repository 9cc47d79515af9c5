package app.dua.handlers;

import com.dralavia.muslimkidsdua.ui.dua.OutTheToiletActivity;

/**
 * Runnable that refreshes the time labels and SeekBar about every 100 ms while audio plays.
 */
public class OutTheToiletProgressUpdater implements Runnable {

    public final OutTheToiletActivity activity;

    public OutTheToiletProgressUpdater(OutTheToiletActivity activity) {
        this.activity = activity;
    }

    /**
     * When the player is null or not playing, the runnable does not post itself again, so updates
     * end on their own.
     */
    @Override
    public void run() {

        // Check if MediaPlayer is initialized and playing
        if (OutTheToiletActivity.getMediaPlayer(activity) != null &&
                OutTheToiletActivity.getMediaPlayer(activity).isPlaying()) {

            // Total audio duration
            long totalDuration =
                    OutTheToiletActivity.getMediaPlayer(activity).getDuration();

            // Current playback position
            long currentPosition =
                    OutTheToiletActivity.getMediaPlayer(activity).getCurrentPosition();

            // Update total duration display
            OutTheToiletActivity.getTotalDurationView(activity)
                    .setText(OutTheToiletActivity.getProgressCalculator(activity)
                            .formatTime(totalDuration));

            // Update elapsed duration display
            OutTheToiletActivity.getCurrentDurationView(activity)
                    .setText(OutTheToiletActivity.getProgressCalculator(activity)
                            .formatTime(currentPosition));

            // Calculate progress percentage (0–100)
            int progress = OutTheToiletActivity.getProgressCalculator(activity)
                    .getProgressPercentage(currentPosition, totalDuration);

            // Update SeekBar position
            OutTheToiletActivity.getSeekBar(activity).setProgress(progress);

            // Re-run this method every 100ms while playing
            OutTheToiletActivity.getHandler(activity).postDelayed(this, 100);
        }
    }
}
