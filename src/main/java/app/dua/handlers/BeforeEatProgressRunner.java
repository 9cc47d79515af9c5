/*
 * Refreshes the activity's total and elapsed time labels and its seek bar while the player plays,
 * then reposts itself on the activity's handler every 100 milliseconds. The loop has no other
 * exit: once the player is null or not playing, it stops posting and must be scheduled again.
 */
package app.dua.handlers;

import com.dralavia.muslimkidsdua.ui.dua.BeforeEatActivity;

public class BeforeEatProgressRunner implements Runnable{
    public final BeforeEatActivity activity;

    public BeforeEatProgressRunner(BeforeEatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // Stopping, pausing or reaching the end makes this false, and the loop ends.
        if (BeforeEatActivity.getMediaPlayer(activity) != null && BeforeEatActivity.getMediaPlayer(activity).isPlaying()) {

            // MediaPlayer reports both values in milliseconds, and they reach the helper as long.
            long totalDuration = BeforeEatActivity.getMediaPlayer(activity).getDuration();
            long currentDuration = BeforeEatActivity.getMediaPlayer(activity).getCurrentPosition();

            // Displaying Total Duration time
            BeforeEatActivity.getTotalDurationView(activity).setText(BeforeEatActivity.getSeekCalculator(activity).formatTime(totalDuration));
            // Displaying time completed playing
            BeforeEatActivity.getCurrentDurationView(activity).setText(BeforeEatActivity.getSeekCalculator(activity).formatTime(currentDuration));

            // Updating progress bar
            int progress = BeforeEatActivity.getSeekCalculator(activity).getProgressPercentage(currentDuration, totalDuration);
            BeforeEatActivity.getSeekBar(activity).setProgress(progress);

            // Running this again after 100 milliseconds
            BeforeEatActivity.getHandler(activity).postDelayed(this, 100);
        }
    }
}
