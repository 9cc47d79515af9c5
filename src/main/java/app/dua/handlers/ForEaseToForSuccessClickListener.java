/*
 * Opens the success dua screen from the ease screen on a tap. It first passes the context, the
 * tapped view and the stored button to SeekPositionCalculator.animateButton, then builds and
 * stores the intent on the activity, starts it and finishes the current screen.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.ForEaseActivity;
import com.dralavia.muslimkidsdua.ui.dua.ForSuccessActivity;

public class ForEaseToForSuccessClickListener implements View.OnClickListener {
    public final ForEaseActivity activity;
    public final ImageButton button;

    public ForEaseToForSuccessClickListener(ForEaseActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        SeekPositionCalculator.animateButton(ForEaseActivity.getContext(activity), v, button);
        ForEaseActivity.setPlaylistIntent(activity, new Intent(ForEaseActivity.getContext(activity), ForSuccessActivity.class));
        // The intent is taken from the activity, so the setter on the line before has to run
        // first.
        activity.startActivity(ForEaseActivity.getPlaylistIntent(activity));
        // With the ease screen finished, Back from the next screen does not lead back to it.
        activity.finish();
    }
}
