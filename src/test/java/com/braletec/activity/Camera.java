/*
 * Fakes the phone's camera and album for screen tests. install registers MediaStoreProvider under
 * the media store authority and empties the shared ALBUM list. photo writes a file and adds it to
 * that list, which the provider's query returns. shoot taps the chooser's 拍照 and writes a file
 * where LocalImageHelper says camera shots go. ALBUM is static and shared, so each test that uses
 * it must call install before any photo.
 */
package com.braletec.activity;

import static com.braletec.AppTestBase.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.braletec.R;
import com.braletec.utils.LocalImageHelper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera for the tests: the screens start the system camera with a file to write; here the
 * picture is written to that file and the camera's answer is handed back.
 */
public final class Camera {

    private Camera() {
    }

    /** The pictures on the phone, as the media store lists them to the album screen. */
    static final List<String> ALBUM = new ArrayList<>();

    /**
     * The media store that Android asks, when a screen starts the camera, for a content address
     * of the file the camera is to write, and that lists the album's pictures.
     */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Whatever the method, the answer wraps the path given in arg as a file Uri under
            // EXTRA_STREAM, so arg must be a file path.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // There is one DATA column and one row per ALBUM path, in the order added. The uri,
            // projection, selection and sort are ignored, so every query sees the whole album.
            MatrixCursor pictures = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : ALBUM) {
                pictures.addRow(new Object[]{path});
            }
            return pictures;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Insert, delete and update change nothing and report nothing changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** The media store of a phone whose album holds only the pictures that {@link #photo} puts on it from now on. */
    public static void install() {
        // ALBUM is emptied first so pictures from an earlier test do not appear in this one's
        // album.
        ALBUM.clear();
        // Registered under MediaStore.AUTHORITY, so resolver requests for that authority reach
        // MediaStoreProvider.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
    }

    /** Puts a small picture on the phone, listed in the album. */
    public static String photo(Activity screen, String name) throws Exception {
        // The file goes into the screen's cache directory under the given name; repeating a name
        // overwrites that file but adds its path to ALBUM a second time.
        File picture = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A fixed ten-byte payload; callers that want an image made by ImageIO overwrite the
            // file afterwards, as ConclusionTest does.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5, 6, 7, 8});
        }
        ALBUM.add(picture.getAbsolutePath());
        return picture.getAbsolutePath();
    }

    /**
     * Taps "拍照" in the open picture chooser; the camera writes a small picture where the screen
     * asked (LocalImageHelper's camera path).
     *
     * @return the camera's intent, to answer with {@link #answer}
     */
    static Intent shoot(Activity screen) throws Exception {
        // The chooser must already be open, because the latest dialog is taken to be it.
        Dialog chooser = ShadowDialog.getLatestDialog();
        tap(chooser.findViewById(R.id.btn_photograph));
        // The camera's intent is read before the file is written, so the caller gets exactly the
        // start that 拍照 made.
        Intent camera = shadowOf(screen).getNextStartedActivity();
        File shot = new File(LocalImageHelper.getInstance().getCameraImgPath());
        // The parent directories are made first so the output stream can open even when the camera
        // path's folder does not exist yet.
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5, 6, 7, 8});
        }
        return camera;
    }
}
