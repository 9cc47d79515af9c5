/*
 * Leaves the stumble screen for the after-adzan screen on tap. It animates the clicked view with
 * the stored button, launches the target and finishes this activity.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.dralavia.muslimkidsdua.ui.dua.AfterAdzanActivity;
import com.dralavia.muslimkidsdua.ui.dua.StumbleActivity;
import app.dua.core.util.SeekPositionCalculator;

public class StumbleToAfterAdzanClickListener implements View.OnClickListener {

    public final StumbleActivity activity;
    public final ImageButton button;

    public StumbleToAfterAdzanClickListener(StumbleActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        SeekPositionCalculator.animateButton(StumbleActivity.getActivityContext(activity), view, button);
        // The intent is stored as the activity's launch intent and then read back, so
        // startActivity uses exactly that intent.
        StumbleActivity.setLaunchIntent(activity, new Intent(StumbleActivity.getActivityContext(activity), AfterAdzanActivity.class));
        activity.startActivity(StumbleActivity.getLaunchIntent(activity));
        // Finishing removes the stumble screen from the back stack.
        activity.finish();
    }
}
