/*
 * Stand-in for the Google Maps Android API (stubs/, not the real library, whose map needs Google
 * Play services' renderer): a marker's picture, a drawable resource or a coloured square of the default marker's hue.
 */
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

public final class BitmapDescriptor {
    private final int resourceId;
    private final float hue;

    BitmapDescriptor(int resourceId, float hue) {
        this.resourceId = resourceId;
        this.hue = hue;
    }

    public Drawable toDrawable(Context context) {
        if (resourceId != 0) return ContextCompat.getDrawable(context, resourceId);
        GradientDrawable square = new GradientDrawable();
        square.setColor(Color.HSVToColor(new float[] {hue, 1, 1}));
        square.setSize(48, 48);
        return square;
    }
}
