/*
 * Robolectric tests for PictureActivity, opened with the intent that Window Rock's picture button
 * starts. The first test pinches and drags the TouchImageView and checks that each label moves by
 * as much as its point of the picture. It also checks that "Picture_Moved" broadcasts without a
 * 9-value matrix leave the labels in place. The second test toggles the labels button, checks that
 * a hidden choice survives recreation and that the "hidelabels" extra starts them hidden, and
 * checks that a picture without labels has no button. Labels are counted as the TextView children
 * of the picture layout.
 */
package org.evteria.coloradonm;

import static org.evteria.coloradonm.Screens.click;
import static org.evteria.coloradonm.Screens.started;
import static org.evteria.coloradonm.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The picture page's zoom and pan, and its labels. */
@RunWith(RobolectricTestRunner.class)
public class PictureActivityTest {

    /** The intent with which Window Rock's picture button opens the picture. */
    private static Intent windowRockPicture() throws Exception {
        // Using the real button keeps the test on the exact extras that ScrollingActivity sends.
        ScrollingActivity page = Screens.windowRock();
        click(page, R.id.scrolling_picture);
        return started(page, PictureActivity.class);
    }

    private static List<TextView> labels(PictureActivity picture) {
        List<TextView> labels = new ArrayList<>();
        ViewGroup layout = picture.findViewById(R.id.picture_layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Only TextView children count as labels, so the picture and any other views are
            // skipped.
            if (layout.getChildAt(i) instanceof TextView) labels.add((TextView) layout.getChildAt(i));
        }
        return labels;
    }

    @Test
    public void labelsFollowEachPinchAndDragOfThePicture() throws Exception {
        PictureActivity picture = Screens.open(PictureActivity.class, windowRockPicture());
        List<TextView> labels = labels(picture);
        assertEquals(3, labels.size());
        assertEquals("Arch", labels.get(0).getText().toString());
        assertEquals(Color.WHITE, labels.get(0).getCurrentTextColor());
        // Each label takes its text colour from its entry; the third one's badly formed colour
        // falls back to black.
        assertEquals(Color.rgb(255, 200, 0), labels.get(1).getCurrentTextColor());
        // "255, 0, 0" has spaces: black
        assertEquals(Color.BLACK, labels.get(2).getCurrentTextColor());

        TouchImageView image = picture.findViewById(R.id.picture_picture);
        // The copy keeps the fitted matrix, because the view's matrix changes with every touch.
        Matrix fitted = new Matrix(image.getImageMatrix());
        float[] before = {labels.get(0).getX(), labels.get(1).getX(), labels.get(2).getX()};
        // Traced through TouchImageView: the second finger at 180 sets a span of 60. Moving the
        // fingers to 90 and 210 gives a span of 120, so the zoom doubles about (150, 150), given a
        // max zoom of at least 2. Lifting finger 1 leaves finger 0 at (90, 150), and moving it to
        // (60, 120) pans by (-30, -30) before the edges are enforced.
        touch(image, MotionEvent.ACTION_DOWN, 120, 150);
        // Shifting 1 by ACTION_POINTER_INDEX_SHIFT marks pointer 1 as the one going down.
        touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 120, 150, 180, 150);
        touch(image, MotionEvent.ACTION_MOVE, 90, 150, 210, 150);
        touch(image, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 90, 150, 210, 150);
        touch(image, MotionEvent.ACTION_MOVE, 60, 120);
        touch(image, MotionEvent.ACTION_UP, 60, 120);
        Matrix moved = image.getImageMatrix();

        float[] v0 = new float[9];
        float[] v1 = new float[9];
        fitted.getValues(v0);
        moved.getValues(v1);
        // The pinch's factor of 2 must show as twice the fitted scale.
        assertEquals(2 * v0[Matrix.MSCALE_X], v1[Matrix.MSCALE_X], 0.001);

        // Each label moves as its point of the picture does (points scaled by density / 1.5)
        float scale = picture.getResources().getDisplayMetrics().density / 1.5f;
        // These are the labels' points in the picture's own coordinates, mapped here through both
        // matrices.
        int[][] points = {{320, 250}, {100, 80}, {520, 420}};
        for (int i = 0; i < 3; i++) {
            float[] from = {points[i][0] * scale, points[i][1] * scale};
            float[] to = from.clone();
            fitted.mapPoints(from);
            moved.mapPoints(to);
            // Only x is compared: each label's shift must equal its point's shift between the
            // fitted and moved matrices.
            assertEquals(to[0] - from[0], labels.get(i).getX() - before[i], 0.01);
        }

        // A move without a matrix's 9 values leaves the labels where they are
        float x = labels.get(0).getX();
        // One broadcast has no matrix and the other has only 4 values; both must be ignored once
        // idle delivers them.
        picture.sendBroadcast(new Intent("Picture_Moved"));
        picture.sendBroadcast(new Intent("Picture_Moved").putExtra("matrix", new float[4]));
        Screens.idle();
        assertEquals(x, labels.get(0).getX(), 0);
    }

    @Test
    public void labelsButtonHidesAndShowsLabelsAndTheChoiceSurvivesRecreation() throws Exception {
        Intent intent = windowRockPicture();
        ActivityController<PictureActivity> controller = Robolectric.buildActivity(PictureActivity.class, intent).setup();
        PictureActivity picture = controller.get();
        // Each click toggles the labels, removing them from the layout or adding them back.
        click(picture, R.id.picture_labels);
        assertEquals(0, labels(picture).size());
        click(picture, R.id.picture_labels);
        assertEquals(3, labels(picture).size());
        click(picture, R.id.picture_labels);
        // After three toggles the labels are hidden, and the recreated activity must keep them
        // hidden.
        assertEquals(0, labels(controller.recreate().get()).size());

        // The "hidelabels" extra starts the page with its labels hidden, and the button can still
        // show them.
        PictureActivity hidden = Screens.open(PictureActivity.class, intent.putExtra("hidelabels", true));
        assertEquals(0, labels(hidden).size());
        click(hidden, R.id.picture_labels);
        assertEquals(3, labels(hidden).size());

        // A picture without labels has no labels button
        PictureActivity plain = Screens.open(PictureActivity.class, intent.putExtra("jsonfile", "balanced_rock.json"));
        assertNull(plain.findViewById(R.id.picture_labels));
        assertTrue(labels(plain).isEmpty());
    }
}
