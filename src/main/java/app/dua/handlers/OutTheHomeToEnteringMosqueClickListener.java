/*
 * On a tap, moves from OutTheHomeActivity to EnteringMosqueActivity. It animates the held button,
 * stores a new explicit intent on the activity, starts it and finishes the current screen.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;

import com.dralavia.muslimkidsdua.ui.dua.EnteringMosqueActivity;
import com.dralavia.muslimkidsdua.ui.dua.OutTheHomeActivity;

public class OutTheHomeToEnteringMosqueClickListener implements View.OnClickListener{
    public final OutTheHomeActivity activity;
    public final ImageButton button;

    public OutTheHomeToEnteringMosqueClickListener(OutTheHomeActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        SeekPositionCalculator.animateButton(OutTheHomeActivity.getContext(activity), v, button);
        OutTheHomeActivity.setPlaylistIntent(activity, new Intent(OutTheHomeActivity.getContext(activity), EnteringMosqueActivity.class));
        activity.startActivity(OutTheHomeActivity.getPlaylistIntent(activity));
        // Finishing removes this screen from the back stack, so Back on the next screen does not
        // return here.
        activity.finish();
    }
}
