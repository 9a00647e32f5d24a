/*
 * Robolectric tests for MapsActivity in tour and access mode. Maps are reached through the main
 * screen buttons or built from an intent, and their markers, info window and map area are read as
 * child views of the map fragment. Point tests check the marker titles and icons, the camera fit,
 * and the pages the points open. Audio tests grant fine location, push GPS fixes through the
 * shadow LocationManager and read the private fields mMap, mp and prevAudio. They check the info
 * heading, camera following, playing each nearby clip once, stopping following after a drag, and
 * releasing the player on destroy.
 */
package org.evteria.coloradonm;

import static org.evteria.coloradonm.Screens.click;
import static org.evteria.coloradonm.Screens.started;
import static org.evteria.coloradonm.Screens.text;
import static org.evteria.coloradonm.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The map's points, and its audio tour driven by location fixes. */
@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    /** The map that a main screen button opens. */
    private static MapsActivity map(int button) throws Exception {
        // Going through the main screen uses the exact mode and file extras that its buttons send.
        MainActivity main = Screens.launch();
        click(main, button);
        return Screens.next(main, MapsActivity.class);
    }

    /** The stand-in map's views: 0 info window, 1 my location, 2 marker rows, 3 map area. */
    private static View mapView(MapsActivity maps, int index) {
        SupportMapFragment fragment = (SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map);
        return ((ViewGroup) fragment.getView()).getChildAt(index);
    }

    private static TextView marker(MapsActivity maps, int index) {
        // Each marker row is a TextView: its text is the point's title and its left compound
        // drawable is the marker icon.
        return (TextView) ((ViewGroup) mapView(maps, 2)).getChildAt(index);
    }

    @Test
    public void tourMapShowsItsPointsAndOpensTheirPages() throws Exception {
        MapsActivity maps = map(R.id.tour_button);
        // tour.json gives three points, one marker row each.
        assertEquals(3, ((ViewGroup) mapView(maps, 2)).getChildCount());
        assertEquals("Window Rock", marker(maps, 0).getText().toString());
        // A point with a colour is drawn as a GradientDrawable whose fill is that hue at full
        // saturation and value. A point with an icon, like marker 1, uses a drawable resource
        // instead.
        assertEquals(Color.HSVToColor(new float[] {30, 1, 1}),
                ((GradientDrawable) marker(maps, 0).getCompoundDrawables()[0]).getColor().getDefaultColor());
        assertEquals(R.drawable.marker_info, shadowOf(marker(maps, 1).getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals(Color.HSVToColor(new float[] {0, 1, 1}),
                ((GradientDrawable) marker(maps, 2).getCompoundDrawables()[0]).getColor().getDefaultColor());

        // The camera fits the points
        GoogleMap map = ReflectionHelpers.getField(maps, "mMap");
        // The camera target is the midpoint of the points' extremes. Latitude is (39.0846 +
        // 39.0990) / 2 = 39.0918 and longitude is (-108.7400 - 108.7297) / 2 = -108.73485.
        assertEquals((39.0846 + 39.0990) / 2, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals((-108.7400 - 108.7297) / 2, map.getCameraPosition().target.longitude, 1e-9);

        // Clicking a marker fills the info heading and shows the more_info button in tour mode.
        marker(maps, 0).performClick();
        assertEquals("Window Rock", text(maps, R.id.info_heading));
        assertEquals(View.VISIBLE, maps.findViewById(R.id.more_info).getVisibility());
        click(maps, R.id.more_info);
        assertEquals("window_rock.json", started(maps, ScrollingActivity.class).getStringExtra("jsonfile"));
        mapView(maps, 0).performClick();
        // Clicking the info window must open the same page as the more_info button.
        assertEquals("window_rock.json", started(maps, ScrollingActivity.class).getStringExtra("jsonfile"));

        marker(maps, 2).performClick();
        click(maps, R.id.more_info);
        // A flex-type point opens FlexActivity with its file and title instead of a scrolling
        // page.
        Intent flex = started(maps, FlexActivity.class);
        assertEquals("geology.json", flex.getStringExtra("jsonfile"));
        assertEquals("Geology", flex.getStringExtra("title"));
        mapView(maps, 0).performClick();
        assertEquals("geology.json", started(maps, FlexActivity.class).getStringExtra("jsonfile"));

        click(maps, R.id.maps_back);
        assertTrue(maps.isFinishing());
    }

    @Test
    public void accessMapHidesMoreInfo() throws Exception {
        MapsActivity maps = map(R.id.fab_access);
        // Access points show their icons, and the mode hides more_info.
        assertEquals(R.drawable.marker_wheelchair, shadowOf(marker(maps, 0).getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals(R.drawable.marker_restroom, shadowOf(marker(maps, 1).getCompoundDrawables()[0]).getCreatedFromResId());
        assertNotEquals(View.VISIBLE, maps.findViewById(R.id.more_info).getVisibility());
        // No audio points: no audio buttons
        assertNotEquals(View.VISIBLE, maps.findViewById(R.id.maps_audio).getVisibility());

        marker(maps, 0).performClick();
        assertEquals("Accessible overlook", text(maps, R.id.info_heading));
        assertNotEquals(View.VISIBLE, maps.findViewById(R.id.more_info).getVisibility());
        // Older starts are cleared first, so the null below proves that the info window click
        // itself started nothing.
        shadowOf(maps).clearNextStartedActivities();
        mapView(maps, 0).performClick();
        assertNull(shadowOf(maps).getNextStartedActivity());
    }

    @Test
    public void withoutAFileTheIntentsArraysGiveThePoints() {
        // Without a "file" extra the points come from three parallel arrays: index i of titles,
        // lats and lons forms point i.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class)
                .putExtra("mode", "tour").putExtra("titles", new String[] {"Overlook"})
                .putExtra("lats", new double[] {39.09}).putExtra("lons", new double[] {-108.73});
        MapsActivity maps = Screens.open(MapsActivity.class, intent);
        assertEquals(1, ((ViewGroup) mapView(maps, 2)).getChildCount());
        assertEquals("Overlook", marker(maps, 0).getText().toString());
        // One point: the bounds are widened around it
        GoogleMap map = ReflectionHelpers.getField(maps, "mMap");
        // A single point gives zero-size bounds, so the map is expected to centre on it at a close
        // zoom, above 10.
        assertEquals(39.09, map.getCameraPosition().target.latitude, 1e-9);
        assertTrue(map.getCameraPosition().zoom > 10);
    }

    @Test
    public void aTourFileThatCannotBeReadGivesAnEmptyMapThatTakesFixesAndReleasesItsPlayer() {
        // Permission is granted before the activity is built, so it can ask for location updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class)
                .putExtra("mode", "tour").putExtra("file", "missing.json");
        // The controller is kept so the test can destroy the activity later; Screens.idle runs the
        // work queued during setup.
        ActivityController<MapsActivity> controller = Robolectric.buildActivity(MapsActivity.class, intent).setup();
        Screens.idle();
        MapsActivity maps = controller.get();
        assertEquals(0, ((ViewGroup) mapView(maps, 2)).getChildCount());
        fix(maps, 39.0850, -108.7306);
        // With no points, a fix has nothing to match, so the heading stays empty.
        assertEquals("", text(maps, R.id.info_heading));

        MediaPlayer player = ReflectionHelpers.getField(maps, "mp");
        controller.destroy();
        // MediaPlayer enters its END state on release, so destroy must release the player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void fixesSetTheHeadingFollowTheUserAndPlayEachNearbyClipOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MapsActivity maps = map(R.id.tour_button);
        GoogleMap map = ReflectionHelpers.getField(maps, "mMap");
        MediaPlayer player = ReflectionHelpers.getField(maps, "mp");
        // The tour has audio points, so the audio button shows; the stop button stays hidden until
        // audio is turned on.
        assertEquals(View.VISIBLE, maps.findViewById(R.id.maps_audio).getVisibility());
        assertNotEquals(View.VISIBLE, maps.findViewById(R.id.maps_audio_stop).getVisibility());

        // About 45 m from Window Rock, then far from every point
        fix(maps, 39.0850, -108.7306);
        // Even with audio off, a fix near a point sets the heading to that point's title.
        assertEquals("Window Rock", text(maps, R.id.info_heading));
        fix(maps, 39.2, -108.9);
        // A fix far from every point keeps the last heading instead of clearing it.
        assertEquals("Window Rock", text(maps, R.id.info_heading));
        assertFalse(player.isPlaying());

        // Turning audio on shows the stop button; from then on a fix near a point plays its clip
        // and moves the camera to the fix.
        click(maps, R.id.maps_audio);
        assertEquals(View.VISIBLE, maps.findViewById(R.id.maps_audio_stop).getVisibility());
        fix(maps, 39.0850, -108.7306);
        assertTrue(player.isPlaying());
        // prevAudio holds the name of the clip played last, which is what stops it playing twice.
        assertEquals("tour_window_rock", ReflectionHelpers.getField(maps, "prevAudio"));
        assertEquals(39.0850, map.getCameraPosition().target.latitude, 1e-9);

        // The same clip does not play again; the next point's clip does
        shadowOf(player).invokeCompletionListener();
        fix(maps, 39.0846, -108.7300);
        assertFalse(player.isPlaying());
        fix(maps, 39.0985, -108.7297);
        assertTrue(player.isPlaying());
        assertEquals("balanced_rock_geo_diff", ReflectionHelpers.getField(maps, "prevAudio"));
        assertEquals("Balanced Rock", text(maps, R.id.info_heading));

        // A drag on the map stops following
        View area = mapView(maps, 3);
        touch(area, MotionEvent.ACTION_DOWN, 100, 100);
        touch(area, MotionEvent.ACTION_MOVE, 100, 160);
        touch(area, MotionEvent.ACTION_UP, 100, 160);
        LatLng dragged = map.getCameraPosition().target;
        assertNotEquals(39.0985, dragged.latitude, 1e-6);
        fix(maps, 39.0995, -108.7290);
        // After the drag, new fixes must leave the camera where the drag put it.
        assertEquals(dragged.latitude, map.getCameraPosition().target.latitude, 1e-9);
    }

    private static void fix(MapsActivity maps, double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // The fix is stamped with the current time before it is delivered.
        location.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the activity's location listeners, and idle runs
        // whatever work they queue.
        shadowOf(maps.getSystemService(LocationManager.class)).simulateLocation(location);
        Screens.idle();
    }
}
