/*
 * Dialog button handler that passes the language code "id" to BannerAdLoader.setLocale, saves it
 * under the "language" preference, and restarts the current PlaylistActivity with its own intent.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

import app.dua.core.util.BannerAdLoader;

public class IndonesianLanguageListener implements DialogInterface.OnClickListener {

    public final PlaylistActivity activity;
    public final SharedPreferences preferences;

    public IndonesianLanguageListener(PlaylistActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String language = "id";
        BannerAdLoader.setLocale(this.activity, language);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        this.preferences.edit().putString("language", language).apply();
        activity.finish();
        // Restart the activity so the new language takes effect
        activity.startActivity(activity.getIntent());
    }
}
