/*
 * Serves the phone's album for tests: every query to the provider returns a one-row cursor whose
 * single MediaStore DATA column holds the static path. Code that turns an album Uri into a file
 * path therefore gets the file the test put there last. Writes are ignored.
 */
package com.braletec.library;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The phone's album for the tests: content://library.test/... answers the file a test put in
 * {@link #path} as the picture's MediaStore DATA column.
 */
public class PictureProvider extends ContentProvider {
    static final String AUTHORITY = "library.test";
    /**
     * Static, so every instance and every test shares it; until a test sets it, the row holds
     * null.
     */
    static String path;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // The projection, selection and order are ignored; the cursor always has this one column
        // and one row.
        MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        c.addRow(new Object[]{path});
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is stored: insert returns null, and delete and update report 0 rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
