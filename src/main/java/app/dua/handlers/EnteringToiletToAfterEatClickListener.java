/*
 * Leaves the toilet-entry screen for the after-eating screen on a tap. It passes the context, the
 * tapped view and the stored button to SeekPositionCalculator.animateButton, then opens the new
 * screen through an intent kept on the activity.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.AfterEatActivity;
import com.dralavia.muslimkidsdua.ui.dua.EnteringToiletActivity;

public class EnteringToiletToAfterEatClickListener implements View.OnClickListener {
    public final EnteringToiletActivity activity;
    public final ImageButton button;

    public EnteringToiletToAfterEatClickListener(EnteringToiletActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        SeekPositionCalculator.animateButton(EnteringToiletActivity.getContext(activity), v, button);
        EnteringToiletActivity.setPlaylistIntent(activity, new Intent(EnteringToiletActivity.getContext(activity), AfterEatActivity.class));
        // The intent is read back from the activity, so the setter on the line above has to run
        // first.
        activity.startActivity(EnteringToiletActivity.getPlaylistIntent(activity));
        // Finishing removes this screen from the back stack, so Back from the after-eating screen
        // does not return here.
        activity.finish();
    }
}
