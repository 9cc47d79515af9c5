/*
 * Opens the putting-clothes screen from the take-off-clothes screen. On click it animates the
 * button through SeekPositionCalculator and keeps a new explicit intent in the activity's launch
 * intent. It then starts that intent and finishes the current activity.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.PuttingClothesActivity;
import com.dralavia.muslimkidsdua.ui.dua.TakeOffClothesActivity;

public class TakeOffClothesToPuttingClothesClickListener implements View.OnClickListener {
    public final TakeOffClothesActivity activity;
    public final ImageButton button;

    public TakeOffClothesToPuttingClothesClickListener(TakeOffClothesActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        SeekPositionCalculator.animateButton(TakeOffClothesActivity.getActivityContext(activity), v, button);
        // This replaces any launch intent stored by the other navigation button on this screen.
        TakeOffClothesActivity.setLaunchIntent(activity, new Intent(TakeOffClothesActivity.getActivityContext(activity), PuttingClothesActivity.class));
        activity.startActivity(TakeOffClothesActivity.getLaunchIntent(activity));
        // The take-off-clothes activity is closed after the new one starts, so it leaves the back
        // stack.
        activity.finish();
    }
}
