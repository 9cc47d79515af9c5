/*
 * Opens the rain-stopped screen from the rain screen on a tap. It passes the context, the tapped
 * view and the stored button to SeekPositionCalculator.animateButton, then starts the next
 * activity.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.RainingActivity;
import com.dralavia.muslimkidsdua.ui.dua.RainingStoppedActivity;

public class RainingToRainingStoppedClickListener implements View.OnClickListener {
    public final RainingActivity activity;
    public final ImageButton button;

    public RainingToRainingStoppedClickListener(RainingActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        SeekPositionCalculator.animateButton(RainingActivity.getActivityContext(activity), v, button);
        RainingActivity.setPlaylistIntent(activity, new Intent(RainingActivity.getActivityContext(activity), RainingStoppedActivity.class));
        // The intent comes back from the activity, so the setter above must run first.
        activity.startActivity(RainingActivity.getPlaylistIntent(activity));
        // Finishing the rain screen keeps it off the back stack, so moving back and forth between
        // the two rain screens does not pile them up.
        activity.finish();
    }
}
