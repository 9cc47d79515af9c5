/*
 * Leaves the rain screen for the sneezing screen when tapped. It passes the context, the tapped
 * view and the stored button to SeekPositionCalculator.animateButton, then starts SneezingActivity
 * from an intent stored on the activity.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.RainingActivity;
import com.dralavia.muslimkidsdua.ui.dua.SneezingActivity;

public class RainingToSneezingClickListener implements View.OnClickListener {
    public final RainingActivity activity;
    public final ImageButton button;

    public RainingToSneezingClickListener(RainingActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        SeekPositionCalculator.animateButton(RainingActivity.getActivityContext(activity), v, button);
        RainingActivity.setPlaylistIntent(activity, new Intent(RainingActivity.getActivityContext(activity), SneezingActivity.class));
        // The intent is read from the activity, so the setter above must run first.
        activity.startActivity(RainingActivity.getPlaylistIntent(activity));
        // Finishing removes the rain screen from the back stack, so Back from sneezing does not
        // return to it.
        activity.finish();
    }
}
