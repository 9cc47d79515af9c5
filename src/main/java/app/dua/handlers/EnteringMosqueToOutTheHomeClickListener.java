/*
 * Navigates from EnteringMosqueActivity to OutTheHomeActivity when its button is clicked. onClick
 * animates the button and keeps a new Intent in the activity through setPlaylistIntent. It then
 * starts that activity from the intent read back with getPlaylistIntent and closes the current
 * one.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.EnteringMosqueActivity;
import com.dralavia.muslimkidsdua.ui.dua.OutTheHomeActivity;

public class EnteringMosqueToOutTheHomeClickListener implements View.OnClickListener {

    // Activity reference to access Activity methods/UI
    public final EnteringMosqueActivity activity;

    // Button animated on click
    public final ImageButton button;

    /**
     * Both references are final; the button is passed to animateButton alongside whichever view
     * was clicked.
     */
    public EnteringMosqueToOutTheHomeClickListener(EnteringMosqueActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    /**
     * The store-then-read order matters: startActivity gets whatever getPlaylistIntent returns, so
     * launching first would use an earlier intent. finish() runs after the launch, so back does
     * not reopen this screen.
     */
    @Override
    public void onClick(View view) {

        // ===========================================
        // Animate the button as a visual click feedback
        // ===========================================
        SeekPositionCalculator.animateButton(
                EnteringMosqueActivity.getContext(activity),
                view,
                button
        );

        // ===========================================
        // Create intent for moving from EnteringMosqueActivity
        // to OutTheHomeActivity.
        // ===========================================
        EnteringMosqueActivity.setPlaylistIntent(
                activity,
                new Intent(EnteringMosqueActivity.getContext(activity), OutTheHomeActivity.class)
        );

        // ===========================================
        // Launch the next activity
        // ===========================================
        activity.startActivity(
                EnteringMosqueActivity.getPlaylistIntent(activity)
        );

        // ===========================================
        // Finish current activity
        // ===========================================
        activity.finish();
    }
}
