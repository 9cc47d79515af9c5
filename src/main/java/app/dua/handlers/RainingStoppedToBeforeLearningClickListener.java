/*
 * Moves from the rain-stopped screen to the before-learning screen on a tap. It passes the
 * context, the clicked view and the stored button to SeekPositionCalculator.animateButton, then
 * starts the new activity through an intent kept on the current one.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.BeforeLearningActivity;
import com.dralavia.muslimkidsdua.ui.dua.RainingStoppedActivity;

public class RainingStoppedToBeforeLearningClickListener implements View.OnClickListener {
    public final RainingStoppedActivity activity;
    public final ImageButton button;

    public RainingStoppedToBeforeLearningClickListener(RainingStoppedActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        SeekPositionCalculator.animateButton(RainingStoppedActivity.getActivityContext(activity), v, button);
        RainingStoppedActivity.setPlaylistIntent(activity, new Intent(RainingStoppedActivity.getActivityContext(activity), BeforeLearningActivity.class));
        // The intent is read back from the activity, so the setter above it has to come first.
        activity.startActivity(RainingStoppedActivity.getPlaylistIntent(activity));
        // Finishing the rain-stopped screen keeps it off the back stack, so Back from
        // before-learning does not return to it.
        activity.finish();
    }
}
