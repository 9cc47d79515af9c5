/*
 * Switches from the leaving-the-mosque screen to the putting-on-clothes screen. It animates the
 * tapped button, stores a PuttingClothesActivity intent on OutTheMosqueActivity through
 * storeIntent, launches the intent returned by readIntent and finishes the current screen.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.dralavia.muslimkidsdua.ui.dua.OutTheMosqueActivity;
import com.dralavia.muslimkidsdua.ui.dua.PuttingClothesActivity;

import app.dua.core.util.SeekPositionCalculator;

public class OutTheMosqueToPuttingClothesListener implements View.OnClickListener {

    public final OutTheMosqueActivity activity;
    public final ImageButton button;

    public OutTheMosqueToPuttingClothesListener(OutTheMosqueActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        SeekPositionCalculator.animateButton(OutTheMosqueActivity.getActivityContext(activity), view, button);
        OutTheMosqueActivity.storeIntent(activity, new Intent(OutTheMosqueActivity.getActivityContext(activity), PuttingClothesActivity.class));
        activity.startActivity(OutTheMosqueActivity.readIntent(activity));
        // Finishing removes this screen from the back stack, so pressing Back on the new screen
        // skips it.
        activity.finish();
    }
}
