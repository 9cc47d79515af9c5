/*
 * Toggles the forgot-eat audio from one button. A tap while playing stops the audio and shows the
 * play icon. Otherwise the tap creates a new player for the raw resource, attaches the completion
 * and seek-bar listeners, sets a partial wake lock, starts playback with the stop icon, resets the
 * bar to 0 of 100 and asks the activity to schedule progress updates.
 */
package app.dua.handlers;

import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.ForgotEatActivity;

public class ForgotEatPlayButtonListener implements View.OnClickListener {

    public final ForgotEatActivity activity;

    public ForgotEatPlayButtonListener(ForgotEatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ForgotEatActivity.getMediaPlayer(activity) != null && ForgotEatActivity.getMediaPlayer(activity).isPlaying()) {
            ForgotEatActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(ForgotEatActivity.getContext(activity), R.drawable.play));
            // A stopped MediaPlayer needs preparing before it can play again. isPlaying is now
            // false, so the next tap goes to the else branch and builds a fresh player.
            ForgotEatActivity.getMediaPlayer(activity).stop();
        } else {
            // The previous player is released and replaced here.
            if (ForgotEatActivity.getMediaPlayer(activity) != null) {
                ForgotEatActivity.getMediaPlayer(activity).release();
            }
            ForgotEatActivity.setMediaPlayer(activity, MediaPlayer.create(ForgotEatActivity.getContext(activity), R.raw.dua_forgot_bismillah));
            // The completion listener is set before start, so it is in place when playback ends.
            ForgotEatActivity.getMediaPlayer(activity).setOnCompletionListener(ForgotEatActivity.getCompletionListener(activity));
            ForgotEatActivity.getProgressBar(activity).setOnSeekBarChangeListener(ForgotEatActivity.getSeekBarListener(activity));
            ForgotEatActivity.getMediaPlayer(activity).setWakeMode(ForgotEatActivity.getContext(activity), PowerManager.PARTIAL_WAKE_LOCK);
            ForgotEatActivity.getPlayButton(activity).setImageDrawable(ContextCompat.getDrawable(ForgotEatActivity.getContext(activity), R.drawable.stop));
            ForgotEatActivity.getMediaPlayer(activity).start();

            // The bar is reset to 0 out of 100 before scheduling, so every new run starts empty.
            ForgotEatActivity.getProgressBar(activity).setProgress(0);
            ForgotEatActivity.getProgressBar(activity).setMax(100);
            activity.scheduleProgressUpdate();
        }
    }
}
