package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.PuttingClothesActivity;
import com.dralavia.muslimkidsdua.ui.dua.TakeOffClothesActivity;

/**
 * Handles navigation from PuttingClothesActivity to TakeOffClothesActivity.
 *
 * Responsibilities:
 * - Trigger animation
 * - Create navigation intent
 * - Start target activity
 * - Close current activity
 */
public class PuttingClothesToTakeOffClickListener implements View.OnClickListener {

    public final PuttingClothesActivity activity;
    public final ImageButton button;

    public PuttingClothesToTakeOffClickListener(PuttingClothesActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    /**
     * Animates, stores the intent to TakeOffClothesActivity, launches it, then closes this screen.
     */
    @Override
    public void onClick(View v) {

        // Animate button on click
        SeekPositionCalculator.animateButton(
                PuttingClothesActivity.getActivityContext(activity),
                v,
                button
        );

        // Prepare navigation intent
        PuttingClothesActivity.storeIntent(
                activity,
                new Intent(
                        PuttingClothesActivity.getActivityContext(activity),
                        TakeOffClothesActivity.class
                )
        );

        // Start the next activity using stored intent
        activity.startActivity(PuttingClothesActivity.readIntent(activity));

        // Finish current activity
        activity.finish();
    }
}
