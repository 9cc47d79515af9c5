package app.dua.handlers;

import com.dralavia.muslimkidsdua.ui.dua.BeforeSleepActivity;

/**
 * Runnable responsible for updating SeekBar progress
 * and displaying elapsed / total duration time.
 */

public class BeforeSleepProgressUpdater implements Runnable {

    public final BeforeSleepActivity activity;

    public BeforeSleepProgressUpdater(BeforeSleepActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing and stops rescheduling once playback stops or the player is null, which ends
     * the loop.
     */
    @Override
    public void run() {

        // Ensure MediaPlayer is initialized and currently playing
        if (BeforeSleepActivity.getMediaPlayer(activity) != null &&
                BeforeSleepActivity.getMediaPlayer(activity).isPlaying()) {

            // Durations are taken as long to match the calculator; MediaPlayer reports
            // milliseconds.
            long totalDuration =
                    BeforeSleepActivity.getMediaPlayer(activity).getDuration();

            long currentPosition =
                    BeforeSleepActivity.getMediaPlayer(activity).getCurrentPosition();

            // Update total duration UI
            BeforeSleepActivity.getTotalDurationView(activity)
                    .setText(BeforeSleepActivity.getSeekCalculator(activity)
                            .formatTime(totalDuration));

            // Update elapsed duration UI
            BeforeSleepActivity.getCurrentDurationView(activity)
                    .setText(BeforeSleepActivity.getSeekCalculator(activity)
                            .formatTime(currentPosition));

            // Calculate percentage progress
            int progress = BeforeSleepActivity.getSeekCalculator(activity)
                    .getProgressPercentage(currentPosition, totalDuration);

            // Update SeekBar UI
            BeforeSleepActivity.getSeekBar(activity).setProgress(progress);

            // Re-schedule update every 100ms
            BeforeSleepActivity.getHandler(activity).postDelayed(this, 100);
        }
    }
}
