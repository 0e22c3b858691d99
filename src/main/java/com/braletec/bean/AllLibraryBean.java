/*
 * Serializable result of a photo library query: a list of AllLibrary entries with a success flag
 * and a message. AllLibrary is a non-static inner class, so each entry keeps a reference to the
 * AllLibraryBean it was made in. Creating one needs an outer instance, as in bean.new
 * AllLibrary(...), and serializing an entry writes its outer bean too. Both classes offer only
 * all-field constructors, plus getters and setters.
 */
package com.braletec.bean;

import java.io.Serializable;
import java.util.List;

public class AllLibraryBean implements Serializable{
    /**
     * Null unless the constructor or setData supplies a list. The list is held as passed in, not
     * copied, so later changes to it show through.
     */
    private List<AllLibrary> data;

    /**
     * Nothing here checks success against data; each is set on its own.
     */
    private boolean success;

    private String msg;

    public AllLibraryBean(List<AllLibrary> data, boolean success, String msg) {
        // Stores all three values exactly as given, nulls included.
        this.data = data;
        this.success = success;
        this.msg = msg;
    }

    /**
     * Returns the held list itself, so a caller that edits it changes this bean.
     */
    public List<AllLibrary> getData() {
        return data;
    }

    public void setData(List<AllLibrary> data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // data is printed through List.toString, which calls each AllLibrary.toString in turn.
        return "AllLibraryBean{" +
                "data=" + data +
                ", success=" + success +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * One photo record. Every field, numeric-looking ones included, is a String, so width, height
     * and the like must be parsed before any arithmetic.
     */
    public class AllLibrary implements Serializable{
        private String phId;

        private String phImageName;

        private String phIsPics;

        private String phUrl;

        private String phThumbnailUrl;

        private String phTitle;

        private String phDesc;

        /**
         * For example, "1920" needs Integer.parseInt before use as a size, and a null or blank
         * value throws NumberFormatException there.
         */
        private String phPicWidth;

        private String phPicHeight;

        private String phHostAddress;

        private String phProMake;

        private String phProModel;

        private String phProFNumber;

        private String phProExposureTime;

        private String phProFocalLength;

        private String phProIso;

        private String phProDatetime;

        /**
         * pskpId and phShowType come last in the constructor and are not part of toString, which
         * stops at phProDatetime.
         */
        private String pskpId;

        private String phShowType;

        /**
         * All 19 parameters are Strings, so the compiler cannot catch two swapped arguments. The
         * order must match the field list; for example, the 8th is phPicWidth and the 9th is
         * phPicHeight.
         */
        public AllLibrary(String phId, String phImageName, String phIsPics, String phUrl, String phThumbnailUrl, String phTitle, String phDesc, String phPicWidth, String phPicHeight, String phHostAddress, String phProMake, String phProModel, String phProFNumber, String phProExposureTime, String phProFocalLength, String phProIso, String phProDatetime, String pskpId, String phShowType) {
            this.phId = phId;
            this.phImageName = phImageName;
            this.phIsPics = phIsPics;
            // Only references are assigned; no value is trimmed, checked or defaulted, so empty or
            // null arguments stay as given.
            this.phUrl = phUrl;
            this.phThumbnailUrl = phThumbnailUrl;
            this.phTitle = phTitle;
            this.phDesc = phDesc;
            this.phPicWidth = phPicWidth;
            this.phPicHeight = phPicHeight;
            this.phHostAddress = phHostAddress;
            this.phProMake = phProMake;
            this.phProModel = phProModel;
            this.phProFNumber = phProFNumber;
            this.phProExposureTime = phProExposureTime;
            this.phProFocalLength = phProFocalLength;
            this.phProIso = phProIso;
            this.phProDatetime = phProDatetime;
            this.pskpId = pskpId;
            this.phShowType = phShowType;
        }

        /**
         * Each getter returns its field and each setter replaces it, with no checks or conversion.
         */
        public String getPhShowType() {
            return phShowType;
        }

        public void setPhShowType(String phShowType) {
            this.phShowType = phShowType;
        }

        public String getPskpId() {
            return pskpId;
        }

        public void setPskpId(String pskpId) {
            this.pskpId = pskpId;
        }

        public String getPhId() {
            return phId;
        }

        public void setPhId(String phId) {
            this.phId = phId;
        }

        public String getPhImageName() {
            return phImageName;
        }

        public void setPhImageName(String phImageName) {
            this.phImageName = phImageName;
        }

        public String getPhIsPics() {
            return phIsPics;
        }

        public void setPhIsPics(String phIsPics) {
            this.phIsPics = phIsPics;
        }

        public String getPhUrl() {
            return phUrl;
        }

        public void setPhUrl(String phUrl) {
            this.phUrl = phUrl;
        }

        public String getPhThumbnailUrl() {
            return phThumbnailUrl;
        }

        public void setPhThumbnailUrl(String phThumbnailUrl) {
            this.phThumbnailUrl = phThumbnailUrl;
        }

        public String getPhTitle() {
            return phTitle;
        }

        public void setPhTitle(String phTitle) {
            this.phTitle = phTitle;
        }

        public String getPhDesc() {
            return phDesc;
        }

        public void setPhDesc(String phDesc) {
            this.phDesc = phDesc;
        }

        public String getPhPicWidth() {
            return phPicWidth;
        }

        public void setPhPicWidth(String phPicWidth) {
            this.phPicWidth = phPicWidth;
        }

        public String getPhPicHeight() {
            return phPicHeight;
        }

        public void setPhPicHeight(String phPicHeight) {
            this.phPicHeight = phPicHeight;
        }

        public String getPhHostAddress() {
            return phHostAddress;
        }

        public void setPhHostAddress(String phHostAddress) {
            this.phHostAddress = phHostAddress;
        }

        public String getPhProMake() {
            return phProMake;
        }

        public void setPhProMake(String phProMake) {
            this.phProMake = phProMake;
        }

        public String getPhProModel() {
            return phProModel;
        }

        public void setPhProModel(String phProModel) {
            this.phProModel = phProModel;
        }

        public String getPhProFNumber() {
            return phProFNumber;
        }

        public void setPhProFNumber(String phProFNumber) {
            this.phProFNumber = phProFNumber;
        }

        public String getPhProExposureTime() {
            return phProExposureTime;
        }

        public void setPhProExposureTime(String phProExposureTime) {
            this.phProExposureTime = phProExposureTime;
        }

        public String getPhProFocalLength() {
            return phProFocalLength;
        }

        public void setPhProFocalLength(String phProFocalLength) {
            this.phProFocalLength = phProFocalLength;
        }

        public String getPhProIso() {
            return phProIso;
        }

        public void setPhProIso(String phProIso) {
            this.phProIso = phProIso;
        }

        public String getPhProDatetime() {
            return phProDatetime;
        }

        public void setPhProDatetime(String phProDatetime) {
            this.phProDatetime = phProDatetime;
        }

        @Override
        public String toString() {
            // Every value is put in quotes, so a null field prints as 'null' and looks the same as
            // the text null.
            return "AllLibrary{" +
                    "phId='" + phId + '\'' +
                    ", phImageName='" + phImageName + '\'' +
                    ", phIsPics='" + phIsPics + '\'' +
                    ", phUrl='" + phUrl + '\'' +
                    ", phThumbnailUrl='" + phThumbnailUrl + '\'' +
                    ", phTitle='" + phTitle + '\'' +
                    ", phDesc='" + phDesc + '\'' +
                    ", phPicWidth='" + phPicWidth + '\'' +
                    ", phPicHeight='" + phPicHeight + '\'' +
                    ", phHostAddress='" + phHostAddress + '\'' +
                    ", phProMake='" + phProMake + '\'' +
                    ", phProModel='" + phProModel + '\'' +
                    ", phProFNumber='" + phProFNumber + '\'' +
                    ", phProExposureTime='" + phProExposureTime + '\'' +
                    ", phProFocalLength='" + phProFocalLength + '\'' +
                    ", phProIso='" + phProIso + '\'' +
                    ", phProDatetime='" + phProDatetime + '\'' +
                    '}';
        }
    }
}
