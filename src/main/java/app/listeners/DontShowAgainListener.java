/*
 * On a dialog button press, saves whether PlaylistActivity's skip check box is ticked under the
 * "dont_show" preference. It then sends the user to the home screen and finishes the activity.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

public class DontShowAgainListener implements DialogInterface.OnClickListener {

    public final PlaylistActivity activity;
    public final SharedPreferences.Editor editor;

    public DontShowAgainListener(PlaylistActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String storedValue = "not checked";
        // Only the two strings "checked" and "not checked" are ever written here.
        if (activity.skipCheckBox.isChecked()) {
            storedValue = "checked";
        }
        editor.putString("dont_show", storedValue);
        // apply writes the preference in the background without blocking the UI thread.
        editor.apply();
        // Go to the home screen
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
