/*
 * Pauses the host's audio on a ringing call and resumes it when the phone goes idle. Ringing
 * stores the position on the host, and idle seeks back to that position. The pausedByCall flag
 * ties the two together, so only audio paused by ringing is resumed.
 */
package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.ForSuccessActivity;

public class ForSuccessPhoneStateListener extends PhoneStateListener {

    public final ForSuccessActivity hostActivity;
    /**
     * Set when a ringing call paused playing audio; only then does idle resume it.
     */
    public boolean pausedByCall;

    public ForSuccessPhoneStateListener(ForSuccessActivity activity) {
        this.hostActivity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

        if (state == TelephonyManager.CALL_STATE_RINGING) {

            // If the player is missing or not playing, nothing is saved and the flag stays false,
            // so the next idle does nothing.
            if (ForSuccessActivity.getMediaPlayer(hostActivity) != null && ForSuccessActivity.getMediaPlayer(hostActivity).isPlaying()) {
                ForSuccessActivity.getMediaPlayer(hostActivity).pause();
                pausedByCall = true;
                // Read after the pause. Pausing at 5000 ms stores 5000, which the idle branch
                // seeks to.
                ForSuccessActivity.setCurrentPosition(hostActivity, ForSuccessActivity.getMediaPlayer(hostActivity).getCurrentPosition());
            }

        } else if (state == TelephonyManager.CALL_STATE_IDLE) {

            if (pausedByCall && ForSuccessActivity.getMediaPlayer(hostActivity) != null) {
                pausedByCall = false;
                // Seeks then starts only when the ringing branch paused playback.
                ForSuccessActivity.getMediaPlayer(hostActivity).seekTo(ForSuccessActivity.getCurrentPosition(hostActivity));
                ForSuccessActivity.getMediaPlayer(hostActivity).start();
            }

        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // Answering moves the state from ringing to off-hook. The audio stays paused and the
            // flag stays set until idle.
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }

        super.onCallStateChanged(state, incomingNumber);

    }

}
