/*
 * Leads from the after-wudhu screen to the forgot-eat screen. A click animates the button with
 * SeekPositionCalculator and puts an explicit intent into the activity's playlist intent field. It
 * then launches that intent and finishes this activity.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.AfterWudhuActivity;
import com.dralavia.muslimkidsdua.ui.dua.ForgotEatActivity;

public class AfterWudhuToForgotEatClickListener implements View.OnClickListener {
    public final AfterWudhuActivity activity;
    public final ImageButton button;

    public AfterWudhuToForgotEatClickListener(AfterWudhuActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        SeekPositionCalculator.animateButton(AfterWudhuActivity.getContext(activity), v, button);
        // The stored intent replaces any earlier one, and the next line starts exactly this
        // intent.
        AfterWudhuActivity.setPlaylistIntent(activity, new Intent(AfterWudhuActivity.getContext(activity), ForgotEatActivity.class));
        activity.startActivity(AfterWudhuActivity.getPlaylistIntent(activity));
        // Finish runs after startActivity, so the current screen closes and Back skips it.
        activity.finish();
    }
}
