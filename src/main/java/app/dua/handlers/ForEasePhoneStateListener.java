/*
 * Pauses the host's audio when a call rings and resumes it once the phone returns to idle. Ringing
 * saves the player's position on the host, and idle seeks back to it. pausedByCall ensures that
 * idle restarts only audio that ringing paused.
 */
package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.ForEaseActivity;

public class ForEasePhoneStateListener extends PhoneStateListener {

    public final ForEaseActivity hostActivity;
    /**
     * Set when a ringing call paused playing audio; only then does idle resume it.
     */
    public boolean pausedByCall;

    public ForEasePhoneStateListener(ForEaseActivity activity) {
        this.hostActivity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

        if (state == TelephonyManager.CALL_STATE_RINGING) {

            // When nothing is playing, nothing is saved and the flag is left false, so idle does
            // not start the player.
            if (ForEaseActivity.getMediaPlayer(hostActivity) != null && ForEaseActivity.getMediaPlayer(hostActivity).isPlaying()) {
                ForEaseActivity.getMediaPlayer(hostActivity).pause();
                pausedByCall = true;
                // Read after pausing. For example, a pause at 8000 ms stores 8000 for the later
                // seek.
                ForEaseActivity.setCurrentPosition(hostActivity, ForEaseActivity.getMediaPlayer(hostActivity).getCurrentPosition());
            }

        } else if (state == TelephonyManager.CALL_STATE_IDLE) {

            if (pausedByCall && ForEaseActivity.getMediaPlayer(hostActivity) != null) {
                pausedByCall = false;
                // Seeks to the saved position before start; this runs only when the ringing branch
                // paused playback.
                ForEaseActivity.getMediaPlayer(hostActivity).seekTo(ForEaseActivity.getCurrentPosition(hostActivity));
                ForEaseActivity.getMediaPlayer(hostActivity).start();
            }

        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // An answered call passes through this state. Playback stays paused with the flag set
            // until the idle state comes.
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }

        super.onCallStateChanged(state, incomingNumber);

    }

}
