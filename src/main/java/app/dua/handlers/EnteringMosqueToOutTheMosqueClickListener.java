/*
 * Sends the user from EnteringMosqueActivity to OutTheMosqueActivity on a click, in four steps:
 * the shared button animation, storing a new OutTheMosqueActivity Intent in the activity,
 * launching the intent read back from it, and finishing the current activity.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.EnteringMosqueActivity;
import com.dralavia.muslimkidsdua.ui.dua.OutTheMosqueActivity;

public class EnteringMosqueToOutTheMosqueClickListener implements View.OnClickListener {

    // Activity reference to access Activity methods/UI
    public final EnteringMosqueActivity activity;

    // Button animated on click
    public final ImageButton button;

    /**
     * The activity supplies the context and the stored intent; the button is handed to
     * animateButton together with the clicked view.
     */
    public EnteringMosqueToOutTheMosqueClickListener(EnteringMosqueActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    /**
     * Because startActivity reads the intent back through getPlaylistIntent, setPlaylistIntent has
     * to come first; calling finish() after the launch drops this screen, so back from
     * OutTheMosqueActivity goes past it.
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
        // to OutTheMosqueActivity.
        // ===========================================
        EnteringMosqueActivity.setPlaylistIntent(
                activity,
                new Intent(EnteringMosqueActivity.getContext(activity), OutTheMosqueActivity.class)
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
