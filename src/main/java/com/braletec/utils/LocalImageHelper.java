/*
 * Keeps the state of one picture-picking round in a process-wide singleton: the chosen pictures,
 * the path given to the camera for a new photo, and whether picking ended with OK. Picker screens
 * add LocalFile entries to the live list and set the flag; the screen that started picking reads
 * both. The list is emptied only by clear(). getCameraImgPath returns null until setCameraImgPath
 * has run once.
 */
package com.braletec.utils;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地图片选择: the pictures picked on the picture walls (shared by the screens that pick and
 * the screens that upload), the path of the last camera picture, and whether the last picking
 * ended with OK.
 */
public class LocalImageHelper {

    /**
     * Created lazily in getInstance and kept for the life of the process, so the checked list
     * outlives the screens that use it.
     */
    private static LocalImageHelper instance;

    /**
     * getCheckedItems hands out this list itself, so a change made by one screen is seen by all
     * the others; it is a plain ArrayList with no locking.
     */
    private final List<LocalFile> checkedItems = new ArrayList<>();
    private String cameraImgPath;
    private boolean resultOk;

    public static synchronized LocalImageHelper getInstance() {
        if (instance == null) {
            instance = new LocalImageHelper();
        }
        return instance;
    }

    /** 选中的图片: the live list, screens add to and clear it */
    public List<LocalFile> getCheckedItems() {
        return checkedItems;
    }

    /**
     * 已有图片数: pictures a screen already holds besides the checked ones, counted toward the
     * picking limit; no screen hands such a count over, so it is 0.
     */
    public int getCurrentSize() {
        return 0;
    }

    /** 清空选中的图片 */
    public void clear() {
        checkedItems.clear();
    }

    /**
     * 新的拍照路径: a new file name under DCIM/braletec for the camera to write to; kept for
     * getCameraImgPath.
     */
    public String setCameraImgPath() {
        // The folder sits under the shared DCIM folder of external storage and is created on first
        // use.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "braletec");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Each call builds a new name from the current time in milliseconds, for example
        // IMG_1500000000000.jpg, and replaces the kept path. The file itself is not created here.
        cameraImgPath = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        return cameraImgPath;
    }

    /** the path of the last setCameraImgPath, or null */
    public String getCameraImgPath() {
        return cameraImgPath;
    }

    public boolean isResultOk() {
        return resultOk;
    }

    public void setResultOk(boolean ok) {
        resultOk = ok;
    }

    /**
     * 一张图片: its Uris (or paths) and its rotation in degrees; a picture of the user's library
     * on the server also carries its id there and type 2.
     */
    public static class LocalFile implements java.io.Serializable {
        /**
         * Serializable so a LocalFile can be put into an Intent or Bundle; all its fields are
         * strings and ints.
         */
        private String originalUri;
        private String thumbnailUri;
        private int orientation;
        /**
         * id and type default to 0 when never set; type can be set but has no getter here.
         */
        private int id;
        private int type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getOriginalUri() {
            return originalUri;
        }

        public void setOriginalUri(String originalUri) {
            this.originalUri = originalUri;
        }

        public String getThumbnailUri() {
            return thumbnailUri;
        }

        public void setThumbnailUri(String thumbnailUri) {
            this.thumbnailUri = thumbnailUri;
        }

        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }
    }
}
