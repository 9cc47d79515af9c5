package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.OutTheHomeActivity;

/**
 * Pauses the leaving-home clip on an incoming call and resumes it from the saved position when the
 * line is idle.
 */
public class OutTheHomePhoneStateListener extends PhoneStateListener{
    public final OutTheHomeActivity activity;
    /**
     * Set when a ringing call paused playing audio; only then does idle resume it.
     */
    public boolean pausedByCall;

    public OutTheHomePhoneStateListener(OutTheHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            //Incoming call: Pause music
            if (OutTheHomeActivity.getMediaPlayer(activity) != null && OutTheHomeActivity.getMediaPlayer(activity).isPlaying()) {
                OutTheHomeActivity.getMediaPlayer(activity).pause();
                pausedByCall = true;
                // This is saved right after pause(), so seekTo on idle returns to the same point.
                OutTheHomeActivity.setSeekPosition(activity, OutTheHomeActivity.getMediaPlayer(activity).getCurrentPosition());
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            //Not in call: Play music
            if (pausedByCall && OutTheHomeActivity.getMediaPlayer(activity) != null) {
                pausedByCall = false;
                // This runs only for a player that a ringing call paused, not for one that was
                // stopped or never paused by a call.
                OutTheHomeActivity.getMediaPlayer(activity).seekTo(OutTheHomeActivity.getSeekPosition(activity));
                OutTheHomeActivity.getMediaPlayer(activity).start();
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            //A call is dialing, active or on hold
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }
        // The base implementation runs after the state handling.
        super.onCallStateChanged(state, incomingNumber);
    }
}
