/*
 * Opens the Serpents Trail page by two routes, the geology list's row 4 and the "Serpents Trail"
 * link on the Window Rock page, and checks that both show the same title, cover picture and trail
 * details. The Up item must then close the page.
 */
package org.evteria.coloradonm;

import static org.evteria.coloradonm.Screens.text;
import static org.evteria.coloradonm.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The trail page, opened by a flex row and by a link. */
@RunWith(RobolectricTestRunner.class)
public class TrailActivityTest {

    @Test
    public void trailRowAndTrailLinkOpenTheTrailsDetails() throws Exception {
        FlexActivity flex = Screens.geology();
        // Row 4 is started plainly, not for a result, so Screens.next can read it from the
        // started-activity queue.
        Screens.row(flex, 4).performClick();
        shows(Screens.next(flex, TrailActivity.class));

        ScrollingActivity page = Screens.windowRock();
        TextView view = page.findViewById(R.id.scrolling_text);
        Spanned text = (Spanned) view.getText();
        int at = text.toString().indexOf("Serpents Trail");
        // The first ClickLink covering the link's first character is clicked directly, the way a
        // tap on that span would be.
        text.getSpans(at, at + 1, ClickLink.class)[0].onClick(view);
        TrailActivity trail = Screens.next(page, TrailActivity.class);
        shows(trail);

        // clickMenuItem is true only if the page handled Up, and handling it must finish the page.
        assertTrue(shadowOf(trail).clickMenuItem(android.R.id.home));
        assertTrue(trail.isFinishing());
    }

    /**
     * Both routes must show identical values, so the row and the link must lead to the same trail
     * data.
     */
    private static void shows(TrailActivity trail) {
        assertEquals("Serpents Trail", title(trail));
        // The shadow of the background drawable reports the resource it was created from, so this
        // checks the cover picture.
        assertEquals(R.drawable.serpent_up_cover, shadowOf(trail.findViewById(R.id.trail_layout).getBackground()).getCreatedFromResId());
        assertEquals("Upper trailhead on the rim road", text(trail, R.id.trail_trailhead));
        assertEquals("2.5 miles one way", text(trail, R.id.trail_length));
        assertEquals("770 feet", text(trail, R.id.trail_elevation));
        assertEquals("Moderate", text(trail, R.id.trail_difficulty));
        assertEquals("2 to 3 hours", text(trail, R.id.trail_time));
        assertEquals("Hikers only", text(trail, R.id.trail_usage));
        assertEquals("Trail notes by the guide's authors", text(trail, R.id.trail_credit));
        assertTrue(text(trail, R.id.trail_description).startsWith("The old road climbs in more than fifty switchbacks"));
    }
}
