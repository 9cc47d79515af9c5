/*
 * Pauses the host's audio when a call rings and resumes it when the phone goes idle again. The
 * ringing branch saves the playback position into the host, and the idle branch seeks back to it.
 * pausedByCall links the two branches, so idle resumes only what ringing paused.
 */
package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.AfterAdzanActivity;

public class AfterAdzanPhoneStateListener extends PhoneStateListener {

    public final AfterAdzanActivity hostActivity;
    /**
     * Set when a ringing call paused playing audio; only then does idle resume it.
     */
    public boolean pausedByCall;

    public AfterAdzanPhoneStateListener(AfterAdzanActivity activity) {
        this.hostActivity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

        if (state == TelephonyManager.CALL_STATE_RINGING) {

            // If nothing is playing, nothing is saved and the flag stays false, so the later idle
            // state leaves the player alone.
            if (AfterAdzanActivity.getMediaPlayer(hostActivity) != null && AfterAdzanActivity.getMediaPlayer(hostActivity).isPlaying()) {
                AfterAdzanActivity.getMediaPlayer(hostActivity).pause();
                pausedByCall = true;
                // The position is read after the pause, so pausing at 12340 ms stores 12340 for
                // the idle branch to seek to.
                AfterAdzanActivity.setCurrentPosition(hostActivity, AfterAdzanActivity.getMediaPlayer(hostActivity).getCurrentPosition());
            }

        } else if (state == TelephonyManager.CALL_STATE_IDLE) {

            if (pausedByCall && AfterAdzanActivity.getMediaPlayer(hostActivity) != null) {
                pausedByCall = false;
                // Seek before start so playback resumes at the saved point; this fires only when
                // the ringing branch paused playback.
                AfterAdzanActivity.getMediaPlayer(hostActivity).seekTo(AfterAdzanActivity.getCurrentPosition(hostActivity));
                AfterAdzanActivity.getMediaPlayer(hostActivity).start();
            }

        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // Answering moves the state from ringing to off-hook; the player stays paused and the
            // flag stays set until idle arrives.
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }

        super.onCallStateChanged(state, incomingNumber);

    }

}
