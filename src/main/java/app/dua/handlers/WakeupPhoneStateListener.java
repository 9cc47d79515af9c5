package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.WakeupActivity;

/**
 * Pauses the waking-up clip while the phone rings and resumes it from the stored position once the
 * call ends.
 */
public class WakeupPhoneStateListener extends PhoneStateListener{

    public final WakeupActivity activity;
    /**
     * Set when a ringing call paused playing audio; only then does idle resume it.
     */
    public boolean pausedByCall;

    public WakeupPhoneStateListener(WakeupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            //Incoming call: Pause music
            if (WakeupActivity.getMediaPlayer(activity) != null && WakeupActivity.getMediaPlayer(activity).isPlaying()) {
                WakeupActivity.getMediaPlayer(activity).pause();
                pausedByCall = true;
                // The position is captured after pause() so the resume point matches where audio
                // stopped.
                WakeupActivity.setPosition(activity, WakeupActivity.getMediaPlayer(activity).getCurrentPosition());
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            //Not in call: Play music
            if (pausedByCall && WakeupActivity.getMediaPlayer(activity) != null) {
                pausedByCall = false;
                // On idle, playback resumes only if the call paused it.
                WakeupActivity.getMediaPlayer(activity).seekTo(WakeupActivity.getPosition(activity));
                WakeupActivity.getMediaPlayer(activity).start();
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            //A call is dialing, active or on hold
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }
        // The superclass is called after the local handling.
        super.onCallStateChanged(state, incomingNumber);
    }
}
