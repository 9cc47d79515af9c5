/*
 * Pauses the clothes-dressing dua when the phone rings and resumes it after the call. The listener
 * stores the position where playback stopped through PuttingClothesActivity.setSeekPosition and
 * reads it back on IDLE. pausedByCall makes sure only audio that this listener paused is started
 * again, so audio the user had stopped stays silent.
 */
package app.dua.handlers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dralavia.muslimkidsdua.ui.dua.PuttingClothesActivity;

public class PuttingClothesPhoneListener extends PhoneStateListener {
    public final PuttingClothesActivity activity;
    /**
     * Set when a ringing call paused playing audio; only then does idle resume it.
     */
    public boolean pausedByCall;

    public PuttingClothesPhoneListener(PuttingClothesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            if (PuttingClothesActivity.getMediaPlayer(activity) != null && PuttingClothesActivity.getMediaPlayer(activity).isPlaying()) {
                PuttingClothesActivity.getMediaPlayer(activity).pause();
                pausedByCall = true;
                // The position saved here is what IDLE passes to seekTo; a pause at 15,500 ms
                // resumes at 15,500 ms.
                PuttingClothesActivity.setSeekPosition(activity, PuttingClothesActivity.getMediaPlayer(activity).getCurrentPosition());
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            // IDLE resumes from the stored position only if a RINGING call paused the player.
            if (pausedByCall && PuttingClothesActivity.getMediaPlayer(activity) != null) {
                // Clearing the flag before starting means a repeated IDLE leaves the player alone.
                pausedByCall = false;
                PuttingClothesActivity.getMediaPlayer(activity).seekTo(PuttingClothesActivity.getSeekPosition(activity));
                PuttingClothesActivity.getMediaPlayer(activity).start();
            }
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // An answered call only logs, so the audio stays paused for the whole call and resumes
            // at the IDLE that ends it.
            Log.i("", "TelephonyManager.CALL_STATE_OFFHOOK");
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
