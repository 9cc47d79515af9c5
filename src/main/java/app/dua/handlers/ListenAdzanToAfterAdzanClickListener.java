/*
 * Switches from the listen-adzan screen to the after-adzan screen on click. It first animates the
 * pressed button through SeekPositionCalculator and then stores an explicit intent in the
 * activity's playlist intent. Finally it starts that intent and finishes the listen-adzan
 * activity.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.AfterAdzanActivity;
import com.dralavia.muslimkidsdua.ui.dua.ListenAdzanActivity;

public class ListenAdzanToAfterAdzanClickListener implements View.OnClickListener {
    public final ListenAdzanActivity activity;
    public final ImageButton button;

    public ListenAdzanToAfterAdzanClickListener(ListenAdzanActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        SeekPositionCalculator.animateButton(ListenAdzanActivity.getContext(activity), v, button);
        // The field set here is read straight back by the startActivity call below.
        ListenAdzanActivity.setPlaylistIntent(activity, new Intent(ListenAdzanActivity.getContext(activity), AfterAdzanActivity.class));
        activity.startActivity(ListenAdzanActivity.getPlaylistIntent(activity));
        // Finish comes after the start, so the user lands on the new screen with this one gone
        // from the stack.
        activity.finish();
    }
}
