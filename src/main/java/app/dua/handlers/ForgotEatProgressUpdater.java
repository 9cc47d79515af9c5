/*
 * Keeps the forgot-eat time labels and progress bar in step with the player. It formats the total
 * and elapsed milliseconds with the seek helper, sets the bar to the helper's int value, and
 * reschedules itself on the activity's handler.
 */
package app.dua.handlers;

import com.dralavia.muslimkidsdua.ui.dua.ForgotEatActivity;

public class ForgotEatProgressUpdater implements Runnable {
    public final ForgotEatActivity activity;

    public ForgotEatProgressUpdater(ForgotEatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Rescheduling happens only inside this check, so the loop ends by itself once playback
        // stops or the player is null. It needs a new post to begin again.
        if (ForgotEatActivity.getMediaPlayer(activity) != null && ForgotEatActivity.getMediaPlayer(activity).isPlaying()) {
            long totalDuration = ForgotEatActivity.getMediaPlayer(activity).getDuration();
            // Both values are milliseconds from MediaPlayer and are passed as long to the helper's
            // formatting and percentage calls.
            long currentDuration = ForgotEatActivity.getMediaPlayer(activity).getCurrentPosition();

            // Displaying Total Duration time
            ForgotEatActivity.getTotalDurationText(activity).setText(ForgotEatActivity.getSeekHelper(activity).formatTime(totalDuration));
            // Displaying time completed playing
            ForgotEatActivity.getCurrentDurationText(activity).setText(ForgotEatActivity.getSeekHelper(activity).formatTime(currentDuration));

            // Updating progress bar
            int progress = ForgotEatActivity.getSeekHelper(activity).getProgressPercentage(currentDuration, totalDuration);

            ForgotEatActivity.getProgressBar(activity).setProgress(progress);

            // Running this task again after 100 milliseconds
            ForgotEatActivity.getHandler(activity).postDelayed(this, 100);

        }
    }
}
