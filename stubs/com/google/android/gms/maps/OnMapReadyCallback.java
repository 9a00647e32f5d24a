/*
 * Stand-in for the Google Maps Android API (stubs/, not the real library, whose map needs Google
 * Play services' renderer): the callback that receives the map once it is ready.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
