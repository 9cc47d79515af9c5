/*
 * On a tap, moves from BeforeEatActivity to AfterEatActivity. It animates the held button, stores
 * a new explicit intent on the activity, starts that intent and finishes the current screen.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;

import com.dralavia.muslimkidsdua.ui.dua.AfterEatActivity;
import com.dralavia.muslimkidsdua.ui.dua.BeforeEatActivity;

public class BeforeEatToAfterEatClickListener implements View.OnClickListener{
    public final BeforeEatActivity activity;
    public final ImageButton button;

    public BeforeEatToAfterEatClickListener(BeforeEatActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        SeekPositionCalculator.animateButton(BeforeEatActivity.getContext(activity),v, button);
        BeforeEatActivity.setPlaylistIntent(activity, new Intent(BeforeEatActivity.getContext(activity), AfterEatActivity.class));
        activity.startActivity(BeforeEatActivity.getPlaylistIntent(activity));
        // Finishing removes this screen from the back stack, so Back on the next screen does not
        // return here.
        activity.finish();
    }
}
