/*
 * On a click, animates the stored button, opens MirroredActivity and finishes the host. The host's
 * activity context is used both for the animation and for the intent, which is saved on the host
 * and read back before it is started.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.MirroredActivity;
import com.dralavia.muslimkidsdua.ui.dua.RideVehicleActivity;

public class RideVehicleMirroredNavListener implements View.OnClickListener {

    public final RideVehicleActivity hostActivity;
    public final ImageButton button;

    public RideVehicleMirroredNavListener(RideVehicleActivity activity, ImageButton button) {
        this.hostActivity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {

        SeekPositionCalculator.animateButton(RideVehicleActivity.getActivityContext(hostActivity), v, button);
        RideVehicleActivity.setPlaylistIntent(hostActivity, new Intent(RideVehicleActivity.getActivityContext(hostActivity), MirroredActivity.class));
        hostActivity.startActivity(RideVehicleActivity.getPlaylistIntent(hostActivity));
        // Finishing after the start takes the host off the back stack, so Back does not return to
        // it.
        hostActivity.finish();

    }

}
