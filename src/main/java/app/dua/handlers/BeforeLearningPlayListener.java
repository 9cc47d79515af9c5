/*
 * Toggles the learning dua audio from the play button. A click while the player is playing stops
 * it and shows the play icon. Any other click builds a new player for the raw dua_before_studying
 * resource and starts it. Starting also attaches the activity's completion and seek-bar listeners,
 * resets the seek bar to a 0–100 scale, and then calls the activity's scheduleProgressUpdate.
 */
package app.dua.handlers;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.BeforeLearningActivity;

public class BeforeLearningPlayListener implements View.OnClickListener {

    public final BeforeLearningActivity activity;

    public BeforeLearningPlayListener(BeforeLearningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (BeforeLearningActivity.getMediaPlayer(activity) != null && BeforeLearningActivity.getMediaPlayer(activity).isPlaying ()) {
            BeforeLearningActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(BeforeLearningActivity.getContext(activity), R.drawable.play));
            // A stopped player no longer reports that it is playing, so the next click takes the
            // else branch, releases this player and builds a new one.
            BeforeLearningActivity.getMediaPlayer(activity).stop ();
        } else {
            // A fresh player is created on every start; the previous one is released and replaced
            // here.
            if (BeforeLearningActivity.getMediaPlayer(activity) != null) {
                BeforeLearningActivity.getMediaPlayer(activity).release();
            }
            BeforeLearningActivity.setMediaPlayer(activity, MediaPlayer.create(BeforeLearningActivity.getContext(activity), R.raw.dua_before_studying));
            BeforeLearningActivity.getMediaPlayer(activity).setOnCompletionListener(BeforeLearningActivity.getCompletionListener(activity));
            BeforeLearningActivity.getSeekBar(activity).setOnSeekBarChangeListener(BeforeLearningActivity.getSeekListener(activity));
            // A partial wake lock keeps the CPU running while the audio plays, so playback can
            // continue with the screen off.
            BeforeLearningActivity.getMediaPlayer(activity).setWakeMode(BeforeLearningActivity.getContext(activity), PowerManager.PARTIAL_WAKE_LOCK);
            BeforeLearningActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(BeforeLearningActivity.getContext(activity), R.drawable.stop));
            BeforeLearningActivity.getMediaPlayer(activity).start ();
            BeforeLearningActivity.getSeekBar(activity).setProgress(0);
            BeforeLearningActivity.getSeekBar(activity).setMax(100);
            // Called only after start, because the progress runnables in this package update and
            // repost themselves only while isPlaying is true.
            activity.scheduleProgressUpdate();
        }
    }
}
