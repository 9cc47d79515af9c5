/*
 * Toggles the host's audio on a click. If it is playing, the button shows the play icon and the
 * player stops. Otherwise a new player for the dua_after_adhan track is built and wired to the
 * host's completion and seek-bar listeners, then started, and the host's progress loop is
 * scheduled. All player and view state lives on the host and is reached through its static
 * accessors.
 */
package app.dua.handlers;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.AfterAdzanActivity;

public class AfterAdzanPlayListener implements View.OnClickListener {

    public final AfterAdzanActivity hostActivity;

    public AfterAdzanPlayListener(AfterAdzanActivity activity) {
        this.hostActivity = activity;
    }

    @Override
    public void onClick(View v) {

        if (AfterAdzanActivity.getMediaPlayer(hostActivity) != null && AfterAdzanActivity.getMediaPlayer(hostActivity).isPlaying()) {
            AfterAdzanActivity.getPlayButton(hostActivity).setImageDrawable(ContextCompat.getDrawable(AfterAdzanActivity.getContext(hostActivity), R.drawable.play));
            // A stopped MediaPlayer cannot start again without being prepared. The next click
            // therefore takes the else branch and builds a new player instead of restarting this
            // one.
            AfterAdzanActivity.getMediaPlayer(hostActivity).stop();
        } else {
            // A new player is created on every start; the previous one is released and replaced in
            // the host, not reused.
            if (AfterAdzanActivity.getMediaPlayer(hostActivity) != null) {
                AfterAdzanActivity.getMediaPlayer(hostActivity).release();
            }
            AfterAdzanActivity.setMediaPlayer(hostActivity, MediaPlayer.create(AfterAdzanActivity.getContext(hostActivity), R.raw.dua_after_adhan));
            AfterAdzanActivity.getMediaPlayer(hostActivity).setOnCompletionListener(AfterAdzanActivity.getCompletionListener(hostActivity));
            AfterAdzanActivity.getProgressBar(hostActivity).setOnSeekBarChangeListener(AfterAdzanActivity.getSeekBarListener(hostActivity));
            // A partial wake lock keeps the CPU running during playback while the screen is off.
            AfterAdzanActivity.getMediaPlayer(hostActivity).setWakeMode(AfterAdzanActivity.getContext(hostActivity), PowerManager.PARTIAL_WAKE_LOCK);
            AfterAdzanActivity.getPlayButton(hostActivity).setImageDrawable(ContextCompat.getDrawable(AfterAdzanActivity.getContext(hostActivity), R.drawable.stop));
            AfterAdzanActivity.getMediaPlayer(hostActivity).start();
            // The bar is reset to 0 of a range of 100, the range that the progress updater writes
            // its percentage into.
            AfterAdzanActivity.getProgressBar(hostActivity).setProgress(0);
            AfterAdzanActivity.getProgressBar(hostActivity).setMax(100);
            hostActivity.scheduleProgressUpdate();
        }

    }

}
