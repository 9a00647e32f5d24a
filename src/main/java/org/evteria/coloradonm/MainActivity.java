/*
 * Opens the app's four main screens from buttons in the main layout. The geology and history
 * buttons each pass a JSON asset under "jsonfile" and a title. The tour and access buttons open
 * the map with a "mode" and a points asset under "file", so the two kinds of screen read different
 * extra keys.
 */
package org.evteria.coloradonm;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher's screen: its buttons open the geology flex page, the history icon list, and the
 * map in tour and in access mode.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no views and
        // the listener calls fail.
        setContentView(R.layout.activity_main);

        findViewById(R.id.geology_button).setOnClickListener(v -> startActivity(new Intent(this, FlexActivity.class)
                .putExtra("jsonfile", "geology.json").putExtra("title", "Geology")));
        findViewById(R.id.history_button).setOnClickListener(v -> startActivity(new Intent(this, IconListActivity.class)
                .putExtra("jsonfile", "history.json").putExtra("title", "History")));
        findViewById(R.id.tour_button).setOnClickListener(v -> startActivity(new Intent(this, MapsActivity.class)
                .putExtra("mode", "tour").putExtra("file", "tour.json")));
        findViewById(R.id.fab_access).setOnClickListener(v -> startActivity(new Intent(this, MapsActivity.class)
                .putExtra("mode", "access").putExtra("file", "access.json")));
    }
}
