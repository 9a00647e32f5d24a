/*
 * Checks ScrollingActivity under Robolectric, opening it the way the app does through the Screens
 * helpers: the launcher, then the geology list, then a row or a link. Each test reads the page's
 * views, clicks its buttons or calls onClick on the ClickLink spans in its text, and checks the
 * intents the page starts. The audio tests reach the page's MediaPlayer through the private field
 * "mp" and drive it through Robolectric's shadow: they set its position, fire its completion and
 * read its state. Each test builds its own screens, so nothing carries from one test to the next.
 */
package org.evteria.coloradonm;

import static org.evteria.coloradonm.Screens.click;
import static org.evteria.coloradonm.Screens.started;
import static org.evteria.coloradonm.Screens.text;
import static org.evteria.coloradonm.Screens.title;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Spanned;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The scrolling page's text, its links, its narrated audio and its picture. */
@RunWith(RobolectricTestRunner.class)
public class ScrollingActivityTest {

    @Test
    public void titleAndTextComeFromTheJsonOrFromTheRowsExtras() throws Exception {
        // Window Rock comes from row 0, which the geology page starts for a result, while row 2 is
        // started plainly and so is read by Screens.next. Both routes must fill in the toolbar
        // title and the body text.
        ScrollingActivity page = Screens.windowRock();
        assertEquals("Window Rock", title(page));
        assertTrue(text(page, R.id.scrolling_text).startsWith("Window Rock is a natural arch"));

        FlexActivity flex = Screens.geology();
        Screens.row(flex, 2).performClick();
        ScrollingActivity layers = Screens.next(flex, ScrollingActivity.class);
        assertEquals("Rock layers", title(layers));
        assertTrue(text(layers, R.id.scrolling_text).startsWith("The canyon walls show red sandstone"));
        // Not a tour stop: no next and previous buttons
        assertNull(layers.findViewById(R.id.scrolling_tournext));
        assertNull(layers.findViewById(R.id.scrolling_tourprev));
    }

    @Test
    public void linksArePlacedBySkipAndOpenTheirTargets() throws Exception {
        ScrollingActivity page = Screens.windowRock();
        TextView view = page.findViewById(R.id.scrolling_text);
        Spanned text = (Spanned) view.getText();
        String plain = text.toString();

        // skip 1 links the second "arch" only; a negative skip links every "erosion"
        int arch = plain.indexOf("arch");
        // The one-character range at the first "arch" must hold no ClickLink span, so that
        // occurrence stays plain text.
        assertEquals(0, text.getSpans(arch, arch + 1, ClickLink.class).length);
        link(text, plain.indexOf("arch", arch + 1)).onClick(view);
        Intent picture = started(page, PictureActivity.class);
        assertEquals("The arch", picture.getStringExtra("title"));
        assertEquals("window_rock_picture.json", picture.getStringExtra("jsonfile"));
        int erosion = plain.indexOf("erosion");
        link(text, erosion).onClick(view);
        // started takes the next intent off the shadow's queue, so each click is checked against
        // exactly the intent it caused, in order.
        assertEquals("balanced_rock.json", started(page, ScrollingActivity.class).getStringExtra("jsonfile"));
        link(text, plain.indexOf("erosion", erosion + 1)).onClick(view);
        started(page, ScrollingActivity.class);

        // A link without a title opens its page under this page's title
        link(text, plain.indexOf("Balanced Rock")).onClick(view);
        assertEquals("Window Rock", started(page, ScrollingActivity.class).getStringExtra("title"));
        link(text, plain.indexOf("facilities")).onClick(view);
        Intent flex = started(page, FlexActivity.class);
        assertEquals("facilities.json", flex.getStringExtra("jsonfile"));
        assertEquals("Facilities", flex.getStringExtra("title"));
        link(text, plain.indexOf("Serpents Trail")).onClick(view);
        assertEquals("serpents_trail.json", started(page, TrailActivity.class).getStringExtra("file"));
        link(text, plain.indexOf("park website")).onClick(view);
        // The raw shadow is read here instead of started, because an ACTION_VIEW intent has a URI
        // rather than a component, and started reads the component's class name.
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.org/", web.getDataString());

        // The phone link asks for the call permission before it calls
        link(text, plain.indexOf("visitor center")).onClick(view);
        // Without the permission, the first click must start the framework's permission request
        // instead of a call. Robolectric records that request as a started intent with this
        // action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(page).getNextStartedActivity().getAction());
        assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE}, shadowOf(page).getLastRequestedPermission().requestedPermissions);
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Once the permission is granted, the same link must start ACTION_CALL with a tel: URI.
        link(text, plain.indexOf("visitor center")).onClick(view);
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100", call.getDataString());
    }

    /**
     * getSpans over the range [index, index + 1) returns every ClickLink that covers that
     * character. Exactly one is required, so an unlinked word or two overlapping links fail here.
     */
    private static ClickLink link(Spanned text, int index) {
        ClickLink[] links = text.getSpans(index, index + 1, ClickLink.class);
        assertEquals(1, links.length);
        return links[0];
    }

    @Test
    public void audioButtonsPlayPauseResumeRewindAndStop() throws Exception {
        ScrollingActivity page = Screens.windowRock();
        // This reads the private field by its name, so renaming "mp" in ScrollingActivity breaks
        // every audio test.
        MediaPlayer player = ReflectionHelpers.getField(page, "mp");
        // Before anything plays, only the audio button may be on the page.
        shows(page, R.id.scrolling_audio_audio);

        click(page, R.id.scrolling_audio_audio);
        assertTrue(player.isPlaying());
        shows(page, R.id.scrolling_audio_stop, R.id.scrolling_audio_pause, R.id.scrolling_audio_rewind);

        // The shadow is placed 12.5 s into the one-minute clip that Screens.open sets, so the
        // resume point can be measured: 12500 − 1000 = 11500.
        shadowOf(player).setCurrentPosition(12500);
        click(page, R.id.scrolling_audio_pause);
        assertTrue(!player.isPlaying());
        shows(page, R.id.scrolling_audio_stop, R.id.scrolling_audio_play, R.id.scrolling_audio_rewind);
        // Play resumes a second earlier
        click(page, R.id.scrolling_audio_play);
        assertTrue(player.isPlaying());
        assertEquals(11500, player.getCurrentPosition());
        shows(page, R.id.scrolling_audio_stop, R.id.scrolling_audio_pause, R.id.scrolling_audio_rewind);

        // Rewind goes 5 s back, not below the start
        click(page, R.id.scrolling_audio_rewind);
        // One rewind from 11500 gives 11500 − 5000 = 6500.
        assertEquals(6500, player.getCurrentPosition());
        shadowOf(player).setCurrentPosition(3200);
        click(page, R.id.scrolling_audio_rewind);
        // From 3200, 3200 − 5000 would be −1800, which must be clamped to 0.
        assertEquals(0, player.getCurrentPosition());

        click(page, R.id.scrolling_audio_stop);
        assertTrue(!player.isPlaying());
        shows(page, R.id.scrolling_audio_audio);

        // The audio button plays from the start; completion brings it back
        shadowOf(player).setCurrentPosition(4000);
        click(page, R.id.scrolling_audio_audio);
        assertEquals(0, player.getCurrentPosition());
        // invokeCompletionListener plays the part of the clip reaching its end, and the page must
        // go back to the single audio button.
        shadowOf(player).invokeCompletionListener();
        shows(page, R.id.scrolling_audio_audio);

        // A link pauses the audio; Up stops it
        click(page, R.id.scrolling_audio_audio);
        TextView view = page.findViewById(R.id.scrolling_text);
        link((Spanned) view.getText(), view.getText().toString().indexOf("Balanced Rock")).onClick(view);
        // A link must pause the audio, not stop it, so play, stop and rewind remain on the page.
        assertTrue(!player.isPlaying());
        shows(page, R.id.scrolling_audio_stop, R.id.scrolling_audio_play, R.id.scrolling_audio_rewind);
        assertTrue(shadowOf(page).clickMenuItem(android.R.id.home));
        // clickMenuItem is true only when the Up item was handled. IDLE is the state a MediaPlayer
        // returns to after reset, and the page must also be finishing.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player).getState());
        assertTrue(page.isFinishing());
    }

    @Test
    public void backStopsTheAudioAndClosingThePageReleasesThePlayer() throws Exception {
        // The page is built again with its own ActivityController so that the test can call
        // destroy itself, which Screens.open does not allow.
        ActivityController<ScrollingActivity> controller = Robolectric.buildActivity(ScrollingActivity.class, Screens.windowRock().getIntent()).setup();
        ScrollingActivity page = controller.get();
        MediaPlayer player = ReflectionHelpers.getField(page, "mp");
        click(page, R.id.scrolling_audio_audio);
        page.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player).getState());
        controller.destroy();
        // END is the MediaPlayer state after release, so destroying the page must release the
        // player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        // An audio name that no clip has leaves the page open
        Intent noClip = new Intent(page, ScrollingActivity.class).putExtra("text", "No clip").putExtra("audio", "no_such_clip");
        assertEquals("No clip", text(Screens.open(ScrollingActivity.class, noClip), R.id.scrolling_text));
    }

    /** Checks which of the audio buttons are on the page. */
    private static void shows(ScrollingActivity page, int... buttons) {
        // Every one of the five audio buttons is checked both ways: a listed button must be
        // present and any other must be absent.
        int[] all = {R.id.scrolling_audio_audio, R.id.scrolling_audio_stop, R.id.scrolling_audio_pause,
                R.id.scrolling_audio_play, R.id.scrolling_audio_rewind};
        for (int button : all) {
            boolean expected = false;
            // expected becomes true if the id appears anywhere in the list, so a listed id counts
            // once even when repeated.
            for (int shown : buttons) expected |= shown == button;
            assertEquals(expected, page.findViewById(button) != null);
        }
        // Each button's image is drawn untinted, so that its word shows
        for (int shown : buttons)
            assertNull(((FloatingActionButton) page.findViewById(shown)).getImageTintList());
    }

    @Test
    public void pictureButtonOpensThePagesPicture() throws Exception {
        ScrollingActivity page = Screens.windowRock();
        click(page, R.id.scrolling_picture);
        Intent picture = started(page, PictureActivity.class);
        assertEquals("window_rock_picture.json", picture.getStringExtra("jsonfile"));
        // The title extra is the page's own title here, while the "arch" link in the text passed
        // its own title, "The arch".
        assertEquals("Window Rock", picture.getStringExtra("title"));

        // A page without a picture has no picture button
        FlexActivity flex = Screens.geology();
        Screens.row(flex, 1).performClick();
        // Row 1 is also started for a result, like row 0, so its intent is read from
        // getNextStartedActivityForResult.
        ScrollingActivity balanced = Screens.open(ScrollingActivity.class, shadowOf(flex).getNextStartedActivityForResult().intent);
        assertNull(balanced.findViewById(R.id.scrolling_picture));
    }
}
