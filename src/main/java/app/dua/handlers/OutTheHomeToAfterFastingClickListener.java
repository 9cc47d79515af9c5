/*
 * Moves from the out-the-home screen to the after-fasting screen. A click animates the button via
 * SeekPositionCalculator and stores an explicit intent in the activity's playlist intent. It then
 * starts that intent and finishes the out-the-home activity.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.AfterFastingActivity;
import com.dralavia.muslimkidsdua.ui.dua.OutTheHomeActivity;

public class OutTheHomeToAfterFastingClickListener implements View.OnClickListener {
    public final OutTheHomeActivity activity;
    public final ImageButton button;

    public OutTheHomeToAfterFastingClickListener(OutTheHomeActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        SeekPositionCalculator.animateButton(OutTheHomeActivity.getContext(activity), v, button);
        // Set on the activity first, and the following start call uses the value stored here.
        OutTheHomeActivity.setPlaylistIntent(activity, new Intent(OutTheHomeActivity.getContext(activity), AfterFastingActivity.class));
        activity.startActivity(OutTheHomeActivity.getPlaylistIntent(activity));
        // Finishing after the start keeps this screen out of the back stack.
        activity.finish();
    }
}
