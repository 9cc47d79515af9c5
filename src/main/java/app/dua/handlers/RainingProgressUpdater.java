/*
 * Keeps the rain screen's time labels and progress bar in step with the activity's player, posting
 * itself again on the activity's handler every 100 ms while audio plays. The first run that finds
 * no player or a silent one stops the cycle.
 */
package app.dua.handlers;

import com.dralavia.muslimkidsdua.ui.dua.RainingActivity;

public class RainingProgressUpdater implements Runnable {
    public final RainingActivity activity;

    public RainingProgressUpdater(RainingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This check is the loop's only exit: a stopped or finished player ends the reposting.
        if (RainingActivity.getMediaPlayer(activity) != null && RainingActivity.getMediaPlayer(activity).isPlaying()) {
            long totalDuration = RainingActivity.getMediaPlayer(activity).getDuration();
            long currentDuration = RainingActivity.getMediaPlayer(activity).getCurrentPosition();

            // Displaying Total Duration time
            RainingActivity.getTotalDurationView(activity).setText(RainingActivity.getSeekCalculator(activity).formatTime(totalDuration));
            // Displaying time completed playing
            RainingActivity.getCurrentDurationView(activity).setText(RainingActivity.getSeekCalculator(activity).formatTime(currentDuration));

            // Updating progress bar
            int progress = RainingActivity.getSeekCalculator(activity).getProgressPercentage(currentDuration, totalDuration);
            // RainingPlayToggleListener sets this bar's max to 100, so a percentage of 100 fills
            // it.
            RainingActivity.getSongProgressBar(activity).setProgress(progress);

            // Running this task again after 100 milliseconds
            RainingActivity.getHandler(activity).postDelayed(this, 100);
        }
    }
}
