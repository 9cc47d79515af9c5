package app.dua.core.util;

import android.content.Context;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;

/**
 * Converts between player positions, seek bar percentages and the m:ss labels of the dua screens,
 * and plays the short click animation of their buttons. The seek bar's range is 0 to 100.
 */
public class SeekPositionCalculator {

    /**
     * Formats milliseconds as m:ss, or h:mm:ss from one hour on.
     */
    public String formatTime(long milliseconds) {
        // Truncates, so 999 ms gives 0 s. For example, 3_723_000 ms is 3723 s: 1 h, 2 min, 3 s,
        // shown as "1:02:03".
        long totalSeconds = milliseconds / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%d:%02d", minutes, seconds);
    }

    /**
     * Share of the track already played, as a whole percentage; 0 while the length is unknown.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        if (totalDuration <= 0) {
            return 0;
        }
        // Truncated, not rounded: 1000 of 3000 gives 33. The result is not clamped, so a position
        // past the end gives more than 100.
        return (int) (currentDuration * 100 / totalDuration);
    }

    /**
     * Position in milliseconds that a seek bar percentage points at.
     */
    public int progressToPosition(int progress, int totalDuration) {
        // The multiplication is done in long so that 99 × 2_000_000_000 does not overflow. For
        // example, 33 of 3000 gives 990.
        return (int) ((long) progress * totalDuration / 100);
    }

    /**
     * Shrinks the pressed button briefly and lets it spring back.
     */
    public static void animateButton(Context context, View view, ImageButton button) {
        ScaleAnimation press = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        // Shrinks to 80% about the centre in 100 ms, then plays reversed once: 200 ms in all,
        // ending at full size.
        press.setDuration(100);
        press.setRepeatCount(1);
        press.setRepeatMode(ScaleAnimation.REVERSE);
        button.startAnimation(press);
    }
}
