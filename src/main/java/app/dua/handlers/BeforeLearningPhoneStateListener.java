/*
 * Pauses the learning-screen audio when the phone starts ringing and resumes it from the same spot
 * once the phone is idle again. The player and the saved seek position are held on
 * BeforeLearningActivity and reached through its static accessors. The pausedByCall flag links the
 * ringing branch to the idle branch.
 */
package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.BeforeLearningActivity;

public class BeforeLearningPhoneStateListener extends PhoneStateListener {

    /**
     * Screen whose player and seek position this listener pauses and restores.
     */
    public final BeforeLearningActivity activity;
    /**
     * Set when a ringing call paused playing audio; only then does idle resume it.
     */
    public boolean pausedByCall;

    public BeforeLearningPhoneStateListener(BeforeLearningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                if (BeforeLearningActivity.getMediaPlayer(activity) != null && BeforeLearningActivity.getMediaPlayer(activity).isPlaying()) {
                    BeforeLearningActivity.getMediaPlayer(activity).pause();
                    pausedByCall = true;
                    // Saves the pause point in milliseconds; a pause at 42.5 s stores 42500, which
                    // the idle branch later passes to seekTo before calling start.
                    BeforeLearningActivity.setSeekPosition(activity, BeforeLearningActivity.getMediaPlayer(activity).getCurrentPosition());
                }
                break;
            // IDLE resumes playback only if a ringing call paused it.
            case TelephonyManager.CALL_STATE_IDLE:
                if (pausedByCall && BeforeLearningActivity.getMediaPlayer(activity) != null) {
                    pausedByCall = false;
                    BeforeLearningActivity.getMediaPlayer(activity).seekTo(BeforeLearningActivity.getSeekPosition(activity)); //time in millisecond
                    BeforeLearningActivity.getMediaPlayer(activity).start();
                }
                break;
            // While a call is answered the audio stays paused, because only the idle branch
            // resumes it.
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
                break;
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
