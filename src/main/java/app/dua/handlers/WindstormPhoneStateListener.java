/*
 * Pauses the windstorm dua audio while the phone rings and resumes it once the phone is idle,
 * jumping back to where it stopped. The player and position are kept on WindstormActivity behind
 * setPosition and getPosition. The pausedByCall flag carries the pause from the ringing case to
 * the idle case.
 */
package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.WindstormActivity;

public class WindstormPhoneStateListener extends PhoneStateListener {

    /**
     * Screen whose player and stored position are paused and restored here.
     */
    public final WindstormActivity activity;
    /**
     * Set when a ringing call paused playing audio; only then does idle resume it.
     */
    public boolean pausedByCall;

    public WindstormPhoneStateListener(WindstormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                if (WindstormActivity.getMediaPlayer(activity) != null && WindstormActivity.getMediaPlayer(activity).isPlaying()) {
                    WindstormActivity.getMediaPlayer(activity).pause();
                    pausedByCall = true;
                    // Stores milliseconds; a pause 8 s in stores 8000, which the idle branch hands
                    // to seekTo before start.
                    WindstormActivity.setPosition(activity, WindstormActivity.getMediaPlayer(activity).getCurrentPosition());
                }
                break;
            // IDLE resumes playback only if a ringing call paused it.
            case TelephonyManager.CALL_STATE_IDLE:
                if (pausedByCall && WindstormActivity.getMediaPlayer(activity) != null) {
                    pausedByCall = false;
                    WindstormActivity.getMediaPlayer(activity).seekTo(WindstormActivity.getPosition(activity)); //time in millisecond
                    WindstormActivity.getMediaPlayer(activity).start();
                }
                break;
            // An answered call keeps the audio paused, and resuming waits for idle.
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
                break;
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
