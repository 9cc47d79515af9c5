package app.dua.handlers;

import com.dralavia.muslimkidsdua.ui.dua.WakeupActivity;

/**
 * Progress ticker for the wake-up screen; it refreshes the time labels and seek bar every 100 ms
 * while the clip plays.
 */
public class WakeupProgressRunner implements Runnable{
    public final WakeupActivity activity;

    public WakeupProgressRunner(WakeupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The loop ends when the player is null or not playing, and the play listener must post it
        // again.
        if (WakeupActivity.getMediaPlayer(activity) != null && WakeupActivity.getMediaPlayer(activity).isPlaying()) {
            long totalDuration = WakeupActivity.getMediaPlayer(activity).getDuration(); // Total Duration
            long currentDuration = WakeupActivity.getMediaPlayer(activity).getCurrentPosition(); // Current Duration

            // Displaying Total Duration Time on The Spot
            WakeupActivity.getTotalDurationView(activity).setText(WakeupActivity.getProgressHelper(activity).formatTime(totalDuration));
            // Displaying Current Duration Time on The Spot
            WakeupActivity.getCurrentDurationView(activity).setText(WakeupActivity.getProgressHelper(activity).formatTime(currentDuration));

            // Updating progress of the seek bar
            int progress = WakeupActivity.getProgressHelper(activity).getProgressPercentage(currentDuration, totalDuration);
            // Progress is the percentage played, for a bar whose max is set to 100.
            WakeupActivity.getProgressBar(activity).setProgress(progress);

            // Running this again after 100 milliseconds
            WakeupActivity.getHandler(activity).postDelayed(this, 100);
        }
    }
}
