/*
 * Drives a cold start under Robolectric. It builds the splash activity, waits past its timer and
 * takes the intent the splash started. It then builds PlaylistActivity from that intent and checks
 * the list's size, its first title and the locale. The action bar title and every entry title are
 * printed to standard output for reading; only the first title is compared.
 */
package com.dralavia.muslimkidsdua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dralavia.muslimkidsdua.ui.PlaylistActivity;
import com.dralavia.muslimkidsdua.ui.SplashscreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dua.model.DoaItem;

/**
 * Starts the app as the launcher would: the splash screen, its 2 s timer, then the dua list, whose
 * action bar title and 28 entry titles it prints.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void splashOpensTheListOfDuas() throws Exception {
        SplashscreenActivity splash = Robolectric.setupActivity(SplashscreenActivity.class);
        // Waits 2.5 s, longer than the splash's 2 s timer, before asking which activity was
        // started.
        Thread.sleep(2500);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlaylistActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        PlaylistActivity list = Robolectric.buildActivity(PlaylistActivity.class, next).setup().get();
        RecyclerView recyclerView = list.findViewById(R.id.recycler_view);
        assertEquals(28, recyclerView.getAdapter().getItemCount());

        System.out.println(list.getSupportActionBar().getTitle());
        for (DoaItem doaItem : list.doaItems) {
            System.out.println(doaItem.title);
        }
        assertEquals(list.getString(R.string.doa_before_sleep), list.doaItems.get(0).title);
        // Expects the resources' first locale to carry the language code id.
        assertEquals("id", list.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
