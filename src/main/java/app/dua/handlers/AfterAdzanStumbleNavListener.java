/*
 * Animates the stored button on a click, opens StumbleActivity and closes the host screen. The new
 * intent is stored on the host first and then read back from it for startActivity.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.AfterAdzanActivity;
import com.dralavia.muslimkidsdua.ui.dua.StumbleActivity;

public class AfterAdzanStumbleNavListener implements View.OnClickListener {

    public final AfterAdzanActivity hostActivity;
    public final ImageButton button;

    public AfterAdzanStumbleNavListener(AfterAdzanActivity activity, ImageButton button) {
        this.hostActivity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {

        SeekPositionCalculator.animateButton(AfterAdzanActivity.getContext(hostActivity), v, button);
        AfterAdzanActivity.setPlaylistIntent(hostActivity, new Intent(AfterAdzanActivity.getContext(hostActivity), StumbleActivity.class));
        hostActivity.startActivity(AfterAdzanActivity.getPlaylistIntent(hostActivity));
        // Calling finish after starting the next screen removes the host from the back stack, so
        // Back does not return to it.
        hostActivity.finish();

    }

}
