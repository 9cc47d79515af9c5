/*
 * Goes from the mirrored screen to the take-off-clothes screen on click. It animates the button
 * through SeekPositionCalculator and saves a new explicit intent as the activity's playlist
 * intent. It starts that intent and then finishes the mirrored activity.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.MirroredActivity;
import com.dralavia.muslimkidsdua.ui.dua.TakeOffClothesActivity;

public class MirroredToTakeOffClothesClickListener implements View.OnClickListener {
    public final MirroredActivity activity;
    public final ImageButton button;

    public MirroredToTakeOffClothesClickListener(MirroredActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        SeekPositionCalculator.animateButton(MirroredActivity.getContext(activity), v, button);
        // The stored intent overwrites any intent saved by an earlier navigation from this screen.
        MirroredActivity.setPlaylistIntent(activity, new Intent(MirroredActivity.getContext(activity), TakeOffClothesActivity.class));
        activity.startActivity(MirroredActivity.getPlaylistIntent(activity));
        // The current activity closes once the next one is started, so it leaves the back stack.
        activity.finish();
    }
}
