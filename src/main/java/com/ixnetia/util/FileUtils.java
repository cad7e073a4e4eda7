/*
 * Turns a content uri into a file path by asking its provider for the media store's DATA column.
 */
package com.ixnetia.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtils {

    /**
     * The file path of a media store image; a uri that no provider answers is taken as a file uri.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = context.getContentResolver().query(contentUri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // A null cursor means no provider answered, so the uri's own path is returned, as it would
        // be for a file uri.
        if (cursor == null) {
            return contentUri.getPath();
        }
        try {
            // An empty cursor gives null; getColumnIndexOrThrow throws if the provider left out
            // the DATA column.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
        } finally {
            // Closes the cursor on every path, including when the column lookup throws.
            cursor.close();
        }
    }
}
