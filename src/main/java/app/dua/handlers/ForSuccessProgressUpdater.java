/*
 * Refreshes the for-success screen while its player is playing. It sets the total and elapsed time
 * labels, moves the seek bar to the calculator's int value, and reposts itself on the activity's
 * handler.
 */
package app.dua.handlers;

import com.dralavia.muslimkidsdua.ui.dua.ForSuccessActivity;

public class ForSuccessProgressUpdater implements  Runnable{
    public final ForSuccessActivity activity;

    public ForSuccessProgressUpdater(ForSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only this branch reposts the task, so polling stops by itself once the player is null or
        // no longer playing.
        if (ForSuccessActivity.getMediaPlayer(activity) != null && ForSuccessActivity.getMediaPlayer(activity).isPlaying()) {
            // Both values are in milliseconds from MediaPlayer. They are widened to long because
            // that is the type the calculator's methods take here.
            long totalDuration = ForSuccessActivity.getMediaPlayer(activity).getDuration();
            long currentDuration = ForSuccessActivity.getMediaPlayer(activity).getCurrentPosition();
            // Displaying Total Duration time
            ForSuccessActivity.getTotalDurationView(activity).setText(ForSuccessActivity.getCalculator(activity).formatTime(totalDuration));
            // Displaying time completed playing
            ForSuccessActivity.getCurrentDurationView(activity).setText(ForSuccessActivity.getCalculator(activity).formatTime(currentDuration));
            // Updating progress bar
            int progressBarValue = ForSuccessActivity.getCalculator(activity).getProgressPercentage(currentDuration, totalDuration);
            ForSuccessActivity.getSeekBar(activity).setProgress(progressBarValue);
            // A 100 ms delay means roughly ten label and bar updates per second.
            ForSuccessActivity.getHandler(activity).postDelayed(this, 100);
        }
    }
}
