/*
 * Pauses the rain dua when a call rings and plays it again after the call, from the stored
 * position. The player and the position are held by RainingActivity, and pausedByCall ties a
 * RINGING event to its later IDLE so only call-paused audio resumes.
 */
package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.RainingActivity;

public class RainingPhoneStateListener extends PhoneStateListener {
    public final RainingActivity activity;
    /**
     * Set when a ringing call paused playing audio; only then does idle resume it.
     */
    public boolean pausedByCall;

    public RainingPhoneStateListener(RainingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            if (RainingActivity.getMediaPlayer(activity) != null && RainingActivity.getMediaPlayer(activity).isPlaying()) {
                RainingActivity.getMediaPlayer(activity).pause();
                pausedByCall = true;
                // The position is saved after the pause; IDLE seeks back to it, so a pause at
                // 8,000 ms resumes at 8,000 ms.
                RainingActivity.setPosition(activity, RainingActivity.getMediaPlayer(activity).getCurrentPosition());
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            // IDLE resumes from the stored position only if a preceding RINGING paused the player.
            if (pausedByCall && RainingActivity.getMediaPlayer(activity) != null) {
                // The flag is reset first, so any further IDLE does not restart the player again.
                pausedByCall = false;
                RainingActivity.getMediaPlayer(activity).seekTo(RainingActivity.getPosition(activity));
                RainingActivity.getMediaPlayer(activity).start();
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // Picking up the call only logs, so playback stays paused until the call ends and the
            // phone goes IDLE.
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
