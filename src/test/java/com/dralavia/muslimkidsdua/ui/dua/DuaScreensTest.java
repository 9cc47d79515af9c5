/*
 * Runs every dua screen in the host with Robolectric and checks its texts, its audio controls, its
 * previous and next buttons and its handling of phone calls. setUpTheHost gives every data source
 * a length of 3000 ms and adds each newly made MediaPlayer to players, in creation order. play
 * reads the list's size before a tap to pick out the player that tap made. Each test loops over
 * DUAS and opens a fresh screen for each entry, so players keeps growing within one test. Time
 * passes only through idle, which moves the main looper's clock, and playback positions follow it:
 * 1000 ms of idle after a start is position 1000.
 */
package com.dralavia.muslimkidsdua.ui.dua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dralavia.muslimkidsdua.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/**
 * The 28 dua screens, each driven through its views and the host's fakes: the fake
 * media player, told every medium is 3 s long, and the fake telephony manager.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY) // the legacy typeface fake records the asset path
public class DuaScreensTest {

    /**
     * One dua screen: its activity class, the string resource of its title, whose entry name also
     * names its three texts, and the raw audio it plays. raw is 0 for a screen with no audio, and
     * the audio tests skip such entries.
     */
    public record Dua(Class<? extends AppCompatActivity> screen, int title, int raw) {}

    /** In list order; raw 0: ListenAdzan has no audio. */
    public static final Dua[] DUAS = {
        new Dua(BeforeSleepActivity.class, R.string.doa_before_sleep, R.raw.dua_before_sleep),
        new Dua(WakeupActivity.class, R.string.doa_wake_up, R.raw.dua_waking_up),
        new Dua(BeforeEatActivity.class, R.string.doa_before_eat, R.raw.bismillah),
        new Dua(AfterEatActivity.class, R.string.doa_after_eat, R.raw.alhamdulillah),
        new Dua(EnteringToiletActivity.class, R.string.doa_entering_toilet, R.raw.dua_entering_toilet),
        new Dua(OutTheToiletActivity.class, R.string.doa_out_toilet, R.raw.dua_out_of_toilet),
        new Dua(AfterFastingActivity.class, R.string.doa_after_fasting, R.raw.dua_after_fasting),
        new Dua(OutTheHomeActivity.class, R.string.doa_out_home, R.raw.dua_out_of_home),
        new Dua(EnteringMosqueActivity.class, R.string.doa_entering_mosque, R.raw.dua_entering_mosque),
        new Dua(OutTheMosqueActivity.class, R.string.doa_out_mosque, R.raw.dua_out_of_mosque),
        new Dua(PuttingClothesActivity.class, R.string.doa_putting_clothes, R.raw.dua_putting_clothes),
        new Dua(TakeOffClothesActivity.class, R.string.doa_takeoff_clothes, R.raw.bismillah),
        new Dua(MirroredActivity.class, R.string.doa_mirrored, R.raw.dua_looking_mirror),
        new Dua(RideVehicleActivity.class, R.string.doa_ride_vehicle, R.raw.dua_ride_vehicle),
        new Dua(SneezingActivity.class, R.string.doa_sneezing, R.raw.alhamdulillah),
        new Dua(RainingActivity.class, R.string.doa_raining, R.raw.dua_when_raining),
        new Dua(RainingStoppedActivity.class, R.string.doa_rain_stopped, R.raw.dua_when_rain_stopped),
        new Dua(BeforeLearningActivity.class, R.string.doa_before_learning, R.raw.dua_before_studying),
        new Dua(WindstormActivity.class, R.string.doa_windstorm, R.raw.dua_windstorm),
        new Dua(ForSuccessActivity.class, R.string.doa_for_success, R.raw.dua_for_success),
        new Dua(ForEaseActivity.class, R.string.doa_for_ease, R.raw.dua_for_ease),
        new Dua(BeforeWudhuActivity.class, R.string.doa_before_wudhu, R.raw.bismillah),
        new Dua(AfterWudhuActivity.class, R.string.doa_after_wudhu, R.raw.dua_after_wudhu),
        new Dua(ForgotEatActivity.class, R.string.doa_forgot_before_eat, R.raw.dua_forgot_bismillah),
        new Dua(ListenAdzanActivity.class, R.string.doa_listen_adzan, 0),
        new Dua(AfterAdzanActivity.class, R.string.doa_after_adzan, R.raw.dua_after_adhan),
        new Dua(StumbleActivity.class, R.string.doa_stumble, R.raw.bismillah),
        new Dua(ParentsActivity.class, R.string.doa_for_both_parents, R.raw.dua_parents),
    };

    /** Every player the screens create, in order. */
    final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUpTheHost() {
        // The second argument is the preparation delay, so with 0 a prepare finishes at once. The
        // 3000 ms length is why the total shows 0:03 and why progress works out as position times
        // 100 over 3000.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Runs for every player created, including players made by earlier screens in the same
        // test. Only the growth of the list tells which player one tap made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @Test
    public void eachScreenShowsItsTitleAndTexts() {
        for (Dua dua : DUAS) {
            AppCompatActivity screen = open(dua.screen);
            // Texts are found by naming. For the title entry doa_before_sleep the expected texts
            // are doa_before_sleep_arabic, doa_before_sleep_latin and doa_before_sleep_mean, and
            // the entry name also labels each failure.
            String name = screen.getResources().getResourceEntryName(dua.title);
            assertEquals(name, screen.getString(dua.title), screen.getSupportActionBar().getTitle());
            assertEquals(name, text(screen, name + "_arabic"), label(screen, R.id.tv_arabic));
            assertEquals(name, text(screen, name + "_latin"), label(screen, R.id.tv_latin));
            assertEquals(name, text(screen, name + "_mean"), label(screen, R.id.tv_mean));
            Typeface arabic = screen.<TextView>findViewById(R.id.tv_arabic).getTypeface();
            assertEquals(name, "fonts/traditional_arabic_bold.ttf", shadowOf(arabic).getFontDescription().getFamilyName());
            Typeface latin = screen.<TextView>findViewById(R.id.tv_latin).getTypeface();
            // Masking with ITALIC lets a bold italic style pass as well as plain italic.
            assertEquals(name, Typeface.ITALIC, latin.getStyle() & Typeface.ITALIC);
        }
    }

    @Test
    public void playShowsProgressSeeksStopsAndReleases() {
        for (Dua dua : DUAS) {
            if (dua.raw == 0) continue;
            // The simple class name tags every failure, since one test runs all the screens.
            String name = dua.screen.getSimpleName();
            // The controller is kept so this screen can be paused, stopped and destroyed later on.
            ActivityController<? extends AppCompatActivity> controller = build(dua.screen);
            AppCompatActivity screen = controller.get();
            ImageButton play = screen.findViewById(R.id.play_btn);
            SeekBar bar = screen.findViewById(R.id.songProgressBar);

            MediaPlayer player = play(play, dua.raw, name);
            // After 1000 ms of the 3000 ms medium, progress is 1000 * 100 / 3000 = 33 with integer
            // division, and the labels read 0:01 of 0:03.
            idle(1000);
            assertEquals(name, "0:03", label(screen, R.id.tv_total_duration));
            assertEquals(name, "0:01", label(screen, R.id.tv_current_duration));
            assertEquals(name, 33, bar.getProgress());

            // The listener is called in the order a user's drag sends its events: start tracking,
            // the new progress, then stop tracking.
            SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
            drag.onStartTrackingTouch(bar);
            bar.setProgress(50);
            drag.onStopTrackingTouch(bar);
            idle(0); // the fake player seeks on its handler
            // Progress 50 of 100 on a 3000 ms medium maps to 1500 ms.
            assertEquals(name, 1500, player.getCurrentPosition());

            // A second tap on the same button while audio plays stops it rather than restarting
            // it.
            play.performClick();
            assertEquals(name, State.STOPPED, shadowOf(player).getState());
            assertIcon(name, R.drawable.play, play);

            MediaPlayer stopped = player;
            // Tapping play again makes a new player, and the old stopped one must have been
            // released, reaching END.
            player = play(play, dua.raw, name);
            assertEquals(name, State.END, shadowOf(stopped).getState());
            // Idling 3100 ms runs past the 3000 ms end, so completion has fired, and the screen
            // must leave the player STOPPED with the play icon showing.
            idle(3100);
            assertEquals(name, State.STOPPED, shadowOf(player).getState());
            assertIcon(name, R.drawable.play, play);
            // With ASSERT set in play, a drag that seeks or starts this stopped player would fail
            // here.
            drag.onStartTrackingTouch(bar);
            drag.onStopTrackingTouch(bar); // the finished player is left as it is

            // A third player is started so that the screen is left while audio plays.
            player = play(play, dua.raw, name);
            // Back must release the playing player before the screen is torn down.
            screen.onBackPressed();
            assertEquals(name, State.END, shadowOf(player).getState());
            controller.pause().stop().destroy(); // as the host does with a finished screen

            // A second instance checks the other way out: destroying a screen while it plays.
            controller = build(dua.screen);
            player = play(controller.get().findViewById(R.id.play_btn), dua.raw, name);
            // The telephony manager is fetched before destroy, so a call state can still be set
            // after the screen is gone.
            TelephonyManager phone = controller.get().getSystemService(TelephonyManager.class);
            controller.pause().stop().destroy();
            // Destroy alone must release the player, with no back press.
            assertEquals(name, State.END, shadowOf(player).getState());
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING); // reaches no closed screen
        }
    }

    @Test
    public void previousAndNextOpenTheNeighbourInListOrder() {
        // Each entry is tried in both directions, each time on a freshly opened screen, because a
        // click finishes the screen.
        for (int i = 0; i < DUAS.length; i++) {
            for (int step : new int[] {-1, 1}) {
                AppCompatActivity screen = open(DUAS[i].screen);
                ImageButton button = screen.findViewById(step < 0 ? R.id.previous_btn : R.id.next_btn);
                String name = DUAS[i].screen.getSimpleName() + step;
                int j = i + step;
                // The first screen has no previous button and the last has no next button, so a
                // neighbour outside the list expects findViewById to return null.
                if (j < 0 || j == DUAS.length) {
                    assertNull(name, button);
                    continue;
                }
                button.performClick();
                // The click must start an animation on the button itself, which still holds it
                // when checked right after.
                assertNotNull(name, button.getAnimation());
                // Robolectric records the started intent instead of opening the screen, so the
                // intent is read from the shadow.
                Intent next = shadowOf(screen).getNextStartedActivity();
                assertEquals(name, DUAS[j].screen.getName(), next.getComponent().getClassName());
                // The current screen finishes, so neighbours replace each other rather than piling
                // up.
                assertTrue(name, screen.isFinishing());
            }
        }
    }

    @Test
    public void ringingPausesAndIdleResumesWhereItStopped() {
        for (Dua dua : DUAS) {
            if (dua.raw == 0) continue;
            String name = dua.screen.getSimpleName();
            AppCompatActivity screen = open(dua.screen);
            // Playback starts at position 0, and idle(1000) puts it at 1000 before the call comes.
            MediaPlayer player = play(screen.findViewById(R.id.play_btn), dua.raw, name);
            idle(1000);
            TelephonyManager phone = screen.getSystemService(TelephonyManager.class);

            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
            // Ringing must pause playback at once, with no idle in between.
            assertEquals(name, State.PAUSED, shadowOf(player).getState());
            // 500 ms pass while paused, so the position must stay at 1000.
            idle(500);
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
            // idle(0) runs what the idle call state posted. Playback must resume at 1000, neither
            // restarting from 0 nor skipping the 500 ms spent paused.
            idle(0);
            assertEquals(name, State.STARTED, shadowOf(player).getState());
            assertEquals(name, 1000, player.getCurrentPosition());

            // Another 500 ms of playing brings the position to 1500.
            idle(500);
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK); // a call made here
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
            // No time passes across the outgoing call, so the position must still be 1500,
            // whatever the screen did with OFFHOOK.
            idle(0);
            assertEquals(name, 1500, player.getCurrentPosition());

            // The user stops playback first. The ring and idle that follow must not pause or
            // restart a player the user stopped.
            screen.<ImageButton>findViewById(R.id.play_btn).performClick();
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
            idle(0);
            // Besides this state check, the ASSERT behaviour makes any forbidden call on the
            // stopped player fail.
            assertEquals(name, State.STOPPED, shadowOf(player).getState());
        }
    }

    // ---- helpers

    static <T extends Activity> ActivityController<T> build(Class<T> screen) {
        // setup() takes the screen through create, start and resume and makes it visible, and the
        // explicit intent names the screen's own class.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup();
    }

    static <T extends Activity> T open(Class<T> screen) {
        // The controller is dropped, so the screen stays resumed for the rest of the test.
        return build(screen).get();
    }

    static String label(Activity screen, int id) {
        return screen.<TextView>findViewById(id).getText().toString();
    }

    static String text(Activity screen, String name) {
        // getIdentifier returns 0 for a name with no string, and getString then throws, so a
        // missing text fails the test as an error.
        return screen.getString(screen.getResources().getIdentifier(name, "string", screen.getPackageName()));
    }

    /** Taps play and checks that it made, started and shows the stop icon for its own audio. */
    MediaPlayer play(ImageButton play, int raw, String name) {
        // Else each label change moves the host's clock by a 15 ms frame and the 100 ms ticks drift.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        // The count before the tap is the index the new player will take in players.
        int made = players.size();
        play.performClick();
        // Exactly one player must be made per tap, so a tap that reuses a player or makes two
        // fails here.
        assertEquals(name, made + 1, players.size());
        MediaPlayer player = players.get(made);
        // Checks that the player was given this screen's own raw resource and not a neighbour's.
        assertEquals(name, raw, shadowOf(player).getSourceResId());
        assertEquals(name, State.STARTED, shadowOf(player).getState());
        assertIcon(name, R.drawable.stop, play);
        // From here a call that the player's state forbids, which breaks a device's player, fails.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        return player;
    }

    static void assertIcon(String name, int drawable, ImageButton button) {
        // Compares the resource the shown drawable was created from, so only which icon it is
        // counts, not its pixels.
        assertEquals(name, drawable, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs every task due by then. idle(0)
        // runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
