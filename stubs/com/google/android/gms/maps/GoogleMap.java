/*
 * Stand-in for the Google Maps Android API (stubs/, not the real library, whose map needs Google
 * Play services' renderer). It draws no map: its view is an info-window row for the marker last
 * clicked, a my-location button, one clickable row a marker, and a map area that shows the camera
 * and takes taps and drags. With my location enabled it follows the device's GPS provider.
 */
package com.google.android.gms.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Locale;

public final class GoogleMap {
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnCameraMoveStartedListener {
        /**
         * Only REASON_GESTURE is defined in this stub. The real interface also has
         * REASON_API_ANIMATION and REASON_DEVELOPER_ANIMATION.
         */
        int REASON_GESTURE = 1;

        void onCameraMoveStarted(int reason);
    }

    private final Context context;
    private final LinearLayout markerRows;
    private final TextView infoWindow;
    private final Button myLocationButton;
    private final TextView mapArea;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private Marker shownMarker;
    private Location myLocation;
    private LocationListener locationListener;
    private float lastX, lastY, downX, downY;
    private boolean dragging;

    private OnMyLocationChangeListener myLocationChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;
    private OnMapClickListener mapClickListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;

    GoogleMap(LinearLayout layout) {
        context = layout.getContext();
        infoWindow = new TextView(context);
        infoWindow.setVisibility(View.GONE);
        infoWindow.setOnClickListener(v -> {
            if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(shownMarker);
        });
        myLocationButton = new Button(context);
        myLocationButton.setText("My location");
        myLocationButton.setVisibility(View.GONE);
        myLocationButton.setOnClickListener(v -> {
            boolean handled = myLocationButtonClickListener != null && myLocationButtonClickListener.onMyLocationButtonClick();
            if (!handled && myLocation != null) {
                centre(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
            }
        });
        markerRows = new LinearLayout(context);
        markerRows.setOrientation(LinearLayout.VERTICAL);
        mapArea = new TextView(context);
        mapArea.setOnTouchListener((v, event) -> onMapTouch(event));
        layout.addView(infoWindow);
        layout.addView(myLocationButton);
        layout.addView(markerRows);
        layout.addView(mapArea, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        showCamera();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        TextView row = new TextView(context);
        row.setText(marker.getTitle());
        row.setCompoundDrawablesWithIntrinsicBounds(options.getIcon().toDrawable(context), null, null, null);
        row.setOnClickListener(v -> {
            // As on the real map, a listener that returns false leaves the default: the info
            // window opens and the camera centres on the marker
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                shownMarker = marker;
                infoWindow.setText(marker.getTitle());
                infoWindow.setVisibility(View.VISIBLE);
                centre(marker.getPosition());
            }
        });
        markerRows.addView(row);
        return marker;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        // No camera-move-started callback fires here, and none fires for marker or my-location
        // centring either. The real map reports such moves with REASON_DEVELOPER_ANIMATION or
        // REASON_API_ANIMATION.
        camera = update.position;
        showCamera();
    }

    /** The stand-in has no animation: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** The plain map is drawn as soon as it exists, so the callback comes on the next loop. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapArea.post(callback::onMapLoaded);
    }

    @SuppressLint("MissingPermission")
    public void setMyLocationEnabled(boolean enabled) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        myLocationButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (enabled && locationListener == null) {
            locationListener = location -> {
                myLocation = location;
                if (myLocationChangeListener != null) myLocationChangeListener.onMyLocationChange(location);
            };
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener, Looper.getMainLooper());
        } else if (!enabled && locationListener != null) {
            manager.removeUpdates(locationListener);
            locationListener = null;
        }
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    private void centre(LatLng target) {
        moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing)));
    }

    private void showCamera() {
        mapArea.setText(String.format(Locale.US, "Map centre %.5f, %.5f, zoom %.1f",
                camera.target.latitude, camera.target.longitude, camera.zoom));
    }

    /**
     * The point under a pixel of the map area: the world is 256 pixels wide at zoom 0, and each
     * zoom level doubles it.
     */
    private LatLng pointAt(float x, float y) {
        // Latitude is scaled linearly, like longitude, unlike the real map's Mercator projection,
        // in which a pixel covers fewer degrees of latitude farther from the equator.
        double degreesPerPixel = 360 / (256 * Math.pow(2, camera.zoom));
        return new LatLng(camera.target.latitude - (y - mapArea.getHeight() / 2f) * degreesPerPixel,
                camera.target.longitude + (x - mapArea.getWidth() / 2f) * degreesPerPixel);
    }

    /** A tap is a map click; a drag past the touch slop starts a gesture that pans the camera. */
    private boolean onMapTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY)
                        > ViewConfiguration.get(context).getScaledTouchSlop()) {
                    dragging = true;
                    if (cameraMoveStartedListener != null) {
                        cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
                    }
                }
                if (dragging) {
                    centre(pointAt(mapArea.getWidth() / 2f - (event.getX() - lastX), mapArea.getHeight() / 2f - (event.getY() - lastY)));
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging && mapClickListener != null) mapClickListener.onMapClick(pointAt(event.getX(), event.getY()));
                break;
        }
        return true;
    }
}
