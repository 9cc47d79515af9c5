/*
 * Dialog button handler that closes the dialog it is attached to and does nothing else, whichever
 * button was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

public class DismissDialogListener  implements DialogInterface.OnClickListener {

    public final PlaylistActivity activity;

    public DismissDialogListener(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
