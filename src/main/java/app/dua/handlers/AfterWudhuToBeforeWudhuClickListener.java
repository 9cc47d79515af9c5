/*
 * Opens the before-wudhu screen from the after-wudhu screen. On click it animates the button
 * through SeekPositionCalculator and stores a new explicit intent in the activity's playlist
 * intent. It then starts that screen and finishes the current one.
 */
package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.AfterWudhuActivity;
import com.dralavia.muslimkidsdua.ui.dua.BeforeWudhuActivity;

public class AfterWudhuToBeforeWudhuClickListener implements View.OnClickListener {
    public final AfterWudhuActivity activity;
    public final ImageButton button;

    public AfterWudhuToBeforeWudhuClickListener(AfterWudhuActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        SeekPositionCalculator.animateButton(AfterWudhuActivity.getContext(activity), v, button);
        // The intent is saved on the activity first, and the start call reads it back from there.
        AfterWudhuActivity.setPlaylistIntent(activity, new Intent(AfterWudhuActivity.getContext(activity), BeforeWudhuActivity.class));
        activity.startActivity(AfterWudhuActivity.getPlaylistIntent(activity));
        // Finishing drops this screen from the back stack, so Back from the new screen does not
        // return here.
        activity.finish();
    }
}
