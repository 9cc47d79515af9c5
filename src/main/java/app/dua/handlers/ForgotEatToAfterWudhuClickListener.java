/*
 * Leaves the forgot-eat screen for the after-wudhu screen on tap. It animates the clicked view
 * with the stored button, starts the target activity and finishes this one.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.dralavia.muslimkidsdua.ui.dua.AfterWudhuActivity;
import com.dralavia.muslimkidsdua.ui.dua.ForgotEatActivity;
import app.dua.core.util.SeekPositionCalculator;

public class ForgotEatToAfterWudhuClickListener implements  View.OnClickListener{

    public final ForgotEatActivity activity;
    public final ImageButton button;

    public ForgotEatToAfterWudhuClickListener(ForgotEatActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        SeekPositionCalculator.animateButton(ForgotEatActivity.getContext(activity), view, button);
        // The intent is stored on the activity and then read straight back, so the launch uses the
        // intent just saved.
        ForgotEatActivity.setPlaylistIntent(activity, new Intent(ForgotEatActivity.getContext(activity), AfterWudhuActivity.class));
        activity.startActivity(ForgotEatActivity.getPlaylistIntent(activity));
        // Finishing means Back does not return to this screen.
        activity.finish();
    }

}
