package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.EnteringMosqueActivity;

/**
 * Pauses the activity's player while the phone rings and resumes it from the saved position once
 * the call ends.
 */
public class EnteringMosquePhoneListener extends PhoneStateListener {
    public final EnteringMosqueActivity activity;

    public EnteringMosquePhoneListener(EnteringMosqueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Only RINGING pauses; OFFHOOK is only logged, so an outgoing call leaves playback
        // running.
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            if (EnteringMosqueActivity.getMediaPlayer(activity) != null) {
                EnteringMosqueActivity.getMediaPlayer(activity).pause();
                // The position is read after pause so the resume point matches where audio
                // stopped.
                EnteringMosqueActivity.setCurrentPosition(activity, EnteringMosqueActivity.getMediaPlayer(activity).getCurrentPosition());
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            // IDLE also arrives when the listener is first registered, which can start a player
            // that exists but was never paused here.
            if (EnteringMosqueActivity.getMediaPlayer(activity) != null) {
                EnteringMosqueActivity.getMediaPlayer(activity).seekTo(EnteringMosqueActivity.getCurrentPosition(activity));
                EnteringMosqueActivity.getMediaPlayer(activity).start();
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
