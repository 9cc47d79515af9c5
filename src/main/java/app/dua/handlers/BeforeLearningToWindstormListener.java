/*
 * Moves from the learning screen to the windstorm screen. It animates the tapped button, builds an
 * intent for WindstormActivity, stores that intent on BeforeLearningActivity, starts it and
 * finishes the current screen.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.dralavia.muslimkidsdua.ui.dua.BeforeLearningActivity;
import com.dralavia.muslimkidsdua.ui.dua.WindstormActivity;

import app.dua.core.util.SeekPositionCalculator;

public class BeforeLearningToWindstormListener implements View.OnClickListener {

    public final BeforeLearningActivity activity;
    public final ImageButton button;

    public BeforeLearningToWindstormListener(BeforeLearningActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        SeekPositionCalculator.animateButton(BeforeLearningActivity.getContext(activity), view, button);
        BeforeLearningActivity.setPlaylistIntent(activity, new Intent(BeforeLearningActivity.getContext(activity), WindstormActivity.class));
        activity.startActivity(BeforeLearningActivity.getPlaylistIntent(activity));
        // Finishing removes the learning screen from the back stack, so pressing Back on the
        // windstorm screen does not return here.
        activity.finish();
    }
}
