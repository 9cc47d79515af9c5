/*
 * Animates the stored button on a click, opens WindstormActivity and closes the host. The intent
 * is stored on the host first, then read back from it to start the new screen.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.ForSuccessActivity;
import com.dralavia.muslimkidsdua.ui.dua.WindstormActivity;

public class ForSuccessWindstormNavListener implements View.OnClickListener {

    public final ForSuccessActivity hostActivity;
    public final ImageButton button;

    public ForSuccessWindstormNavListener(ForSuccessActivity activity, ImageButton button) {
        this.hostActivity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {

        SeekPositionCalculator.animateButton(ForSuccessActivity.getContext(hostActivity), v, button);
        ForSuccessActivity.setPlaylistIntent(hostActivity, new Intent(ForSuccessActivity.getContext(hostActivity), WindstormActivity.class));
        hostActivity.startActivity(ForSuccessActivity.getPlaylistIntent(hostActivity));
        // Finishing the host after the start means Back from the new screen does not return here.
        hostActivity.finish();

    }

}
