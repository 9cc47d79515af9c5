package app.listeners;

import com.dralavia.muslimkidsdua.ui.PlaylistActivity;

/**
 * Ends the window in which a second back press leaves the list screen.
 */
public class PlaylistBackHandler implements Runnable {

    public final PlaylistActivity activity;

    public PlaylistBackHandler(PlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs after the delay that follows the first back press. Once the flag is cleared, a
        // single press is again not enough to leave.
        PlaylistActivity.setBackPressedOnce(activity, false);
    }
}
