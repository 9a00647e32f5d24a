/*
 * Robolectric tests for FlexActivity. The first test opens the geology page, checks its heading,
 * background and each row's label, icon and tint, then clicks one row of each type and checks the
 * intent it starts. The second test walks the tour stops. Each stop is started for a result, and
 * the helper answer opens the stop page, presses next or previous, and feeds the stop's result
 * back into the flex page, which then starts the neighbouring stop or nothing.
 */
package org.evteria.coloradonm;

import static org.evteria.coloradonm.Screens.click;
import static org.evteria.coloradonm.Screens.row;
import static org.evteria.coloradonm.Screens.started;
import static org.evteria.coloradonm.Screens.text;
import static org.evteria.coloradonm.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The flex page's rows, and stepping through the tour's stops. */
@RunWith(RobolectricTestRunner.class)
public class FlexActivityTest {

    @Test
    public void geologyPageShowsItsRowsAndEachRowTypeOpensItsScreen() throws Exception {
        FlexActivity flex = Screens.geology();
        assertEquals("Geology", title(flex));
        assertEquals("Stops and stories of the rocks along the rim:", text(flex, R.id.flex_head));
        // getCreatedFromResId reports which drawable resource a drawable was loaded from, so the
        // background is checked by its resource id.
        assertEquals(R.drawable.window_rock_cover, shadowOf(flex.findViewById(R.id.flex_bkg_layout).getBackground()).getCreatedFromResId());

        String[] labels = {"Window Rock", "Balanced Rock", "Rock layers", "Facilities", "Serpents Trail", "Closed overlook"};
        int[] icons = {R.drawable.ic_geology, R.drawable.ic_overview, R.drawable.ic_book, R.drawable.ic_facilities, R.drawable.ic_trail, R.drawable.ic_no};
        // The table holds one child per row, so the six expected labels mean six rows.
        assertEquals(labels.length, ((TableLayout) flex.findViewById(R.id.flex_table)).getChildCount());
        int tour = flex.getColor(R.color.tourFAB);
        int inactive = flex.getColor(R.color.inactiveFAB);
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((TextView) row(flex, i).findViewById(R.id.flex_text)).getText().toString());
            FloatingActionButton fab = row(flex, i).findViewById(R.id.flex_button);
            assertEquals(icons[i], shadowOf(fab.getDrawable()).getCreatedFromResId());
            // untinted, so that the icon's word shows
            assertNull(fab.getImageTintList());
            int tint = fab.getBackgroundTintList().getDefaultColor();
            // Comparing booleans checks both ways: rows 0 and 1 must carry the tour tint and no
            // other row may, and only row 5 may carry the inactive tint.
            assertEquals(i < 2, tint == tour);
            assertEquals(i == 5, tint == inactive);
        }

        // scroll2 without a file: the row's own label, text, audio and picture
        row(flex, 2).performClick();
        Intent scroll2 = started(flex, ScrollingActivity.class);
        assertEquals("Rock layers", scroll2.getStringExtra("title"));
        assertTrue(scroll2.getStringExtra("text").contains("red sandstone"));
        assertEquals("balanced_rock_geo_diff", scroll2.getStringExtra("audio"));
        // The row's audio clip and picture file names are expected to pass through unchanged as
        // extras.
        assertEquals("window_rock_picture.json", scroll2.getStringExtra("picture"));

        row(flex, 4).performClick();
        assertEquals("serpents_trail.json", started(flex, TrailActivity.class).getStringExtra("file"));

        // "none" rows do nothing
        assertFalse(row(flex, 5).performClick());
        // performClick returns false when the view has no click listener, so the "none" row is
        // expected to be unclickable and to start nothing.
        assertNull(shadowOf(flex).getNextStartedActivity());

        row(flex, 3).performClick();
        // A flex-type row opens another FlexActivity with its own file.
        FlexActivity facilities = Screens.next(flex, FlexActivity.class);
        assertEquals("Facilities", title(facilities));
        // scroll without a file: the page's title, not the row's label
        row(facilities, 1).performClick();
        Intent scroll = started(facilities, ScrollingActivity.class);
        assertEquals("Facilities", scroll.getStringExtra("title"));
        assertTrue(scroll.getStringExtra("text").contains("Restrooms are open"));

        // Clicking android.R.id.home simulates the Up arrow, and the page must then finish.
        assertTrue(shadowOf(flex).clickMenuItem(android.R.id.home));
        assertTrue(flex.isFinishing());
    }

    @Test
    public void tourStopsStepForwardAndBackButNotBeforeTheFirst() throws Exception {
        FlexActivity flex = Screens.geology();
        row(flex, 0).performClick();
        // A tour row starts its stop for a result, with the stop number as the request code, so
        // request code 1 matches the "tourpoint" extra 1.
        IntentForResult stop1 = shadowOf(flex).getNextStartedActivityForResult();
        assertEquals(1, stop1.requestCode);
        assertEquals("window_rock.json", stop1.intent.getStringExtra("jsonfile"));
        assertEquals(1, stop1.intent.getIntExtra("tourpoint", 0));

        // Pressing next on stop 1 must make the flex page start stop 2, with request code 2.
        IntentForResult stop2 = answer(flex, stop1, R.id.scrolling_tournext);
        assertEquals(2, stop2.requestCode);
        assertEquals("balanced_rock.json", stop2.intent.getStringExtra("jsonfile"));

        IntentForResult back = answer(flex, stop2, R.id.scrolling_tourprev);
        assertEquals(1, back.requestCode);
        assertEquals("window_rock.json", back.intent.getStringExtra("jsonfile"));

        // Pressing previous on the first stop must start nothing, so the next started activity is
        // null.
        assertNull(answer(flex, back, R.id.scrolling_tourprev));
    }

    /** Opens the stop, clicks its next or previous button and hands its result back. */
    private static IntentForResult answer(FlexActivity flex, IntentForResult stop, int button) {
        // The stop page is built from the very intent the flex page started, so it sees the same
        // "tourpoint" and "jsonfile".
        ScrollingActivity page = Screens.open(ScrollingActivity.class, stop.intent);
        click(page, button);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The result must carry a "command" extra; assertNotEquals with null fails only when the
        // extra is missing.
        assertNotEquals(null, shadowOf(page).getResultIntent().getStringExtra("command"));
        // Earlier starts are cleared first, so the intent returned below can only be one started
        // in reaction to this result.
        shadowOf(flex).clearNextStartedActivities();
        // The stop's original intent is handed back so that the flex page matches the result to
        // its request code.
        shadowOf(flex).receiveResult(stop.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        return shadowOf(flex).getNextStartedActivityForResult();
    }
}
