/*
 * Pauses the after-fasting screen's audio when a call rings and resumes it from the saved position
 * once the phone is idle again. The player and the position live on AfterFastingActivity and are
 * reached through its static accessors. The pausedByCall flag lets idle restart only what ringing
 * paused.
 */
package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.AfterFastingActivity;

public class AfterFastingPhoneStateListener extends PhoneStateListener {
    public final AfterFastingActivity activity;
    /**
     * Set when a ringing call paused playing audio; only then does idle resume it.
     */
    public boolean pausedByCall;

    public AfterFastingPhoneStateListener(AfterFastingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged (int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            // With no player, or with one already stopped or paused, ringing does nothing and
            // leaves the flag as it was.
            if (AfterFastingActivity.getMediaPlayer(activity) != null && AfterFastingActivity.getMediaPlayer(activity).isPlaying()) {
                AfterFastingActivity.getMediaPlayer(activity).pause();
                pausedByCall = true;
                // The position is read after pause so that it marks where sound stopped. A pause
                // at 8000 ms resumes at 8000 ms.
                AfterFastingActivity.setCurrentPosition(activity, AfterFastingActivity.getMediaPlayer(activity).getCurrentPosition());
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            if (pausedByCall && AfterFastingActivity.getMediaPlayer(activity) != null) {
                // Clearing the flag first stops a repeated idle event from seeking and starting
                // again.
                pausedByCall = false;
                AfterFastingActivity.getMediaPlayer(activity).seekTo(AfterFastingActivity.getCurrentPosition(activity));
                AfterFastingActivity.getMediaPlayer(activity).start();
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
