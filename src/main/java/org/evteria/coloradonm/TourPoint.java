package org.evteria.coloradonm;

import com.google.android.gms.maps.model.LatLng;

/**
 * Holds one tour point's position, label, page file, marker colour, marker icon and page type,
 * fixed once constructed.
 */
public class TourPoint {
    private LatLng location;
    private String label;
    private String file;
    private String color;
    private String icon;
    private String type;

    public TourPoint(double lat, double lon, String label, String file, String color, String icon, String type) {
        location = new LatLng(lat, lon);
        this.label = label;
        this.file = file;
        this.color = color;
        this.icon = icon;
        this.type = type;
    }

    public LatLng getLoc() { return location; }
    public String getLabel() { return label; }
    public String getFile() { return file; }
    public String getColor() { return color; }
    public String getIcon() { return icon; }
    public String getType() { return type; }
}
