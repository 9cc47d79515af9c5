/*
 * Pauses the forgot-eat screen's audio when a call rings and, once the phone is idle, seeks back
 * to the stored seek position and plays again. The player and the position are held by
 * ForgotEatActivity. The pausedByCall flag ties each resume to a pause this listener made.
 */
package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.ForgotEatActivity;

public class ForgotEatPhoneStateListener extends PhoneStateListener {
    public final ForgotEatActivity activity;
    /**
     * Set when a ringing call paused playing audio; only then does idle resume it.
     */
    public boolean pausedByCall;

    public ForgotEatPhoneStateListener(ForgotEatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            // If nothing is playing when the call rings, nothing is paused and the flag is
            // untouched.
            if (ForgotEatActivity.getMediaPlayer(activity) != null && ForgotEatActivity.getMediaPlayer(activity).isPlaying()) {
                ForgotEatActivity.getMediaPlayer(activity).pause();
                pausedByCall = true;
                // The position is read after pause, so it marks the exact stop point. A pause at
                // 5200 ms resumes at 5200 ms.
                ForgotEatActivity.setSeekPosition(activity, ForgotEatActivity.getMediaPlayer(activity).getCurrentPosition());
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            if (pausedByCall && ForgotEatActivity.getMediaPlayer(activity) != null) {
                // The flag is reset before the restart so that a further idle event does not
                // replay from the old position. A null player at idle leaves the flag set.
                pausedByCall = false;
                ForgotEatActivity.getMediaPlayer(activity).seekTo(ForgotEatActivity.getSeekPosition(activity));
                ForgotEatActivity.getMediaPlayer(activity).start();
            }

        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
