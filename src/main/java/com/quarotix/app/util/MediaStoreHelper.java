/*
 * Makes sure the external images MediaStore holds a row for a given file path. getMediaUri looks
 * up an existing row by its DATA column, and updateMediaStore inserts a new row when none matches
 * or rewrites the matched row otherwise.
 */
package com.quarotix.app.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class MediaStoreHelper {

    private static final Uri MEDIA_EXTERNAL_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /**
     * Returns the content URI of the first row whose DATA equals imagePath, or null when there is
     * no cursor or no rows; the cursor is closed in every case.
     */
    private static Uri getMediaUri(ContentResolver contentResolver, String imagePath) {
        Cursor cursor = null;
        try {
            String[] projection = { MediaStore.Images.Media._ID };
            String selection = MediaStore.Images.Media.DATA + "=?";
            String[] selectionArgs = { imagePath };
            cursor = contentResolver.query(MEDIA_EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                return ContentUris.withAppendedId(MEDIA_EXTERNAL_CONTENT_URI, id);
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static void updateMediaStore(ContentResolver contentResolver, String imagePath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, imagePath);

        // The update writes the same path back, so an existing row is kept instead of duplicated.
        Uri uri = getMediaUri(contentResolver, imagePath);
        if (uri == null) {
            contentResolver.insert(MEDIA_EXTERNAL_CONTENT_URI, values);
        } else {
            contentResolver.update(uri, values, null, null);
        }
    }
}
