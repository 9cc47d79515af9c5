/*
 * Refreshes the learning screen's elapsed-time label, total-time label and seek bar from the
 * current player, then reposts itself on the activity's handler. Formatting and the progress value
 * come from the activity's seek calculator. The loop ends by itself once the player is null or no
 * longer playing, because no repost happens then.
 */
package app.dua.handlers;

import com.dralavia.muslimkidsdua.ui.dua.BeforeLearningActivity;

public class BeforeLearningProgressRunnable implements Runnable {

    public final BeforeLearningActivity activity;

    public BeforeLearningProgressRunnable(BeforeLearningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (BeforeLearningActivity.getMediaPlayer(activity) != null && BeforeLearningActivity.getMediaPlayer(activity).isPlaying()) {
            long totalDuration = BeforeLearningActivity.getMediaPlayer(activity).getDuration();
            long currentDuration = BeforeLearningActivity.getMediaPlayer(activity).getCurrentPosition();
            BeforeLearningActivity.getTotalDurationView(activity).setText(BeforeLearningActivity.getSeekCalculator(activity).formatTime(totalDuration));
            BeforeLearningActivity.getCurrentDurationView(activity).setText(BeforeLearningActivity.getSeekCalculator(activity).formatTime(currentDuration));
            int progress = BeforeLearningActivity.getSeekCalculator(activity).getProgressPercentage(currentDuration, totalDuration);
            BeforeLearningActivity.getSeekBar(activity).setProgress(progress);
            // A 100 ms delay gives about ten refreshes per second while the audio plays.
            BeforeLearningActivity.getHandler(activity).postDelayed(this, 100);
        }
    }
}
