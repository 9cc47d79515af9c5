/*
 * Toggles the after-wudhu audio from the play button. A playing player is stopped and the button
 * shows the play icon. Otherwise a fresh player is built from the dua_after_wudhu raw resource and
 * wired to the activity's completion and seek-bar listeners. The button then shows the stop icon,
 * playback starts, the bar is reset to 0 of 100, and the activity is asked to schedule progress
 * updates.
 */
package app.dua.handlers;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.AfterWudhuActivity;

public class AfterWudhuPlayToggleListener implements View.OnClickListener {
    public final AfterWudhuActivity activity;

    public AfterWudhuPlayToggleListener(AfterWudhuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AfterWudhuActivity.getMediaPlayer(activity) != null && AfterWudhuActivity.getMediaPlayer(activity).isPlaying()) {
            AfterWudhuActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(AfterWudhuActivity.getContext(activity), R.drawable.play));
            // After stop the player reports not playing, so the next click takes the else branch
            // and rebuilds it, and the progress updater stops reposting itself.
            AfterWudhuActivity.getMediaPlayer(activity).stop();
        } else {
            // Each start makes a new player from the raw resource, and the old one is released
            // and replaced here.
            if (AfterWudhuActivity.getMediaPlayer(activity) != null) {
                AfterWudhuActivity.getMediaPlayer(activity).release();
            }
            AfterWudhuActivity.setMediaPlayer(activity, MediaPlayer.create(AfterWudhuActivity.getContext(activity), R.raw.dua_after_wudhu));
            AfterWudhuActivity.getMediaPlayer(activity).setOnCompletionListener(AfterWudhuActivity.getCompletionListener(activity));
            AfterWudhuActivity.getProgressBar(activity).setOnSeekBarChangeListener(AfterWudhuActivity.getSeekBarListener(activity));
            // The partial wake lock keeps the CPU awake while this player plays, so audio can
            // continue with the screen off.
            AfterWudhuActivity.getMediaPlayer(activity).setWakeMode(AfterWudhuActivity.getContext(activity), PowerManager.PARTIAL_WAKE_LOCK);
            AfterWudhuActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(AfterWudhuActivity.getContext(activity), R.drawable.stop));
            AfterWudhuActivity.getMediaPlayer(activity).start();
            AfterWudhuActivity.getProgressBar(activity).setProgress(0);
            // A max of 100 puts the bar on the same scale as the percentage the progress updater
            // writes, for example a value of 45 fills 45 of 100 steps.
            AfterWudhuActivity.getProgressBar(activity).setMax(100);
            // Called last, after start, because the progress updater in this package quits on its
            // first run if the player is not yet playing.
            activity.scheduleProgressUpdate();
        }
    }
}
