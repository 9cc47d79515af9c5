/*
 * Moves from BeforeWudhuActivity to AfterWudhuActivity on a click: it animates the button, stores
 * a new Intent in the activity, launches the intent read back from there, then finishes the
 * current screen.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.AfterWudhuActivity;
import com.dralavia.muslimkidsdua.ui.dua.BeforeWudhuActivity;

public class BeforeWudhuToAfterWudhuClickListener implements View.OnClickListener {

    // Activity reference to access Activity methods/UI
    public final BeforeWudhuActivity activity;

    // Button animated on click
    public final ImageButton button;

    /**
     * Both the clicked view and this button are passed to animateButton; both references are fixed
     * at construction for the listener's life.
     */
    public BeforeWudhuToAfterWudhuClickListener(BeforeWudhuActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    /**
     * setPlaylistIntent must run before startActivity, because the launch reads the intent back
     * through getPlaylistIntent; finish() comes last, so pressing back from AfterWudhuActivity
     * does not return to this screen.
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
        // to AfterWudhuActivity.
        // ===========================================
        BeforeWudhuActivity.setPlaylistIntent(
                activity,
                new Intent(BeforeWudhuActivity.getContext(activity), AfterWudhuActivity.class)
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
