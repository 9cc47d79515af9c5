/*
 * Returns from the rain-stopped screen to the rain screen when tapped. It passes the context, the
 * tapped view and the stored button to SeekPositionCalculator.animateButton, then starts
 * RainingActivity from an intent stored on the current activity.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.RainingActivity;
import com.dralavia.muslimkidsdua.ui.dua.RainingStoppedActivity;

public class RainingStoppedToRainingClickListener implements View.OnClickListener {
    public final RainingStoppedActivity activity;
    public final ImageButton button;

    public RainingStoppedToRainingClickListener(RainingStoppedActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        SeekPositionCalculator.animateButton(RainingStoppedActivity.getActivityContext(activity), v, button);
        RainingStoppedActivity.setPlaylistIntent(activity, new Intent(RainingStoppedActivity.getActivityContext(activity), RainingActivity.class));
        // This uses the intent stored on the line above, so the setter has to run first.
        activity.startActivity(RainingStoppedActivity.getPlaylistIntent(activity));
        // Finishing here means the two rain screens replace each other instead of stacking up on
        // repeated taps.
        activity.finish();
    }
}
