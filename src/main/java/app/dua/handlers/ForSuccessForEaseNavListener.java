/*
 * On a click, animates the stored button, opens ForEaseActivity and closes the host. The intent is
 * set on the host and read back through its getter before it is started.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.ForEaseActivity;
import com.dralavia.muslimkidsdua.ui.dua.ForSuccessActivity;

public class ForSuccessForEaseNavListener implements View.OnClickListener {

    public final ForSuccessActivity hostActivity;
    public final ImageButton button;

    public ForSuccessForEaseNavListener(ForSuccessActivity activity, ImageButton button) {
        this.hostActivity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {

        SeekPositionCalculator.animateButton(ForSuccessActivity.getContext(hostActivity), v, button);
        ForSuccessActivity.setPlaylistIntent(hostActivity, new Intent(ForSuccessActivity.getContext(hostActivity), ForEaseActivity.class));
        hostActivity.startActivity(ForSuccessActivity.getPlaylistIntent(hostActivity));
        // Finishing after starting the new screen leaves the host off the back stack, so Back
        // skips it.
        hostActivity.finish();

    }

}
