package org.evteria.coloradonm;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlexActivity extends AppCompatActivity {
    // JSON data with page info
    protected JSONObject mJson=null;
    protected String mTitle = "";
    private String mBkgImage = "default_cover";
    private String mHead = "";
    /**
     * Holds the tour number of the last tour stop started for a result. onActivityResult matches
     * results against it.
     */
    private int requestCodeOut = 777;

    /**
     * Filled from the "list" array in the JSON, in file order. Rows are built from it in that
     * order.
     */
    private List<FlexListEntry> mFlexList = new ArrayList<FlexListEntry>();     // List of flex detail views

    /*! ***********************************************************************
     *
     *  \brief     onCreate event handler
     *
     *  \details   Extracts the data and metadata needed to display in the
     *             activity, then builds the list of items.
     *
     *  \param     savedInstanceState - The last known activity state.
     *
     *************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flex);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent startingIntent = getIntent();

        // Check if there is a JSON file to load
        String fileSource = startingIntent.getStringExtra("jsonfile");
        if (fileSource != null) {
            // Load content from JSON file to a JSONObject
            mJson = ContentHandler.LoadJSON(getApplicationContext().getAssets(), fileSource);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Title for the page will appear as header
        // Check intent first
        mTitle = startingIntent.getStringExtra("title");

        // If intent is null, then check the JSON object
        if (mTitle == null) {
            if (mJson != null) {
                try {
                    if (!mJson.isNull("title")) {
                        mTitle = mJson.getString("title");
                    }
                } catch (JSONException e) {;}
            }
        }
        if (mTitle == null) mTitle = "";

        // Set title on collapsing toolbar
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.toolbar_layout);
        collapsingToolbarLayout.setTitle(mTitle);

        // Header for the page
        // Check intent first
        mHead = startingIntent.getStringExtra("head");

        // If intent is null, then check the JSON object
        if (mHead == null) {
            if (mJson != null) {
                try {
                    if (!mJson.isNull("head")) {
                        mHead = mJson.getString("head");
                    }
                } catch (JSONException e) {;}
            }
        }

        // If the header is still empty, put a generic message
        if (mHead == null || mHead.isEmpty()) {
            mHead = "Click on an item below to find out more about " + mTitle + ":";
        }
        TextView headView = findViewById(R.id.flex_head);
        headView.setText(mHead);

        // Load background image
        mBkgImage = startingIntent.getStringExtra("bkg_image");

        if (mBkgImage == null || mBkgImage.isEmpty()) {
            if (mJson != null) {
                try {
                    if (!mJson.isNull("background")) {
                        mBkgImage = mJson.getString("background");
                    }
                } catch (JSONException e) {;}
            }
        }

        if (mBkgImage == null || mBkgImage.isEmpty()) {
            // If background is still empty, then use default
            mBkgImage = "default_cover";
        }

        // Setup background
        int id = getResources().getIdentifier(mBkgImage, "drawable", getPackageName());
        LinearLayout layout = findViewById(R.id.flex_bkg_layout);
        Drawable drawable = ContextCompat.getDrawable(layout.getContext(), id);
        layout.setBackground(drawable);

        // Load the list from JSON if it was passed
        if (mJson != null) {
            // One malformed entry raises JSONException and stops the loop. Entries added before it
            // are kept, and the rest of the list is dropped.
            try {
                if (!mJson.isNull("list")) {
                    JSONArray jsonArray = mJson.getJSONArray("list");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject entry = jsonArray.getJSONObject(i);

                        // Missing or null fields default to "" or 0, so the string fields of every
                        // entry are never null.
                        String label = "";
                        String type = "";
                        String icon = "";
                        String file = "";
                        String text = "";
                        String audio = "";
                        String picture = "";
                        String icon_pnt = "";
                        Double lat = 0.0;
                        Double lon = 0.0;
                        int tour = 0;

                        if (!entry.isNull("label")) {
                            label = entry.getString("label");
                        }
                        if (!entry.isNull("type")) {
                            type = entry.getString("type");
                        }
                        if (!entry.isNull("icon")) {
                            icon = entry.getString("icon");
                        }
                        if (!entry.isNull("file")) {
                            file = entry.getString("file");
                        }
                        if (!entry.isNull("text")) {
                            text = entry.getString("text");
                        }
                        if (!entry.isNull("audio")) {
                            audio = entry.getString("audio");
                        }
                        if (!entry.isNull("picture")) {
                            picture = entry.getString("picture");
                        }
                        if (!entry.isNull("lat")) {
                            lat = entry.getDouble("lat");
                        }
                        if (!entry.isNull("lon")) {
                            lon = entry.getDouble("lon");
                        }
                        if (!entry.isNull("icon_pnt")) {
                            icon_pnt = entry.getString("icon_pnt");
                        }
                        // A tour number above 0 marks the entry as a stop on a tour; 0 means it is
                        // not part of one.
                        if (!entry.isNull("tour")) {
                            tour = entry.getInt("tour");
                        }

                        mFlexList.add(new FlexListEntry(label,type, icon, file, text, audio,
                                picture, lat, lon, icon_pnt, tour));
                    }
                }
            } catch (JSONException e) {;}
        }


        // Display the view
        TableLayout table = findViewById(R.id.flex_table);

        for (int i = 0; i < mFlexList.size(); i++) {

            View child = getLayoutInflater().inflate(R.layout.flex_detail, table, false);

            String type = mFlexList.get(i).mType;

            // Row types are matched ignoring case. A type with no branch here, such as "none",
            // gets no click listener.
            if (type.equalsIgnoreCase("flex")) {
                // Navigate to another flex detail page
                child.setTag(mFlexList.get(i).mFile);

                child.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // View clicked. Populate the data and send intent
                        String tag = (String) v.getTag();

                        Context context = v.getContext();
                        Intent intent = new Intent(context, FlexActivity.class);
                        intent.putExtra("jsonfile", tag);
                        context.startActivity(intent);
                    }
                });
            }
            else if (type.equalsIgnoreCase("scroll") ||
                        (type.equalsIgnoreCase("scroll2"))) {
                // Navigate to another scrolling detail page
                String tag = mFlexList.get(i).mFile;
                child.setTag(tag);

                // In case there is no JSON file loaded, pass all the parameters directly
                if (tag == null || tag.isEmpty()) {
                    if (type.equalsIgnoreCase("scroll")) {
                        child.setTag(R.id.flex_selected_title, mTitle);
                    }
                    else {
                        child.setTag(R.id.flex_selected_title, mFlexList.get(i).mLabel);
                    }
                    child.setTag(R.id.flex_selected_text, mFlexList.get(i).mText);
                    child.setTag(R.id.flex_selected_audio, mFlexList.get(i).mAudio);
                    child.setTag(R.id.flex_selected_picture, mFlexList.get(i).mPicture);
                }
                // Set for every scroll row, even when a JSON file is given, because the click
                // handler always reads it.
                child.setTag(R.id.flex_selected_tour, mFlexList.get(i).mTour);

                child.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // View clicked. Populate the data and send intent
                        String tag = (String) v.getTag();

                        Context context = v.getContext();
                        Intent intent = new Intent(context, ScrollingActivity.class);
                        intent.putExtra("jsonfile", tag);

                        // This check must match the one above. Those keyed tags are only set when
                        // the file tag is empty, and otherwise they would read as null.
                        if (tag == null || tag.isEmpty()) {
                            intent.putExtra("title", (String) v.getTag(R.id.flex_selected_title));
                            intent.putExtra("text", (String) v.getTag(R.id.flex_selected_text));
                            intent.putExtra("audio", (String) v.getTag(R.id.flex_selected_audio));
                            intent.putExtra("picture", (String) v.getTag(R.id.flex_selected_picture));
                        }

                        // Saved before starting, so the returned result can be matched to this
                        // stop.
                        requestCodeOut = (int) v.getTag(R.id.flex_selected_tour);

                        if (requestCodeOut > 0) {
                            // This is a tour item, so start for a result
                            intent.putExtra("tourpoint", requestCodeOut);

                            // The tour number is used as the request code, so the result comes
                            // back to this activity's onActivityResult.
                            startActivityForResult(intent, requestCodeOut);
                        }
                        else {
                            // This is a normal scrolling location. Treat like any other location
                            context.startActivity(intent);
                        }

                    }
                });
            }
            else if (type.equalsIgnoreCase("trail")) {
                // Navigate to a trail page
                child.setTag(mFlexList.get(i).mFile);
                child.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // View clicked. Populate the data and send intent
                        String tag = (String) v.getTag();

                        Context context = v.getContext();
                        Intent intent = new Intent(context, TrailActivity.class);
                        intent.putExtra("file", tag);
                        context.startActivity(intent);
                    }
                });
            }

            // Build up the View
            FloatingActionButton fab = child.findViewById(R.id.flex_button);
            setFabIcon(fab, mFlexList.get(i).mIcon);

            // Exact, case-sensitive match: only "none" greys the button. Other rows with a tour
            // number above 0 get the tour tint, and the rest keep the default.
            if (mFlexList.get(i).mType.equals("none")) {
                fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.inactiveFAB)));
            }
            else if (mFlexList.get(i).mTour > 0) {
                fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.tourFAB)));
            }

            TextView textView = child.findViewById(R.id.flex_text);
            textView.setText(mFlexList.get(i).mLabel);

            table.addView(child);
        }
    }

    /*! ***********************************************************************
     *
     *  \brief     OnOptionsItemSelected event handler
     *
     *  \details   Handles clicks on the home button
     *
     *  \param     item - The item in the list that was selected.
     *
     *  \return    true - The item was selected
     *
     *************************************************************************/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home arrow just finishes this activity, returning to whatever started it.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*! ***********************************************************************
     *
     *  \brief     onActivityResult handler
     *
     *  \details   Called when an activity returns information
     *
     *  \param     requestCode - The ID of the activity that was started
     *  \param     resultCode  - Response code (RESULT_OK on success)
     *  \param     data        - Optional data returned by the activity
     *
     *************************************************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for the last tour stop started are handled, for example request code 3
        // after opening the stop with tour 3.
        if (requestCode == requestCodeOut && resultCode == RESULT_OK) {
            // Process the results
            String command = data.getStringExtra("command");

            if (command.equalsIgnoreCase("nextStop") || command.equalsIgnoreCase("prevStop")) {
                // Go to the next or previous stop on a tour
                if (command.equalsIgnoreCase("nextStop")) {
                    // Stepping the tour: from stop 3, "nextStop" gives 4 and "prevStop" gives 2.
                    // The counter changes even when no stop matches the new number.
                    requestCodeOut++;
                }
                else {
                    requestCodeOut--;
                }

                // A number at or below 0, or one no entry carries, launches nothing.
                if (requestCodeOut > 0) {
                    for (int i = 0; i < mFlexList.size(); i++)
                    {
                        if (requestCodeOut == mFlexList.get(i).mTour) {
                            // Got the right tour stop. Launch the activity
                            Intent intent = new Intent(this, ScrollingActivity.class);
                            intent.putExtra("jsonfile", mFlexList.get(i).mFile);
                            intent.putExtra("tourpoint",requestCodeOut);
                            startActivityForResult(intent,requestCodeOut);
                        }
                    }
                }
            }
        }
    }

    /*! ***********************************************************************
     *
     *  \brief     setFabIcon handler
     *
     *  \details   Sets FAB icon based on the icon flag in the JSON value
     *
     *
     *  \param     fab - FAB with the on-click handler
     *  \param     iconFlag - Desired FAB icon
     *
     *************************************************************************/
    private static void setFabIcon(FloatingActionButton fab, String iconFlag) {
        // Flags are matched ignoring case. An unknown flag leaves the button's icon from the
        // layout unchanged. The flag must not be null, which parsing guarantees by defaulting to
        // "".
        if (iconFlag.equalsIgnoreCase("picnic")) {
            fab.setImageResource(R.drawable.ic_picnic);
        }
        else if (iconFlag.equalsIgnoreCase("wheelchair")) {
            fab.setImageResource(R.drawable.ic_wheelchair);
        }
        else if (iconFlag.equalsIgnoreCase("water")) {
            fab.setImageResource(R.drawable.ic_water);
        }
        else if (iconFlag.equalsIgnoreCase("restroom")) {
            fab.setImageResource(R.drawable.ic_restroom);
        }
        else if (iconFlag.equalsIgnoreCase("trail") || iconFlag.equalsIgnoreCase("trails")) {
            // "trail" and "trails" both map to the same icon.
            fab.setImageResource(R.drawable.ic_trail);
        }
        else if (iconFlag.equalsIgnoreCase("overview")) {
            fab.setImageResource(R.drawable.ic_overview);
        }
        else if (iconFlag.equalsIgnoreCase("facilities")) {
            fab.setImageResource(R.drawable.ic_facilities);
        }
        else if (iconFlag.equalsIgnoreCase("fees")) {
            fab.setImageResource(R.drawable.ic_fees);
        }
        else if (iconFlag.equalsIgnoreCase("geology")) {
            fab.setImageResource(R.drawable.ic_geology);
        }
        else if (iconFlag.equalsIgnoreCase("history")) {
            fab.setImageResource(R.drawable.ic_history);
        }
        else if (iconFlag.equalsIgnoreCase("camping")) {
            fab.setImageResource(R.drawable.ic_camping);
        }
        else if (iconFlag.equalsIgnoreCase("picnic")) {
            fab.setImageResource(R.drawable.ic_picnic);
        }
        else if (iconFlag.equalsIgnoreCase("no")) {
            fab.setImageResource(R.drawable.ic_no);
        }
        else if (iconFlag.equalsIgnoreCase("phone")) {
            fab.setImageResource(R.drawable.ic_phone);
        }
        else if (iconFlag.equalsIgnoreCase("planning")) {
            fab.setImageResource(R.drawable.ic_planning);
        }
        else if (iconFlag.equalsIgnoreCase("gift")) {
            fab.setImageResource(R.drawable.ic_gift);
        }
        else if (iconFlag.equalsIgnoreCase("book")) {
            fab.setImageResource(R.drawable.ic_book);
        }
        else if (iconFlag.equalsIgnoreCase("map")) {
            fab.setImageResource(R.drawable.ic_map);
        }
    }

}
