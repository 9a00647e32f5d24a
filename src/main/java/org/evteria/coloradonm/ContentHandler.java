package org.evteria.coloradonm;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/*! ***************************************************************************
 *
 *  \file      ContentHandler.java
 *
 *  \brief     Static class for reading and compiling content from JSON files
 *
 ****************************************************************************/

public class ContentHandler {

    /*! ***********************************************************************
     *
     *  \brief     Read the .json file
     *
     *  \details   Given the file name and path, compile the .json file into a new JSONObject
     *
     *  \param     assetManager is the asset manager to read from
     *  \param     filename is the path
     *  \return    New JSONObject, or null if the content could not be parsed
     *
     *************************************************************************/
    public static JSONObject LoadJSON(AssetManager assetManager, String filename) {
        // Starts empty, so a file that cannot be opened or read is left with whatever text was
        // read so far.
        String json = "";
        try {
            InputStream is = assetManager.open(filename);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line endings, so the lines are joined with no separator between
                // them.
                json += line;
            }
            is.close();
        } catch (IOException ex) {;}
        // Read and parse errors are swallowed, and null is the only sign of failure, so callers
        // must check for it.
        JSONObject myJson=null;
        try {
            myJson = new JSONObject(json);
        } catch (JSONException ex) {;}

        return myJson;
    }
}
