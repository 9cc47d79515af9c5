/*
 * Keeps the leaving-the-mosque screen's time labels and seek bar in step with playback. It reads
 * the player's duration and position, formats them with the activity's progress calculator and
 * reposts itself every 100 ms. When the player is null or not playing, the runnable does nothing
 * and does not repost, which ends the loop.
 */
package app.dua.handlers;

import com.dralavia.muslimkidsdua.ui.dua.OutTheMosqueActivity;

public class OutTheMosqueProgressRunnable implements Runnable {

    public final OutTheMosqueActivity activity;

    public OutTheMosqueProgressRunnable(OutTheMosqueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (OutTheMosqueActivity.getMediaPlayer(activity) != null && OutTheMosqueActivity.getMediaPlayer(activity).isPlaying()) {
            long totalDuration = OutTheMosqueActivity.getMediaPlayer(activity).getDuration();
            long currentDuration = OutTheMosqueActivity.getMediaPlayer(activity).getCurrentPosition();
            OutTheMosqueActivity.getTotalDurationView(activity).setText(OutTheMosqueActivity.getProgressCalculator(activity).formatTime(totalDuration));
            OutTheMosqueActivity.getCurrentDurationView(activity).setText(OutTheMosqueActivity.getProgressCalculator(activity).formatTime(currentDuration));
            int progress = OutTheMosqueActivity.getProgressCalculator(activity).getProgressPercentage(currentDuration, totalDuration);
            OutTheMosqueActivity.getSeekBar(activity).setProgress(progress);
            // This gives roughly ten refreshes per second.
            OutTheMosqueActivity.getHandler(activity).postDelayed(this, 100);
        }
    }
}
