package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.RainingActivity;

/**
 * Pauses playback while the phone rings and resumes from the saved position after the call.
 */
public class RainingPhoneStateListener extends PhoneStateListener {
    public final RainingActivity activity;

    public RainingPhoneStateListener(RainingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Only RINGING pauses; OFFHOOK is logged and playback is left as it is.
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            if (RainingActivity.getMediaPlayer(activity) != null) {
                RainingActivity.getMediaPlayer(activity).pause();
                // Read after pausing so the resume point is where sound stopped.
                RainingActivity.setPosition(activity, RainingActivity.getMediaPlayer(activity).getCurrentPosition());
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            // IDLE can arrive without a preceding RINGING, and then the player still resumes from
            // the stored position.
            if (RainingActivity.getMediaPlayer(activity) != null) {
                RainingActivity.getMediaPlayer(activity).seekTo(RainingActivity.getPosition(activity));
                RainingActivity.getMediaPlayer(activity).start();
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
