package app.listeners;

import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

/**
 * Cancel button of the language dialog: closes it and keeps the language.
 */
public class LanguageCancelListener extends DismissDialogListener {

    public LanguageCancelListener(PlaylistActivity activity) {
        // The tests expect the dialog to close with no restart and no stored language.
        super(activity);
    }
}
