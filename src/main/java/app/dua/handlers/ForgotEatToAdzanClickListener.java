/*
 * Leaves the forgot-eat screen for the listen-adzan screen on tap. It animates the clicked view
 * with the stored button, launches the target and finishes this activity.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.dralavia.muslimkidsdua.ui.dua.ForgotEatActivity;
import com.dralavia.muslimkidsdua.ui.dua.ListenAdzanActivity;
import app.dua.core.util.SeekPositionCalculator;

public class ForgotEatToAdzanClickListener implements View.OnClickListener{

    public final ForgotEatActivity activity;
    public final ImageButton button;

    public ForgotEatToAdzanClickListener(ForgotEatActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        SeekPositionCalculator.animateButton(ForgotEatActivity.getContext(activity), view, button);
        // The intent is saved on the activity and then read back for startActivity, so both calls
        // use the same intent.
        ForgotEatActivity.setPlaylistIntent(activity, new Intent(ForgotEatActivity.getContext(activity), ListenAdzanActivity.class));
        activity.startActivity(ForgotEatActivity.getPlaylistIntent(activity));
        // Finishing this activity removes it from the back stack.
        activity.finish();
    }
}
