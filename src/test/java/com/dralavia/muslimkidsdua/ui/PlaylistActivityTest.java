/*
 * Exercises PlaylistActivity end to end under Robolectric. It covers the rows and their resources,
 * taps through DoaTouchListener, the options menu's intents with and without a store app, the
 * language dialog and the back and exit flow. row lays the list out so that row views exist, and
 * tap sends a real down and up pair. press clicks a dialog button and then drains the main looper,
 * and nextStarted consumes one started intent per call. Two preference stores carry state between
 * the activity and the tests: the default preferences' language key and the dontshow file's
 * dont_show key.
 */
package com.dralavia.muslimkidsdua.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.dua.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * The dua list as a user meets it: its rows, taps on them, the options menu, the language dialog
 * and leaving the app with back.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistActivityTest {

    /** Position -> screen, the list order of the plan. */
    static final Class<?>[] SCREENS =
            Arrays.stream(DuaScreensTest.DUAS).map(DuaScreensTest.Dua::screen).toArray(Class<?>[]::new);

    /** Row N: its icon (an Arabic letter) and the string "doa_KEY" / "doa_KEY_desc". */
    static final String[][] ROWS = {
            {"alif128", "before_sleep"}, {"ba128", "wake_up"}, {"ta128", "before_eat"},
            {"thsa128", "after_eat"}, {"jim128", "entering_toilet"}, {"ha128", "out_toilet"},
            {"kha128", "after_fasting"}, {"da128", "out_home"}, {"dzal128", "entering_mosque"},
            {"ra128", "out_mosque"}, {"za128", "putting_clothes"}, {"sin128", "takeoff_clothes"},
            {"shin128", "mirrored"}, {"sad128", "ride_vehicle"}, {"dad128", "sneezing"},
            {"to128", "raining"}, {"dha128", "rain_stopped"}, {"ain128", "before_learning"},
            {"ghayn128", "windstorm"}, {"fa128", "for_success"}, {"qaf128", "for_ease"},
            {"kaf128", "before_wudhu"}, {"lam128", "after_wudhu"}, {"mim128", "forgot_before_eat"},
            {"nun128", "listen_adzan"}, {"waw128", "after_adzan"}, {"hamzah128", "stumble"},
            {"ha_128", "for_both_parents"}
    };

    /**
     * The https store address of this app. The share text ends with it, and the store buttons fall
     * back to it when no app handles market: links.
     */
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.dralavia.muslimkidsdua";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * menu, list and dialogs can be used.
     */
    private static PlaylistActivity open() {
        return Robolectric.buildActivity(PlaylistActivity.class).setup().get();
    }

    /**
     * Dialog buttons deliver both their listener call and the dismiss as messages on the main
     * looper, so press must drain it before any effect can be checked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out on a phone-sized area, scrolled so that row N is on it, and returns row N. */
    static View row(PlaylistActivity activity, int position) {
        // scrollToPosition only records the target. Measuring and laying out at an exact 480×800
        // makes the layout manager create the row views around it. findViewByPosition returns null
        // for a row that is not laid out, hence the assert.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = ((LinearLayoutManager) list.getLayoutManager()).findViewByPosition(position);
        assertNotNull("row " + position + " is laid out", row);
        return row;
    }

    private static void tap(RecyclerView list, View row) {
        // getX and getY are in the list's coordinates, the same space dispatchTouchEvent uses, so
        // the centre of the row is hit. Down and up share one down time and are 40 ms apart, short
        // enough to count as a single tap.
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        // Events from MotionEvent.obtain come from a pool and are handed back to it here.
        down.recycle();
        up.recycle();
    }

    private static AlertDialog latestDialog() {
        // The dialog shown most recently; the cast expects a support AlertDialog, and the asserts
        // fail when none is showing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    private Intent nextStarted(PlaylistActivity activity) {
        // Each call removes the intent it returns, so a second call gives null unless something
        // else was started. Tests use that to prove that exactly one activity started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String rowTitle(PlaylistActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.title)).getText().toString();
    }

    private String exitChoice() {
        // Reads what the exit dialog's buttons saved; the result is null when nothing was ever
        // saved.
        return app.getSharedPreferences("dontshow", Context.MODE_PRIVATE).getString("dont_show", null);
    }

    private void registerWebBrowser(String url) {
        // Registers a made-up browser for ACTION_VIEW on exactly this address. Once
        // checkActivities(true) is set, Robolectric throws ActivityNotFoundException for any
        // intent that nothing resolves. Market: links then fail, while these https addresses
        // start.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    }


    @Test
    public void listShowsTheDuasInOrderWithScrollingInfoLineAndHidesTheFailedBanner() {
        PlaylistActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(28, list.getAdapter().getItemCount());
        for (int i = 0; i < 28; i++) {
            View row = row(activity, i);
            // The expected icon, title and description are looked up by name from ROWS. A renamed
            // resource gives id 0 and fails the comparison below.
            int icon = app.getResources().getIdentifier(ROWS[i][0], "drawable", app.getPackageName());
            int title = app.getResources().getIdentifier("doa_" + ROWS[i][1], "string", app.getPackageName());
            int desc = app.getResources().getIdentifier("doa_" + ROWS[i][1] + "_desc", "string", app.getPackageName());
            ImageView iconView = row.findViewById(R.id.icon);
            // getCreatedFromResId tells which drawable resource the ImageView was given.
            assertEquals("icon " + i, icon, shadowOf(iconView.getDrawable()).getCreatedFromResId());
            assertEquals(activity.getString(title), ((TextView) row.findViewById(R.id.title)).getText().toString());
            assertEquals(activity.getString(desc), ((TextView) row.findViewById(R.id.description)).getText().toString());
        }

        TextView info = activity.findViewById(R.id.marquee_title);
        assertEquals(activity.getString(R.string.apps_info_message), info.getText().toString());
        // A marquee only runs while the TextView is selected and single line, so all three
        // conditions are checked.
        assertEquals(TextUtils.TruncateAt.MARQUEE, info.getEllipsize());
        assertTrue(info.isSelected());
        assertTrue(info.isSingleLine());

        // The banner is expected to be hidden, as PlaylistBannerListener.onError leaves it when
        // loading fails.
        assertEquals(View.GONE, activity.findViewById(R.id.banner).getVisibility());
    }


    @Test
    public void tappingRowNOpensScreenN() {
        PlaylistActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < 28; i++) {
            // Row i must start exactly SCREENS[i]. The null check that follows shows that one tap
            // started one activity, not one per touch event.
            tap(list, row(activity, i));
            Intent started = nextStarted(activity);
            assertNotNull("tap on row " + i, started);
            assertEquals("row " + i, SCREENS[i].getName(), started.getComponent().getClassName());
            assertNull(nextStarted(activity));
        }
    }


    @Test
    public void menuOpensStorePagesShareAndNormPage() {
        PlaylistActivity activity = open();

        // Without checkActivities, Robolectric records intents without resolving them, so market:
        // links show up here as started. Each nextStarted call consumes the intent of the click
        // just made.
        shadowOf(activity).clickMenuItem(R.id.our_apps);
        Intent intent = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://dev?id=" + activity.getString(R.string.dev_id)), intent.getData());

        shadowOf(activity).clickMenuItem(R.id.rate_apps);
        intent = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=com.dralavia.muslimkidsdua"), intent.getData());

        shadowOf(activity).clickMenuItem(R.id.share_apps);
        intent = nextStarted(activity);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        // Only the end of the share text is checked: the store address after " at: ".
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith(" at: " + STORE_PAGE));

        shadowOf(activity).clickMenuItem(R.id.norm);
        assertEquals(NormActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void storeLinksFallBackToTheWebPageWhenNoStoreAppHandlesThem() {
        PlaylistActivity activity = open();
        String devPage = "https://play.google.com/store/apps/dev?id=" + activity.getString(R.string.dev_id);
        registerWebBrowser(devPage);
        registerWebBrowser(STORE_PAGE);
        // From here on, only registered handlers resolve, so the market: intents fail and each
        // button must start the https page instead.
        shadowOf(app).checkActivities(true);

        shadowOf(activity).clickMenuItem(R.id.our_apps);
        assertEquals(Uri.parse(devPage), nextStarted(activity).getData());

        shadowOf(activity).clickMenuItem(R.id.rate_apps);
        assertEquals(Uri.parse(STORE_PAGE), nextStarted(activity).getData());

        // the exit dialog's Rate button takes the same way
        activity.onBackPressed();
        // The exit dialog's positive button is RateAppListener, which catches
        // ActivityNotFoundException and opens the same web page.
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Uri.parse(STORE_PAGE), nextStarted(activity).getData());
    }

    @Test
    public void feedbackOffersMailAppsOrSaysThereIsNone() {
        PlaylistActivity activity = open();

        shadowOf(activity).clickMenuItem(R.id.feedback);
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        // A mail app is reachable at this point, so no toast has been shown yet.
        assertNull(ShadowToast.getLatestToast());

        shadowOf(app).checkActivities(true);
        // With resolution checked and no mail app registered, the chooser cannot start. The test
        // expects nothing started and a fixed toast text instead.
        shadowOf(activity).clickMenuItem(R.id.feedback);
        assertNull(nextStarted(activity));
        assertEquals("No email clients installed", ShadowToast.getTextOfLatestToast());
    }


    @Test
    public void languageDialogSwitchesToIndonesianThenEnglishAndRestartsTheList() {
        PlaylistActivity activity = open();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The list starts in English, with no language saved yet.
        assertEquals("Dua Before Sleep", rowTitle(activity, 0));

        shadowOf(activity).clickMenuItem(R.id.change_language);
        AlertDialog dialog = latestDialog();
        assertEquals("Indonesian", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The positive button saves id under the language key, finishes the list and restarts it
        // with its own intent. That restart intent is then built into a fresh activity.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("id", prefs.getString("language", null));
        assertTrue(activity.isFinishing());
        Intent restart = nextStarted(activity);
        assertEquals(PlaylistActivity.class.getName(), restart.getComponent().getClassName());

        PlaylistActivity indonesian = Robolectric.buildActivity(PlaylistActivity.class, restart).setup().get();
        assertEquals("Doa Sebelum Tidur", rowTitle(indonesian, 0));
        // Row 27, the last row, is checked as well as row 0, so both ends of the list are
        // translated.
        assertEquals("Doa untuk Kedua Orang Tua", rowTitle(indonesian, 27));

        shadowOf(indonesian).clickMenuItem(R.id.change_language);
        dialog = latestDialog();
        assertEquals("English", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The negative button is EnglishLanguageListener. It applies en through
        // BannerAdLoader.setLocale, saves it, finishes and starts the same intent, which the next
        // lines build.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("en", prefs.getString("language", null));
        assertTrue(indonesian.isFinishing());
        restart = nextStarted(indonesian);

        PlaylistActivity english = Robolectric.buildActivity(PlaylistActivity.class, restart).setup().get();
        assertEquals("Dua Before Sleep", rowTitle(english, 0));
        // The info line is checked in the rebuilt English activity too.
        assertEquals(english.getString(R.string.apps_info_message),
                ((TextView) english.findViewById(R.id.marquee_title)).getText().toString());
    }

    @Test
    public void languageDialogCancelOnlyClosesIt() {
        PlaylistActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.change_language);
        AlertDialog dialog = latestDialog();
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        press(dialog, DialogInterface.BUTTON_NEUTRAL);

        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(nextStarted(activity));
        // Relies on each test starting with empty preferences: cancel must leave the language key
        // unset.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("language"));
        assertEquals("Dua Before Sleep", rowTitle(activity, 0));
    }


    @Test
    public void backShowsTheExitDialogWhoseExitSavesTheBoxAndGoesHome() {
        PlaylistActivity activity = open();
        activity.onBackPressed();
        AlertDialog dialog = latestDialog();
        CheckBox skip = dialog.findViewById(R.id.skip);
        // The skip box starts unchecked.
        assertFalse(skip.isChecked());
        assertEquals(activity.getString(R.string.exit), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());

        skip.performClick();
        // Exit saves the box as checked, sends the user to the home screen with ACTION_MAIN and
        // CATEGORY_HOME, and finishes the list.
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("checked", exitChoice());
        Intent home = nextStarted(activity);
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogRateSavesTheBoxAndOpensTheStoreAndCancelCloses() {
        PlaylistActivity activity = open();
        activity.onBackPressed();
        AlertDialog dialog = latestDialog();
        assertEquals(activity.getString(R.string.rate), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Rate is RateAppListener. It saves the untouched box as not checked and opens the store,
        // leaving the list running.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("not checked", exitChoice());
        assertEquals(Uri.parse("market://details?id=com.dralavia.muslimkidsdua"), nextStarted(activity).getData());
        assertFalse(activity.isFinishing());

        // "not checked" was saved, so back asks again; Cancel only closes the dialog
        activity.onBackPressed();
        dialog = latestDialog();
        assertEquals(activity.getString(R.string.cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(nextStarted(activity));
    }

    @Test
    public void withTheBoxSavedBackTwiceWithin3SecondsLeavesWithoutTheDialog() {
        // commit writes synchronously, so the saved choice is in place before the activity is
        // created.
        app.getSharedPreferences("dontshow", Context.MODE_PRIVATE).edit().putString("dont_show", "checked").commit();
        PlaylistActivity activity = open();

        activity.onBackPressed();
        // With the box saved, the first back shows no dialog, only the double-back toast, and
        // leaves the list open for a second press.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(activity.getString(R.string.double_back_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // At 2.9 s PlaylistBackHandler, which clears the back-pressed flag, has not yet run, so
        // the second press still finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void after3SecondsOneBackIsAgainNotEnough() {
        app.getSharedPreferences("dontshow", Context.MODE_PRIVATE).edit().putString("dont_show", "checked").commit();
        PlaylistActivity activity = open();

        activity.onBackPressed();
        // After a full 3 s the posted PlaylistBackHandler has run and cleared the flag. The next
        // back therefore shows the toast again, two toasts in all, and only a third back finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
