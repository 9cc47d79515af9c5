/*
 * Keeps the toilet-entry screen's time labels and seek bar in step with playback by reading the
 * activity's player and posting itself again on the activity's handler every 100 ms. There is no
 * separate stop call: the first run that finds no player, or one that is not playing, simply does
 * not repost.
 */
package app.dua.handlers;

import com.dralavia.muslimkidsdua.ui.dua.EnteringToiletActivity;

public class EnteringToiletProgressUpdater implements Runnable {
    public final EnteringToiletActivity activity;

    public EnteringToiletProgressUpdater(EnteringToiletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The isPlaying test is also the exit, so stopping or finishing the audio ends the refresh
        // loop.
        if (EnteringToiletActivity.getMediaPlayer(activity) != null && EnteringToiletActivity.getMediaPlayer(activity).isPlaying()) {
            long totalDuration = EnteringToiletActivity.getMediaPlayer(activity).getDuration();
            long currentDuration = EnteringToiletActivity.getMediaPlayer(activity).getCurrentPosition();

            // Displaying Total Duration time
            EnteringToiletActivity.getTotalDurationView(activity).setText(EnteringToiletActivity.getCalculator(activity).formatTime(totalDuration));
            // Displaying time completed playing
            EnteringToiletActivity.getCurrentDurationView(activity).setText(EnteringToiletActivity.getCalculator(activity).formatTime(currentDuration));

            // Updating progress bar
            int progress = EnteringToiletActivity.getCalculator(activity).getProgressPercentage(currentDuration, totalDuration);
            // The play toggle sets this bar's max to 100, so a returned percentage of 100 fills
            // it.
            EnteringToiletActivity.getSeekBar(activity).setProgress(progress);

            // Running this task again after 100 milliseconds
            EnteringToiletActivity.getHandler(activity).postDelayed(this, 100);
        }
    }
}
