/*
 * Pauses the mosque screen's audio when a call starts ringing and plays it again from the same
 * point once the phone is idle. The player and the saved position are held by
 * EnteringMosqueActivity and reached through its static accessors. pausedByCall ties a RINGING
 * event to the IDLE that follows it, so only audio this listener paused is restarted.
 */
package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.EnteringMosqueActivity;

public class EnteringMosquePhoneListener extends PhoneStateListener {
    public final EnteringMosqueActivity activity;
    /**
     * Set when a ringing call paused playing audio; only then does idle resume it.
     */
    public boolean pausedByCall;

    public EnteringMosquePhoneListener(EnteringMosqueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            if (EnteringMosqueActivity.getMediaPlayer(activity) != null && EnteringMosqueActivity.getMediaPlayer(activity).isPlaying()) {
                EnteringMosqueActivity.getMediaPlayer(activity).pause();
                pausedByCall = true;
                // The position is read right after the pause, and IDLE later seeks to it; a pause
                // at 42,000 ms resumes at 42,000 ms.
                EnteringMosqueActivity.setCurrentPosition(activity, EnteringMosqueActivity.getMediaPlayer(activity).getCurrentPosition());
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            // IDLE also arrives when the listener is first registered; only a player that was
            // paused here is started again.
            if (pausedByCall && EnteringMosqueActivity.getMediaPlayer(activity) != null) {
                // The flag is cleared before restarting, so a second IDLE finds it false and
                // leaves the player alone.
                pausedByCall = false;
                EnteringMosqueActivity.getMediaPlayer(activity).seekTo(EnteringMosqueActivity.getCurrentPosition(activity));
                EnteringMosqueActivity.getMediaPlayer(activity).start();
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // An answered call only logs here: the player stays paused and pausedByCall stays set
            // until the IDLE that ends the call.
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
