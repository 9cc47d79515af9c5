/*
 * Starts or stops the dua for ease when its play button is tapped. While audio plays, a tap stops
 * it and swaps in the play icon. Otherwise it builds a player from R.raw.dua_for_ease and stores
 * it in ForEaseActivity, attaches the completion and seek bar listeners, starts playback with the
 * stop icon showing, resets the bar and asks the activity to schedule progress updates.
 */
package app.dua.handlers;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.ForEaseActivity;

public class ForEasePlayToggleListener implements View.OnClickListener {
    public final ForEaseActivity activity;

    public ForEasePlayToggleListener(ForEaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ForEaseActivity.getMediaPlayer(activity) != null && ForEaseActivity.getMediaPlayer(activity).isPlaying()) {
            ForEaseActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(ForEaseActivity.getContext(activity), R.drawable.play));
            // A stopped player is never resumed; the next tap builds a new one, so playback
            // restarts at 0 ms.
            ForEaseActivity.getMediaPlayer(activity).stop();
            return;
        }

        // Each start makes a fresh player; the activity's stored one is released and replaced.
        if (ForEaseActivity.getMediaPlayer(activity) != null) {
            ForEaseActivity.getMediaPlayer(activity).release();
        }
        ForEaseActivity.setMediaPlayer(activity, MediaPlayer.create(ForEaseActivity.getContext(activity), R.raw.dua_for_ease));
        // Each new player needs the completion listener again, since the previous player was
        // released.
        ForEaseActivity.getMediaPlayer(activity).setOnCompletionListener(ForEaseActivity.getCompletionListener(activity));
        ForEaseActivity.getSeekBar(activity).setOnSeekBarChangeListener(ForEaseActivity.getSeekBarListener(activity));
        // A partial wake lock keeps the CPU awake for playback while the screen is off.
        ForEaseActivity.getMediaPlayer(activity).setWakeMode(ForEaseActivity.getContext(activity), PowerManager.PARTIAL_WAKE_LOCK);

        ForEaseActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(ForEaseActivity.getContext(activity), R.drawable.stop));
        ForEaseActivity.getMediaPlayer(activity).start();
        ForEaseActivity.getSeekBar(activity).setProgress(0);
        // Progress is written as a percentage, so the bar's range is 0 to 100.
        ForEaseActivity.getSeekBar(activity).setMax(100);

        activity.scheduleProgressUpdate();
    }
}
