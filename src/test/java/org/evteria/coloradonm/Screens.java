package org.evteria.coloradonm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Opens screens the way the app does: the launcher's intent first, then the intent that the
 * previous screen started; clicks and touches real views.
 */
final class Screens {
    private Screens() {}

    static MainActivity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return (MainActivity) open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Starts the screen that the activity started last, checking that it is of the given class. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return open(screen, started(from, screen));
    }

    static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Robolectric's player needs to be told the length of each clip: a minute
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The title on the page's collapsing toolbar. */
    static String title(Activity activity) {
        return ((CollapsingToolbarLayout) activity.findViewById(R.id.toolbar_layout)).getTitle().toString();
    }

    /** The main screen's geology page. */
    static FlexActivity geology() throws ClassNotFoundException {
        MainActivity main = launch();
        click(main, R.id.geology_button);
        return next(main, FlexActivity.class);
    }

    static View row(FlexActivity flex, int index) {
        return ((TableLayout) flex.findViewById(R.id.flex_table)).getChildAt(index);
    }

    /** Window Rock, the geology page's first row and the tour's first stop. */
    static ScrollingActivity windowRock() throws ClassNotFoundException {
        FlexActivity flex = geology();
        row(flex, 0).performClick();
        return open(ScrollingActivity.class, shadowOf(flex).getNextStartedActivityForResult().intent);
    }

    /** Sends a touch event with one pointer for each x, y pair. */
    static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        idle();
    }
}
