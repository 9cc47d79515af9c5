/*
 * Builds a MarqueeToolbar in a plain AppCompat light theme and checks that the title scrolls as a
 * marquee once a title has been set. The test reads the package-visible titleView field directly.
 */
package com.dralavia.muslimkidsdua.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.dralavia.muslimkidsdua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarqueeToolbarTest {

    @Test
    public void titleScrollsAsAMarqueeOnceItsViewExists() {
        MarqueeToolbar toolbar = new MarqueeToolbar(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light));
        // A fresh toolbar has no title, so the title view is checked only after the setTitle calls
        // below.
        assertNull(toolbar.getTitle());
        toolbar.setTitle(R.string.app_name);
        toolbar.setTitle("Dua for both parents");

        assertEquals(TextUtils.TruncateAt.MARQUEE, toolbar.titleView.getEllipsize());
        // A repeat limit of -1 makes the marquee repeat forever.
        assertEquals(-1, toolbar.titleView.getMarqueeRepeatLimit());
        // A marquee only scrolls while its view is selected.
        assertTrue(toolbar.titleView.isSelected());
        assertEquals("Dua for both parents", toolbar.getTitle().toString());
    }
}
