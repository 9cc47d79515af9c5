/*
 * Startup screen that applies the saved language through BannerAdLoader.setLocale before inflating
 * its layout. It then shows a bold title and, 2000 ms later, runs SplashTimerTask on a Timer. The
 * language comes from the "language" key of the default shared preferences, the same store the
 * playlist's language dialog hands to its listeners.
 */
package com.dralavia.muslimkidsdua.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import app.listeners.SplashTimerTask;
import app.dua.core.util.BannerAdLoader;

import com.dralavia.muslimkidsdua.R;

import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SplashscreenActivity extends AppCompatActivity {
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set locale configuration
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Worked cases: with nothing stored the value is "id"; "ID" also matches, since the check
        // ignores case; any other value, including "en", selects "en".
        String language = prefs.getString("language","id");
        if (language.equalsIgnoreCase("id")) {
            BannerAdLoader.setLocale(SplashscreenActivity.this, "id");
        } else {
            BannerAdLoader.setLocale(SplashscreenActivity.this, "en");
        }

        setContentView(R.layout.activity_splashscreen);

        TextView tvSplash = findViewById(R.id.tv_splash);
        tvSplash.setTypeface(Typeface.DEFAULT_BOLD);

        // The task runs on the Timer's own background thread, not on the main thread.
        Timer timer = new Timer();
        TimerTask tt = new SplashTimerTask(SplashscreenActivity.this);

        // 2 seconds splash screen display duration
        timer.schedule(tt, 2000);
    }
}
