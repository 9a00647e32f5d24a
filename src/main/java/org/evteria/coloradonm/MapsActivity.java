package org.evteria.coloradonm;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for displaying a map with tour points and labels on it.
 */
public class MapsActivity extends FragmentActivity implements OnMapReadyCallback, GoogleMap.OnMyLocationChangeListener {

    private GoogleMap mMap;
    private Intent intent;
    private String mode = "";
    private String file = "";
    private TextView tvInfoHeading;
    private FloatingActionButton btnAudioOn, btnAudioOff, btnMore;
    /**
     * Starting point for movement checks. Resetting prvPoint to this fixed position makes the next
     * location fix count as more than 5 metres of movement, unless that fix lies within 5 metres
     * of it.
     */
    LatLng prvPoint = new LatLng(45, -160);
    LatLngBounds bounds;
    private boolean followMode = false;
    /**
     * Length-one arrays: Location.distanceBetween writes the distance into element 0.
     */
    float[] distMoved = new float[1];
    float[] distCur = new float[1];
    private MediaPlayer mp = null;
    private int audioResourceId = 0;
    private Context context = null;
    private boolean playingAudio = false;
    private boolean audioMode = false;
    private String prevAudio = "";
    List<TourPoint> tourPoints = new ArrayList<TourPoint>();
    List<AudioPoint> audioPoints = new ArrayList<AudioPoint>();

    /**
     * colorNames and colorIds are parallel arrays. An entry's index in one must match its index in
     * the other, and the lengths must stay equal.
     */
    private static final String colorNames[] = { "azure", "blue", "cyan", "green", "magenta",
            "orange", "red", "rose", "violet", "yellow" };
    private static final float colorIds[] = { BitmapDescriptorFactory.HUE_AZURE, BitmapDescriptorFactory.HUE_BLUE,
            BitmapDescriptorFactory.HUE_CYAN, BitmapDescriptorFactory.HUE_GREEN, BitmapDescriptorFactory.HUE_MAGENTA,
            BitmapDescriptorFactory.HUE_ORANGE, BitmapDescriptorFactory.HUE_RED, BitmapDescriptorFactory.HUE_ROSE,
            BitmapDescriptorFactory.HUE_VIOLET, BitmapDescriptorFactory.HUE_YELLOW };
    /**
     * markerNames and markerIds are parallel arrays in the same way.
     */
    private static final String markerNames[] = {"camping", "gift", "info", "picnic", "restroom", "trail", "museum", "flora", "wheelchair"};
    private static final int markerIds[] = {R.drawable.marker_camping, R.drawable.marker_gift, R.drawable.marker_info,
            R.drawable.marker_picnic, R.drawable.marker_restroom, R.drawable.marker_trail, R.drawable.marker_museum,
            R.drawable.marker_flora, R.drawable.marker_wheelchair};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        tvInfoHeading = findViewById(R.id.info_heading);
        intent =  getIntent();
        mode = intent.getStringExtra("mode");
        file = intent.getStringExtra("file");
        mp = new MediaPlayer();
        context = getApplicationContext();

        if (savedInstanceState != null) {
            audioMode = savedInstanceState.getBoolean("audio_mode");
            followMode = savedInstanceState.getBoolean("follow_mode");
            prevAudio = savedInstanceState.getString("prev_audio");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player goes with the screen
        mp.release();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys must match those read in onCreate.
        outState.putBoolean("audio_mode", audioMode);
        outState.putBoolean("follow_mode", followMode);
        outState.putString("prev_audio", prevAudio);

        super.onSaveInstanceState(outState);
    }

    /**
     * Map callback, populate the map with the tour and label points
     * @param googleMap Google map
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        JSONArray points;
        JSONObject jsonObj;
        double dist;

        mMap = googleMap;

        //Allow access to the current location
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        } else {
            // Request permission.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }

        //To turn off audio mode
        btnAudioOff = findViewById(R.id.maps_audio_stop);
        btnAudioOff.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                audioMode = false;

                if (playingAudio) {
                    mp.stop();
                    playingAudio = false;
                }

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                btnAudioOn.show();
                btnAudioOff.hide();
            }
        });

        //To turn on audio mode
        btnAudioOn = findViewById(R.id.maps_audio);
        btnAudioOn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                audioMode = true;
                followMode = true;
                // Forces the next location fix to pass the 5 metre check, so the label and camera
                // update at once. audioMode and followMode are set even without a fix. The buttons
                // and the keep-screen-on flag change only when a fix exists.
                prvPoint = new LatLng(45, -160);
                Location myLoc = mMap.getMyLocation();

                if (myLoc != null) {
                    LatLng curLoc = new LatLng(myLoc.getLatitude(), myLoc.getLongitude());
                    CameraPosition current = mMap.getCameraPosition();
                    CameraPosition position = new CameraPosition.Builder().target(curLoc).zoom(16).
                            tilt(current.tilt).
                            bearing(current.bearing).
                            build();
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(position));
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    btnAudioOff.show();
                    btnAudioOn.hide();
                }
            }
        });

        //More info area
        btnMore = findViewById(R.id.more_info);
        btnMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String label = (String) tvInfoHeading.getText();
                int pos = lookupTourPoint(label);

                if (pos >= 0) {
                    String file = tourPoints.get(pos).getFile();
                    String type = tourPoints.get(pos).getType();

                    if (type.equalsIgnoreCase("flex")) {
                        Intent intent = new Intent(MapsActivity.this, FlexActivity.class);
                        intent.putExtra("title", tourPoints.get(pos).getLabel());
                        intent.putExtra("jsonfile", file);
                        startActivity(intent);
                    } else if (type.equalsIgnoreCase("scroll")) {
                        Intent intent = new Intent(MapsActivity.this, ScrollingActivity.class);
                        intent.putExtra("jsonfile", file);
                        startActivity(intent);
                    }
                }
            }
        });

        //Back out of activity
        FloatingActionButton btn = findViewById(R.id.maps_back);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        JSONObject jsonObject;

        // Starting values lie outside the valid ranges (latitude ±90, longitude ±180), so the
        // first point always replaces them. With no points they stay crossed, and bounds are then
        // never built.
        double minLat = 99;
        double maxLat = -99;
        double minLon = 199;
        double maxLon = -199;
        String tourFile, label, pointColor, markerIcon, tourType, audio;
        double lat, lon;

        // Get all the tour points with descriptions to display on markers
        try {
            if ((file == null) || file.isEmpty()) {
                // lookup of position and info from a JSON file not specified, use the arrays
                // passed in
                String labels[] = intent.getStringArrayExtra("titles");
                // Lats and lons, and icons when given, must be at least as long as titles. Points
                // from this path have no file, so the more-info action finds nothing to open for
                // them.
                double lats[] = intent.getDoubleArrayExtra("lats");
                double lons[] = intent.getDoubleArrayExtra("lons");
                String icons[] = intent.getStringArrayExtra("icons");

                // Use default icons if not specified
                if (icons == null) {
                    // Empty icon names also mean an empty color, so getMarkerIcon falls through to
                    // the default marker.
                    icons = new String [labels.length];

                    for (int icon = 0; icon < icons.length; icon++) {
                        icons[icon] = "";
                    }
                }

                for (int point = 0; point < labels.length; point++) {
                    minLat = Math.min(minLat, lats[point]);
                    maxLat = Math.max(maxLat, lats[point]);
                    minLon = Math.min(minLon, lons[point]);
                    maxLon = Math.max(maxLon, lons[point]);
                    tourPoints.add(new TourPoint(lats[point], lons[point], labels[point], "", "", icons[point], "flex"));
                }

            } else {
                //Get the map points from the JSON file
                jsonObj = ContentHandler.LoadJSON(getApplicationContext().getAssets(), file);
                if (jsonObj == null) throw new JSONException("Cannot read " + file);
                points = jsonObj.getJSONArray("tour_points");

                for (int i = 0; i < points.length(); i++) {
                    jsonObject = points.getJSONObject(i);
                    lat = jsonObject.getDouble("lat");
                    lon = jsonObject.getDouble("lon");
                    label = jsonObject.getString("title");

                    // A file entry is required for every tour point
                    tourFile = jsonObject.getString("file");

                    pointColor = (jsonObject.has("color")) ? jsonObject.getString("color") : "";
                    markerIcon = (jsonObject.has("icon")) ? jsonObject.getString("icon") : "";
                    tourType = (jsonObject.has("type")) ? jsonObject.getString("type") : "flex";

                    // Audio file and trigger distance are read but not used for tour points
                    if (jsonObject.has("audio")) {
                        audio = jsonObject.getString("audio");
                    }

                    if (jsonObject.has("dist")) {
                        dist = jsonObject.getDouble("dist");
                    }

                    minLat = Math.min(minLat, lat);
                    maxLat = Math.max(maxLat, lat);
                    minLon = Math.min(minLon, lon);
                    maxLon = Math.max(maxLon, lon);
                    tourPoints.add(new TourPoint(lat, lon, label, tourFile, pointColor, markerIcon, tourType));
                }

                // Check if any audio points defined
                if(jsonObj.has("audio_points")) {
                    points = jsonObj.getJSONArray("audio_points");

                    for (int i = 0; i < points.length(); i++) {
                        jsonObject = points.getJSONObject(i);
                        // All four fields are required for each audio point; a missing one throws
                        // like a missing tour point file.
                        lat = jsonObject.getDouble("lat");
                        lon = jsonObject.getDouble("lon");
                        audio = jsonObject.getString("audio");
                        dist = jsonObject.getDouble("dist");
                        audioPoints.add(new AudioPoint(lat, lon, audio, dist));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //If in access mode, no details to display
        if (mode.equalsIgnoreCase("access")) {
            btnMore.hide();
        }

        // If lat and lon the same, we need to modify values
        if (minLat == maxLat) {
            minLat -= 0.0010;
            maxLat += 0.0010;
        }

        if (minLon == maxLon) {
            minLon -= 0.0010;
            maxLon += 0.0010;
        }

        //Add the markers to the map
        for (TourPoint tp : tourPoints) {
            mMap.addMarker(new MarkerOptions().position(tp.getLoc()).title(tp.getLabel()).
                    icon(getMarkerIcon(tp.getColor(), tp.getIcon())));
        }

        if (!tourPoints.isEmpty()) {
            // Create a bound with the min and max lat and lon for the points so the map will
            // be zoomed in to the area being displayed
            bounds = new LatLngBounds(new LatLng(minLat, minLon), new LatLng(maxLat, maxLon));

            try {
                // The value 35 is padding in pixels. newLatLngBounds throws IllegalStateException
                // if the map has not been laid out yet, hence the fallback to the map-loaded
                // callback.
                mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 35));
            } catch (IllegalStateException e) {

                // If the map isn't ready for the camera update yet, set a callback to
                // animate in later
                mMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 35));
                    }
                });
            }
        }

        //Marker touched, display point description
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                String label = marker.getTitle();
                tvInfoHeading.setText(label);

                if (!mode.equalsIgnoreCase("access")) {
                    int pos = lookupTourPoint(label);

                    if (pos >= 0) {
                        // An empty file means the point has no detail screen, so the more-info
                        // button is hidden for it.
                        if (tourPoints.get(pos).getFile().isEmpty()) {
                            btnMore.hide();
                        } else {
                            btnMore.show();
                        }
                    }
                }

                // Returning false keeps the default marker behaviour: the info window opens and
                // the camera centres on the marker.
                return false;
            }
        });

        //Marker info window touched. Display additional information
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick(Marker marker) {
                if (mode.equalsIgnoreCase("tour")) {
                    String label = (String) tvInfoHeading.getText();
                    int pos = lookupTourPoint(label);

                    if (pos >= 0) {
                        String file = tourPoints.get(pos).getFile();

                        if (!file.isEmpty()) {
                            String type = tourPoints.get(pos).getType();

                            if (type.equalsIgnoreCase("flex")) {
                                Intent intent = new Intent(MapsActivity.this, FlexActivity.class);
                                intent.putExtra("title", tourPoints.get(pos).getLabel());
                                intent.putExtra("jsonfile", file);
                                startActivity(intent);
                            } else if (type.equalsIgnoreCase("scroll")) {
                                Intent intent = new Intent(MapsActivity.this, ScrollingActivity.class);
                                intent.putExtra("jsonfile", file);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        });

        //Set location callback for audio triggering
        mMap.setOnMyLocationChangeListener(this);

        //User wants to recenter on current location
        mMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {

            @Override
            public boolean onMyLocationButtonClick() {
                followMode = true;
                prvPoint = new LatLng(45, -160);
                // Returning false lets the map perform its own recentre on the user's location.
                return false;
            }
        });

        //User wants to look at a different part of the map
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng point) {
                followMode = false;
            }
        });

        //User panned map and camera moved, don't follow anymore
        mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener()
        {
            @Override
            public void onCameraMoveStarted(int reason) {
                // Only user gestures end follow mode. The camera moves made by this class use the
                // API, so they do not switch following off.
                if (followMode && (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE)) {
                    followMode = false;
                }
            }
        });

        //Check if any audio triggered points defined in the JSON file
        if (audioPoints.size() > 0) {
            // Is audio mode enabled
            if (audioMode) {
                btnAudioOn.hide();
                btnAudioOff.show();
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //Keeps screen up
            } else {
                btnAudioOff.hide();
                btnAudioOn.show();
            }
        }
    }

    /**
     * Handle the permission request response
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission is re-checked rather than read from grantResults. mMap is already set,
        // because the request is made from onMapReady.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        }
    }

    /**
     * Location has changed, display new location on map, and check for audio trigger. Need to have
     * moved a significant amount before check.
     * @param location New location on map for user
     */
    @Override
    public void onMyLocationChange(Location location) {
        LatLng curLoc = new LatLng(location.getLatitude(), location.getLongitude());

        Location.distanceBetween(curLoc.latitude, curLoc.longitude, prvPoint.latitude,
                prvPoint.longitude, distMoved);

        // Distances from Location.distanceBetween are in metres. Fixes within 5 metres of the last
        // handled point are ignored, so jitter does not redo the label, camera and audio work.
        if (distMoved[0] > 5) {
            double minDist = 1000000; //big number
            prvPoint = curLoc;

            // Find closest label
            TourPoint closePoint = null;

            for (TourPoint point : tourPoints) {
                LatLng tourLoc = point.getLoc();

                Location.distanceBetween(curLoc.latitude, curLoc.longitude, tourLoc.latitude,
                        tourLoc.longitude, distCur);

                if (minDist > distCur[0]) {
                    minDist = distCur[0];
                    closePoint = point;
                }
            }

            // If too far from a label, do nothing
            if (minDist < 200) {
                // The heading changes only when the nearest tour point is within 200 metres.
                // Farther away it keeps the previous label.
                tvInfoHeading.setText(closePoint.getLabel());
            }

            // If user hasn't touched the map, keep following the user in the center
            if (followMode) {
                CameraPosition current = mMap.getCameraPosition();

                CameraPosition position = new CameraPosition.Builder().target(curLoc).
                        zoom(current.zoom).
                        tilt(current.tilt).
                        bearing(current.bearing).
                        build();
                // Keeps the current zoom, tilt and bearing and moves without animation, so
                // frequent fixes do not stack animations.
                mMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
            }

            if (audioMode && !playingAudio) {
                double minAudioDist = 1000000; //big number

                // Find closest audio trigger
                AudioPoint closeAudioPoint = audioPoints.get(0);

                // Only clips other than prevAudio are candidates. If every point plays prevAudio,
                // closeAudioPoint stays at the first entry and minAudioDist stays at 1000000, so the
                // trigger below fails unless that point's dist is larger.
                for (AudioPoint point : audioPoints) {
                    if (!prevAudio.equals(point.getAudio())) {
                        LatLng tourLoc = point.getLoc();

                        // Find closest audio point
                        Location.distanceBetween(curLoc.latitude, curLoc.longitude, tourLoc.latitude,
                                tourLoc.longitude, distCur);

                        if (minAudioDist > distCur[0]) {
                            minAudioDist = distCur[0];
                            closeAudioPoint = point;
                        }
                    }
                }

                // Each audio point carries its own trigger radius in metres. With dist 30, a clip
                // starts only once the user is within 30 metres of the nearest candidate.
                if (minAudioDist < closeAudioPoint.getDist()) {
                    String audio = closeAudioPoint.getAudio();

                    if (!audio.isEmpty() && !audio.equalsIgnoreCase(prevAudio)) {
                        // Recorded before playback starts, so the same clip is not chosen again on
                        // the next fix. It is also saved across recreation, so a rotation does not
                        // replay it.
                        prevAudio = audio;
                        // The audio value must match a raw resource name in this package.
                        audioResourceId = context.getResources().getIdentifier(audio,
                                "raw", getPackageName());

                        // The player is reused for every clip. It must be reset to the idle state
                        // before setDataSource, or MediaPlayer throws IllegalStateException.
                        mp.reset();

                        try {
                            AssetFileDescriptor afd = context.getResources().
                                    openRawResourceFd(audioResourceId);
                            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                            afd.close();
                            mp.prepare();
                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // Clearing this re-enables trigger checks. While a clip plays,
                                    // no new clip is looked for.
                                    playingAudio = false;
                                }
                            });

                            playingAudio = true;
                            mp.seekTo(0);
                            mp.start();
                        } catch (IOException | Resources.NotFoundException ioe) {

                        }
                    }
                }
            }
        }
    }

    /**
     * Find the index of a label in the Tour Point list
     * @param label Name of the label/marker
     * @return position/index in list for the marker, -1 if not found
     */
    private int lookupTourPoint(String label) {
        int pos = -1;

        // Matching ignores case and stops at the first hit, so duplicate labels always resolve to
        // the earliest point.
        for (int i = 0; i < tourPoints.size(); i++) {
            if (tourPoints.get(i).getLabel().equalsIgnoreCase(label)) {
                pos = i;
                break;
            }
        }

        return pos;
    }

    /**
     * Determine the marker icon to be used to display on map
     *
     * @param color Marker color to use, ignored if icon defined
     * @param icon Predefined icon for a tour/label point
     * @return marker icon, the default marker if no icon or color matches
     */
    private static BitmapDescriptor getMarkerIcon(String color, String icon) {
        // If icon defined, that is used instead of the color
        if (!icon.isEmpty()) {
            for (int i = 0; i < markerNames.length; i++) {
                if (icon.equalsIgnoreCase(markerNames[i])) {
                    return BitmapDescriptorFactory.fromResource(markerIds[i]);
                }
            }

        } else {
            for (int i = 0; i < colorNames.length; i++) {
                if (color.equalsIgnoreCase(colorNames[i])) {
                    return BitmapDescriptorFactory.defaultMarker(colorIds[i]);
                }
            }
        }

        // Not a defined icon or color, use default
        return BitmapDescriptorFactory.defaultMarker();
    }
}
