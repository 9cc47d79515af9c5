/*
 * Animates the stored button when clicked, opens BeforeWudhuActivity and finishes the host. The
 * intent is stored on the host, then fetched back from it for startActivity.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.BeforeWudhuActivity;
import com.dralavia.muslimkidsdua.ui.dua.ForEaseActivity;

public class ForEaseBeforeWudhuNavListener implements View.OnClickListener {

    public final ForEaseActivity hostActivity;
    public final ImageButton button;

    public ForEaseBeforeWudhuNavListener(ForEaseActivity activity, ImageButton button) {
        this.hostActivity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {

        SeekPositionCalculator.animateButton(ForEaseActivity.getContext(hostActivity), v, button);
        ForEaseActivity.setPlaylistIntent(hostActivity, new Intent(ForEaseActivity.getContext(hostActivity), BeforeWudhuActivity.class));
        hostActivity.startActivity(ForEaseActivity.getPlaylistIntent(hostActivity));
        // Finishing after the start keeps the host off the back stack, so Back from the new screen
        // does not come back here.
        hostActivity.finish();

    }

}
