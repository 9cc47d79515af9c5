/*
 * Ties the stumble screen's audio to call state. Ringing pauses a playing player, marks the pause
 * as caused by the call and saves the position in the activity. Idle with that mark clears it,
 * seeks to the saved position and restarts playback. Off-hook only logs, and every state is also
 * passed to the superclass.
 */
package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.StumbleActivity;

public class StumblePhoneStateListener extends PhoneStateListener {
    public final StumbleActivity activity;
    /**
     * Set when a ringing call paused playing audio; only then does idle resume it.
     */
    public boolean pausedByCall;

    public StumblePhoneStateListener(StumbleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            if (StumbleActivity.getMediaPlayer(activity) != null && StumbleActivity.getMediaPlayer(activity).isPlaying()) {
                StumbleActivity.getMediaPlayer(activity).pause();
                pausedByCall = true;
                // The position is taken after pause, so idle resumes from where sound actually
                // stopped.
                StumbleActivity.setPosition(activity, StumbleActivity.getMediaPlayer(activity).getCurrentPosition());
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            if (pausedByCall && StumbleActivity.getMediaPlayer(activity) != null) {
                // Cleared first, so a repeated idle state leaves the player alone.
                pausedByCall = false;
                // Resume seeks first to the position saved when the ring paused playback.
                StumbleActivity.getMediaPlayer(activity).seekTo(StumbleActivity.getPosition(activity));
                StumbleActivity.getMediaPlayer(activity).start();
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // The log tag is empty, and no player action happens here.
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }
        // Runs after the branch for every state.
        super.onCallStateChanged(state, incomingNumber);
    }
}
