package app.dua.handlers;

import com.dralavia.muslimkidsdua.ui.dua.BeforeWudhuActivity;

/**
 * Runnable responsible for updating SeekBar progress
 * and displaying elapsed / total duration time.
 */

public class BeforeWudhuProgressUpdater implements Runnable {

    public final BeforeWudhuActivity activity;

    public BeforeWudhuProgressUpdater(BeforeWudhuActivity activity) {
        this.activity = activity;
    }

    /**
     * The loop ends when the player stops or is null, since no new post is made.
     */
    @Override
    public void run() {

        // Ensure MediaPlayer is initialized and currently playing
        if (BeforeWudhuActivity.getMediaPlayer(activity) != null &&
                BeforeWudhuActivity.getMediaPlayer(activity).isPlaying()) {

            // Both values are in milliseconds from MediaPlayer, widened to long.
            long totalDuration =
                    BeforeWudhuActivity.getMediaPlayer(activity).getDuration();

            long currentPosition =
                    BeforeWudhuActivity.getMediaPlayer(activity).getCurrentPosition();

            // Update total duration UI
            BeforeWudhuActivity.getTotalDurationView(activity)
                    .setText(BeforeWudhuActivity.getSeekCalculator(activity)
                            .formatTime(totalDuration));

            // Update elapsed duration UI
            BeforeWudhuActivity.getCurrentDurationView(activity)
                    .setText(BeforeWudhuActivity.getSeekCalculator(activity)
                            .formatTime(currentPosition));

            // Calculate percentage progress
            int progress = BeforeWudhuActivity.getSeekCalculator(activity)
                    .getProgressPercentage(currentPosition, totalDuration);

            // Update SeekBar UI
            BeforeWudhuActivity.getSeekBar(activity).setProgress(progress);

            // Re-schedule update every 100ms
            BeforeWudhuActivity.getHandler(activity).postDelayed(this, 100);
        }
    }
}
