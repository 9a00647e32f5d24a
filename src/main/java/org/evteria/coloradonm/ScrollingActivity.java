/*
 * Shows one page of scrollable HTML text with a title, optional tappable links, an optional audio
 * clip, an optional picture button and optional tour navigation buttons. onCreate gathers each
 * item from intent extras or from a JSON asset loaded through ContentHandler.LoadJSON, builds the
 * text spans, prepares the MediaPlayer and removes the buttons that have nothing to do. The audio
 * controls are floating action buttons that paired On/Off methods add and remove by view id, and
 * their click handlers share the playing and paused flags with the player. Leaving through up,
 * back or a tour button calls finishAudio first, and onDestroy releases the player.
 */
package org.evteria.coloradonm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScrollingActivity extends AppCompatActivity {
    /**
     * Parsed page description; stays null when no "jsonfile" extra is given, and then only intent
     * extras feed the page.
     */
    protected JSONObject mJson = null;
    private Context context = null;
    /**
     * Never null once onCreate has resolved it; falls back to an empty string, and links without
     * their own title reuse it.
     */
    String mTitle = null;
    /**
     * Created in onCreate and released in onDestroy; every audio button handler and finishAudio
     * work on this one instance.
     */
    private MediaPlayer mp = null;
    /**
     * Set once a nonempty audio name is found, before loading is tried, and checked by every
     * button handler before touching the player.
     */
    private Boolean audio = false;
    private int audioResourceId = 0;
    /**
     * Together with paused this gives three states: idle (false, false), playing (true, false) and
     * paused (true, true).
     */
    private Boolean playing = false;
    private Boolean paused  = false;
    /**
     * Name handed to PictureActivity under the key "jsonfile"; the picture button is kept only
     * when this is nonempty.
     */
    private String pictureFile;
    /**
     * Each button field is reassigned by a view lookup on every On/Off call, so it holds only the
     * latest lookup result.
     */
    private FloatingActionButton audioButton = null;
    private FloatingActionButton stopButton = null;
    private FloatingActionButton pauseButton = null;
    private FloatingActionButton playButton = null;
    private FloatingActionButton rewindButton = null;

    /**
     * Collects every ClickLink attached to the displayed text.
     */
    private ArrayList<ClickLink> links;
    public ScrollingActivity() {
        super();
        links = new ArrayList<>();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        // The player exists even when the page has no audio, which lets onDestroy release it
        // without a null check.
        mp = new MediaPlayer();
        context = getApplicationContext();

        // Show the Up button in the action bar.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Get text from json file
        String jsonfile = intent.getStringExtra("jsonfile");
        if (jsonfile != null) {
            mJson = ContentHandler.LoadJSON(getApplicationContext().getAssets(), jsonfile);
        }
        mTitle = intent.getStringExtra("title");
        // The JSON title is used only when the intent gave none; an explicit extra always wins.
        if (mTitle == null && mJson != null) {
            try {
                if (!mJson.isNull("title")) {
                    mTitle = mJson.getString("title");
                }
            } catch (JSONException e) {
                // no title
            }
        }
        if (mTitle == null)
            mTitle = "";
        CollapsingToolbarLayout appbar = findViewById(R.id.toolbar_layout);
        appbar.setTitle(mTitle);
        String text = intent.getStringExtra("text");
        // Unlike the title, a JSON "text" replaces the "text" extra; if the JSON has no text, the
        // extra's value is kept and the "file" extra is never read.
        if (mJson != null) {
            try {
                text = mJson.getString("text");
            } catch (JSONException e) {
                // no text
            }
        } else {
            String file = intent.getStringExtra("file");
            // The asset file is read only when there is no JSON and no "text" extra.
            if (text == null && file != null) {
                // use file to get text from assets
                text = "";
                try {
                    InputStream is = getApplicationContext().getAssets().open(file);
                    BufferedReader buffreader = new BufferedReader(new InputStreamReader(is));
                    String line;
                    while ((line = buffreader.readLine()) != null) {
                        // Each line gets a trailing newline, but the result is parsed as HTML,
                        // where newlines count only as whitespace, so visible breaks need tags.
                        text += line + "\n";
                    }
                    is.close();
                } catch (IOException e) {
                    // no text
                }
            }
        }
        TextView view = findViewById(R.id.scrolling_text);
        // The span is built from the rendered HTML, so the link offsets below are positions in the
        // displayed text, not in the markup.
        SpannableString span = new SpannableString(Html.fromHtml(text));
        if (mJson != null) {
            try {
                if (!mJson.isNull("links")) {
                    // Link text is searched in the rendered plain text, so it must match what the
                    // reader sees, not the HTML source.
                    String gtext = span.toString();
                    JSONArray jsonLinks = mJson.getJSONArray("links");
                    // Each entry needs "text", "type" and "file"; a missing one throws
                    // JSONException, which the outer catch takes, so later entries are skipped
                    // while spans already added stay.
                    for (int l = 0; l < jsonLinks.length(); l++) {
                        JSONObject link = jsonLinks.getJSONObject(l);
                        String ltext = link.getString("text");
                        String ltype = link.getString("type");
                        String lfile = link.getString("file");
                        String ltitle;
                        if (link.isNull("title"))
                            ltitle = mTitle;
                        else
                            ltitle = link.getString("title");
                        // Skip rule: negative links every occurrence, absent or 0 links the first,
                        // and n links the (n+1)th.
                        int skip;
                        if (link.isNull("skip"))
                            skip = 0;
                        else
                            skip = link.getInt("skip");

                        // add clickable spans
                        int index = 0;
                        // Example: text "a ab a" with ltext "a" and skip -1 gets spans at 0, 2 and
                        // 5; advancing by one character rather than by the match length lets
                        // overlapping matches ("aa" in "aaa" at 0 and 1) each get a span.
                        if (skip < 0) {
                            // add to all matching
                            index = gtext.indexOf(ltext);
                            while (index >= 0) {
                                ClickLink clickLink = new ClickLink(this, ltitle, ltype, lfile);
                                span.setSpan(clickLink, index, index + ltext.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                links.add(clickLink);
                                index += 1;
                                index = gtext.indexOf(ltext, index);
                            }
                        } else {
                            // start after skipping past skip values
                            index = gtext.indexOf(ltext);
                            // Example: occurrences at 0, 2 and 5 with skip 2 step 0 to 2 to 5, and
                            // the span goes at 5; with fewer occurrences indexOf returns -1 and no
                            // span is set.
                            while (skip > 0 && index >= 0) {
                                index += 1;
                                index = gtext.indexOf(ltext, index);
                                skip -= 1;
                            }
                            if (index >= 0) {
                                ClickLink clickLink = new ClickLink(this, ltitle, ltype, lfile);
                                span.setSpan(clickLink, index, index + ltext.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                links.add(clickLink);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // no links
            }
        }
        view.setText(span);
        // TextView passes taps to clickable spans only when a movement method such as
        // LinkMovementMethod is set.
        view.setMovementMethod(LinkMovementMethod.getInstance());

        // set up audio
        String audio = intent.getStringExtra("audio");
        // An empty extra counts as absent, so the JSON "audio" value is tried.
        if ((audio == null || audio.isEmpty()) && mJson != null) {
            try {
                audio = mJson.getString("audio");
            } catch (JSONException e) {
                // no audio name
            }
        }
        if (audio != null && !audio.isEmpty()) {
            // getIdentifier returns 0 when no raw resource has that name; openRawResourceFd then
            // throws Resources.NotFoundException, which the catch below absorbs.
            audioResourceId = context.getResources().getIdentifier(audio, "raw", getPackageName());
            this.audio = true;
            try {
                AssetFileDescriptor afd = context.getResources().openRawResourceFd(audioResourceId);
                // reset puts the player back in its idle state, where setDataSource is allowed;
                // the synchronous prepare leaves it ready for start.
                mp.reset();
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                mp.prepare();
                playing = false;
                paused = false;
                // When the clip ends, the buttons go back to the idle layout, with only the audio
                // button shown.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        playing = false;
                        paused  = false;
                        audioButtonOn();
                        stopButtonOff();
                        pauseButtonOff();
                        rewindButtonOff();
                    }
                });
            } catch (IOException | Resources.NotFoundException e) {
                // failed to load audio, or no clip has that name
            }
            // set up button callbacks
            audioButtonOn();
        }

        // The picture name follows the same order as audio: extra first, JSON "picture" when the
        // extra is null or empty.
        String pictureName = intent.getStringExtra("picture");
        pictureFile = pictureName;
        if (pictureName == null || pictureName.isEmpty()) {
            if (mJson != null) {
                try {
                    pictureFile = mJson.getString("picture");
                } catch (JSONException e) {
                    // no picture file
                }
            }
        }
        //
        // Add a floating action button in top right
        //
        FloatingActionButton picture = findViewById(R.id.scrolling_picture);
        if (pictureFile != null && !pictureFile.isEmpty()) {
            if (picture != null) {
                // These params replace the ones from the layout file: anchored to the top right of
                // app_bar, with a top margin equal to the status bar height so the button is not
                // drawn under it.
                CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);

                // set top to be below status bar
                params.setMargins(0, getStatusBarHeight(), 0, 0);
                params.setAnchorId(R.id.app_bar);
                params.anchorGravity = Gravity.TOP | Gravity.RIGHT;
                picture.setLayoutParams(params);

                picture.setOnClickListener(v -> {
                    Intent pictureIntent = new Intent(ScrollingActivity.this, PictureActivity.class);
                    pictureIntent.putExtra("title", mTitle);
                    pictureIntent.putExtra("jsonfile", pictureFile);
                    startActivity(pictureIntent);

                });
            }
        } else {
            // With no picture the button is removed from the layout, not just hidden.
            CoordinatorLayout cLayout = findViewById(R.id.scrolling_layout);
            if (cLayout != null && picture != null) {
                // remove button
                cLayout.removeView(picture);
            }

        }

        //
        // Set up tour navigation buttons
        //
        int tourPoint = intent.getIntExtra("tourpoint", 0);
        FloatingActionButton nextButton = findViewById(R.id.scrolling_tournext);
        if (tourPoint > 0) {
            // The command only reaches the caller if it started this activity for a result; audio
            // is reset before finishing so it does not keep playing.
            nextButton.setOnClickListener(v -> {
                // stop playing audio
                finishAudio();

                // send command back to the calling activity asking to go to next point
                Intent resultIntent = new Intent();
                resultIntent.putExtra("command", "nextStop");
                setResult(Activity.RESULT_OK, resultIntent);
                finish();

            });
        } else {
            CoordinatorLayout cLayout = findViewById(R.id.scrolling_layout);
            if (cLayout != null && nextButton != null) {
                // remove button
                cLayout.removeView(nextButton);
            }
        }
        FloatingActionButton prevButton = findViewById(R.id.scrolling_tourprev);
        if (tourPoint > 0) {
            prevButton.setOnClickListener(v -> {
                // stop audio
                finishAudio();

                // send command back to the calling activity to load previous point
                Intent resultIntent = new Intent();
                // Same flow as the next button, but with the "prevStop" command.
                resultIntent.putExtra("command", "prevStop");
                setResult(Activity.RESULT_OK, resultIntent);
                finish();

            });
        } else {
            CoordinatorLayout cLayout = findViewById(R.id.scrolling_layout);
            if (cLayout != null && prevButton != null) {
                // remove button
                cLayout.removeView(prevButton);
            }
        }
    }

    // get status bar height
    @SuppressLint("InternalInsetResource")
    private int getStatusBarHeight() {
        // Looks up the platform's internal status_bar_height dimension by name; when it isn't
        // found the result stays 0 and the picture button gets no top margin.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    // audio button
    private void audioButtonOn() {
        // Every On method looks the button up by id first, so a second call adds no duplicate; the
        // button is built, given its fixed id, anchored to app_bar and added only when it is
        // absent.
        audioButton = findViewById(R.id.scrolling_audio_audio);
        if (audioButton == null) {
            audioButton = new FloatingActionButton(this);
            audioButton.setId(R.id.scrolling_audio_audio);
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
            params.setAnchorId(R.id.app_bar);
            params.anchorGravity = Gravity.BOTTOM | Gravity.RIGHT;
            audioButton.setLayoutParams(params);

            audioButton.setImageResource(R.drawable.ic_audio);
            audioButton.setOnClickListener(view -> {
                // Always starts from the beginning, then swaps in the stop, pause and rewind
                // buttons. The audio and stop buttons share the bottom-right spot but are never
                // shown together.
                if (audio && mp != null && !playing) {
                    mp.seekTo(0);
                    mp.start();
                    playing = true;
                    stopButtonOn();
                    pauseButtonOn();
                    rewindButtonOn();
                    audioButtonOff();
                    playButtonOff();
                }
            });
            // add button to layout
            CoordinatorLayout cLayout = findViewById(R.id.scrolling_layout);
            if (cLayout != null)
                cLayout.addView(audioButton);
        }
    }

    /**
     * Every Off method does nothing when the button is already gone; since the view leaves the
     * layout, the next On lookup fails and a fresh button is built.
     */
    private void audioButtonOff() {
        audioButton = findViewById(R.id.scrolling_audio_audio);
        if (audioButton != null) {
            CoordinatorLayout cLayout = findViewById(R.id.scrolling_layout);
            cLayout.removeView(audioButton);
        }
    }

    private void stopButtonOn() {
        stopButton = findViewById(R.id.scrolling_audio_stop);
        if (stopButton == null) {
            stopButton = new FloatingActionButton(this);
            stopButton.setId(R.id.scrolling_audio_stop);
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
            params.setAnchorId(R.id.app_bar);
            params.anchorGravity = Gravity.BOTTOM | Gravity.RIGHT;
            stopButton.setLayoutParams(params);

            stopButton.setImageResource(R.drawable.ic_stop);
            stopButton.setOnClickListener(view -> {
                // This uses pause rather than MediaPlayer.stop, so the player stays prepared and
                // the audio button's seekTo(0) and start can replay without preparing again.
                if (audio && mp != null && playing) {
                    mp.pause();
                    playing = false;
                    paused = false;
                    audioButtonOn();
                    stopButtonOff();
                    pauseButtonOff();
                    playButtonOff();
                    rewindButtonOff();
                }
            });
            // add button to layout
            CoordinatorLayout cLayout = findViewById(R.id.scrolling_layout);
            if (cLayout != null)
                cLayout.addView(stopButton);
        }
    }

    private void stopButtonOff() {
        stopButton = findViewById(R.id.scrolling_audio_stop);
        if (stopButton != null) {
            CoordinatorLayout cLayout = findViewById(R.id.scrolling_layout);
            cLayout.removeView(stopButton);
        }
    }

    private void pauseButtonOn() {
        pauseButton = findViewById(R.id.scrolling_audio_pause);
        if (pauseButton == null) {
            pauseButton = new FloatingActionButton(this);
            pauseButton.setId(R.id.scrolling_audio_pause);
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
            params.setAnchorId(R.id.app_bar);
            // Pause and play share the bottom-centre spot; each handler removes one and adds the
            // other.
            params.anchorGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            pauseButton.setLayoutParams(params);

            pauseButton.setImageResource(R.drawable.ic_pause);
            pauseButton.setOnClickListener(view -> {
                // Allowed only in the playing state; moves to paused and swaps pause for play,
                // leaving stop and rewind in place.
                if (audio && mp != null && playing && !paused) {
                    mp.pause();
                    paused = true;
                    playButtonOn();
                    pauseButtonOff();
                }
            });
            // add button to layout
            CoordinatorLayout cLayout = findViewById(R.id.scrolling_layout);
            if (cLayout != null)
                cLayout.addView(pauseButton);
        }
    }

    private void pauseButtonOff() {
        pauseButton = findViewById(R.id.scrolling_audio_pause);
        if (pauseButton != null) {
            CoordinatorLayout cLayout = findViewById(R.id.scrolling_layout);
            cLayout.removeView(pauseButton);
        }
    }

    private void playButtonOn() {
        playButton = findViewById(R.id.scrolling_audio_play);
        if (playButton == null) {
            playButton = new FloatingActionButton(this);
            playButton.setId(R.id.scrolling_audio_play);
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
            params.setAnchorId(R.id.app_bar);
            params.anchorGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            playButton.setLayoutParams(params);

            playButton.setImageResource(R.drawable.ic_play);
            playButton.setOnClickListener(view -> {
                // Resumes one second before the paused point, clamped at 0: paused at 12,500 ms
                // resumes at 11,500, and paused at 800 ms resumes at 0.
                if (audio && mp != null && playing && paused) {
                    int pos = mp.getCurrentPosition();
                    pos -= 1000; // -1 second
                    pos = Math.max(0, pos);

                    mp.seekTo(pos);
                    mp.start();
                    paused = false;
                    pauseButtonOn();
                    playButtonOff();
                }
            });
            // add play button to layout
            CoordinatorLayout cLayout = findViewById(R.id.scrolling_layout);
            if (cLayout != null)
                cLayout.addView(playButton);
        }
    }

    private void playButtonOff() {
        playButton = findViewById(R.id.scrolling_audio_play);
        if (playButton != null) {
            CoordinatorLayout cLayout = findViewById(R.id.scrolling_layout);
            cLayout.removeView(playButton);
        }
    }

    private void rewindButtonOn() {
        rewindButton = findViewById(R.id.scrolling_audio_rewind);
        if (rewindButton == null) {
            rewindButton = new FloatingActionButton(this);
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
            rewindButton.setId(R.id.scrolling_audio_rewind);
            params.setAnchorId(R.id.app_bar);
            params.anchorGravity = Gravity.BOTTOM | Gravity.LEFT;
            rewindButton.setLayoutParams(params);

            rewindButton.setImageResource(R.drawable.ic_rewind);
            rewindButton.setOnClickListener(view -> {
                // Works only while audio is actually playing; the button stays visible when paused
                // but does nothing. Example: at 3,000 ms it seeks to 0, and at 20,000 ms to
                // 15,000.
                if (audio && mp != null && playing && !paused) {
                    int pos = mp.getCurrentPosition();
                    pos -= 5000; // -5 seconds
                    pos = Math.max(0, pos);
                    mp.seekTo(pos);
                }
            });
            // add rewind button to layout
            CoordinatorLayout cLayout = findViewById(R.id.scrolling_layout);
            if (cLayout != null)
                cLayout.addView(rewindButton);
        }
    }

    private void rewindButtonOff() {
        rewindButton = findViewById(R.id.scrolling_audio_rewind);
        if (rewindButton != null) {
            CoordinatorLayout cLayout = findViewById(R.id.scrolling_layout);
            cLayout.removeView(rewindButton);
        }
    }

    // up button functionality
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up button finishes without setting a result, unlike the tour buttons.
        if (id == android.R.id.home) {
            finishAudio();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // back button functionality
    @Override
    public void onBackPressed() {
        // Audio is reset before the default back handling finishes the activity.
        finishAudio();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // After release the player must not be used again; this happens after any earlier
        // finishAudio reset.
        super.onDestroy();
        // The player goes with the screen
        mp.release();
    }

    private void finishAudio() {
        // playing is also true while paused, so a paused clip is reset too. The flags are not
        // cleared here, which is harmless because every caller finishes the activity right after.
        if (playing && mp != null) {
            // shutdown audio if it is playing
            mp.reset();
        }
    }

    /**
     * Same transition as the pause button's handler, but public, so code outside the button
     * handlers can pause the audio.
     */
    public void pauseAudio() {
        if (audio && mp != null && playing && !paused) {
            mp.pause();
            paused = true;
            playButtonOn();
            pauseButtonOff();
        }
    }

}
