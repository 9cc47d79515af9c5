package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.AfterWudhuActivity;

/**
 * Pauses the after wudhu audio on an incoming ring and resumes it from the same point once the
 * line is idle.
 */
public class AfterWudhuPhoneStateListener extends PhoneStateListener {
    public final AfterWudhuActivity activity;

    public AfterWudhuPhoneStateListener(AfterWudhuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            if (AfterWudhuActivity.getMediaPlayer(activity) != null) {
                AfterWudhuActivity.getMediaPlayer(activity).pause();
                // Saved after the pause, so resume continues from the exact stop point.
                AfterWudhuActivity.setCurrentPosition(activity, AfterWudhuActivity.getMediaPlayer(activity).getCurrentPosition());
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            if (AfterWudhuActivity.getMediaPlayer(activity) != null) {
                // Idle also arrives with no prior ring, so this may seek to an older stored
                // position and start playback.
                AfterWudhuActivity.getMediaPlayer(activity).seekTo(AfterWudhuActivity.getCurrentPosition(activity));
                AfterWudhuActivity.getMediaPlayer(activity).start();
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // A taken call is only logged, and audio stays paused until idle.
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
