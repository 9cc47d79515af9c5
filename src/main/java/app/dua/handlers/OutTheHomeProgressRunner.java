/*
 * Keeps the activity's time labels and progress bar in step with its player. Each pass reads the
 * duration and position, shows them, sets the bar and reposts itself on the activity's handler
 * after 100 milliseconds. Once the player is null or not playing, nothing is posted and the loop
 * ends until it is scheduled again.
 */
package app.dua.handlers;

import com.dralavia.muslimkidsdua.ui.dua.OutTheHomeActivity;

public class OutTheHomeProgressRunner implements Runnable{
    public final OutTheHomeActivity activity;

    public OutTheHomeProgressRunner(OutTheHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A stop, a pause or the end of playback makes this false and ends the loop.
        if (OutTheHomeActivity.getMediaPlayer(activity) != null && OutTheHomeActivity.getMediaPlayer(activity).isPlaying()) {
            // Both values are milliseconds; at 100 ms per pass, a 60000 ms clip gets about 600
            // refreshes.
            long totalDuration = OutTheHomeActivity.getMediaPlayer(activity).getDuration();
            long currentDuration = OutTheHomeActivity.getMediaPlayer(activity).getCurrentPosition();

            // Displaying Total Duration time
            OutTheHomeActivity.getTotalDurationText(activity).setText(OutTheHomeActivity.getSeekHelper(activity).formatTime(totalDuration));
            // Displaying time completed playing
            OutTheHomeActivity.getCurrentDurationText(activity).setText(OutTheHomeActivity.getSeekHelper(activity).formatTime(currentDuration));

            int progress = OutTheHomeActivity.getSeekHelper(activity).getProgressPercentage(currentDuration, totalDuration);
            OutTheHomeActivity.getProgressBar(activity).setProgress(progress);

            // Running this again after 100 milliseconds
            OutTheHomeActivity.getHandler(activity).postDelayed(this, 100);
        }
    }
}
