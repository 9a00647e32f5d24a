package org.evteria.coloradonm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the launcher opens the main screen, whose buttons open the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainScreenAndItsButtonsOpenEachScreen() throws Exception {
        MainActivity main = Screens.launch();

        main.findViewById(R.id.geology_button).performClick();
        Intent flex = shadowOf(main).getNextStartedActivity();
        assertEquals(FlexActivity.class.getName(), flex.getComponent().getClassName());
        assertEquals("geology.json", flex.getStringExtra("jsonfile"));
        assertEquals("Geology", flex.getStringExtra("title"));

        main.findViewById(R.id.history_button).performClick();
        Intent icons = shadowOf(main).getNextStartedActivity();
        assertEquals(IconListActivity.class.getName(), icons.getComponent().getClassName());
        assertEquals("history.json", icons.getStringExtra("jsonfile"));
        assertEquals("History", icons.getStringExtra("title"));

        main.findViewById(R.id.tour_button).performClick();
        Intent tour = shadowOf(main).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), tour.getComponent().getClassName());
        assertEquals("tour", tour.getStringExtra("mode"));
        assertEquals("tour.json", tour.getStringExtra("file"));

        main.findViewById(R.id.fab_access).performClick();
        Intent access = shadowOf(main).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), access.getComponent().getClassName());
        assertEquals("access", access.getStringExtra("mode"));
        assertEquals("access.json", access.getStringExtra("file"));

        // The pinned ids are the running app's
        assertEquals(R.drawable.default_cover, main.getResources().getIdentifier("default_cover", "drawable", main.getPackageName()));
    }
}
