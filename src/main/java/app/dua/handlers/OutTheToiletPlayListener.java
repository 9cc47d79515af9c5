/*
 * Play/stop toggle for the leaving-the-toilet dua on OutTheToiletActivity. When the player is
 * playing, a click stops it and shows the play icon. Any other click releases the previous player
 * and creates a new one for raw dua_out_of_toilet with the activity's completion and seek-bar
 * listeners. It then starts playback, resets the seek bar to 0 of 100 and calls
 * scheduleProgressUpdate.
 */
package app.dua.handlers;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.OutTheToiletActivity;

public class OutTheToiletPlayListener implements View.OnClickListener {

    public final OutTheToiletActivity activity;

    public OutTheToiletPlayListener(OutTheToiletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (OutTheToiletActivity.getMediaPlayer(activity) != null && OutTheToiletActivity.getMediaPlayer(activity).isPlaying()) {
            OutTheToiletActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(OutTheToiletActivity.getActivityContext(activity), R.drawable.play));
            // This listener never restarts a stopped player; the next click sees it not playing
            // and replaces it, so playback begins from the start.
            OutTheToiletActivity.getMediaPlayer(activity).stop ();
        } else {
            // A new player is created on each start and replaces the stored one, which is released.
            if (OutTheToiletActivity.getMediaPlayer(activity) != null) {
                OutTheToiletActivity.getMediaPlayer(activity).release();
            }
            OutTheToiletActivity.setMediaPlayer(activity, MediaPlayer.create(OutTheToiletActivity.getActivityContext(activity), R.raw.dua_out_of_toilet));
            OutTheToiletActivity.getMediaPlayer(activity).setOnCompletionListener(OutTheToiletActivity.getCompletionListener(activity));
            OutTheToiletActivity.getSeekBar(activity).setOnSeekBarChangeListener(OutTheToiletActivity.getSeekBarListener(activity));
            // The partial wake lock lets the audio continue while the screen is off.
            OutTheToiletActivity.getMediaPlayer(activity).setWakeMode(OutTheToiletActivity.getActivityContext(activity), PowerManager.PARTIAL_WAKE_LOCK);
            OutTheToiletActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(OutTheToiletActivity.getActivityContext(activity), R.drawable.stop));
            OutTheToiletActivity.getMediaPlayer(activity).start ();
            OutTheToiletActivity.getSeekBar(activity).setProgress(0);
            OutTheToiletActivity.getSeekBar(activity).setMax(100);
            // Comes after start because the progress runnables work only while the player is
            // playing.
            activity.scheduleProgressUpdate();
        }
    }
}
