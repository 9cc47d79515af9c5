/*
 * Takes the user from the leaving-the-toilet screen to the entering-the-toilet screen. The tapped
 * button is animated, an EnteringToiletActivity intent is kept on OutTheToiletActivity via
 * storeIntent, and the intent from readIntent is launched. The current screen then finishes.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.dralavia.muslimkidsdua.ui.dua.EnteringToiletActivity;
import com.dralavia.muslimkidsdua.ui.dua.OutTheToiletActivity;

import app.dua.core.util.SeekPositionCalculator;

public class OutTheToiletToEnteringToiletListener implements View.OnClickListener {

    public final OutTheToiletActivity activity;
    public final ImageButton button;

    public OutTheToiletToEnteringToiletListener(OutTheToiletActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        SeekPositionCalculator.animateButton(OutTheToiletActivity.getActivityContext(activity), view, button);
        OutTheToiletActivity.storeIntent(activity, new Intent(OutTheToiletActivity.getActivityContext(activity), EnteringToiletActivity.class));
        activity.startActivity(OutTheToiletActivity.readIntent(activity));
        // Finishing drops this screen from the back stack, so pressing Back on the entering screen
        // does not return here.
        activity.finish();
    }
}
