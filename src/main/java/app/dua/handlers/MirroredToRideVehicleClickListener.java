/*
 * Takes the user from the mirrored screen to the ride-vehicle screen. A click animates the button
 * through SeekPositionCalculator and stores an explicit intent in the activity's playlist intent.
 * It then starts that screen and finishes the mirrored activity.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.MirroredActivity;
import com.dralavia.muslimkidsdua.ui.dua.RideVehicleActivity;

public class MirroredToRideVehicleClickListener implements View.OnClickListener {
    public final MirroredActivity activity;
    public final ImageButton button;

    public MirroredToRideVehicleClickListener(MirroredActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        SeekPositionCalculator.animateButton(MirroredActivity.getContext(activity), v, button);
        // The intent is kept on the activity, and startActivity reads it back from there.
        MirroredActivity.setPlaylistIntent(activity, new Intent(MirroredActivity.getContext(activity), RideVehicleActivity.class));
        activity.startActivity(MirroredActivity.getPlaylistIntent(activity));
        // Finish after starting, so Back from the new screen skips this one.
        activity.finish();
    }
}
