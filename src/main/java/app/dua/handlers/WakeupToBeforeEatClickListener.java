/*
 * On a tap, moves from WakeupActivity to BeforeEatActivity. It animates the held button, stores a
 * new explicit intent through setLaunchIntent, starts it and finishes the current screen.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;

import com.dralavia.muslimkidsdua.ui.dua.BeforeEatActivity;
import com.dralavia.muslimkidsdua.ui.dua.WakeupActivity;

public class WakeupToBeforeEatClickListener implements View.OnClickListener{
    public final WakeupActivity activity;
    public final ImageButton button;

    public WakeupToBeforeEatClickListener(WakeupActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        SeekPositionCalculator.animateButton(WakeupActivity.getContext(activity), v, button);
        WakeupActivity.setLaunchIntent(activity, new Intent(WakeupActivity.getContext(activity), BeforeEatActivity.class));
        activity.startActivity(WakeupActivity.getLaunchIntent(activity));
        // Finishing removes this screen from the back stack, so Back on the next screen does not
        // return here.
        activity.finish();
    }
}
