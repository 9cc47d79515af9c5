/*
 * Pauses the sneezing screen's audio when a call rings and resumes it from the stored position
 * when the phone returns to idle. The player and the position are held by SneezingActivity and
 * reached through its static accessors. The pausedByCall flag makes idle restart only audio that
 * this listener paused.
 */
package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.SneezingActivity;

public class SneezingPhoneStateListener extends PhoneStateListener {
    public final SneezingActivity activity;
    /**
     * Set when a ringing call paused playing audio; only then does idle resume it.
     */
    public boolean pausedByCall;

    public SneezingPhoneStateListener(SneezingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            // Ringing while nothing plays does nothing and leaves the flag unchanged.
            if (SneezingActivity.getMediaPlayer(activity) != null && SneezingActivity.getMediaPlayer(activity).isPlaying()) {
                SneezingActivity.getMediaPlayer(activity).pause();
                pausedByCall = true;
                // The position is read after pause, so it records the stop point. A pause at 3400
                // ms resumes at 3400 ms.
                SneezingActivity.setPosition(activity, SneezingActivity.getMediaPlayer(activity).getCurrentPosition());
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            if (pausedByCall && SneezingActivity.getMediaPlayer(activity) != null) {
                // The flag is cleared before the restart so that a repeated idle event does not
                // replay. A null player at idle leaves the flag set.
                pausedByCall = false;
                SneezingActivity.getMediaPlayer(activity).seekTo(SneezingActivity.getPosition(activity));
                SneezingActivity.getMediaPlayer(activity).start();
            }

        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
