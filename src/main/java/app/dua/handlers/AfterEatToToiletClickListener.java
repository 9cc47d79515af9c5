/*
 * Leaves the after-eat screen for the entering-toilet screen when tapped. It animates the clicked
 * view with the stored button, starts the new activity and finishes this one.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.dralavia.muslimkidsdua.ui.dua.AfterEatActivity;
import com.dralavia.muslimkidsdua.ui.dua.EnteringToiletActivity;
import app.dua.core.util.SeekPositionCalculator;

public class AfterEatToToiletClickListener implements View.OnClickListener {
    public final AfterEatActivity afterEatActivity;
    public final ImageButton toToiletButton;

    public AfterEatToToiletClickListener(AfterEatActivity afterEatActivity, ImageButton toToiletButton) {
        this.afterEatActivity = afterEatActivity;
        this.toToiletButton = toToiletButton;
    }

    @Override
    public void onClick(View view) {
        SeekPositionCalculator.animateButton(AfterEatActivity.getContext(afterEatActivity), view, toToiletButton);
        // The intent is saved on the activity and then read back, so startActivity launches
        // exactly the intent just stored.
        AfterEatActivity.setPlaylistIntent(afterEatActivity, new Intent(AfterEatActivity.getContext(afterEatActivity), EnteringToiletActivity.class));
        afterEatActivity.startActivity(AfterEatActivity.getPlaylistIntent(afterEatActivity));
        // Finishing removes this screen from the back stack, so Back does not return to it.
        afterEatActivity.finish();
    }
}
