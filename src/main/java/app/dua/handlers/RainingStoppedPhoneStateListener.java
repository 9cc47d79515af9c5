/*
 * Pauses the rain-stopped dua when the phone rings and resumes it once the phone is idle. The
 * position is kept through RainingStoppedActivity's setPosition and getPosition, and pausedByCall
 * lets IDLE resume only audio that RINGING paused, so a player the user had stopped is not started
 * again.
 */
package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.RainingStoppedActivity;

public class RainingStoppedPhoneStateListener extends PhoneStateListener {
    public final RainingStoppedActivity activity;
    /**
     * Set when a ringing call paused playing audio; only then does idle resume it.
     */
    public boolean pausedByCall;

    public RainingStoppedPhoneStateListener(RainingStoppedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            if (RainingStoppedActivity.getMediaPlayer(activity) != null && RainingStoppedActivity.getMediaPlayer(activity).isPlaying()) {
                RainingStoppedActivity.getMediaPlayer(activity).pause();
                pausedByCall = true;
                // The position is read just after pausing and used by IDLE's seekTo; a pause at
                // 21,000 ms resumes there.
                RainingStoppedActivity.setPosition(activity, RainingStoppedActivity.getMediaPlayer(activity).getCurrentPosition());
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            // IDLE resumes from the stored position only if an earlier RINGING paused the player.
            if (pausedByCall && RainingStoppedActivity.getMediaPlayer(activity) != null) {
                // Clearing the flag before the restart means a second IDLE does nothing.
                pausedByCall = false;
                RainingStoppedActivity.getMediaPlayer(activity).seekTo(RainingStoppedActivity.getPosition(activity));
                RainingStoppedActivity.getMediaPlayer(activity).start();
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // An answered call only logs, so audio stays paused and the flag stays set until the
            // call ends.
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
