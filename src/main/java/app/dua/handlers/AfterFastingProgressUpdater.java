/*
 * Keeps the after-fasting screen's playback readout current while its audio plays. Each run reads
 * the total and current times from the activity's media player and shows both through the seek
 * calculator's formatTime. It sets the progress bar to the value from getProgressPercentage, then
 * posts itself again on the activity's handler 100 ms later. The loop ends by itself on the first
 * run that finds no player, or a player that is not playing.
 */
package app.dua.handlers;

import com.dralavia.muslimkidsdua.ui.dua.AfterFastingActivity;

public class AfterFastingProgressUpdater implements Runnable {
    public final AfterFastingActivity activity;

    public AfterFastingProgressUpdater(AfterFastingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This check guards the repost too, so a stop, pause or null player ends the ticks, and
        // something else must post this runnable again to restart them.
        if (AfterFastingActivity.getMediaPlayer(activity) != null && AfterFastingActivity.getMediaPlayer(activity).isPlaying()) {
            long totalDuration = AfterFastingActivity.getMediaPlayer(activity).getDuration();
            long currentDuration = AfterFastingActivity.getMediaPlayer(activity).getCurrentPosition();
            
            AfterFastingActivity.getTotalDurationView(activity).setText(AfterFastingActivity.getSeekCalculator(activity).formatTime(totalDuration));
            AfterFastingActivity.getCurrentDurationView(activity).setText(AfterFastingActivity.getSeekCalculator(activity).formatTime(currentDuration));
            
            int progress = AfterFastingActivity.getSeekCalculator(activity).getProgressPercentage(currentDuration, totalDuration);
            AfterFastingActivity.getProgressBar(activity).setProgress(progress);
            
            AfterFastingActivity.getHandler(activity).postDelayed(this, 100);
        }
    }
}
