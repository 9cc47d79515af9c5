/*
 * Pauses the mirrored screen's audio when the phone rings and resumes it once the line is idle
 * again. Ringing pauses a playing player, raises the flag and copies the current position into the
 * activity's seek position. Idle with the flag set clears the flag, seeks to that stored position
 * and starts again. Off-hook only writes a log line.
 */
package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.MirroredActivity;

public class MirroredPhoneStateListener extends PhoneStateListener {
    public final MirroredActivity activity;
    /**
     * Set when a ringing call paused playing audio; only then does idle resume it.
     */
    public boolean pausedByCall;

    public MirroredPhoneStateListener(MirroredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            if (MirroredActivity.getMediaPlayer(activity) != null && MirroredActivity.getMediaPlayer(activity).isPlaying()) {
                MirroredActivity.getMediaPlayer(activity).pause();
                pausedByCall = true;
                // Read after pausing, so the stored value is where audio stopped, and the idle
                // branch seeks to it.
                MirroredActivity.setSeekPosition(activity, MirroredActivity.getMediaPlayer(activity).getCurrentPosition());
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            if (pausedByCall && MirroredActivity.getMediaPlayer(activity) != null) {
                // The flag is cleared before resuming, so a second idle does nothing.
                pausedByCall = false;
                // Only playback paused by the ring resumes, from the stored position.
                MirroredActivity.getMediaPlayer(activity).seekTo(MirroredActivity.getSeekPosition(activity));
                MirroredActivity.getMediaPlayer(activity).start();
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // This branch logs with an empty tag and leaves the player as it is.
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }
        // The superclass call runs for every state, after the branch above.
        super.onCallStateChanged(state, incomingNumber);
    }
}
