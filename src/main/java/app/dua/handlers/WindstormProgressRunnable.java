/*
 * Updates the windstorm screen's current-time label, total-time label and progress bar from the
 * player. It uses the activity's progress helper for formatting and for the progress value, then
 * reposts itself on the activity's handler after 100 ms. The loop stops once the player is null or
 * not playing, because no repost happens then.
 */
package app.dua.handlers;

import com.dralavia.muslimkidsdua.ui.dua.WindstormActivity;

public class WindstormProgressRunnable implements Runnable {

    public final WindstormActivity activity;

    public WindstormProgressRunnable(WindstormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (WindstormActivity.getMediaPlayer(activity) != null && WindstormActivity.getMediaPlayer(activity).isPlaying()) {
            long totalDuration = WindstormActivity.getMediaPlayer(activity).getDuration();
            long currentDuration = WindstormActivity.getMediaPlayer(activity).getCurrentPosition();
            WindstormActivity.getTotalDurationView(activity).setText(WindstormActivity.getProgressHelper(activity).formatTime(totalDuration));
            WindstormActivity.getCurrentDurationView(activity).setText(WindstormActivity.getProgressHelper(activity).formatTime(currentDuration));
            int progress = WindstormActivity.getProgressHelper(activity).getProgressPercentage(currentDuration, totalDuration);
            WindstormActivity.getProgressBar(activity).setProgress(progress);
            // This gives about ten updates per second.
            WindstormActivity.getHandler(activity).postDelayed(this, 100);
        }
    }
}
