/*
 * Updates the clothes-dressing screen's elapsed time, total time and seek bar from the activity's
 * player, using the activity's progress calculator for text and percentage. It posts itself again
 * on the activity's handler every 100 ms while audio plays, so the loop has to be posted again
 * each time playback starts.
 */
package app.dua.handlers;

import com.dralavia.muslimkidsdua.ui.dua.PuttingClothesActivity;

public class PuttingClothesProgressUpdater implements Runnable {
    public final PuttingClothesActivity activity;

    public PuttingClothesProgressUpdater(PuttingClothesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When the player is null or not playing, the run does nothing and does not repost, which
        // ends the loop.
        if (PuttingClothesActivity.getMediaPlayer(activity) != null && PuttingClothesActivity.getMediaPlayer(activity).isPlaying()) {
            long totalDuration = PuttingClothesActivity.getMediaPlayer(activity).getDuration();
            long currentDuration = PuttingClothesActivity.getMediaPlayer(activity).getCurrentPosition();

            // Displaying Total Duration time
            PuttingClothesActivity.getTotalDurationView(activity).setText(PuttingClothesActivity.getProgressCalculator(activity).formatTime(totalDuration));
            // Displaying time completed playing
            PuttingClothesActivity.getCurrentDurationView(activity).setText(PuttingClothesActivity.getProgressCalculator(activity).formatTime(currentDuration));

            // Updating progress bar
            int progress = PuttingClothesActivity.getProgressCalculator(activity).getProgressPercentage(currentDuration, totalDuration);
            // The percentage is handed to the bar unchanged, so it relies on the bar's max
            // matching that scale.
            PuttingClothesActivity.getSeekBar(activity).setProgress(progress);

            // Running this task again after 100 milliseconds
            PuttingClothesActivity.getHandler(activity).postDelayed(this, 100);
        }
    }
}
