/*
 * Saves a language under the key "language" in the default shared preferences, runs App.onCreate
 * again, then checks the first locale's language and a translated string. The first test also
 * follows the saved language through the splash screen into the playlist. The second sends an
 * English configuration change and expects the saved choice to win.
 */
package com.dralavia.muslimkidsdua.utilities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import com.dralavia.muslimkidsdua.R;
import com.dralavia.muslimkidsdua.ui.PlaylistActivity;
import com.dralavia.muslimkidsdua.ui.SplashscreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/**
 * The application: the saved language on the next start and on a configuration change.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The Robolectric application is the app's own App class, so its onCreate can be called again
     * to apply a newly saved language.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    private static String language(android.content.Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    private void save(String language) {
        // commit writes at once, so the onCreate that follows reads the new value.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("language", language).commit();
    }

    @Test
    public void theSavedLanguageIsAppliedOnTheNextStart() throws Exception {
        save("id");
        app.onCreate();
        assertEquals("id", language(app));
        assertEquals("Doa Sebelum Tidur", app.getString(R.string.doa_before_sleep));

        // Splash falls back to Indonesian when nothing is saved; here English is saved
        save("en");
        app.onCreate();
        assertEquals("Dua Before Sleep", app.getString(R.string.doa_before_sleep));
        SplashscreenActivity splash = Robolectric.setupActivity(SplashscreenActivity.class);
        assertEquals("en", language(splash));
        // Waits in real time, not on the looper's clock, and the splash's next screen is read
        // right after.
        Thread.sleep(2500);
        Intent next = shadowOf(app).getNextStartedActivity();
        // The playlist is built from the intent the splash started, so it runs with whatever
        // language that path leaves in place.
        PlaylistActivity list = Robolectric.buildActivity(PlaylistActivity.class, next).setup().get();
        assertEquals("Dua Before Sleep", list.getString(R.string.doa_before_sleep));
    }


    @Test
    public void aConfigurationChangeKeepsTheChosenLocale() {
        save("id");
        app.onCreate();

        Configuration system = new Configuration(app.getResources().getConfiguration());
        system.setLocale(Locale.ENGLISH);
        // The resources are updated first, as the system would do before onConfigurationChanged,
        // so the app must override an English configuration that is already in place.
        app.getResources().updateConfiguration(system, app.getResources().getDisplayMetrics());
        app.onConfigurationChanged(system);

        assertEquals("id", language(app));
        assertEquals("Doa Sebelum Tidur", app.getString(R.string.doa_before_sleep));
    }
}
