/*
 * Leaves the sneezing screen for the ride-vehicle screen on tap. It animates the clicked view with
 * the stored button, starts the target and finishes this activity.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.dralavia.muslimkidsdua.ui.dua.RideVehicleActivity;
import com.dralavia.muslimkidsdua.ui.dua.SneezingActivity;
import app.dua.core.util.SeekPositionCalculator;

public class SneezingToRideClickListener implements View.OnClickListener {
    public final SneezingActivity activity;
    public final ImageButton button;

    public SneezingToRideClickListener(SneezingActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        SeekPositionCalculator.animateButton(SneezingActivity.getActivityContext(activity), view, button);
        // The intent is saved on the activity and then read straight back, so the launch uses that
        // same intent.
        SneezingActivity.setPlaylistIntent(activity, new Intent(SneezingActivity.getActivityContext(activity), RideVehicleActivity.class));
        activity.startActivity(SneezingActivity.getPlaylistIntent(activity));
        // Finishing means Back does not return to this screen.
        activity.finish();
    }
}
