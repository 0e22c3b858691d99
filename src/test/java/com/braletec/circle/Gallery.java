/*
 * Serves one real JPEG to the screens under test as if it were the device's image gallery. picture
 * writes an 8×8 image to a temp file, keeps its absolute path in the static path, and registers
 * this provider under the authority circle.gallery. After that, every query answers a one-row
 * cursor whose DATA column is that path. picture must run before any query, or the row holds null.
 * Inserts, updates and deletes change nothing.
 */
package com.braletec.circle;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * The phone's picture gallery for the tests: one picture file, offered under a content address
 * whose DATA column names the file (what the screens read after ACTION_PICK).
 */
public class Gallery extends ContentProvider {

    /**
     * Shared by picture, query and tests that compare stored bytes with this file's length; each
     * picture call overwrites it, so only the latest file is served.
     */
    static String path;

    /** Puts a picture in the gallery and answers its address. */
    static Uri picture(Activity screen) throws Exception {
        File shot = File.createTempFile("gallery", ".jpg"); // a real JPEG: the stand-in reads its width and height
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        path = shot.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "circle.gallery");
        return Uri.parse("content://circle.gallery/images/1");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // Projection, selection and sort are ignored: any address under the authority, whatever
        // its image id, yields this same single row.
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
