/*
 * Robolectric tests for IconListActivity. The first test reaches the history page through the main
 * screen's button and checks its heading, background and four rows, including a web row's title,
 * two subtitles and thumbnail. It then clicks each kind of row: web, untyped scrolling, scrolling
 * with a "disptitle", and a nested icon list, and ends with the Up arrow. The second test gives a
 * file that is not among the assets and expects the default heading and an empty table.
 */
package org.evteria.coloradonm;

import static org.evteria.coloradonm.Screens.click;
import static org.evteria.coloradonm.Screens.started;
import static org.evteria.coloradonm.Screens.text;
import static org.evteria.coloradonm.Screens.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The icon list page's rows, and what each row type opens. */
@RunWith(RobolectricTestRunner.class)
public class IconListActivityTest {

    @Test
    public void historyPageShowsItsRowsAndEachRowTypeOpensItsScreen() throws Exception {
        MainActivity main = Screens.launch();
        // Going through the main screen also checks that its history button passes the file and
        // title the page needs.
        click(main, R.id.history_button);
        IconListActivity history = Screens.next(main, IconListActivity.class);
        assertEquals("History", title(history));
        assertEquals("People and places of the past:", text(history, R.id.iconlist_head));
        assertEquals(R.drawable.historic_trail_cover, shadowOf(history.findViewById(R.id.iconlist_bkg_layout).getBackground()).getCreatedFromResId());

        TableLayout table = history.findViewById(R.id.iconlist_table);
        // One table child per row: four rows from history.json.
        assertEquals(4, table.getChildCount());
        View web = table.getChildAt(1);
        assertEquals("Park website", ((TextView) web.findViewById(R.id.iconlist_title)).getText().toString());
        assertEquals("News and opening hours", ((TextView) web.findViewById(R.id.iconlist_subtitle)).getText().toString());
        assertEquals("Online", ((TextView) web.findViewById(R.id.iconlist_subtitle2)).getText().toString());
        // The thumbnail is checked by the drawable resource it was loaded from.
        assertEquals(R.drawable.icon_nearby_arches, shadowOf(((ImageView) web.findViewById(R.id.iconlist_thumbnail)).getDrawable()).getCreatedFromResId());

        web.performClick();
        // A web row is expected to start a plain ACTION_VIEW intent carrying the row's address,
        // with no component, so the system picks the browser.
        Intent browser = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/", browser.getDataString());

        // A row without a type opens a scrolling page under its title
        table.getChildAt(2).performClick();
        Intent scroll = started(history, ScrollingActivity.class);
        // The untyped row passes its own JSON file on, and below its title as the page title.
        assertEquals("rim_road.json", scroll.getStringExtra("jsonfile"));
        assertEquals("The rim road", scroll.getStringExtra("title"));

        // "disptitle" replaces the title passed on, not the one shown
        assertEquals("Balanced Rock", ((TextView) table.getChildAt(3).findViewById(R.id.iconlist_title)).getText().toString());
        table.getChildAt(3).performClick();
        // Only the title passed to the scrolling page changes; the row still shows "Balanced
        // Rock".
        assertEquals("Balanced Rock history", started(history, ScrollingActivity.class).getStringExtra("title"));

        table.getChildAt(0).performClick();
        IconListActivity nearby = Screens.next(history, IconListActivity.class);
        assertEquals("Nearby", title(nearby));
        // The nested list is built from its own file, which yields a single row.
        assertEquals(1, ((TableLayout) nearby.findViewById(R.id.iconlist_table)).getChildCount());

        assertTrue(shadowOf(history).clickMenuItem(android.R.id.home));
        assertTrue(history.isFinishing());
    }

    @Test
    public void aFileThatCannotBeReadGivesTheDefaultHeadingAndNoRows() {
        // The file is not among the assets, so the page must fall back to its default heading and
        // build no rows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IconListActivity.class).putExtra("jsonfile", "missing.json");
        IconListActivity page = Screens.open(IconListActivity.class, intent);
        assertEquals("This is the default heading.", text(page, R.id.iconlist_head));
        assertEquals(0, ((TableLayout) page.findViewById(R.id.iconlist_table)).getChildCount());
    }
}
