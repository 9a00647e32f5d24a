/*
 * Fills one trail page from the JSON asset named by the "file" extra: the collapsing toolbar
 * title, seven detail text views, an HTML description and a background drawable named by the
 * "background" key. If no file is given, or loading yields nothing, the title stays empty, the
 * text views keep their layout contents and the default cover is shown. The Up arrow closes the
 * page.
 */
package org.evteria.coloradonm;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import org.json.JSONObject;

/**
 * Shows one trail's details from the JSON asset named by the "file" extra. Each detail key fills
 * the view of the same name, and a missing key leaves its view empty.
 */
public class TrailActivity extends AppCompatActivity {

    /**
     * This stays null when the intent has no "file" extra or when ContentHandler.LoadJSON yields
     * null; onCreate checks it before reading any key.
     */
    protected JSONObject mJson = null;
    /**
     * Parallel with detailIds: the key at index i fills the view at index i, for example "length"
     * at index 1 goes to trail_length. Both arrays must keep the same length and order.
     */
    private static final String[] detailKeys = {"trailhead", "length", "elevation", "difficulty", "time", "usage", "credit"};
    private static final int[] detailIds = {R.id.trail_trailhead, R.id.trail_length, R.id.trail_elevation,
            R.id.trail_difficulty, R.id.trail_time, R.id.trail_usage, R.id.trail_credit};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar has to be installed before getSupportActionBar, which otherwise would not
        // return this toolbar's bar.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        String file = getIntent().getStringExtra("file");
        if (file != null) {
            mJson = ContentHandler.LoadJSON(getApplicationContext().getAssets(), file);
        }

        String title = "";
        String background = "";
        if (mJson != null) {
            // optString gives "" for a missing key, so title and background are never null, and
            // the emptiness check below works.
            title = mJson.optString("title");
            background = mJson.optString("background");
            for (int i = 0; i < detailKeys.length; i++) {
                TextView detail = findViewById(detailIds[i]);
                detail.setText(mJson.optString(detailKeys[i]));
            }
            TextView description = findViewById(R.id.trail_description);
            // Html.fromHtml turns tags in the description into styled text rather than showing
            // them literally.
            description.setText(Html.fromHtml(mJson.optString("description")));
        }

        CollapsingToolbarLayout toolBarLayout = findViewById(R.id.toolbar_layout);
        toolBarLayout.setTitle(title);

        // Without a "background" key the default cover is used
        if (background.isEmpty()) {
            background = "default_cover";
        }
        // The cover is looked up by resource name at runtime, so each "background" value must
        // match a drawable's file name.
        int imageId = getResources().getIdentifier(background, "drawable", getPackageName());
        LinearLayout layout = findViewById(R.id.trail_layout);
        layout.setBackground(ContextCompat.getDrawable(layout.getContext(), imageId));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (Up) item just finishes, returning to whichever screen started this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
