/*
 * Toggles the host's audio for the alhamdulillah track. While it plays, a click shows the play
 * icon and stops the player. Otherwise the click releases any old player, creates a new one,
 * attaches the host's completion and seek-bar listeners, shows the stop icon, starts playback and
 * schedules the host's progress updates. All of this state is held by the host and reached through
 * its static accessors.
 */
package app.dua.handlers;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.AfterEatActivity;

public class AfterEatPlayListener implements View.OnClickListener {

    public final AfterEatActivity hostActivity;

    public AfterEatPlayListener(AfterEatActivity activity) {
        this.hostActivity = activity;
    }

    @Override
    public void onClick(View v) {

        if (AfterEatActivity.getMediaPlayer(hostActivity) != null && AfterEatActivity.getMediaPlayer(hostActivity).isPlaying()) {
            AfterEatActivity.getPlayButton(hostActivity).setImageDrawable(ContextCompat.getDrawable(AfterEatActivity.getContext(hostActivity), R.drawable.play));
            // After stop, the player needs to be prepared again. Because it now reports not
            // playing, the next click rebuilds it in the else branch.
            AfterEatActivity.getMediaPlayer(hostActivity).stop();
        } else {
            // Each start releases the host's player and replaces it with a new one.
            if (AfterEatActivity.getMediaPlayer(hostActivity) != null) {
                AfterEatActivity.getMediaPlayer(hostActivity).release();
            }
            AfterEatActivity.setMediaPlayer(hostActivity, MediaPlayer.create(AfterEatActivity.getContext(hostActivity), R.raw.alhamdulillah));
            AfterEatActivity.getMediaPlayer(hostActivity).setOnCompletionListener(AfterEatActivity.getCompletionListener(hostActivity));
            AfterEatActivity.getProgressBar(hostActivity).setOnSeekBarChangeListener(AfterEatActivity.getSeekBarListener(hostActivity));
            // A partial wake lock keeps the CPU awake while the audio plays with the screen off.
            AfterEatActivity.getMediaPlayer(hostActivity).setWakeMode(AfterEatActivity.getContext(hostActivity), PowerManager.PARTIAL_WAKE_LOCK);
            AfterEatActivity.getPlayButton(hostActivity).setImageDrawable(ContextCompat.getDrawable(AfterEatActivity.getContext(hostActivity), R.drawable.stop));
            AfterEatActivity.getMediaPlayer(hostActivity).start();
            AfterEatActivity.getProgressBar(hostActivity).setProgress(0);
            // The bar restarts at 0 out of 100 to match the percentage the progress updater
            // computes.
            AfterEatActivity.getProgressBar(hostActivity).setMax(100);
            hostActivity.scheduleProgressUpdate();
        }

    }

}
