/*
 * Builds a list screen from a JSON asset named by the "jsonfile" extra. The parsed object in mJson
 * drives the background, the heading and the rows, so it is loaded before any of them. The screen
 * falls back to defaults for anything missing. Each item in the JSON "list" becomes an
 * IconListEntry, and each entry becomes one inflated row. Tapping a row opens a nested list of the
 * same kind, a web view or a ScrollingActivity, depending on the item's type.
 */
package org.evteria.coloradonm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IconListActivity extends AppCompatActivity {

    /**
     * Stays null when no "jsonfile" extra is passed. Every later read checks for null and uses its
     * default.
     */
    protected JSONObject mJson = null;
    protected String mTitle = "";
    private String mBkgImage = "default_cover";             // If nothing is specified, use this one
    /**
     * Filled in JSON order while parsing. This list then drives the row-building loop, so row
     * order matches the file.
     */
    private List<IconListEntry> mIconList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iconlist);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Context context = getApplicationContext();

        // Load the JSON file passed to this activity
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        String jsonfile = intent.getStringExtra("jsonfile");
        if (jsonfile != null) {
            mJson = ContentHandler.LoadJSON(getApplicationContext().getAssets(), jsonfile);
        }

        // And always show the Back button
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        CollapsingToolbarLayout toolBarLayout = findViewById(R.id.toolbar_layout);
        toolBarLayout.setTitle(mTitle);

        // Precedence for the background is the "bkg_image" extra, then the JSON "background" key,
        // then default_cover. A JSON error also falls back to default_cover.
        mBkgImage = intent.getStringExtra("bkg_image");
        if (mBkgImage == null) {
            if (mJson != null) {
                try {
                    if (!mJson.isNull("background")) {
                        mBkgImage = mJson.getString("background");
                    } else {
                        mBkgImage = "default_cover";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mBkgImage = "default_cover";
                }
            } else {
                mBkgImage = "default_cover";
            }
        }
        // The name is resolved as a drawable resource in this package, so the value must match a
        // drawable's resource name rather than a file path.
        int imageId = getResources().getIdentifier(mBkgImage, "drawable", this.getPackageName());
        LinearLayout layout = findViewById(R.id.iconlist_bkg_layout);
        layout.setBackground(ContextCompat.getDrawable(layout.getContext(), imageId));

        // Get the heading and display it
        String headingText = "This is the default heading.";
        try {
            // The default heading is replaced only when "head" is present and not JSON null. A
            // parse error is swallowed, so the default stays.
            if (mJson != null && !mJson.isNull("head")) {
                headingText = mJson.getString("head");
            }
        } catch (JSONException e) {}
        TextView heading = findViewById(R.id.iconlist_head);
        heading.setText(headingText);

        // Now read the other items
        try {
            // The keys title, subtitle, subtitle2, file and icon are read with getString, which
            // throws when a key is missing. Because the catch wraps the whole loop, a missing key
            // in item 3 keeps items 1 and 2 and drops item 3 and every item after it.
            if (mJson != null && !mJson.isNull("list")) {
                JSONArray items = mJson.getJSONArray("list");
                String title;
                String subTitle;
                String subTitle2;
                String displayTitle;
                String file;
                String icon;
                String type;
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    title = item.getString("title");
                    subTitle = item.getString("subtitle");
                    subTitle2 = item.getString("subtitle2");
                    file = item.getString("file");
                    icon = item.getString("icon");
                    // Optional keys: type defaults to "scroll" and disptitle to an empty string.
                    // An absent or JSON-null value gives the default.
                    type = "scroll";
                    if (!item.isNull("type")) {
                        type = item.getString("type");
                    }
                    displayTitle = "";
                    if (!item.isNull("disptitle")) {
                        displayTitle = item.getString("disptitle");
                    }
                    mIconList.add(new IconListEntry(title, subTitle, subTitle2, icon, file, type, displayTitle));
                }
            }
        } catch (JSONException e) {}

        // create the object for the table
        TableLayout table = findViewById(R.id.iconlist_table);

        for (int i = 0; i < mIconList.size(); i++) {
            // Inflated with attachToRoot false so the row takes the table's layout params but is
            // only added by the explicit addView at the end of the loop.
            View clone = getLayoutInflater().inflate(R.layout.iconlist_detail, table, false);

            final String file = mIconList.get(i).mFile;
            // The file goes in the default tag, and the label and type are stored under
            // resource-id keys. The click handler reads all three back from the tapped view.
            clone.setTag(file);

            String labelTag = mIconList.get(i).mTitle;
            String dispTitle = mIconList.get(i).mDispTitle;
            // The display title only changes the label handed to the next screen; the row itself
            // still shows mTitle. For title "A" and disptitle "B", the row reads "A" and the
            // opened screen is titled "B".
            if (!dispTitle.isEmpty()) {
                labelTag = dispTitle;
            }
            clone.setTag(R.id.icon_selected_label, labelTag);
            clone.setTag(R.id.icon_selected_type, mIconList.get(i).mType);
            clone.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String file = (String) v.getTag();
                            String label = (String) v.getTag(R.id.icon_selected_label);
                            String type  = (String) v.getTag(R.id.icon_selected_type);

                            Context context = v.getContext();
                            // Dispatch is case-insensitive. "icon" reopens this activity with file
                            // as the next JSON asset, "web" parses file as a URI for ACTION_VIEW,
                            // and anything else, including the default "scroll", opens
                            // ScrollingActivity.
                            if (type.equalsIgnoreCase("icon")) {
                                Intent intent = new Intent(context, IconListActivity.class);
                                intent.putExtra("jsonfile", file);
                                intent.putExtra("title", label);
                                context.startActivity(intent);
                            } else if (type.equalsIgnoreCase("web")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(file));
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, ScrollingActivity.class);
                                intent.putExtra("jsonfile", file);
                                intent.putExtra("title", label);
                                context.startActivity(intent);
                            }
                        }
                    }
            );

            ImageView iconimage = clone.findViewById(R.id.iconlist_thumbnail);
            // The icon is looked up by drawable resource name, like the background.
            int drawableID = context.getResources().getIdentifier(mIconList.get(i).mIcon, "drawable", this.getPackageName());
            iconimage.setImageResource(drawableID);

            TextView title = clone.findViewById(R.id.iconlist_title);
            title.setText(mIconList.get(i).mTitle);

            TextView subtitle = clone.findViewById(R.id.iconlist_subtitle);
            subtitle.setText(mIconList.get(i).mSubTitle);

            TextView location = clone.findViewById(R.id.iconlist_subtitle2);
            location.setText(mIconList.get(i).mSubTitle2);
            table.addView(clone);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow enabled in onCreate just finishes this screen, returning to whichever
            // list or screen launched it.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
