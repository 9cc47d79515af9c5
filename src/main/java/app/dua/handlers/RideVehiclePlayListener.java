/*
 * Toggles the host's dua_ride_vehicle audio on a click. A click while it plays shows the play icon
 * and stops the player. Otherwise a new player is created in place of the old one and wired to the
 * host's completion and seek-bar listeners. It is then started with the stop icon shown, the song
 * progress bar is reset and the host's progress updates are scheduled. Player, buttons and bar all
 * live on the host and are reached through its static accessors.
 */
package app.dua.handlers;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.RideVehicleActivity;

public class RideVehiclePlayListener implements View.OnClickListener {

    public final RideVehicleActivity hostActivity;

    public RideVehiclePlayListener(RideVehicleActivity activity) {
        this.hostActivity = activity;
    }

    @Override
    public void onClick(View v) {

        if (RideVehicleActivity.getMediaPlayer(hostActivity) != null && RideVehicleActivity.getMediaPlayer(hostActivity).isPlaying()) {
            RideVehicleActivity.getPlayButton(hostActivity).setImageDrawable(ContextCompat.getDrawable(RideVehicleActivity.getActivityContext(hostActivity), R.drawable.play));
            // After stop, a MediaPlayer must be prepared before it can start again. Since it now
            // reports not playing, the next click rebuilds it.
            RideVehicleActivity.getMediaPlayer(hostActivity).stop();
        } else {
            // Releases the host's player and replaces it with a freshly created one on each start.
            if (RideVehicleActivity.getMediaPlayer(hostActivity) != null) {
                RideVehicleActivity.getMediaPlayer(hostActivity).release();
            }
            RideVehicleActivity.setMediaPlayer(hostActivity, MediaPlayer.create(RideVehicleActivity.getActivityContext(hostActivity), R.raw.dua_ride_vehicle));
            RideVehicleActivity.getMediaPlayer(hostActivity).setOnCompletionListener(RideVehicleActivity.getCompletionListener(hostActivity));
            RideVehicleActivity.getSongProgressBar(hostActivity).setOnSeekBarChangeListener(RideVehicleActivity.getSeekBarListener(hostActivity));
            // A partial wake lock keeps the CPU on while audio plays with the screen off.
            RideVehicleActivity.getMediaPlayer(hostActivity).setWakeMode(RideVehicleActivity.getActivityContext(hostActivity), PowerManager.PARTIAL_WAKE_LOCK);
            RideVehicleActivity.getPlayButton(hostActivity).setImageDrawable(ContextCompat.getDrawable(RideVehicleActivity.getActivityContext(hostActivity), R.drawable.stop));
            RideVehicleActivity.getMediaPlayer(hostActivity).start();
            RideVehicleActivity.getSongProgressBar(hostActivity).setProgress(0);
            // The bar restarts at 0 of 100, matching the percentage that the progress updater
            // writes.
            RideVehicleActivity.getSongProgressBar(hostActivity).setMax(100);
            hostActivity.scheduleProgressUpdate();
        }

    }

}
