/*
 * Refreshes the after-wudhu screen's times and progress bar every 100 ms while the activity's
 * player is playing. It formats the total and current times and the progress value through the
 * activity's seek calculator. It then reposts itself on the activity's handler. When a run finds
 * no player, or a player that is not playing, it neither updates nor reposts, and the loop stops.
 */
package app.dua.handlers;

import com.dralavia.muslimkidsdua.ui.dua.AfterWudhuActivity;

public class AfterWudhuProgressUpdater implements Runnable {
    public final AfterWudhuActivity activity;

    public AfterWudhuProgressUpdater(AfterWudhuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A single failed check ends the loop, so a later start must post this runnable again.
        if (AfterWudhuActivity.getMediaPlayer(activity) != null && AfterWudhuActivity.getMediaPlayer(activity).isPlaying()) {
            long totalDuration = AfterWudhuActivity.getMediaPlayer(activity).getDuration();
            long currentDuration = AfterWudhuActivity.getMediaPlayer(activity).getCurrentPosition();
            
            AfterWudhuActivity.getTotalDurationView(activity).setText(AfterWudhuActivity.getSeekCalculator(activity).formatTime(totalDuration));
            AfterWudhuActivity.getCurrentDurationView(activity).setText(AfterWudhuActivity.getSeekCalculator(activity).formatTime(currentDuration));
            
            int progress = AfterWudhuActivity.getSeekCalculator(activity).getProgressPercentage(currentDuration, totalDuration);
            AfterWudhuActivity.getProgressBar(activity).setProgress(progress);
            
            AfterWudhuActivity.getHandler(activity).postDelayed(this, 100);
        }
    }
}
