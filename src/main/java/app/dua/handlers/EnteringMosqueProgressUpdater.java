/*
 * Refreshes the mosque screen's elapsed time, total time and seek bar from the activity's media
 * player, then posts itself again on the activity's handler 100 ms later. The loop stops the first
 * time it runs while the player is null or not playing, so it must be posted again whenever
 * playback restarts.
 */
package app.dua.handlers;

import com.dralavia.muslimkidsdua.ui.dua.EnteringMosqueActivity;

public class EnteringMosqueProgressUpdater implements Runnable {
    public final EnteringMosqueActivity activity;

    public EnteringMosqueProgressUpdater(EnteringMosqueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This check also ends the loop: a paused, stopped or finished player falls through
        // without a repost.
        if (EnteringMosqueActivity.getMediaPlayer(activity) != null && EnteringMosqueActivity.getMediaPlayer(activity).isPlaying()) {
            long totalDuration = EnteringMosqueActivity.getMediaPlayer(activity).getDuration();
            long currentDuration = EnteringMosqueActivity.getMediaPlayer(activity).getCurrentPosition();

            // Displaying Total Duration time
            EnteringMosqueActivity.getTotalDurationView(activity).setText(EnteringMosqueActivity.getCalculator(activity).formatTime(totalDuration));
            // Displaying time completed playing
            EnteringMosqueActivity.getCurrentDurationView(activity).setText(EnteringMosqueActivity.getCalculator(activity).formatTime(currentDuration));

            // Updating progress bar
            int progress = EnteringMosqueActivity.getCalculator(activity).getProgressPercentage(currentDuration, totalDuration);
            // The value from getProgressPercentage goes to the bar unchanged, so its scale has to
            // match the bar's max.
            EnteringMosqueActivity.getSeekBar(activity).setProgress(progress);

            // Running this task again after 100 milliseconds
            EnteringMosqueActivity.getHandler(activity).postDelayed(this, 100);
        }
    }
}
