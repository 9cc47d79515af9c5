/*
 * Toggles the windstorm dua audio from WindstormActivity's play button. A click while playing
 * stops the player and shows the play icon. Otherwise the old player is released and a new one is
 * built for raw dua_windstorm and started. The new player gets the activity's completion listener,
 * and the activity's progress bar gets its seek-bar listener and is reset to 0 of 100.
 * scheduleProgressUpdate is called last.
 */
package app.dua.handlers;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.WindstormActivity;

public class WindstormPlayListener implements View.OnClickListener {

    public final WindstormActivity activity;

    public WindstormPlayListener(WindstormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (WindstormActivity.getMediaPlayer(activity) != null && WindstormActivity.getMediaPlayer(activity).isPlaying ()) {
            WindstormActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(WindstormActivity.getActivityContext(activity), R.drawable.play));
            // After stop, the next click rebuilds the player, so playback restarts from zero.
            WindstormActivity.getMediaPlayer(activity).stop ();
        } else {
            // A new player is created on each start and replaces the stored one, which is released.
            if (WindstormActivity.getMediaPlayer(activity) != null) {
                WindstormActivity.getMediaPlayer(activity).release();
            }
            WindstormActivity.setMediaPlayer(activity, MediaPlayer.create(WindstormActivity.getActivityContext(activity), R.raw.dua_windstorm));
            WindstormActivity.getMediaPlayer(activity).setOnCompletionListener(WindstormActivity.getCompletionListener(activity));
            WindstormActivity.getProgressBar(activity).setOnSeekBarChangeListener(WindstormActivity.getSeekBarListener(activity));
            // A partial wake lock keeps the CPU running for playback with the screen off.
            WindstormActivity.getMediaPlayer(activity).setWakeMode(WindstormActivity.getActivityContext(activity), PowerManager.PARTIAL_WAKE_LOCK);
            WindstormActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(WindstormActivity.getActivityContext(activity), R.drawable.stop));
            WindstormActivity.getMediaPlayer(activity).start ();
            WindstormActivity.getProgressBar(activity).setProgress(0);
            WindstormActivity.getProgressBar(activity).setMax(100);
            // Placed after start because the progress runnable acts only while isPlaying is true.
            activity.scheduleProgressUpdate();
        }
    }
}
