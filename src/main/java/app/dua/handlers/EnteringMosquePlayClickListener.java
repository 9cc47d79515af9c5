/*
 * Starts or stops the R.raw.dua_entering_mosque clip for EnteringMosqueActivity, keeping all
 * player and view state in the activity and reaching it through static accessors. A click on a
 * playing player stops it and shows the play icon. Otherwise a fresh player is built, wired and
 * started from the beginning, and progress updates are scheduled.
 */
package app.dua.handlers;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.EnteringMosqueActivity;

public class EnteringMosquePlayClickListener implements View.OnClickListener {

    public final EnteringMosqueActivity activity;

    public EnteringMosquePlayClickListener(EnteringMosqueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // A paused or finished player is not playing, so it falls to the else branch and the clip
        // restarts from 0.
        if (EnteringMosqueActivity.getMediaPlayer(activity) != null && EnteringMosqueActivity.getMediaPlayer(activity).isPlaying()) {

            EnteringMosqueActivity.getPlayButton(activity)
                    .setImageDrawable(
                            ContextCompat.getDrawable(
                                    EnteringMosqueActivity.getContext(activity),
                                    R.drawable.play
                            )
                    );
            // The stopped player stays stored in the activity so the next click can release it.
            EnteringMosqueActivity.getMediaPlayer(activity).stop();

        } else {

            if (EnteringMosqueActivity.getMediaPlayer(activity) != null) {
                EnteringMosqueActivity.getMediaPlayer(activity).release();
            }
            // MediaPlayer.create returns a prepared player, so start() below can be called on it
            // directly.
            EnteringMosqueActivity.setMediaPlayer(
                    activity,
                    MediaPlayer.create(
                            EnteringMosqueActivity.getContext(activity),
                            R.raw.dua_entering_mosque
                    )
            );

            EnteringMosqueActivity.getMediaPlayer(activity)
                    .setOnCompletionListener(
                            EnteringMosqueActivity.getCompletionListener(activity)
                    );

            // The seek bar listener is set again on every start; setting it replaces any earlier
            // listener.
            EnteringMosqueActivity.getSeekBar(activity)
                    .setOnSeekBarChangeListener(
                            EnteringMosqueActivity.getSeekBarListener(activity)
                    );

            EnteringMosqueActivity.getMediaPlayer(activity)
                    .setWakeMode(EnteringMosqueActivity.getContext(activity),
                            PowerManager.PARTIAL_WAKE_LOCK);

            EnteringMosqueActivity.getPlayButton(activity)
                    .setImageDrawable(
                            ContextCompat.getDrawable(
                                    EnteringMosqueActivity.getContext(activity),
                                    R.drawable.stop
                            )
                    );

            EnteringMosqueActivity.getMediaPlayer(activity).start();
            // Reset to 0 with max 100 to match getProgressPercentage percentages.
            EnteringMosqueActivity.getSeekBar(activity).setProgress(0);
            EnteringMosqueActivity.getSeekBar(activity).setMax(100);

            // Scheduled last, after the new player is stored and started, so the first update
            // reads a playing player.
            activity.scheduleProgressUpdate();
        }
    }
}
