package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.ParentsActivity;
import com.dralavia.muslimkidsdua.ui.dua.StumbleActivity;

/**
 * Handles navigation from ParentsActivity to StumbleActivity.
 *
 * Responsibilities:
 * - Trigger animation
 * - Create navigation intent
 * - Start target activity
 * - Close current activity
 */
public class ParentsToStumbleClickListener implements View.OnClickListener {

    public final ParentsActivity activity;
    public final ImageButton button;

    public ParentsToStumbleClickListener(ParentsActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    /**
     * Stores the intent to StumbleActivity on the activity, launches it, then finishes this
     * screen.
     */
    @Override
    public void onClick(View v) {

        // Animate the button for visual click feedback
        SeekPositionCalculator.animateButton(
                ParentsActivity.getActivityContext(activity),
                v,
                button
        );

        // Prepare navigation intent to StumbleActivity
        ParentsActivity.storeIntent(
                activity,
                new Intent(
                        ParentsActivity.getActivityContext(activity),
                        StumbleActivity.class
                )
        );

        // Start the next activity
        activity.startActivity(ParentsActivity.readIntent(activity));

        // Finish current activity
        activity.finish();
    }
}
