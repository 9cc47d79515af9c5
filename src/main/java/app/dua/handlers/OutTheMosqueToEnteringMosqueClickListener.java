/*
 * On a tap, moves from OutTheMosqueActivity to EnteringMosqueActivity. It animates the held button
 * and stores a new explicit intent through storeIntent. It then starts the intent that readIntent
 * returns and finishes the current screen.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;

import com.dralavia.muslimkidsdua.ui.dua.EnteringMosqueActivity;
import com.dralavia.muslimkidsdua.ui.dua.OutTheMosqueActivity;

public class OutTheMosqueToEnteringMosqueClickListener implements View.OnClickListener{
    public final OutTheMosqueActivity activity;
    public final ImageButton button;

    public OutTheMosqueToEnteringMosqueClickListener(OutTheMosqueActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        SeekPositionCalculator.animateButton(OutTheMosqueActivity.getActivityContext(activity), v, button);
        OutTheMosqueActivity.storeIntent(activity, new Intent(OutTheMosqueActivity.getActivityContext(activity), EnteringMosqueActivity.class));
        activity.startActivity(OutTheMosqueActivity.readIntent(activity));
        // Finishing removes this screen from the back stack, so Back on the next screen does not
        // return here.
        activity.finish();
    }
}
