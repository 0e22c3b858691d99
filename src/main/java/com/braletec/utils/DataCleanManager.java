/*
 * Works out the total size of the app's internal and external cache folders, and empties them off
 * the main thread, optionally emptying the files folder as well. Both tasks walk the folder tree
 * recursively. The cleanup reports a single pass or fail result back on the main thread.
 */
package com.braletec.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.Locale;

/**
 * 缓存清理: the size of the app's cache folders and clearing them.
 */
public class DataCleanManager {

    public interface OnClearCacheListener {
        void onError();

        void onSuccess();
    }

    /** 缓存大小 of the internal and external cache folders, as megabytes like "1.5M" */
    public static String getCacheSize(Context context) throws Exception {
        // getExternalCacheDir can return null, for example when no external storage is available;
        // folderSize counts that as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        // Divides by 1024 twice and rounds to one decimal, so 1,572,864 bytes gives "1.5M".
        // Locale.US keeps the decimal point a dot in every locale.
        return String.format(Locale.US, "%.1fM", size / 1024.0 / 1024.0);
    }

    /**
     * 清除缓存 on a background thread; the listener hears on the main thread. With
     * alsoFiles the app's files folder is emptied too.
     */
    public static void clearAppCache(final Context context, final boolean alsoFiles,
                                     final OnClearCacheListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The non-short-circuit & runs the external cleanup even when the internal one
                // fails, while still reporting the failure.
                boolean ok = deleteContents(context.getCacheDir())
                        & deleteContents(context.getExternalCacheDir());
                if (alsoFiles) {
                    ok &= deleteContents(context.getFilesDir());
                }
                final boolean success = ok;
                // Posts the result to the main looper so the listener can update views.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener is allowed; the cleanup still runs and the result is
                        // dropped.
                        if (listener == null) {
                            return;
                        }
                        if (success) {
                            listener.onSuccess();
                        } else {
                            listener.onError();
                        }
                    }
                });
            }
        }).start();
    }

    private static long folderSize(File f) {
        if (f == null || !f.exists()) {
            return 0;
        }
        if (f.isFile()) {
            return f.length();
        }
        long size = 0;
        // listFiles returns null for a folder that cannot be read; that folder then counts as 0
        // bytes.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                size += folderSize(c);
            }
        }
        return size;
    }

    /** empties the folder, keeping the folder itself; true when everything went */
    private static boolean deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            // A missing folder counts as cleared, so an absent external cache does not make the
            // cleanup fail.
            return true;
        }
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File c : children) {
                // Subfolders are emptied first, because a folder can only be deleted once it is
                // empty.
                if (c.isDirectory()) {
                    ok &= deleteContents(c);
                }
                ok &= c.delete();
            }
        }
        return ok;
    }
}
