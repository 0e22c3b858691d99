/*
 * Static helpers for pictures: converting between Drawable and Bitmap, writing a Bitmap to a file
 * and announcing it to the media scanner, and reading the EXIF rotation of a photo file. The
 * methods share no state. saveImageToSD reports failure by throwing IOException and leaves the
 * handling to the caller. getBitmapDegree never throws and gives 0 when the rotation can't be
 * read.
 */
package com.braletec.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片工具: drawable and bitmap conversion, saving a picture, and the rotation a camera
 * picture was taken with.
 */
public class ImageUtils {

    /** a BitmapDrawable's own bitmap; any other drawable is drawn into a new ARGB bitmap */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size (a ColorDrawable, for example, reports -1) is drawn
        // into a 1x1 bitmap, because createBitmap rejects a zero or negative size.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // setBounds is needed because draw paints only inside the drawable's bounds; as a side
        // effect, it changes the drawable's own bounds.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        // The system Resources, not the app's, are handed to the drawable for its display metrics.
        return new BitmapDrawable(Resources.getSystem(), bitmap);
    }

    /**
     * 保存图片: writes the bitmap as JPEG (or PNG for a ".png" path) at the given quality,
     * making the folders, and tells the media scanner about the new file.
     */
    public static void saveImageToSD(Context context, String filePath, Bitmap bitmap, int quality)
            throws IOException {
        if (bitmap == null) {
            throw new IOException("no picture to save");
        }
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        // The format is chosen only from the extension, ignoring case: "a.PNG" is saved as PNG,
        // and any other name, including "a.webp", as JPEG. PNG ignores the quality value.
        Bitmap.CompressFormat format = filePath.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(format, quality, out);
            out.flush();
        } finally {
            // Closing in finally means a failed compress or flush still releases the file.
            out.close();
        }
        // The scan broadcast lets the gallery list the new file; a null context simply skips it.
        if (context != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }

    /**
     * 读取图片旋转角度: 0, 90, 180 or 270 from the picture's EXIF orientation; 0 when it has
     * none or cannot be read.
     */
    public static int getBitmapDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag reads as ORIENTATION_NORMAL and gives 0; flipped and transposed
            // orientations also fall through to 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            // The constructor throws IOException for a missing or unreadable file;
            // RuntimeException is caught as well, so the caller always gets an angle.
            return 0;
        }
    }
}
