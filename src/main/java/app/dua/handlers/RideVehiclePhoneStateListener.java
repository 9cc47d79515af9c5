/*
 * Pauses the host's audio when a call rings and resumes it when the phone becomes idle. Ringing
 * stores the position through the host's setPosition, and idle seeks to getPosition. pausedByCall
 * makes sure idle resumes only what ringing paused.
 */
package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.RideVehicleActivity;

public class RideVehiclePhoneStateListener extends PhoneStateListener {

    public final RideVehicleActivity hostActivity;
    /**
     * Set when a ringing call paused playing audio; only then does idle resume it.
     */
    public boolean pausedByCall;

    public RideVehiclePhoneStateListener(RideVehicleActivity activity) {
        this.hostActivity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

        if (state == TelephonyManager.CALL_STATE_RINGING) {

            // Nothing is saved if the player is absent or not playing, so the flag stays false and
            // idle leaves it.
            if (RideVehicleActivity.getMediaPlayer(hostActivity) != null && RideVehicleActivity.getMediaPlayer(hostActivity).isPlaying()) {
                RideVehicleActivity.getMediaPlayer(hostActivity).pause();
                pausedByCall = true;
                // Read after pausing. Pausing at 3000 ms stores 3000 for the idle seek.
                RideVehicleActivity.setPosition(hostActivity, RideVehicleActivity.getMediaPlayer(hostActivity).getCurrentPosition());
            }

        } else if (state == TelephonyManager.CALL_STATE_IDLE) {

            if (pausedByCall && RideVehicleActivity.getMediaPlayer(hostActivity) != null) {
                pausedByCall = false;
                // Seeks then starts only when the ringing branch paused the player.
                RideVehicleActivity.getMediaPlayer(hostActivity).seekTo(RideVehicleActivity.getPosition(hostActivity));
                RideVehicleActivity.getMediaPlayer(hostActivity).start();
            }

        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // Answering a call passes through off-hook. The audio remains paused and the flag
            // remains set until idle.
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }

        super.onCallStateChanged(state, incomingNumber);

    }

}
