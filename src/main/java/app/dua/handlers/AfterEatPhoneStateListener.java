/*
 * Pauses the after-eat screen's audio when a call starts ringing, and resumes it from the same
 * point when the phone goes idle. The player and the saved position are read and written through
 * AfterEatActivity's static accessors. The pausedByCall flag links the ringing step to the idle
 * step, so only audio this listener paused is restarted.
 */
package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.AfterEatActivity;

public class AfterEatPhoneStateListener extends PhoneStateListener {
    public final AfterEatActivity activity;
    /**
     * Set when a ringing call paused playing audio; only then does idle resume it.
     */
    public boolean pausedByCall;

    public AfterEatPhoneStateListener(AfterEatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged (int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            if (AfterEatActivity.getMediaPlayer(activity) != null && AfterEatActivity.getMediaPlayer(activity).isPlaying()) {
                AfterEatActivity.getMediaPlayer(activity).pause();
                pausedByCall = true;
                // The pause comes first so that the position read here is where the sound stopped.
                // For example, a pause at 12340 ms stores 12340, and idle later seeks back to it.
                AfterEatActivity.setCurrentPosition(activity, AfterEatActivity.getMediaPlayer(activity).getCurrentPosition());
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            if (pausedByCall && AfterEatActivity.getMediaPlayer(activity) != null) {
                // The flag is cleared before the restart so that a later idle event does not seek
                // back again. If the player is null at idle, the flag stays set.
                pausedByCall = false;
                AfterEatActivity.getMediaPlayer(activity).seekTo(AfterEatActivity.getCurrentPosition(activity));
                AfterEatActivity.getMediaPlayer(activity).start();
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }
        // The superclass call runs last, after the pause or resume has been handled.
        super.onCallStateChanged(state, incomingNumber);
    }
}
