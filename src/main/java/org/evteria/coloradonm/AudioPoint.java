/*
 * Holds a map position built from latitude and longitude, an audio identifier string and a
 * distance, all set in the constructor and only read through getters.
 */
package org.evteria.coloradonm;

import com.google.android.gms.maps.model.LatLng;

public class AudioPoint {
    private LatLng location;
    private String audio;
    private double dist;

    public AudioPoint(double lat, double lon, String id, double distance) {
        location = new LatLng(lat, lon);
        audio = id;
        dist = distance;
    }

    public LatLng getLoc() { return location; }
    public String getAudio() { return audio; }
    public double getDist() { return dist; }
}
