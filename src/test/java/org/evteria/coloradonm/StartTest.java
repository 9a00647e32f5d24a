/*
 * Launches the app from its launcher intent and checks that each main-screen button starts the
 * right screen. List screens get a JSON file and a title as extras, and map screens get a mode and
 * a file. Each click is checked in turn, because started takes one intent off the queue at a time.
 */
package org.evteria.coloradonm;

import static org.evteria.coloradonm.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher opens the main screen, whose buttons open the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainScreenAndItsButtonsOpenEachScreen() throws Exception {
        MainActivity main = Screens.launch();
        // The main screen must set up a support action bar.
        assertNotNull(main.getSupportActionBar());

        main.findViewById(R.id.geology_button).performClick();
        Intent flex = started(main, FlexActivity.class);
        assertEquals("geology.json", flex.getStringExtra("jsonfile"));
        assertEquals("Geology", flex.getStringExtra("title"));

        main.findViewById(R.id.history_button).performClick();
        Intent icons = started(main, IconListActivity.class);
        assertEquals("history.json", icons.getStringExtra("jsonfile"));
        assertEquals("History", icons.getStringExtra("title"));

        main.findViewById(R.id.tour_button).performClick();
        Intent tour = started(main, MapsActivity.class);
        assertEquals("tour", tour.getStringExtra("mode"));
        assertEquals("tour.json", tour.getStringExtra("file"));

        // The floating access button opens the same MapsActivity as the tour button, but in
        // "access" mode with its own file.
        main.findViewById(R.id.fab_access).performClick();
        Intent access = started(main, MapsActivity.class);
        assertEquals("access", access.getStringExtra("mode"));
        assertEquals("access.json", access.getStringExtra("file"));

        // The pinned ids are the running app's
        assertEquals(R.drawable.default_cover, main.getResources().getIdentifier("default_cover", "drawable", main.getPackageName()));
    }
}
