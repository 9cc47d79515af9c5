/*
 * Timer task that ends the splash screen: when the timer fires, it opens PlaylistActivity and
 * finishes the splash activity, so pressing Back does not return to it.
 */
package app.listeners;

import android.content.Intent;

import com.dralavia.muslimkidsdua.ui.PlaylistActivity;
import com.dralavia.muslimkidsdua.ui.SplashscreenActivity;

import java.util.TimerTask;

public class SplashTimerTask extends TimerTask {

    public final SplashscreenActivity activity;

    public SplashTimerTask(SplashscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, PlaylistActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
