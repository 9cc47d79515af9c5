/*
 * Keeps the sneezing screen's time labels and song progress bar in step with the player. It
 * formats the total and elapsed milliseconds with the seek calculator, sets the bar to the
 * calculator's int value, and reposts itself on the activity's handler.
 */
package app.dua.handlers;

import com.dralavia.muslimkidsdua.ui.dua.SneezingActivity;

public class SneezingProgressUpdater implements Runnable {
    public final SneezingActivity activity;

    public SneezingProgressUpdater(SneezingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The repost happens only inside this check, so polling stops by itself once the player is
        // null or not playing. A new post is needed to restart it.
        if (SneezingActivity.getMediaPlayer(activity) != null && SneezingActivity.getMediaPlayer(activity).isPlaying()) {
            long totalDuration = SneezingActivity.getMediaPlayer(activity).getDuration();
            // Both values are milliseconds from MediaPlayer and are passed as long to the
            // calculator.
            long currentDuration = SneezingActivity.getMediaPlayer(activity).getCurrentPosition();

            // Displaying Total Duration time
            SneezingActivity.getTotalDurationView(activity).setText(SneezingActivity.getSeekCalculator(activity).formatTime(totalDuration));
            // Displaying time completed playing
            SneezingActivity.getCurrentDurationView(activity).setText(SneezingActivity.getSeekCalculator(activity).formatTime(currentDuration));

            // Updating progress bar
            int progress = SneezingActivity.getSeekCalculator(activity).getProgressPercentage(currentDuration, totalDuration);
            SneezingActivity.getSongProgressBar(activity).setProgress(progress);

            // Running this task again after 100 milliseconds
            SneezingActivity.getHandler(activity).postDelayed(this, 100);
        }
    }
}
