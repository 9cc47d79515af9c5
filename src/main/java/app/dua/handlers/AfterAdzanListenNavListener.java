/*
 * Animates the stored button on a click, then moves from the host screen to ListenAdzanActivity
 * and closes the host. The intent is saved on the host through its playlist-intent setter and read
 * back through the getter before it is started.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.AfterAdzanActivity;
import com.dralavia.muslimkidsdua.ui.dua.ListenAdzanActivity;

public class AfterAdzanListenNavListener implements View.OnClickListener {

    public final AfterAdzanActivity hostActivity;
    public final ImageButton button;

    public AfterAdzanListenNavListener(AfterAdzanActivity activity, ImageButton button) {
        this.hostActivity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {

        SeekPositionCalculator.animateButton(AfterAdzanActivity.getContext(hostActivity), v, button);
        AfterAdzanActivity.setPlaylistIntent(hostActivity, new Intent(AfterAdzanActivity.getContext(hostActivity), ListenAdzanActivity.class));
        hostActivity.startActivity(AfterAdzanActivity.getPlaylistIntent(hostActivity));
        // Finishing after startActivity takes the host off the back stack, so Back from the new
        // screen does not return to it.
        hostActivity.finish();

    }

}
