/*
 * Leads from the stumble screen to the parents screen. On click it animates the button through
 * SeekPositionCalculator and stores an explicit intent as the activity's launch intent. It then
 * starts that intent and finishes the stumble activity.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.ParentsActivity;
import com.dralavia.muslimkidsdua.ui.dua.StumbleActivity;

public class StumbleToParentsClickListener implements View.OnClickListener {
    public final StumbleActivity activity;
    public final ImageButton button;

    public StumbleToParentsClickListener(StumbleActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        SeekPositionCalculator.animateButton(StumbleActivity.getActivityContext(activity), v, button);
        // The intent is held in the activity's launch intent field and read back on the next line.
        StumbleActivity.setLaunchIntent(activity, new Intent(StumbleActivity.getActivityContext(activity), ParentsActivity.class));
        activity.startActivity(StumbleActivity.getLaunchIntent(activity));
        // Finishing after the start removes this screen from the back stack.
        activity.finish();
    }
}
