/*
 * Pauses and resumes the after-wudhu audio around phone calls, using state kept on the listener
 * and on the activity. A ringing state pauses a playing player, sets the flag and saves the
 * player's position in the activity. The next idle state clears the flag, seeks back to that saved
 * position and starts playback again. The off-hook state only logs, so audio paused by the ring
 * stays paused while the call is answered.
 */
package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.AfterWudhuActivity;

public class AfterWudhuPhoneStateListener extends PhoneStateListener {
    public final AfterWudhuActivity activity;
    /**
     * Set when a ringing call paused playing audio; only then does idle resume it.
     */
    public boolean pausedByCall;

    public AfterWudhuPhoneStateListener(AfterWudhuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            if (AfterWudhuActivity.getMediaPlayer(activity) != null && AfterWudhuActivity.getMediaPlayer(activity).isPlaying()) {
                AfterWudhuActivity.getMediaPlayer(activity).pause();
                pausedByCall = true;
                // The position is read after the pause, so it is the point where playback actually
                // stopped, and idle seeks back to exactly this value.
                AfterWudhuActivity.setCurrentPosition(activity, AfterWudhuActivity.getMediaPlayer(activity).getCurrentPosition());
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            if (pausedByCall && AfterWudhuActivity.getMediaPlayer(activity) != null) {
                pausedByCall = false;
                // Idle also arrives with no prior ring, so playback resumes only if the ring
                // paused it.
                AfterWudhuActivity.getMediaPlayer(activity).seekTo(AfterWudhuActivity.getCurrentPosition(activity));
                AfterWudhuActivity.getMediaPlayer(activity).start();
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // The log tag is empty, and no player call is made in this state.
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }
        // The base class is called on every state, after this handling.
        super.onCallStateChanged(state, incomingNumber);
    }
}
