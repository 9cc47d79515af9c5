package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.BeforeSleepActivity;

/**
 * Custom PhoneStateListener for handling phone call interruptions.
 *
 * Automatically pauses playback when a call starts.
 * Resumes playback from last position after call ends.
 *
 * Responsible only for call handling logic.
 */
public class BeforeSleepPhoneListener extends PhoneStateListener {

    public final BeforeSleepActivity activity;
    /**
     * Set when a ringing call paused playing audio; only then does idle resume it.
     */
    public boolean pausedByCall;

    public BeforeSleepPhoneListener(BeforeSleepActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

        // Incoming call started
        if (state == TelephonyManager.CALL_STATE_RINGING) {

            // Pause comes before reading the position, so the saved value is where the audio
            // actually stopped. A stopped or finished player is left alone.
            if (BeforeSleepActivity.getMediaPlayer(activity) != null && BeforeSleepActivity.getMediaPlayer(activity).isPlaying()) {
                BeforeSleepActivity.getMediaPlayer(activity).pause();
                pausedByCall = true;

                // The position is kept on the activity and read back once the call is over.
                BeforeSleepActivity.setSeekPosition(
                        activity,
                        BeforeSleepActivity.getMediaPlayer(activity).getCurrentPosition()
                );
            }

        }
        // Call ended
        else if (state == TelephonyManager.CALL_STATE_IDLE) {

            // On idle, playback restarts from the saved position only if the call paused it.
            if (pausedByCall && BeforeSleepActivity.getMediaPlayer(activity) != null) {
                pausedByCall = false;
                BeforeSleepActivity.getMediaPlayer(activity)
                        .seekTo(BeforeSleepActivity.getSeekPosition(activity));

                BeforeSleepActivity.getMediaPlayer(activity).start();
            }

        }
        // Phone in active call
        else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // During an active call nothing changes, because playback already paused on ringing.
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }

        // The superclass handler runs after the app handling for every state.
        super.onCallStateChanged(state, incomingNumber);
    }
}
