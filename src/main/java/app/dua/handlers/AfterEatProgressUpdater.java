/*
 * Polls the after-eat player while it plays. It writes the total and elapsed time labels through
 * the seek calculator's formatTime and moves the progress bar to the calculator's int value.
 */
package app.dua.handlers;

import com.dralavia.muslimkidsdua.ui.dua.AfterEatActivity;

public class AfterEatProgressUpdater implements Runnable {

    public final AfterEatActivity activity;

    public AfterEatProgressUpdater(AfterEatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reposting happens only inside this check, so the loop ends once the player is null or
        // not playing, and it stays ended until the task is posted again.
        if (AfterEatActivity.getMediaPlayer(activity) != null && AfterEatActivity.getMediaPlayer(activity).isPlaying()) {

            long totalDuration = AfterEatActivity.getMediaPlayer(activity).getDuration();
            long currentDuration = AfterEatActivity.getMediaPlayer(activity).getCurrentPosition();

            AfterEatActivity.getTotalDurationView(activity).setText(AfterEatActivity.getSeekCalculator(activity).formatTime(totalDuration));
            AfterEatActivity.getCurrentDurationView(activity).setText(AfterEatActivity.getSeekCalculator(activity).formatTime(currentDuration));

            int progress = AfterEatActivity.getSeekCalculator(activity).getProgressPercentage(currentDuration, totalDuration);

            AfterEatActivity.getProgressBar(activity).setProgress(progress);
            // A 100 ms delay gives about ten refreshes per second during playback.
            AfterEatActivity.getHandler(activity).postDelayed(this, 100);
        }
    }
}
