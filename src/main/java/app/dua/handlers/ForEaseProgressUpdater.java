/*
 * Copies the host player's total and current times into the labels and its progress into the seek
 * bar, then reposts itself every 100 ms on the host's handler. A run that finds the player null or
 * not playing posts nothing, which ends the loop.
 */
package app.dua.handlers;

import com.dralavia.muslimkidsdua.ui.dua.ForEaseActivity;

public class ForEaseProgressUpdater implements Runnable {
    public final ForEaseActivity hostActivity;

    public ForEaseProgressUpdater(ForEaseActivity activity) {
        this.hostActivity = activity;
    }

    @Override
    public void run() {
        if (ForEaseActivity.getMediaPlayer(hostActivity) != null && ForEaseActivity.getMediaPlayer(hostActivity).isPlaying()) {

            long totalDuration = ForEaseActivity.getMediaPlayer(hostActivity).getDuration();

            long currentDuration = ForEaseActivity.getMediaPlayer(hostActivity).getCurrentPosition();

            // Updating progress bar
            ForEaseActivity.getTotalDurationView(hostActivity).setText(ForEaseActivity.getCalculator(hostActivity).formatTime(totalDuration));
            ForEaseActivity.getCurrentDurationView(hostActivity).setText(ForEaseActivity.getCalculator(hostActivity).formatTime(currentDuration));

            // Both values are milliseconds. The bar it is written to is given a maximum of 100
            // when playback starts.
            int progress = ForEaseActivity.getCalculator(hostActivity).getProgressPercentage(currentDuration, totalDuration);

            ForEaseActivity.getSeekBar(hostActivity).setProgress(progress);

            ForEaseActivity.getHandler(hostActivity).postDelayed(this, 100);
        }
    }

}
