/*
 * Leaves the after-fasting screen for the out-the-toilet screen on tap. It animates the clicked
 * view with the stored button, launches the target and finishes this activity.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.dralavia.muslimkidsdua.ui.dua.AfterFastingActivity;
import com.dralavia.muslimkidsdua.ui.dua.OutTheToiletActivity;
import app.dua.core.util.SeekPositionCalculator;

public class AfterFastingToToiletClickListener implements View.OnClickListener {
    public final AfterFastingActivity activity;
    public final ImageButton button;

    public AfterFastingToToiletClickListener(AfterFastingActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        SeekPositionCalculator.animateButton(AfterFastingActivity.getContext(activity), view, button);
        // The intent is saved on the activity and then read back for startActivity, so both refer
        // to the same intent.
        AfterFastingActivity.setPlaylistIntent(activity, new Intent(AfterFastingActivity.getContext(activity), OutTheToiletActivity.class));
        activity.startActivity(AfterFastingActivity.getPlaylistIntent(activity));
        // Finishing this activity removes it from the back stack.
        activity.finish();
    }
}
