/*
 * Writes the host player's total and current times into the labels and its progress into the song
 * progress bar, then reposts itself every 100 ms on the host's handler. A run that finds the
 * player null or not playing posts nothing, so stopping, pausing or completion ends the loop.
 */
package app.dua.handlers;

import com.dralavia.muslimkidsdua.ui.dua.RideVehicleActivity;

public class RideVehicleProgressUpdater implements Runnable {
    public final RideVehicleActivity hostActivity;

    public RideVehicleProgressUpdater(RideVehicleActivity activity) {
        this.hostActivity = activity;
    }

    @Override
    public void run() {
        if (RideVehicleActivity.getMediaPlayer(hostActivity) != null && RideVehicleActivity.getMediaPlayer(hostActivity).isPlaying()) {

            long totalDuration = RideVehicleActivity.getMediaPlayer(hostActivity).getDuration();

            long currentDuration = RideVehicleActivity.getMediaPlayer(hostActivity).getCurrentPosition();

            // Updating progress bar
            RideVehicleActivity.getTotalDurationView(hostActivity).setText(RideVehicleActivity.getSeekCalculator(hostActivity).formatTime(totalDuration));
            RideVehicleActivity.getCurrentDurationView(hostActivity).setText(RideVehicleActivity.getSeekCalculator(hostActivity).formatTime(currentDuration));

            // Both values are milliseconds. The result fills a bar whose maximum the play listener
            // sets to 100.
            int progress = RideVehicleActivity.getSeekCalculator(hostActivity).getProgressPercentage(currentDuration, totalDuration);

            RideVehicleActivity.getSongProgressBar(hostActivity).setProgress(progress);

            RideVehicleActivity.getHandler(hostActivity).postDelayed(this, 100);
        }
    }

}
