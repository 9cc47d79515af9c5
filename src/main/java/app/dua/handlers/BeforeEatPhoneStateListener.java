package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.BeforeEatActivity;

/**
 * Pauses the before-eat clip while the phone rings and resumes it from the saved position once the
 * call state is idle.
 */
public class BeforeEatPhoneStateListener extends PhoneStateListener{
    public final BeforeEatActivity activity;
    /**
     * Set when a ringing call paused playing audio; only then does idle resume it.
     */
    public boolean pausedByCall;

    public BeforeEatPhoneStateListener(BeforeEatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            //Incoming call: Pause music
            if (BeforeEatActivity.getMediaPlayer(activity) != null && BeforeEatActivity.getMediaPlayer(activity).isPlaying()) {
                // The position is read after pause() so the saved value is where playback stopped.
                BeforeEatActivity.getMediaPlayer(activity).pause();
                pausedByCall = true;
                BeforeEatActivity.setSeekPosition(activity, BeforeEatActivity.getMediaPlayer(activity).getCurrentPosition());
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            //Not in call: Play music
            if (pausedByCall && BeforeEatActivity.getMediaPlayer(activity) != null) {
                pausedByCall = false;

                // IDLE also follows a call that was never answered. Resuming calls start() only
                // when the ringing call paused a playing player.
                BeforeEatActivity.getMediaPlayer(activity).seekTo(BeforeEatActivity.getSeekPosition(activity));
                BeforeEatActivity.getMediaPlayer(activity).start();
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            //A call is dialing, active or on hold
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }
        // The base class is called last, after local handling.
        super.onCallStateChanged(state, incomingNumber);
    }

}
