/*
 * Refreshes the host's time labels and progress bar from its player, then reposts itself on the
 * host's handler every 100 ms. The loop runs only while the player exists and is playing, so a
 * stop, pause or completion ends it at the next run.
 */
package app.dua.handlers;

import com.dralavia.muslimkidsdua.ui.dua.AfterAdzanActivity;

public class AfterAdzanProgressUpdater implements Runnable {
    public final AfterAdzanActivity hostActivity;

    public AfterAdzanProgressUpdater(AfterAdzanActivity activity) {
        this.hostActivity = activity;
    }

    @Override
    public void run() {
        if (AfterAdzanActivity.getMediaPlayer(hostActivity) != null && AfterAdzanActivity.getMediaPlayer(hostActivity).isPlaying()) {

            long totalDuration = AfterAdzanActivity.getMediaPlayer(hostActivity).getDuration();

            long currentDuration = AfterAdzanActivity.getMediaPlayer(hostActivity).getCurrentPosition();

            // Updating progress bar
            AfterAdzanActivity.getTotalDurationView(hostActivity).setText(AfterAdzanActivity.getSeekCalculator(hostActivity).formatTime(totalDuration));
            AfterAdzanActivity.getCurrentDurationView(hostActivity).setText(AfterAdzanActivity.getSeekCalculator(hostActivity).formatTime(currentDuration));

            // Both values are in milliseconds. The result goes into a bar whose maximum the play
            // listener sets to 100.
            int progress = AfterAdzanActivity.getSeekCalculator(hostActivity).getProgressPercentage(currentDuration, totalDuration);

            AfterAdzanActivity.getProgressBar(hostActivity).setProgress(progress);

            AfterAdzanActivity.getHandler(hostActivity).postDelayed(this, 100);
        }
    }

}
