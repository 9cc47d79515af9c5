/*
 * Sends the user from the take-off-clothes screen to the mirrored screen. A click animates the
 * button through SeekPositionCalculator and stores an explicit intent as the activity's launch
 * intent. It then starts that intent and finishes the take-off-clothes activity.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.MirroredActivity;
import com.dralavia.muslimkidsdua.ui.dua.TakeOffClothesActivity;

public class TakeOffClothesToMirroredClickListener implements View.OnClickListener {
    public final TakeOffClothesActivity activity;
    public final ImageButton button;

    public TakeOffClothesToMirroredClickListener(TakeOffClothesActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        SeekPositionCalculator.animateButton(TakeOffClothesActivity.getActivityContext(activity), v, button);
        // The launch intent is stored on the activity, and the start call reads it back from that
        // field.
        TakeOffClothesActivity.setLaunchIntent(activity, new Intent(TakeOffClothesActivity.getActivityContext(activity), MirroredActivity.class));
        activity.startActivity(TakeOffClothesActivity.getLaunchIntent(activity));
        // Finish follows the start, so Back from the mirrored screen does not come back here.
        activity.finish();
    }
}
