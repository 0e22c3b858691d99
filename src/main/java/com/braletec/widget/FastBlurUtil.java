/*
 * Downloads and decodes a picture, shrinks it to at most MAX_WIDTH wide, then blurs a mutable
 * ARGB_8888 copy. The blur alternates horizontal and vertical box passes between two pixel arrays.
 * boxBlur keeps running channel sums along each line, and index maps a line and a position to the
 * flat array in either direction.
 */
package com.braletec.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.braletec.utils.TLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 模糊背景: loads a picture from a URL (call it off the main thread) and blurs it with three
 * passes of a box blur of the given radius. The picture is first scaled down to at most 200 px
 * wide, which keeps the blur quick and softens it further.
 */
public class FastBlurUtil {

    private static final int MAX_WIDTH = 200;

    /** the blurred picture, or null when it cannot be loaded */
    public static Bitmap GetUrlBitmap(String url, int radius) {
        Bitmap source;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // try-with-resources closes the stream, and the finally block disconnects even when
            // decoding throws.
            try (InputStream in = conn.getInputStream()) {
                source = BitmapFactory.decodeStream(in);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            // Any network or decode failure is logged and reported as null, the same as a stream
            // that decodes to nothing.
            TLog.log("FastBlurUtil: " + e);
            return null;
        }
        if (source == null) {
            return null;
        }
        if (source.getWidth() > MAX_WIDTH) {
            // The height keeps the aspect ratio and never drops below 1: 1000×600 becomes 200×120,
            // and 1000×3 would give 0, which is raised to 1.
            int h = Math.max(1, source.getHeight() * MAX_WIDTH / source.getWidth());
            source = Bitmap.createScaledBitmap(source, MAX_WIDTH, h, true);
        }
        return blur(source, radius);
    }

    private static Bitmap blur(Bitmap source, int radius) {
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        // A radius under 1 returns the unblurred copy.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            // Each pass blurs rows from pix into tmp, then columns from tmp back into pix, so pix
            // holds the result after the loop.
            boxBlur(pix, tmp, w, h, radius, true);
            boxBlur(tmp, pix, w, h, radius, false);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** averages each pixel with its neighbours within radius along rows (or columns) */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean rows) {
        int lines = rows ? h : w;
        int len = rows ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            int count = 0;
            // Seeds the window for position 0 with the in-range pixels from 0 to radius. count is
            // at least 1 whenever len is at least 1, so the divisions below never divide by zero.
            for (int i = -radius; i <= radius; i++) {
                if (i >= 0 && i < len) {
                    int p = in[index(line, i, w, rows)];
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
            }
            for (int i = 0; i < len; i++) {
                // Channels are averaged separately; alpha is read with >>> so a high alpha bit
                // does not sign-extend.
                out[index(line, i, w, rows)] = (int) (a / count) << 24 | (int) (r / count) << 16
                        | (int) (g / count) << 8 | (int) (b / count);
                // The window slides one step: pixel i-radius leaves and pixel i+radius+1 enters.
                // With radius 2 and len 10, position 0 averages 3 pixels and position 5 averages
                // 5.
                int leave = i - radius;
                int enter = i + radius + 1;
                if (leave >= 0) {
                    int p = in[index(line, leave, w, rows)];
                    a -= p >>> 24; r -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
                    count--;
                }
                if (enter < len) {
                    int p = in[index(line, enter, w, rows)];
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
            }
        }
    }

    private static int index(int line, int i, int w, boolean rows) {
        return rows ? line * w + i : i * w + line;
    }
}
