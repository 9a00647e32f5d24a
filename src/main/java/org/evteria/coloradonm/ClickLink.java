package org.evteria.coloradonm;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.app.ActivityCompat;

/*! ***************************************************************************
 *
 *  \file      ClickLink.java
 *
 *  \brief     On-screen text item that responds to a click.
 *
 ****************************************************************************/

public class ClickLink extends ClickableSpan {
    private Activity parent;
    private String title;
    private String clickType;
    private String fileName;

    /*! ***********************************************************************
     *
     *  \brief     Class constructor.
     *
     *************************************************************************/
    public ClickLink(Activity p, String t, String c, String f) {
        parent = p;
        title = t;
        clickType = c;
        fileName = f;
    }

    /*! ***********************************************************************
     *
     *  \brief     Click handler.
     *
     *  \details   Function executed when the user clicks on a linked item of text.
     *
     *  \param     view - The view in which the linked item is displayed.
     *
     *************************************************************************/
    public void onClick(View view) {
        Intent intent;

        // Types are matched ignoring case, and a type matching no branch does nothing. The picture
        // branch is the only one that leaves audio playing.
        if (clickType.equalsIgnoreCase("picture")) {
            intent = new Intent(parent, PictureActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("jsonfile", fileName);
            parent.startActivity(intent);
        }
        else if (clickType.equalsIgnoreCase("scrolling") ||
                (clickType.equalsIgnoreCase("scroll"))) {
            PauseAudio();
            intent = new Intent(parent, ScrollingActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("jsonfile", fileName);
            parent.startActivity(intent);
        }
        else if (clickType.equalsIgnoreCase("flex")) {
            PauseAudio();
            intent = new Intent(parent, FlexActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("jsonfile", fileName);
            parent.startActivity(intent);
        }
        else if (clickType.equalsIgnoreCase("web")) {
            PauseAudio();
            // The file name is used as the URI to view, so for this type it must be a full web
            // address.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fileName));
            parent.startActivity(intent);
        }
        else if (clickType.equalsIgnoreCase("trail")) {
            PauseAudio();
            intent = new Intent(parent, TrailActivity.class);
            intent.putExtra("file", fileName);
            parent.startActivity(intent);
        }
        else if (clickType.equalsIgnoreCase("phone")) {
            PauseAudio();
            intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse(fileName));

            // Without the call permission, this click only asks for it (request code 1). The call
            // is not placed, so the user has to click again once it is granted.
            if (ActivityCompat.checkSelfPermission(parent, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                parent.startActivity(intent);
            }
            else {
                ActivityCompat.requestPermissions(parent, new String[] {Manifest.permission.CALL_PHONE}, 1);

            }
        }
    }

    /*! ***********************************************************************
     *
     *  \brief     Pauses the audio currently playing.
     *
     *  \details   Only executed if the object resides within ScrollingActivity.
     *             This is the case for links inside scrollable content.
     *
     *             Since the links in scrollable content navigate to other pages,
     *             the current audio is paused.
     *
     *************************************************************************/
    private void PauseAudio() {

        // Only a ScrollingActivity parent has audio to pause; for any other parent this does
        // nothing.
        if (parent instanceof ScrollingActivity) {
            ((ScrollingActivity) parent).pauseAudio();
        }
    }
}
