/*
 * Keeps the pending state in the easyimage SharedPreferences, not in fields, so it survives the
 * activity being destroyed while the camera or gallery is open. Opening stores the caller's type,
 * and for the camera also the target file path. handleActivityResult reads them back and checks
 * the result. It then passes a file to the callback or reports an error.
 */
package com.braletec.photo.image;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照/相册选图: opens the camera or the gallery for a result, and in handleActivityResult hands
 * the picked picture to the callback as a file (a gallery pick is copied into the app's cache
 * first). The type the screen gives travels along and comes back in the callback.
 * The camera writes to a file under the app's external Pictures folder, offered to the camera
 * through the FileProvider of authority "<package>.easyimage.fileprovider" (res/xml/easyimage_paths)
 * when the manifest declares it, else as a file Uri.
 */
public class EasyImage {

    public enum ImageSource {
        GALLERY, CAMERA
    }

    /**
     * Private request codes; handleActivityResult ignores every other code, so a screen can
     * forward all of its results here.
     */
    private static final int REQ_CAMERA = 0x3401;
    private static final int REQ_GALLERY = 0x3402;
    /**
     * The preference file and keys that hold the pending camera path and type between opening and
     * the result.
     */
    private static final String PREFS = "easyimage";
    private static final String KEY_FILE = "camera_file";
    private static final String KEY_TYPE = "type";

    public static void openCamera(Activity activity, int type) {
        Intent intent = cameraIntent(activity, type);
        if (intent != null) {
            activity.startActivityForResult(intent, REQ_CAMERA);
        }
    }

    /**
     * The fragment version uses its activity for paths and preferences, but the result arrives in
     * the fragment's onActivityResult.
     */
    public static void openCamera(Fragment fragment, int type) {
        Intent intent = cameraIntent(fragment.getActivity(), type);
        if (intent != null) {
            fragment.startActivityForResult(intent, REQ_CAMERA);
        }
    }

    public static void openGallery(Activity activity, int type) {
        activity.startActivityForResult(galleryIntent(activity, type), REQ_GALLERY);
    }

    public static void openGallery(Fragment fragment, int type) {
        fragment.startActivityForResult(galleryIntent(fragment.getActivity(), type), REQ_GALLERY);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Intent cameraIntent(Context context, int type) {
        // Null when external storage is unavailable; the camera file then goes under
        // cache/easyimage.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getCacheDir(), "easyimage");
        }
        // The result of mkdirs is not checked; if it fails, the camera leaves no file and the
        // error path below reports it.
        dir.mkdirs();
        // Millisecond timestamp names keep successive shots apart.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        String authority = context.getPackageName() + ".easyimage.fileprovider";
        // resolveContentProvider finds the provider only when the manifest declares it; a
        // FileProvider content Uri is used then, and a file Uri otherwise.
        Uri uri = context.getPackageManager().resolveContentProvider(authority, 0) != null
                ? FileProvider.getUriForFile(context, authority, file) : Uri.fromFile(file);
        // Each opening replaces the stored path, so only the latest camera file is pending; apply
        // writes in the background, but reads in this process see the new values at once.
        prefs(context).edit().putString(KEY_FILE, file.getAbsolutePath()).putInt(KEY_TYPE, type).apply();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags give the camera app write and read access to a content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private static Intent galleryIntent(Context context, int type) {
        // The gallery stores only the type; an earlier camera path stays in the preferences, but a
        // gallery result never reads it.
        prefs(context).edit().putInt(KEY_TYPE, type).apply();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    /**
     * Call from onActivityResult with every result; results of other requests are left alone.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data,
                                            Activity activity, DefaultCallback callback) {
        if (requestCode != REQ_CAMERA && requestCode != REQ_GALLERY) {
            return;
        }
        SharedPreferences prefs = prefs(activity);
        // The type defaults to 0 when nothing was stored.
        int type = prefs.getInt(KEY_TYPE, 0);
        if (requestCode == REQ_CAMERA) {
            String path = prefs.getString(KEY_FILE, null);
            File file = path == null ? null : new File(path);
            if (resultCode != Activity.RESULT_OK) {
                // A cancelled shot may leave an empty file, which is deleted; the callback hears
                // nothing.
                if (file != null && file.exists() && file.length() == 0) {
                    file.delete();
                }
                return;
            }
            // RESULT_OK alone is not trusted: the file must also exist and be non-empty.
            if (file == null || !file.exists() || file.length() == 0) {
                callback.onImagePickerError(new IOException("the camera left no picture"), ImageSource.CAMERA, type);
                return;
            }
            callback.onImagePicked(file, ImageSource.CAMERA, type);
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            // ACTION_PICK answers with the picked item's content Uri in data.
            if (data == null || data.getData() == null) {
                throw new IOException("the gallery gave no picture");
            }
            callback.onImagePicked(copyToCache(activity, data.getData()), ImageSource.GALLERY, type);
        } catch (IOException | SecurityException e) {
            callback.onImagePickerError(e, ImageSource.GALLERY, type);
        }
    }

    private static File copyToCache(Context context, Uri uri) throws IOException {
        File dir = new File(context.getCacheDir(), "easyimage");
        dir.mkdirs();
        // The .jpg name is used whatever the real format is; the bytes are copied unchanged.
        File file = new File(dir, "PICK_" + System.currentTimeMillis() + ".jpg");
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        // Both streams close even when the copy fails partway, and the file written so far stays
        // in the cache.
        try (InputStream src = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = src.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return file;
    }
}
