/*
 * Toggles the host's dua_for_success audio on a click. If it is playing, the play icon is shown
 * and the player is stopped. Otherwise the old player is released and a new one is created, given
 * the host's completion and seek-bar listeners, and started with the stop icon shown. The seek bar
 * is then reset and the host's progress updates are scheduled.
 */
package app.dua.handlers;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.ForSuccessActivity;

public class ForSuccessPlayListener implements View.OnClickListener {

    public final ForSuccessActivity hostActivity;

    public ForSuccessPlayListener(ForSuccessActivity activity) {
        this.hostActivity = activity;
    }

    @Override
    public void onClick(View v) {

        if (ForSuccessActivity.getMediaPlayer(hostActivity) != null && ForSuccessActivity.getMediaPlayer(hostActivity).isPlaying()) {
            ForSuccessActivity.getPlayButton(hostActivity).setImageDrawable(ContextCompat.getDrawable(ForSuccessActivity.getContext(hostActivity), R.drawable.play));
            // A stopped player needs preparing before it can start again. The next click therefore
            // rebuilds it in the else branch instead of calling start.
            ForSuccessActivity.getMediaPlayer(hostActivity).stop();
        } else {
            // Each start releases the host's current player before a new one replaces it.
            if (ForSuccessActivity.getMediaPlayer(hostActivity) != null) {
                ForSuccessActivity.getMediaPlayer(hostActivity).release();
            }
            ForSuccessActivity.setMediaPlayer(hostActivity, MediaPlayer.create(ForSuccessActivity.getContext(hostActivity), R.raw.dua_for_success));
            ForSuccessActivity.getMediaPlayer(hostActivity).setOnCompletionListener(ForSuccessActivity.getCompletionListener(hostActivity));
            ForSuccessActivity.getSeekBar(hostActivity).setOnSeekBarChangeListener(ForSuccessActivity.getSeekBarListener(hostActivity));
            // A partial wake lock keeps the CPU running while playing with the screen off.
            ForSuccessActivity.getMediaPlayer(hostActivity).setWakeMode(ForSuccessActivity.getContext(hostActivity), PowerManager.PARTIAL_WAKE_LOCK);
            ForSuccessActivity.getPlayButton(hostActivity).setImageDrawable(ContextCompat.getDrawable(ForSuccessActivity.getContext(hostActivity), R.drawable.stop));
            ForSuccessActivity.getMediaPlayer(hostActivity).start();
            ForSuccessActivity.getSeekBar(hostActivity).setProgress(0);
            // The bar is reset to 0 of 100, the scale the progress updater's percentage uses.
            ForSuccessActivity.getSeekBar(hostActivity).setMax(100);
            hostActivity.scheduleProgressUpdate();
        }

    }

}
