package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.AfterFastingActivity;
import com.dralavia.muslimkidsdua.ui.dua.OutTheToiletActivity;

/**
 * Handles navigation from OutTheToiletActivity to AfterFastingActivity.
 *
 * Responsibilities:
 * - Trigger animation
 * - Create navigation intent
 * - Start target activity
 * - Close current activity
 */

public class OutTheToiletToAfterFastingClickListener implements View.OnClickListener {

    public final OutTheToiletActivity activity;
    public final ImageButton button;

    public OutTheToiletToAfterFastingClickListener(OutTheToiletActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    /**
     * Each click replaces the stored intent on the activity before it is read back to launch.
     */
    @Override
    public void onClick(View v) {

        // Animate button click
        SeekPositionCalculator.animateButton(
                OutTheToiletActivity.getActivityContext(activity),
                v,
                button
        );

        // Prepare navigation intent
        OutTheToiletActivity.storeIntent(
                activity,
                new Intent(
                        OutTheToiletActivity.getActivityContext(activity),
                        AfterFastingActivity.class
                )
        );

        // Start next activity using stored intent
        activity.startActivity(OutTheToiletActivity.readIntent(activity));

        // Finish current activity
        activity.finish();
    }
}
