/*
 * Leaves the listen-adzan screen for the forgot-eat screen on tap. It animates the clicked view
 * with the stored button, starts the target and finishes this activity.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.dralavia.muslimkidsdua.ui.dua.ForgotEatActivity;
import com.dralavia.muslimkidsdua.ui.dua.ListenAdzanActivity;
import app.dua.core.util.SeekPositionCalculator;

public class ListenAdzanToForgotEatClickListener implements View.OnClickListener {
    public final ListenAdzanActivity activity;
    public final ImageButton button;

    public ListenAdzanToForgotEatClickListener(ListenAdzanActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        SeekPositionCalculator.animateButton(ListenAdzanActivity.getContext(activity), view, button);
        // The intent is saved on the activity and then read back, so startActivity gets exactly
        // the stored intent.
        ListenAdzanActivity.setPlaylistIntent(activity, new Intent(ListenAdzanActivity.getContext(activity), ForgotEatActivity.class));
        activity.startActivity(ListenAdzanActivity.getPlaylistIntent(activity));
        // Finishing removes this activity from the back stack, so Back does not return to it.
        activity.finish();
    }
}
