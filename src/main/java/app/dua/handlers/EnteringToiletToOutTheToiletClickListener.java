/*
 * Goes from the toilet-entry screen to the leaving-the-toilet screen on a tap. It passes the
 * context, the clicked view and the stored button to SeekPositionCalculator.animateButton, then
 * starts the next activity from an intent stored on the current one.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.EnteringToiletActivity;
import com.dralavia.muslimkidsdua.ui.dua.OutTheToiletActivity;

public class EnteringToiletToOutTheToiletClickListener implements View.OnClickListener {
    public final EnteringToiletActivity activity;
    public final ImageButton button;

    public EnteringToiletToOutTheToiletClickListener(EnteringToiletActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        SeekPositionCalculator.animateButton(EnteringToiletActivity.getContext(activity), v, button);
        EnteringToiletActivity.setPlaylistIntent(activity, new Intent(EnteringToiletActivity.getContext(activity), OutTheToiletActivity.class));
        // This reads back the intent set just above; calling it before the setter would start
        // whatever intent the activity held before.
        activity.startActivity(EnteringToiletActivity.getPlaylistIntent(activity));
        // Finishing the current screen keeps it off the back stack, so Back does not return to it.
        activity.finish();
    }
}
