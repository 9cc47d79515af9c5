package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.ForEaseActivity;

/**
 * Pauses the for-ease audio when a call rings and resumes it from the saved spot when the line
 * goes idle.
 */
public class ForEasePhoneStateListener extends PhoneStateListener {

    public final ForEaseActivity hostActivity;

    public ForEasePhoneStateListener(ForEaseActivity activity) {
        this.hostActivity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

        if (state == TelephonyManager.CALL_STATE_RINGING) {

            if (ForEaseActivity.getMediaPlayer(hostActivity) != null) {
                ForEaseActivity.getMediaPlayer(hostActivity).pause();
                // The position is saved right after pausing so the idle branch can seek back to
                // it.
                ForEaseActivity.setCurrentPosition(hostActivity, ForEaseActivity.getMediaPlayer(hostActivity).getCurrentPosition());
            }

        } else if (state == TelephonyManager.CALL_STATE_IDLE) {

            if (ForEaseActivity.getMediaPlayer(hostActivity) != null) {
                // Seeks to the saved position before start; this runs on every idle event whenever
                // a player exists, so audio may start even if it was stopped before the call.
                ForEaseActivity.getMediaPlayer(hostActivity).seekTo(ForEaseActivity.getCurrentPosition(hostActivity));
                ForEaseActivity.getMediaPlayer(hostActivity).start();
            }

        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // Off-hook is only logged; playback stays paused from the ringing branch.
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }

        super.onCallStateChanged(state, incomingNumber);

    }

}
