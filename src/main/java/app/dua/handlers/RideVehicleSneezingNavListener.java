/*
 * Animates the stored button when clicked, opens SneezingActivity and finishes the host. The
 * host's activity context builds the intent, which is kept on the host and read back for
 * startActivity.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.RideVehicleActivity;
import com.dralavia.muslimkidsdua.ui.dua.SneezingActivity;

public class RideVehicleSneezingNavListener implements View.OnClickListener {

    public final RideVehicleActivity hostActivity;
    public final ImageButton button;

    public RideVehicleSneezingNavListener(RideVehicleActivity activity, ImageButton button) {
        this.hostActivity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {

        SeekPositionCalculator.animateButton(RideVehicleActivity.getActivityContext(hostActivity), v, button);
        RideVehicleActivity.setPlaylistIntent(hostActivity, new Intent(RideVehicleActivity.getActivityContext(hostActivity), SneezingActivity.class));
        hostActivity.startActivity(RideVehicleActivity.getPlaylistIntent(hostActivity));
        // Finishing after the start keeps the host off the back stack, so Back from the new screen
        // does not come back here.
        hostActivity.finish();

    }

}
