package app.dua.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.dua.core.util.SeekPositionCalculator;
import com.dralavia.muslimkidsdua.ui.dua.OutTheMosqueActivity;
import com.dralavia.muslimkidsdua.ui.dua.PuttingClothesActivity;

/**
 * Handles navigation from PuttingClothesActivity to OutTheMosqueActivity.
 *
 * Responsibilities:
 * - Trigger animation
 * - Create navigation intent
 * - Start target activity
 * - Close current activity
 */
public class PuttingClothesToOutTheMosqueClickListener implements View.OnClickListener {

    public final PuttingClothesActivity activity;
    public final ImageButton button;

    public PuttingClothesToOutTheMosqueClickListener(PuttingClothesActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    /**
     * Animates, stores the intent to OutTheMosqueActivity, launches it, then finishes this screen.
     */
    @Override
    public void onClick(View v) {

        // Animate button for visual click feedback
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
                        OutTheMosqueActivity.class
                )
        );

        // Start the next activity using stored intent
        activity.startActivity(PuttingClothesActivity.readIntent(activity));

        // Finish current activity
        activity.finish();
    }
}
