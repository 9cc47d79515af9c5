/*
 * Pauses the leaving-the-mosque audio when a call rings and resumes it when the phone goes idle,
 * seeking back to the saved position first. The player and seek position live on
 * OutTheMosqueActivity and are reached through its static accessors. The pausedByCall flag links
 * the ringing step to the idle step.
 */
package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.OutTheMosqueActivity;

public class OutTheMosquePhoneStateListener extends PhoneStateListener {

    /**
     * Screen whose player and saved seek position the call states act on.
     */
    public final OutTheMosqueActivity activity;
    /**
     * Set when a ringing call paused playing audio; only then does idle resume it.
     */
    public boolean pausedByCall;

    public OutTheMosquePhoneStateListener(OutTheMosqueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                if (OutTheMosqueActivity.getMediaPlayer(activity) != null && OutTheMosqueActivity.getMediaPlayer(activity).isPlaying()) {
                    OutTheMosqueActivity.getMediaPlayer(activity).pause();
                    pausedByCall = true;
                    // The saved value is in milliseconds; a pause 15 s into the dua stores 15000,
                    // and the idle branch then calls seekTo(15000) before start.
                    OutTheMosqueActivity.setSeekPosition(activity, OutTheMosqueActivity.getMediaPlayer(activity).getCurrentPosition());
                }
                break;
            // IDLE also arrives when no call took place, so playback restarts only if a ringing
            // call paused it.
            case TelephonyManager.CALL_STATE_IDLE:
                if (pausedByCall && OutTheMosqueActivity.getMediaPlayer(activity) != null) {
                    pausedByCall = false;
                    OutTheMosqueActivity.getMediaPlayer(activity).seekTo(OutTheMosqueActivity.getSeekPosition(activity)); //time in millisecond
                    OutTheMosqueActivity.getMediaPlayer(activity).start();
                }
                break;
            // While the call is active the audio stays paused; this state only writes a log line.
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
                break;
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
