/*
 * Leaves the windstorm screen for the learning screen. The tapped button is animated, a
 * BeforeLearningActivity intent is stored through setLaunchIntent, the intent from getLaunchIntent
 * is started, and the windstorm screen finishes.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.dralavia.muslimkidsdua.ui.dua.BeforeLearningActivity;
import com.dralavia.muslimkidsdua.ui.dua.WindstormActivity;

import app.dua.core.util.SeekPositionCalculator;

public class WindstormToBeforeLearningListener implements View.OnClickListener {

    public final WindstormActivity activity;
    public final ImageButton button;

    public WindstormToBeforeLearningListener(WindstormActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        SeekPositionCalculator.animateButton(WindstormActivity.getActivityContext(activity), view, button);
        WindstormActivity.setLaunchIntent(activity, new Intent(WindstormActivity.getActivityContext(activity), BeforeLearningActivity.class));
        activity.startActivity(WindstormActivity.getLaunchIntent(activity));
        // Finishing removes the windstorm screen from the back stack, so pressing Back does not
        // return to it.
        activity.finish();
    }
}
