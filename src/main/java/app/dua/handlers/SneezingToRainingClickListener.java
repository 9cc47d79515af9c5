/*
 * Leaves the sneezing screen for the raining screen on tap. It animates the clicked view with the
 * stored button, launches the target and finishes this activity.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.dralavia.muslimkidsdua.ui.dua.RainingActivity;
import com.dralavia.muslimkidsdua.ui.dua.SneezingActivity;
import app.dua.core.util.SeekPositionCalculator;

public class SneezingToRainingClickListener implements View.OnClickListener {
    public final SneezingActivity activity;
    public final ImageButton button;

    public SneezingToRainingClickListener(SneezingActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        SeekPositionCalculator.animateButton(SneezingActivity.getActivityContext(activity), view, button);
        // The intent is stored on the activity and then read back, so startActivity launches
        // exactly that intent.
        SneezingActivity.setPlaylistIntent(activity, new Intent(SneezingActivity.getActivityContext(activity), RainingActivity.class));
        activity.startActivity(SneezingActivity.getPlaylistIntent(activity));
        // Finishing removes the sneezing screen from the back stack.
        activity.finish();
    }
}
