/*
 * Models a response of a nested DataEntity, a message and a success flag. Both classes are filled
 * only through setters, because neither declares a constructor. DataEntity holds seven values:
 * five Strings and two int dimensions.
 */
package com.braletec.bean;

/**
 * Java supplies the implicit no-arg constructor, so a new instance has data and msg null and
 * success false until the setters run. Calling getData().getPhId() on an unfilled instance throws
 * NullPointerException.
 */
public class Jingjiabidding {

    private DataEntity data;
    private String msg;
    private boolean success;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Being static, it can be created with new Jingjiabidding.DataEntity() without an outer
     * instance; its Strings start null and its ints start at 0. Unlike HomeTopLoveImgSort, neither
     * class implements Serializable.
     */
    public static class DataEntity {

        private String phDesc;
        private String phId;
        private String phImageName;
        private String phPhotoTypeShow;
        private String phPhotoUserShow;
        private int phPicHeight;
        private int phPicWidth;

        public void setPhDesc(String phDesc) {
            this.phDesc = phDesc;
        }

        public void setPhId(String phId) {
            this.phId = phId;
        }

        public void setPhImageName(String phImageName) {
            this.phImageName = phImageName;
        }

        public void setPhPhotoTypeShow(String phPhotoTypeShow) {
            this.phPhotoTypeShow = phPhotoTypeShow;
        }

        public void setPhPhotoUserShow(String phPhotoUserShow) {
            this.phPhotoUserShow = phPhotoUserShow;
        }

        public void setPhPicHeight(int phPicHeight) {
            this.phPicHeight = phPicHeight;
        }

        public void setPhPicWidth(int phPicWidth) {
            this.phPicWidth = phPicWidth;
        }

        public String getPhDesc() {
            return phDesc;
        }

        public String getPhId() {
            return phId;
        }

        public String getPhImageName() {
            return phImageName;
        }

        public String getPhPhotoTypeShow() {
            return phPhotoTypeShow;
        }

        public String getPhPhotoUserShow() {
            return phPhotoUserShow;
        }

        public int getPhPicHeight() {
            return phPicHeight;
        }

        public int getPhPicWidth() {
            return phPicWidth;
        }
    }
}
