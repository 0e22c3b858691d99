/*
 * Does the whole crop inside onCreate without showing any UI. It decodes the source Uri scaled
 * down, cuts the centred region of the asked aspect, and compresses it to the output Uri. It then
 * finishes with a result. Any IOException or RuntimeException along the way becomes
 * Crop.RESULT_ERROR, carrying that exception.
 */
package com.braletec.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪: started by Crop. Cuts the largest centred part of the picture that has the asked
 * aspect (there are no handles to move it), writes it to the destination and answers
 * RESULT_OK with the destination, or Crop.RESULT_ERROR with the error.
 */
public class CropImageActivity extends Activity {

    /** pictures are read scaled down to at most about this many pixels a side */
    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            Bitmap source = decode(in.getData());
            // Missing aspect extras default to 0, which centreCrop treats as no aspect.
            Bitmap cropped = centreCrop(source, in.getIntExtra(Crop.EXTRA_ASPECT_X, 0),
                    in.getIntExtra(Crop.EXTRA_ASPECT_Y, 0));
            boolean png = in.getBooleanExtra(Crop.EXTRA_AS_PNG, false);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                if (out == null) {
                    throw new IOException("cannot write " + output);
                }
                // Quality 90 affects only JPEG; PNG is lossless and ignores the quality value.
                cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The destination is echoed in the result so that Crop.getOutput can read it.
            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        } catch (IOException | RuntimeException e) {
            setResult(Crop.RESULT_ERROR, new Intent().putExtra(Crop.EXTRA_ERROR, e));
        }
        // finish runs on both the success and the error path, so the activity never stays open.
        finish();
    }

    private Bitmap decode(Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("no picture to crop");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the picture's dimensions and allocates no pixels.
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        // inSampleSize doubles until the longer side divided by it is at most MAX_SIDE. For a
        // 5000x3000 picture: 5000 > 2048 gives 2, 2500 > 2048 gives 4, and 1250 stops the loop, so
        // it decodes at about 1250x750.
        while (Math.max(bounds.outWidth, bounds.outHeight) / opts.inSampleSize > MAX_SIDE) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, opts);
        }
        // Null means the stream could not be decoded as an image, which also covers a failed
        // bounds pass.
        if (bitmap == null) {
            throw new IOException("not a picture: " + uri);
        }
        return bitmap;
    }

    /** the largest centred part with width:height = x:y; the whole picture without an aspect */
    static Bitmap centreCrop(Bitmap source, int x, int y) {
        // Either value being zero or negative means no aspect was asked, so the full bitmap is
        // returned as is.
        if (x <= 0 || y <= 0) {
            return source;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int cw = w;
        // Full width is tried first, and the long math keeps w*y from overflowing an int. Example:
        // 1000x800 at 1:1 gives ch=1000, which is more than 800, so ch=800 and cw=800, at offset
        // (100,0).
        int ch = (int) ((long) w * y / x);
        if (ch > h) {
            ch = h;
            cw = (int) ((long) h * x / y);
        }
        // Math.max(1, …) keeps each side at least one pixel when integer division rounds an
        // extreme aspect down to zero.
        return Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
    }
}
