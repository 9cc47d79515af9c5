package dua.util;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Draws the theme's list divider between the rows of the dua list.
 */
public class DoaDividerDecoration extends DividerItemDecoration {

    public DoaDividerDecoration(Context context, int orientation) {
        // orientation must be HORIZONTAL or VERTICAL; any other value throws
        // IllegalArgumentException.
        super(context, orientation);
    }
}
