/*
 * Navigates from the bedtime screen to the wake-up screen. After animating the tapped button, it
 * stores a WakeupActivity intent on BeforeSleepActivity, launches the stored intent and finishes
 * itself.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.dralavia.muslimkidsdua.ui.dua.BeforeSleepActivity;
import com.dralavia.muslimkidsdua.ui.dua.WakeupActivity;

import app.dua.core.util.SeekPositionCalculator;

public class BeforeSleepToWakeupListener implements View.OnClickListener {

    public final BeforeSleepActivity activity;
    public final ImageButton button;

    public BeforeSleepToWakeupListener(BeforeSleepActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        SeekPositionCalculator.animateButton(BeforeSleepActivity.getContext(activity), view, button);
        BeforeSleepActivity.setPlaylistIntent(activity, new Intent(BeforeSleepActivity.getContext(activity), WakeupActivity.class));
        activity.startActivity(BeforeSleepActivity.getPlaylistIntent(activity));
        // Finishing drops the bedtime screen from the back stack, so pressing Back on the wake-up
        // screen does not land here.
        activity.finish();
    }
}
