/*
 * Reads and removes cached objects stored as Java-serialized files in one folder inside the app's
 * cache directory. get() makes sure the folder exists, and each key maps to a file name derived
 * from it.
 */
package com.braletec.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * 缓存: serialized objects kept as files under the app's cache folder ("ACache"), one file a key.
 */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        // The folder sits inside the cache directory, so clearing the app cache deletes these
        // entries too.
        File dir = new File(context.getCacheDir(), "ACache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new ACache(dir);
    }

    private File file(String key) {
        // The file name is the key's hashCode as decimal text; for example, the key "abc" maps to
        // the file "96354". A null key throws a NullPointerException.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /** the object kept under the key, or null if there is none or it cannot be read */
    public Object getAsObject(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        // try-with-resources closes the stream whether reading succeeds or fails.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            TLog.log("ACache: " + e);
            return null;
        }
    }

    public boolean remove(String key) {
        // Returns false when there is no file for the key.
        return file(key).delete();
    }
}
