package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.ParentsActivity;

/**
 * Handles phone call interruptions during playback.
 *
 * Responsibilities:
 * - Pause audio when a call is received.
 * - Resume playback from last position when call ends.
 */

public class ParentsPhoneListener extends PhoneStateListener {

    public final ParentsActivity activity;
    /**
     * Set when a ringing call paused playing audio; only then does idle resume it.
     */
    public boolean pausedByCall;

    public ParentsPhoneListener(ParentsActivity activity) {
        this.activity = activity;
    }

    /**
     * The ringing and idle branches only act once a player exists.
     */
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

        // Incoming call detected
        if (state == TelephonyManager.CALL_STATE_RINGING) {

            // A null player means nothing has played yet, so there is nothing to pause.
            if (ParentsActivity.getMediaPlayer(activity) != null && ParentsActivity.getMediaPlayer(activity).isPlaying()) {

                // Pause playback
                ParentsActivity.getMediaPlayer(activity).pause();
                pausedByCall = true;

                // Save current position for later resume
                ParentsActivity.setSeekPosition(
                        activity,
                        ParentsActivity.getMediaPlayer(activity).getCurrentPosition()
                );
            }

        }
        // Call ended
        else if (state == TelephonyManager.CALL_STATE_IDLE) {

            // Idle restarts the player from the saved position only if the ringing branch paused it.
            if (pausedByCall && ParentsActivity.getMediaPlayer(activity) != null) {
                pausedByCall = false;

                // Resume from saved position
                ParentsActivity.getMediaPlayer(activity)
                        .seekTo(ParentsActivity.getSeekPosition(activity));

                // start follows seekTo so playback resumes at the saved spot.
                ParentsActivity.getMediaPlayer(activity).start();
            }

        }
        // Call ongoing
        else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // Offhook only logs; audio stays paused from the ringing step.
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }

        super.onCallStateChanged(state, incomingNumber);
    }
}
