package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.RideVehicleActivity;

/**
 * Pauses ride-vehicle audio on an incoming call and resumes from the saved position afterward.
 */
public class RideVehiclePhoneStateListener extends PhoneStateListener {

    public final RideVehicleActivity hostActivity;

    public RideVehiclePhoneStateListener(RideVehicleActivity activity) {
        this.hostActivity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

        if (state == TelephonyManager.CALL_STATE_RINGING) {

            if (RideVehicleActivity.getMediaPlayer(hostActivity) != null) {
                RideVehicleActivity.getMediaPlayer(hostActivity).pause();
                // Saves where playback paused for the idle branch to seek back to.
                RideVehicleActivity.setPosition(hostActivity, RideVehicleActivity.getMediaPlayer(hostActivity).getCurrentPosition());
            }

        } else if (state == TelephonyManager.CALL_STATE_IDLE) {

            if (RideVehicleActivity.getMediaPlayer(hostActivity) != null) {
                // Seeks then starts on every idle event while a player exists, even one that was
                // stopped earlier.
                RideVehicleActivity.getMediaPlayer(hostActivity).seekTo(RideVehicleActivity.getPosition(hostActivity));
                RideVehicleActivity.getMediaPlayer(hostActivity).start();
            }

        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // Off-hook is just logged; the ringing pause still holds.
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }

        super.onCallStateChanged(state, incomingNumber);

    }

}
