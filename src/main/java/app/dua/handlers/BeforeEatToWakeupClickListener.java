/*
 * Moves from the before-eat screen to the wakeup screen when the button is clicked. It animates
 * the button via SeekPositionCalculator, keeps a new explicit intent as the activity's playlist
 * intent and starts it. The before-eat activity is then finished.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.BeforeEatActivity;
import com.dralavia.muslimkidsdua.ui.dua.WakeupActivity;

public class BeforeEatToWakeupClickListener implements View.OnClickListener {
    public final BeforeEatActivity activity;
    public final ImageButton button;

    public BeforeEatToWakeupClickListener(BeforeEatActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        SeekPositionCalculator.animateButton(BeforeEatActivity.getContext(activity), v, button);
        // The intent is written to the activity before use, and the start call reads it back from
        // that field.
        BeforeEatActivity.setPlaylistIntent(activity, new Intent(BeforeEatActivity.getContext(activity), WakeupActivity.class));
        activity.startActivity(BeforeEatActivity.getPlaylistIntent(activity));
        // Closing this activity keeps it off the back stack after the move.
        activity.finish();
    }
}
