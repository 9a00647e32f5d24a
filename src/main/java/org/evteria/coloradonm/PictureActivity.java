/*
 * Shows one picture described by a JSON asset and overlays its text labels at picture coordinates,
 * keeping them pinned as the picture moves. onCreate reads the JSON named by the intent, builds
 * the image view and one TextView per label, and then registers a receiver for "Picture_Moved"
 * broadcasts. Each broadcast carries a 3x3 matrix, which is used to map the stored label points to
 * screen points. The floating button shows or hides the labels, and that choice survives
 * re-creation through the saved bundle. The receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package org.evteria.coloradonm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PictureActivity extends AppCompatActivity {

    protected JSONObject mJson = null;
    protected JSONArray mLabels = null;
    private TouchImageView imgView = null;
    private FloatingActionButton fabLabels = null;
    private BroadcastReceiver receiverMove = null;
    private String pictureFile = null;
    /**
     * Label anchors in picture space, stored as interleaved x,y pairs that have already been
     * multiplied by scaleTextAdj; its length is twice the number of JSON labels.
     */
    private float[] labelPnts = null;
    /**
     * Holds one view per label that parsed, in order; view i pairs with labelPnts[2i],
     * screenPnts[2i] and xOffsets[i]/yOffsets[i].
     */
    private List<TextView> labelViews = new ArrayList<>();
    /**
     * Set once the label arrays are built, even if no label parsed; it decides whether the button
     * is kept and whether broadcasts move anything.
     */
    private boolean showLabels = false;
    /**
     * Tracks whether the labels are currently detached from the layout; it is restored from the
     * saved bundle first and otherwise from the "hidelabels" extra.
     */
    private boolean hideLabels = false;
    private int[] xOffsets = null;
    private int[] yOffsets = null;
    private float[] values = new float[9];
    /**
     * Output buffer for Matrix.mapPoints, sized like labelPnts so every pair has a slot.
     */
    private float[] screenPnts = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set only when the bundle holds a saved flag, so the intent's "hidelabels" extra is
        // applied on first creation alone and a rotation keeps the user's last toggle.
        boolean existingState = false;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Check if activity is being re-created
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("hideLabels")) {
                hideLabels = savedInstanceState.getBoolean("hideLabels");
                existingState = true;
            }
        }

        final float density = getResources().getDisplayMetrics().density;
        // Scales label coordinates, not text size; for example density 3.0 gives 2.0, so a label
        // at x=100 is anchored at 200, while density 1.5 leaves coordinates unchanged.
        float scaleTextAdj = density / 1.5f;

        Context context = getApplicationContext();
        Intent intent = getIntent();

        // Process intents if activity is not being re-created
        if (!existingState) {
            // Check for hideLabels
            if (intent.hasExtra("hidelabels")) {
                hideLabels = intent.getBooleanExtra("hidelabels", false);
            }
        }

        // Load picture data from JSON
        String json = intent.getStringExtra("jsonfile");
        if (json != null) {
            // mJson stays null when no "jsonfile" extra is given, and the picture, labels and JSON
            // title are then all skipped.
            mJson = ContentHandler.LoadJSON(getApplicationContext().getAssets(), json);
        }
        if (mJson != null) {
            try {
                // One try covers both reads, so an exception on "labels" still leaves any
                // pictureFile already read in place.
                if (!mJson.isNull("file")) pictureFile = mJson.getString("file");

                // Get the labels
                if (!mJson.isNull("labels")) mLabels = mJson.getJSONArray("labels");
            } catch (JSONException e) {
            }
        }

        // Enable up navigation in the action bar
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Determine the title and grab it from JSON
        String title = intent.getStringExtra("title");
        if (mJson != null) {
            try {
                // A JSON "title" overrides the one passed in the intent.
                if (!mJson.isNull("title")) title = mJson.getString("title");
            } catch (JSONException e) {
            }
        }

        actionBar.setTitle(title);

        // The default cover is used only when the JSON names no file; a named file is resolved as
        // a drawable resource by name.
        int imageId = R.drawable.default_cover;
        if (pictureFile != null) {
            imageId = context.getResources().getIdentifier(pictureFile, "drawable", getPackageName());
        }

        imgView = new TouchImageView(this);
        imgView.setId(R.id.picture_picture);
        imgView.setImageResource(imageId);
        imgView.setMaxZoom(6f);

        // Setup FAB button to display/hide labels
        fabLabels = findViewById(R.id.picture_labels);
        fabLabels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConstraintLayout layout = findViewById(R.id.picture_layout);

                // Removing the views rather than changing their visibility means re-added labels
                // are appended after imgView, so they draw on top of it again.
                if (hideLabels) {
                    for (int i = 0; i < labelViews.size(); i++) {
                        layout.addView(labelViews.get(i));
                    }
                    hideLabels = false;
                }
                else {
                    for (int i = 0; i < labelViews.size(); i++) {
                        layout.removeView(labelViews.get(i));
                    }
                    hideLabels = true;
                }
            }
        });

        // Create image layout
        ConstraintLayout layout = findViewById(R.id.picture_layout);

        if (layout != null) {
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                    CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
            imgView.setLayoutParams(params);

            // Add picture to layout
            layout.addView(imgView);

            // Add labels on top of picture
            if (mLabels != null) {
                // Create arrays to store label point
                labelPnts = new float[mLabels.length() * 2];
                screenPnts = new float[mLabels.length() * 2];

                xOffsets = new int[mLabels.length()];
                yOffsets = new int[mLabels.length()];

                // A label missing any field or with a wrong type throws JSONException and is
                // skipped, which leaves unused trailing slots in the arrays.
                for (int i = 0; i < mLabels.length(); i++) {
                    try {
                        JSONObject labelObj = mLabels.getJSONObject(i);

                        // Get attributes of label
                        String text = labelObj.getString("text");
                        // Accepts a color name or an "r,g,b" triple; see convertColorString.
                        int color = convertColorString(labelObj.getString("color"));
                        // The shadow uses the opposite color for contrast, e.g. RED (255,0,0) gets
                        // a cyan (0,255,255) glow.
                        int shadow = invertColor(color);
                        int x = labelObj.getInt("x");
                        int y = labelObj.getInt("y");
                        // A skipped label leaves no gap: each label's point and offsets sit at
                        // its view's index.
                        int n = labelViews.size();

                        labelPnts[n * 2] = x * scaleTextAdj;
                        labelPnts[n * 2 + 1] = y * scaleTextAdj;

                        // Create text view to add to picture
                        TextView textView = new TextView(this);
                        ConstraintLayout.LayoutParams paramsView = new ConstraintLayout.LayoutParams(
                                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                        textView.setLayoutParams(paramsView);
                        textView.setText(text);
                        textView.setTypeface(null, Typeface.BOLD);
                        textView.setTextColor(color);
                        textView.setShadowLayer(5, 0, 0, shadow);

                        // Add to array list
                        labelViews.add(textView);

                        // Get bounds of this text so we know size for centering
                        Rect bounds = new Rect();
                        Paint paint = textView.getPaint();
                        paint.getTextBounds(text, 0, text.length(), bounds);

                        int height = bounds.height();
                        int width = bounds.width();

                        // Half the measured text size centers the label on its point; text 80x20
                        // at screen point (200,300) is placed at (160,290).
                        xOffsets[n] = width / 2;
                        yOffsets[n] = height / 2;

                        // The view is kept in labelViews even when hidden, so the button can
                        // attach it later.
                        if (!hideLabels) layout.addView(textView);
                    } catch (JSONException e) {
                    }
                }
                showLabels = true;
            }
        }

        if (!showLabels) {
            CoordinatorLayout mainLayout = findViewById(R.id.picture_activity_layout);
            // Without labels the toggle button has nothing to do, so it is detached from the root
            // coordinator layout.
            mainLayout.removeView(fabLabels);
        }

        // Register broadcast receiver so we know when picture has moved
        IntentFilter filter = new IntentFilter("Picture_Moved");

        receiverMove = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (showLabels) {
                    // The "matrix" extra is passed to Matrix.setValues, which expects the 9 values
                    // of a 3x3 matrix; a move without them is ignored.
                    values = intent.getFloatArrayExtra("matrix");
                    if (values == null || values.length < 9) return;
                    Matrix matrix = new Matrix();

                    matrix.setValues(values);
                    // Each picture-space pair is multiplied by the matrix; with scale 2 and
                    // translation 10, a point at x=100 lands at x=210.
                    matrix.mapPoints(screenPnts, labelPnts);

                    // Hidden labels are moved as well, so they appear in the right place when the
                    // button re-adds them.
                    for (int i = 0; i < labelViews.size(); i++) {
                        TextView textView = labelViews.get(i);

                        textView.setX(screenPnts[i * 2] - xOffsets[i]);
                        textView.setY(screenPnts[i * 2 + 1] - yOffsets[i]);
                    }
                }
            }
        };

        registerReceiver(receiverMove, filter);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Stored under the key that onCreate checks to detect re-creation.
        savedInstanceState.putBoolean("hideLabels", hideLabels);

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(receiverMove);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow simply finishes this activity and returns to whatever started it.
        if (id == android.R.id.home)
        {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Matches eight color names case-insensitively, then tries "r,g,b" decimal parts; anything
     * else, including "0, 128, 255" (parseInt rejects the spaces) or a two-part value, falls back
     * to black. For example "0,128,255" gives rgb(0,128,255).
     */
    private static int convertColorString(String color) {
        int retColor = Color.BLACK;

        if (color.equalsIgnoreCase("WHITE")) retColor = Color.WHITE;
        else if (color.equalsIgnoreCase("BLACK")) retColor = Color.BLACK;
        else if (color.equalsIgnoreCase("RED")) retColor = Color.RED;
        else if (color.equalsIgnoreCase("BLUE")) retColor = Color.BLUE;
        else if (color.equalsIgnoreCase("GREEN")) retColor = Color.GREEN;
        else if (color.equalsIgnoreCase("YELLOW")) retColor = Color.YELLOW;
        else if (color.equalsIgnoreCase("CYAN")) retColor = Color.CYAN;
        else if (color.equalsIgnoreCase("MAGENTA")) retColor = Color.MAGENTA;
        else {
            try {
                String[] colorSet = color.split(",");

                if (colorSet.length == 3) {
                    int red = Integer.parseInt(colorSet[0]);
                    int green = Integer.parseInt(colorSet[1]);
                    int blue = Integer.parseInt(colorSet[2]);

                    retColor = Color.rgb(red, green, blue);
                }
            } catch (NumberFormatException e) {
            }
        }

        return (retColor);
    }

    /**
     * Subtracts each channel from 255 and always returns an opaque color, since Color.rgb sets
     * full alpha; white becomes black.
     */
    private static int invertColor(int color) {
        return(Color.rgb(255 - Color.red(color), 255 - Color.green(color), 255 - Color.blue(color)));
    }
}
