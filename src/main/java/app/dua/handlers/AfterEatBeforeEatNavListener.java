/*
 * On a click, animates the stored button, opens BeforeEatActivity and finishes the host. The
 * intent passes through the host's playlist-intent setter and getter before it is started.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.AfterEatActivity;
import com.dralavia.muslimkidsdua.ui.dua.BeforeEatActivity;

public class AfterEatBeforeEatNavListener implements View.OnClickListener {

    public final AfterEatActivity hostActivity;
    public final ImageButton button;

    public AfterEatBeforeEatNavListener(AfterEatActivity activity, ImageButton button) {
        this.hostActivity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        SeekPositionCalculator.animateButton(AfterEatActivity.getContext(hostActivity), v, button);
        AfterEatActivity.setPlaylistIntent(hostActivity, new Intent(AfterEatActivity.getContext(hostActivity), BeforeEatActivity.class));
        hostActivity.startActivity(AfterEatActivity.getPlaylistIntent(hostActivity));
        // Finishing the host after the start means the new screen replaces it rather than stacking
        // on top of it.
        hostActivity.finish();
    }

}
