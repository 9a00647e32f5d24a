package org.evteria.coloradonm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Picture view that fits its picture at first, zooms with a pinch between 1x and the max zoom and
 * pans with a drag within the picture's edges. After every change of its image matrix it sends
 * the "Picture_Moved" broadcast, whose "matrix" extra holds the matrix's 9 values.
 */
public class TouchImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private float maxZoom = 3f;
    private float zoom = 1f;
    private float lastX, lastY, lastSpan;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public void setMaxZoom(float max) {
        maxZoom = max;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Drawable picture = getDrawable();
        if (picture == null || w == 0 || h == 0) return;

        // Fit the whole picture in the view; update() centres it
        float fit = Math.min((float) w / picture.getIntrinsicWidth(), (float) h / picture.getIntrinsicHeight());
        matrix.setScale(fit, fit);
        zoom = 1f;
        update();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // Zoom about the pinch's centre, kept between 1x and the max zoom
                    float span = span(event);
                    float factor = Math.max(1f, Math.min(maxZoom, zoom * span / lastSpan)) / zoom;
                    zoom *= factor;
                    matrix.postScale(factor, factor, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    lastSpan = span;
                } else {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                update();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The pointer that stays down carries on the drag
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /**
     * Keeps the picture within its edges (centred where it is smaller than the view), applies
     * the matrix and broadcasts it.
     */
    private void update() {
        float[] values = new float[9];
        Drawable picture = getDrawable();
        if (picture == null) return;
        matrix.getValues(values);
        values[Matrix.MTRANS_X] = edge(values[Matrix.MTRANS_X], getWidth(), values[Matrix.MSCALE_X] * picture.getIntrinsicWidth());
        values[Matrix.MTRANS_Y] = edge(values[Matrix.MTRANS_Y], getHeight(), values[Matrix.MSCALE_Y] * picture.getIntrinsicHeight());
        matrix.setValues(values);
        setImageMatrix(matrix);

        Intent intent = new Intent("Picture_Moved");
        intent.putExtra("matrix", values);
        getContext().sendBroadcast(intent);
    }

    private static float edge(float offset, float viewSize, float pictureSize) {
        if (pictureSize <= viewSize) return (viewSize - pictureSize) / 2;
        return Math.max(viewSize - pictureSize, Math.min(0, offset));
    }
}
