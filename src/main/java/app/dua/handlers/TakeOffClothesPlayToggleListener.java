/*
 * Drives the take-off-clothes play button. If the activity's player is playing, the button shows
 * the play icon and the player is stopped. Otherwise a new player is built and gets the activity's
 * completion listener, while the seek bar gets its seek-bar listener. The player also takes a
 * partial wake lock. The button then shows the stop icon, playback starts, the bar is reset to 0
 * with a max of 100, and the activity schedules progress updates.
 */
package app.dua.handlers;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.TakeOffClothesActivity;

public class TakeOffClothesPlayToggleListener implements View.OnClickListener {
    public final TakeOffClothesActivity activity;

    public TakeOffClothesPlayToggleListener(TakeOffClothesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TakeOffClothesActivity.getMediaPlayer(activity) != null && TakeOffClothesActivity.getMediaPlayer(activity).isPlaying()) {
            TakeOffClothesActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(TakeOffClothesActivity.getActivityContext(activity), R.drawable.play));
            // A stopped player reports not playing, so the next click rebuilds it through the else
            // branch, and the progress updater stops reposting.
            TakeOffClothesActivity.getMediaPlayer(activity).stop();
        } else {
            // This screen plays the bismillah resource, and each time the stored player is released
            // and replaced by a new one.
            if (TakeOffClothesActivity.getMediaPlayer(activity) != null) {
                TakeOffClothesActivity.getMediaPlayer(activity).release();
            }
            TakeOffClothesActivity.setMediaPlayer(activity, MediaPlayer.create(TakeOffClothesActivity.getActivityContext(activity), R.raw.bismillah));
            TakeOffClothesActivity.getMediaPlayer(activity).setOnCompletionListener(TakeOffClothesActivity.getCompletionListener(activity));
            TakeOffClothesActivity.getProgressBar(activity).setOnSeekBarChangeListener(TakeOffClothesActivity.getSeekBarListener(activity));
            // The partial wake lock keeps the CPU awake during playback, so audio is not cut off
            // when the screen turns off.
            TakeOffClothesActivity.getMediaPlayer(activity).setWakeMode(TakeOffClothesActivity.getActivityContext(activity), PowerManager.PARTIAL_WAKE_LOCK);
            TakeOffClothesActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(TakeOffClothesActivity.getActivityContext(activity), R.drawable.stop));
            TakeOffClothesActivity.getMediaPlayer(activity).start();
            TakeOffClothesActivity.getProgressBar(activity).setProgress(0);
            // A max of 100 suits the percentage the updater writes each tick, for example 25 means
            // a quarter of the bar.
            TakeOffClothesActivity.getProgressBar(activity).setMax(100);
            // This comes after start because an updater that finds the player not playing stops at
            // once.
            activity.scheduleProgressUpdate();
        }
    }
}
