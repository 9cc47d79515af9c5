/*
 * Updates the activity's total and elapsed time labels and its progress bar while its player
 * plays. Each pass reposts itself on the activity's handler after 100 milliseconds. If the player
 * is null or not playing, the pass does nothing and does not repost, so the loop needs scheduling
 * again once playback restarts.
 */
package app.dua.handlers;

import com.dralavia.muslimkidsdua.ui.dua.TakeOffClothesActivity;

public class TakeOffClothesProgressRunner implements Runnable{
    public final TakeOffClothesActivity activity;

    public TakeOffClothesProgressRunner(TakeOffClothesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Stopping, pausing or reaching the end makes this false, which ends the loop.
        if (TakeOffClothesActivity.getMediaPlayer(activity) != null && TakeOffClothesActivity.getMediaPlayer(activity).isPlaying()) {

            long totalDuration = TakeOffClothesActivity.getMediaPlayer(activity).getDuration();
            // Both values are milliseconds from MediaPlayer, widened to long for the helper.
            long currentDuration = TakeOffClothesActivity.getMediaPlayer(activity).getCurrentPosition();

            // Displaying Total Duration time
            TakeOffClothesActivity.getTotalDurationView(activity).setText(TakeOffClothesActivity.getProgressHelper(activity).formatTime(totalDuration));
            // Displaying time completed playing
            TakeOffClothesActivity.getCurrentDurationView(activity).setText(TakeOffClothesActivity.getProgressHelper(activity).formatTime(currentDuration));

            // Updating progress bar
            int progress = TakeOffClothesActivity.getProgressHelper(activity).getProgressPercentage(currentDuration, totalDuration);
            // The bar is set before the repost, so each pass shows the position it read at its
            // start.
            TakeOffClothesActivity.getProgressBar(activity).setProgress(progress);

            // Running this again after 100 milliseconds
            TakeOffClothesActivity.getHandler(activity).postDelayed(this, 100);
        }
    }

}
