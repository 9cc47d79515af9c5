package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.RainingStoppedActivity;

/**
 * Pauses playback while the phone rings and resumes from the stored position after the call ends.
 */
public class RainingStoppedPhoneStateListener extends PhoneStateListener {
    public final RainingStoppedActivity activity;

    public RainingStoppedPhoneStateListener(RainingStoppedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Only RINGING pauses; OFFHOOK is just logged, so an outgoing call leaves audio playing.
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            if (RainingStoppedActivity.getMediaPlayer(activity) != null) {
                RainingStoppedActivity.getMediaPlayer(activity).pause();
                // Saved after pausing so the resume point matches where playback stopped.
                RainingStoppedActivity.setPosition(activity, RainingStoppedActivity.getMediaPlayer(activity).getCurrentPosition());
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            // IDLE can arrive with no earlier RINGING, and then any existing player starts from
            // the stored position.
            if (RainingStoppedActivity.getMediaPlayer(activity) != null) {
                RainingStoppedActivity.getMediaPlayer(activity).seekTo(RainingStoppedActivity.getPosition(activity));
                RainingStoppedActivity.getMediaPlayer(activity).start();
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
