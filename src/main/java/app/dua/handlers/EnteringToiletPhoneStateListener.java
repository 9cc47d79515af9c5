package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.EnteringToiletActivity;

/**
 * Pauses audio while the phone rings and resumes it from the saved position when the call ends.
 */
public class EnteringToiletPhoneStateListener extends PhoneStateListener {
    public final EnteringToiletActivity activity;
    /**
     * Set when a ringing call paused playing audio; only then does idle resume it.
     */
    public boolean pausedByCall;

    public EnteringToiletPhoneStateListener(EnteringToiletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Only RINGING pauses playback; OFFHOOK is only logged.
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            if (EnteringToiletActivity.getMediaPlayer(activity) != null && EnteringToiletActivity.getMediaPlayer(activity).isPlaying()) {
                EnteringToiletActivity.getMediaPlayer(activity).pause();
                pausedByCall = true;
                // The position is taken after pause so seekTo later returns to the same point.
                EnteringToiletActivity.setCurrentPosition(activity, EnteringToiletActivity.getMediaPlayer(activity).getCurrentPosition());
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            // IDLE may also come on registration; the player restarts from the stored position
            // only if a ringing call paused it.
            if (pausedByCall && EnteringToiletActivity.getMediaPlayer(activity) != null) {
                pausedByCall = false;
                EnteringToiletActivity.getMediaPlayer(activity).seekTo(EnteringToiletActivity.getCurrentPosition(activity));
                EnteringToiletActivity.getMediaPlayer(activity).start();
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
