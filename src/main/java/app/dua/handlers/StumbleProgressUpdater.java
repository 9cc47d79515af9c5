/*
 * Updates the stumble screen's time texts and progress bar every 100 ms. Each run reads duration
 * and position from the activity's player, formats both with the progress helper, and sets the bar
 * from its getProgressPercentage. It then reposts itself on the activity's handler. It stops by
 * itself once the player is null or not playing.
 */
package app.dua.handlers;

import com.dralavia.muslimkidsdua.ui.dua.StumbleActivity;

public class StumbleProgressUpdater implements Runnable {
    public final StumbleActivity activity;

    public StumbleProgressUpdater(StumbleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // No update and no repost happen when this fails, so restarting the ticks needs a new
        // post.
        if (StumbleActivity.getMediaPlayer(activity) != null && StumbleActivity.getMediaPlayer(activity).isPlaying()) {
            long totalDuration = StumbleActivity.getMediaPlayer(activity).getDuration();
            long currentDuration = StumbleActivity.getMediaPlayer(activity).getCurrentPosition();
            
            StumbleActivity.getTotalDurationView(activity).setText(StumbleActivity.getProgressHelper(activity).formatTime(totalDuration));
            StumbleActivity.getCurrentDurationView(activity).setText(StumbleActivity.getProgressHelper(activity).formatTime(currentDuration));
            
            int progress = StumbleActivity.getProgressHelper(activity).getProgressPercentage(currentDuration, totalDuration);
            StumbleActivity.getProgressBar(activity).setProgress(progress);
            
            StumbleActivity.getHandler(activity).postDelayed(this, 100);
        }
    }
}
