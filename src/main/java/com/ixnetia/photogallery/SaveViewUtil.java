/*
 * Captures a view's drawing as a bitmap when external storage is mounted, and returns null
 * otherwise. Before capturing, it creates the Summary_Scanner folder under external storage if the
 * folder is missing.
 */
package com.ixnetia.photogallery;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import java.io.File;

public class SaveViewUtil {

    private static final File rootDir = new File(Environment.getExternalStorageDirectory() +
            File.separator + "Summary_Scanner/");


    public static Bitmap saveScreen(View view) {

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            //check if Summary_Scanner folder missed
            if (!rootDir.exists()) {
                // mkdir creates only this one folder level; its result is not checked.
                rootDir.mkdir();
            }
            // Enable the view for the drawing cache
            view.setDrawingCacheEnabled(true);
            // Build the drawing cache
            view.buildDrawingCache();
            // Creates a new bitmap from the drawing cache; drawing cache stays enabled on the view
            // afterwards.
            return Bitmap.createBitmap(view.getDrawingCache(true));
        } else {
            return null;
        }
    }
}
