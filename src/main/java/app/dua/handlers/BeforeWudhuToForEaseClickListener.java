/*
 * Handles the click that leaves BeforeWudhuActivity for ForEaseActivity. The button animation runs
 * first, then a new Intent for ForEaseActivity replaces the one stored in the activity. That
 * stored intent is launched, and the current activity finishes.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.BeforeWudhuActivity;
import com.dralavia.muslimkidsdua.ui.dua.ForEaseActivity;

public class BeforeWudhuToForEaseClickListener implements View.OnClickListener {

    // Activity reference to access Activity methods/UI
    public final BeforeWudhuActivity activity;

    // Button animated on click
    public final ImageButton button;

    /**
     * Keeps the activity whose accessors hold the intent, and the button handed to animateButton
     * together with the clicked view.
     */
    public BeforeWudhuToForEaseClickListener(BeforeWudhuActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    /**
     * The launch uses the value read from getPlaylistIntent, so the intent has to be stored first;
     * finishing after the launch removes this screen from the back stack.
     */
    @Override
    public void onClick(View view) {

        // ===========================================
        // Animate the button as a visual click feedback
        // ===========================================
        SeekPositionCalculator.animateButton(
                BeforeWudhuActivity.getContext(activity),
                view,
                button
        );

        // ===========================================
        // Create intent for moving from BeforeWudhuActivity
        // to ForEaseActivity.
        // ===========================================
        BeforeWudhuActivity.setPlaylistIntent(
                activity,
                new Intent(BeforeWudhuActivity.getContext(activity), ForEaseActivity.class)
        );

        // ===========================================
        // Launch the next activity
        // ===========================================
        activity.startActivity(
                BeforeWudhuActivity.getPlaylistIntent(activity)
        );

        // ===========================================
        // Finish current activity
        // ===========================================
        activity.finish();
    }
}
