/*
 * Opens the dua screen for a tapped list row. DoaTouchListener reports the row's adapter position,
 * and onClick uses that position as an index into SCREENS, then starts that activity from the list
 * screen. Only the index links a row to its screen, so the rows of the list and SCREENS must stay
 * in the same order.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dralavia.muslimkidsdua.ui.PlaylistActivity;
import com.dralavia.muslimkidsdua.ui.dua.AfterAdzanActivity;
import com.dralavia.muslimkidsdua.ui.dua.AfterEatActivity;
import com.dralavia.muslimkidsdua.ui.dua.AfterFastingActivity;
import com.dralavia.muslimkidsdua.ui.dua.AfterWudhuActivity;
import com.dralavia.muslimkidsdua.ui.dua.BeforeEatActivity;
import com.dralavia.muslimkidsdua.ui.dua.BeforeLearningActivity;
import com.dralavia.muslimkidsdua.ui.dua.BeforeSleepActivity;
import com.dralavia.muslimkidsdua.ui.dua.BeforeWudhuActivity;
import com.dralavia.muslimkidsdua.ui.dua.EnteringMosqueActivity;
import com.dralavia.muslimkidsdua.ui.dua.EnteringToiletActivity;
import com.dralavia.muslimkidsdua.ui.dua.ForEaseActivity;
import com.dralavia.muslimkidsdua.ui.dua.ForSuccessActivity;
import com.dralavia.muslimkidsdua.ui.dua.ForgotEatActivity;
import com.dralavia.muslimkidsdua.ui.dua.ListenAdzanActivity;
import com.dralavia.muslimkidsdua.ui.dua.MirroredActivity;
import com.dralavia.muslimkidsdua.ui.dua.OutTheHomeActivity;
import com.dralavia.muslimkidsdua.ui.dua.OutTheMosqueActivity;
import com.dralavia.muslimkidsdua.ui.dua.OutTheToiletActivity;
import com.dralavia.muslimkidsdua.ui.dua.ParentsActivity;
import com.dralavia.muslimkidsdua.ui.dua.PuttingClothesActivity;
import com.dralavia.muslimkidsdua.ui.dua.RainingActivity;
import com.dralavia.muslimkidsdua.ui.dua.RainingStoppedActivity;
import com.dralavia.muslimkidsdua.ui.dua.RideVehicleActivity;
import com.dralavia.muslimkidsdua.ui.dua.SneezingActivity;
import com.dralavia.muslimkidsdua.ui.dua.StumbleActivity;
import com.dralavia.muslimkidsdua.ui.dua.TakeOffClothesActivity;
import com.dralavia.muslimkidsdua.ui.dua.WakeupActivity;
import com.dralavia.muslimkidsdua.ui.dua.WindstormActivity;

import dua.util.DoaTouchListener;

/**
 * Opens the dua screen of the tapped list entry; the screens are in the order of the list.
 */
public class PlaylistItemClickListener implements DoaTouchListener.ClickListener {

    /**
     * One activity class per row, 28 in all, indexed by adapter position: position 0 opens
     * BeforeSleepActivity and position 27 opens ParentsActivity. Adding, removing or reordering a
     * row needs the same change here, or taps open the wrong screen. A position of 28 or more
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final Class<?>[] SCREENS = {
            BeforeSleepActivity.class, WakeupActivity.class, BeforeEatActivity.class,
            AfterEatActivity.class, EnteringToiletActivity.class, OutTheToiletActivity.class,
            AfterFastingActivity.class, OutTheHomeActivity.class, EnteringMosqueActivity.class,
            OutTheMosqueActivity.class, PuttingClothesActivity.class, TakeOffClothesActivity.class,
            MirroredActivity.class, RideVehicleActivity.class, SneezingActivity.class,
            RainingActivity.class, RainingStoppedActivity.class, BeforeLearningActivity.class,
            WindstormActivity.class, ForSuccessActivity.class, ForEaseActivity.class,
            BeforeWudhuActivity.class, AfterWudhuActivity.class, ForgotEatActivity.class,
            ListenAdzanActivity.class, AfterAdzanActivity.class, StumbleActivity.class,
            ParentsActivity.class
    };

    public final PlaylistActivity activity;

    public PlaylistItemClickListener(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, int position) {
        // The intent is explicit: it is built from the context PlaylistActivity hands out for this
        // activity and the class at the tapped position. No extras are added, so each screen knows
        // its dua only from its own class.
        Intent intent = new Intent(PlaylistActivity.getActivityContext(activity), SCREENS[position]);
        activity.startActivity(intent);
    }
}
