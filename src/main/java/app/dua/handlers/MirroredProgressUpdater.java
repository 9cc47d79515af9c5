/*
 * Drives the mirrored screen's time labels and progress bar while audio plays. Each run takes
 * duration and position from the activity's player, formats them with the seek helper, and sets
 * the bar from that helper's getProgressPercentage. It then reposts itself after 100 ms. It stops
 * on the first run where the player is null or not playing.
 */
package app.dua.handlers;

import com.dralavia.muslimkidsdua.ui.dua.MirroredActivity;

public class MirroredProgressUpdater implements Runnable {
    public final MirroredActivity activity;

    public MirroredProgressUpdater(MirroredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When this fails nothing is updated or reposted, so the ticks stop until the runnable is
        // posted again.
        if (MirroredActivity.getMediaPlayer(activity) != null && MirroredActivity.getMediaPlayer(activity).isPlaying()) {
            long totalDuration = MirroredActivity.getMediaPlayer(activity).getDuration();
            long currentDuration = MirroredActivity.getMediaPlayer(activity).getCurrentPosition();
            
            MirroredActivity.getTotalDurationText(activity).setText(MirroredActivity.getSeekHelper(activity).formatTime(totalDuration));
            MirroredActivity.getCurrentDurationText(activity).setText(MirroredActivity.getSeekHelper(activity).formatTime(currentDuration));
            
            int progress = MirroredActivity.getSeekHelper(activity).getProgressPercentage(currentDuration, totalDuration);
            MirroredActivity.getProgressBar(activity).setProgress(progress);
            
            MirroredActivity.getHandler(activity).postDelayed(this, 100);
        }
    }
}
