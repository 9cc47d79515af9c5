package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

/**
 * Exit dialog's rate button: saves the skip checkbox state, then opens this app's store page.
 */
public class RateAppListener implements DialogInterface.OnClickListener {

    public final PlaylistActivity activity;
    public final SharedPreferences.Editor editor;
    public final String appPackageName;

    public RateAppListener(PlaylistActivity activity, SharedPreferences.Editor editor, String appPackageName) {
        this.activity = activity;
        this.editor = editor;
        this.appPackageName = appPackageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stored as the string "checked" or "not checked". With "checked" saved, the tests show
        // that back skips the exit dialog.
        editor.putString("dont_show", activity.skipCheckBox.isChecked() ? "checked" : "not checked");
        // Saved before either link is tried, so the choice is kept even if neither opens.
        editor.apply();
        // The store app first; the web page when no app handles the market: scheme.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
