/*
 * Pauses the take-off-clothes audio for an incoming call and resumes it afterwards. On ringing, a
 * playing player is paused, the flag is set and the position is saved in the activity. On idle, if
 * the flag is set and a player exists, the flag is cleared and playback seeks back and starts.
 * Off-hook writes a log line only. The superclass receives every state after this handling.
 */
package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.TakeOffClothesActivity;

public class TakeOffClothesPhoneStateListener extends PhoneStateListener {
    public final TakeOffClothesActivity activity;
    /**
     * Set when a ringing call paused playing audio; only then does idle resume it.
     */
    public boolean pausedByCall;

    public TakeOffClothesPhoneStateListener(TakeOffClothesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            if (TakeOffClothesActivity.getMediaPlayer(activity) != null && TakeOffClothesActivity.getMediaPlayer(activity).isPlaying()) {
                TakeOffClothesActivity.getMediaPlayer(activity).pause();
                pausedByCall = true;
                // Saved after pausing, so it holds where the audio stopped, and idle seeks
                // straight back to it.
                TakeOffClothesActivity.setPosition(activity, TakeOffClothesActivity.getMediaPlayer(activity).getCurrentPosition());
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            if (pausedByCall && TakeOffClothesActivity.getMediaPlayer(activity) != null) {
                // Clearing the flag before restarting makes a later idle state without a new ring
                // do nothing.
                pausedByCall = false;
                // Only audio paused by the ring is resumed, from the position stored then.
                TakeOffClothesActivity.getMediaPlayer(activity).seekTo(TakeOffClothesActivity.getPosition(activity));
                TakeOffClothesActivity.getMediaPlayer(activity).start();
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // Only logged with an empty tag, and the player is left as it was.
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }
        // Called for all three states and any other state value.
        super.onCallStateChanged(state, incomingNumber);
    }
}
