package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.OutTheToiletActivity;

/**
 * Manages MediaPlayer behavior during phone call interruptions.
 *
 * Pauses playback when a call starts
 * Resumes playback from the last saved position when call ends
 */

public class OutTheToiletPhoneListener extends PhoneStateListener {

    public final OutTheToiletActivity activity;
    /**
     * Set when a ringing call paused playing audio; only then does idle resume it.
     */
    public boolean pausedByCall;

    public OutTheToiletPhoneListener(OutTheToiletActivity activity) {
        this.activity = activity;
    }

    /**
     * The same pause, save and resume steps as the other call listeners, bound to this activity.
     */
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

        // Incoming call
        if (state == TelephonyManager.CALL_STATE_RINGING) {

            // Null check: no call handling happens before the player is first created.
            if (OutTheToiletActivity.getMediaPlayer(activity) != null && OutTheToiletActivity.getMediaPlayer(activity).isPlaying()) {

                OutTheToiletActivity.getMediaPlayer(activity).pause();
                pausedByCall = true;

                // Saved after the pause so the resume seek lands on the stopped frame.
                OutTheToiletActivity.setSeekPosition(
                        activity,
                        OutTheToiletActivity.getMediaPlayer(activity).getCurrentPosition()
                );
            }

        }
        // Call ended
        else if (state == TelephonyManager.CALL_STATE_IDLE) {

            // Resumes only if a ringing call paused the player; one stopped by the user stays
            // stopped.
            if (pausedByCall && OutTheToiletActivity.getMediaPlayer(activity) != null) {
                pausedByCall = false;

                OutTheToiletActivity.getMediaPlayer(activity)
                        .seekTo(OutTheToiletActivity.getSeekPosition(activity));

                OutTheToiletActivity.getMediaPlayer(activity).start();
            }

        }
        // Call in progress
        else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }

        // The superclass handler runs last for all states.
        super.onCallStateChanged(state, incomingNumber);
    }
}
