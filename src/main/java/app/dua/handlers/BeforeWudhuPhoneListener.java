package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.BeforeWudhuActivity;

/**
 * Custom PhoneStateListener for handling phone call interruptions.
 *
 * Automatically pauses playback when a call starts.
 * Resumes playback from last position after call ends.
 *
 * Responsible only for call handling logic.
 */
public class BeforeWudhuPhoneListener extends PhoneStateListener {

    public final BeforeWudhuActivity activity;
    /**
     * Set when a ringing call paused playing audio; only then does idle resume it.
     */
    public boolean pausedByCall;

    public BeforeWudhuPhoneListener(BeforeWudhuActivity activity) {
        this.activity = activity;
    }

    /**
     * Pauses on ringing and resumes from the saved spot on idle; offhook only logs.
     */
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

        // Incoming call started
        if (state == TelephonyManager.CALL_STATE_RINGING) {

            // Skipped until the player exists.
            if (BeforeWudhuActivity.getMediaPlayer(activity) != null && BeforeWudhuActivity.getMediaPlayer(activity).isPlaying()) {
                BeforeWudhuActivity.getMediaPlayer(activity).pause();
                pausedByCall = true;

                // Read after pause so the saved position matches where audio stopped.
                BeforeWudhuActivity.setSeekPosition(
                        activity,
                        BeforeWudhuActivity.getMediaPlayer(activity).getCurrentPosition()
                );
            }

        }
        // Call ended
        else if (state == TelephonyManager.CALL_STATE_IDLE) {

            // Seeks and starts only if the ringing branch paused playback.
            if (pausedByCall && BeforeWudhuActivity.getMediaPlayer(activity) != null) {
                pausedByCall = false;
                BeforeWudhuActivity.getMediaPlayer(activity)
                        .seekTo(BeforeWudhuActivity.getSeekPosition(activity));

                BeforeWudhuActivity.getMediaPlayer(activity).start();
            }

        }
        // Phone in active call
        else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }

        // The superclass callback runs after the app logic.
        super.onCallStateChanged(state, incomingNumber);
    }
}
