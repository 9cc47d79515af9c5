/*
 * Updates the host's total and current time labels and its song progress bar from the player, then
 * reposts itself on the host's handler after 100 ms. The cycle continues only while the player
 * exists and is playing. A stop, pause or completion ends it at the next run, and another call to
 * the loop is needed to restart it.
 */
package app.dua.handlers;

import com.dralavia.muslimkidsdua.ui.dua.RainingStoppedActivity;

public class RainingStoppedProgressUpdater implements Runnable {
    public final RainingStoppedActivity hostActivity;

    public RainingStoppedProgressUpdater(RainingStoppedActivity activity) {
        this.hostActivity = activity;
    }

    @Override
    public void run() {
        if (RainingStoppedActivity.getMediaPlayer(hostActivity) != null && RainingStoppedActivity.getMediaPlayer(hostActivity).isPlaying()) {

            long totalDuration = RainingStoppedActivity.getMediaPlayer(hostActivity).getDuration();

            long currentDuration = RainingStoppedActivity.getMediaPlayer(hostActivity).getCurrentPosition();

            // Updating progress bar
            RainingStoppedActivity.getTotalDurationView(hostActivity).setText(RainingStoppedActivity.getSeekCalculator(hostActivity).formatTime(totalDuration));
            RainingStoppedActivity.getCurrentDurationView(hostActivity).setText(RainingStoppedActivity.getSeekCalculator(hostActivity).formatTime(currentDuration));

            // Both times are milliseconds. The result is written into a bar expected to span 0 to
            // 100.
            int progress = RainingStoppedActivity.getSeekCalculator(hostActivity).getProgressPercentage(currentDuration, totalDuration);

            RainingStoppedActivity.getSongProgressBar(hostActivity).setProgress(progress);

            RainingStoppedActivity.getHandler(hostActivity).postDelayed(this, 100);
        }
    }

}
