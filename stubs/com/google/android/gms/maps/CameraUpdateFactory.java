/*
 * Stand-in for the Google Maps Android API (stubs/, not the real library, whose map needs Google
 * Play services' renderer): makes the camera moves that GoogleMap applies.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }

    /**
     * Centres the camera on the bounds, at the zoom where their larger span fills the 256 pixels
     * of the world's width at zoom 0. The stand-in draws no padding.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        double lonSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        LatLng centre = new LatLng(bounds.southwest.latitude + latSpan / 2, bounds.southwest.longitude + lonSpan / 2);
        float zoom = (float) (Math.log(360 / Math.max(latSpan, lonSpan)) / Math.log(2));
        return new CameraUpdate(new CameraPosition(centre, zoom, 0, 0));
    }
}
