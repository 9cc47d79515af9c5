/*
 * Sets up process-wide state when the application starts: a static reference to the instance and
 * its application context, a default font for views, and the ad loader's locale chosen from a
 * saved preference, then initialises Appnext. Configuration changes are also passed to the ad
 * loader.
 */
package com.dralavia.muslimkidsdua.utilities;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import app.dua.core.util.BannerAdLoader;

import com.appnext.base.Appnext;
import com.dralavia.muslimkidsdua.R;

import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class App extends Application {

    public static Context appContext;
    public static App instance;

    public App(){
        super();
        // instance is assigned here, before onCreate runs, while appContext stays null until
        // onCreate sets it.
        instance=this;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BannerAdLoader.updateConfiguration(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/lato_regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Any stored value other than "id" in any letter case, including the "DEFAULT" fallback
        // when nothing is saved, selects English.
        String language = mSharedPreferences.getString("language","DEFAULT");

        Locale locale;
        if (language.equalsIgnoreCase("id")){
            locale = new Locale("id");
        } else {
            locale = new Locale("en");
        }

        BannerAdLoader.setLocale(locale);
        BannerAdLoader.updateConfiguration(this, getBaseContext().getResources().getConfiguration());

        Appnext.init(this);
    }
}
