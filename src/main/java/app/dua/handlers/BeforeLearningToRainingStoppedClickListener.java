/*
 * On a tap, moves from BeforeLearningActivity to RainingStoppedActivity. It animates the held
 * button, stores a new explicit intent on the activity, starts it through the activity's getter
 * and finishes the current screen.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;

import com.dralavia.muslimkidsdua.ui.dua.BeforeLearningActivity;
import com.dralavia.muslimkidsdua.ui.dua.RainingStoppedActivity;

public class BeforeLearningToRainingStoppedClickListener implements View.OnClickListener{
    public final BeforeLearningActivity activity;
    public final ImageButton button;

    public BeforeLearningToRainingStoppedClickListener(BeforeLearningActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        SeekPositionCalculator.animateButton(BeforeLearningActivity.getContext(activity), v, button);
        BeforeLearningActivity.setPlaylistIntent(activity, new Intent(BeforeLearningActivity.getContext(activity), RainingStoppedActivity.class));
        activity.startActivity(BeforeLearningActivity.getPlaylistIntent(activity));
        // Finishing removes this screen from the back stack, so Back on the next screen does not
        // return here.
        activity.finish();
    }
}
