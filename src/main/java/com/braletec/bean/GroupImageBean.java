/*
 * Models a list of image entries with their camera details and child pictures. The top level holds
 * a message, a success flag and a list of DataEntity records. Each record holds one image's ids,
 * names, address strings, size, host, seven camera values as text, two marker strings, a child
 * count and a list of PhotoListEntity entries. Each of those entries holds an id, a thumbnail path
 * and a host. All classes are mutable with default constructors and are filled through setters.
 * The two nested classes override toString, and a record's output includes its child list.
 */
package com.braletec.bean;

import java.util.List;

public class GroupImageBean {

    private String msg;
    private boolean success;
    /**
     * Unlike GoodsManagerDataBean, there is no time field here. getData returns the stored list
     * itself, which is null until set.
     */
    private List<DataEntity> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * This class is static nested, so records can be created and filled on their own, without an
     * outer GroupImageBean.
     */
    public static class DataEntity {

        /**
         * As an int, this count is 0 until set. No code compares it with the size of
         * photoPicUrlsList, so the two can differ.
         */
        private int phChildrenSum;//子节点 数量
        private String phId;
        private String phImageName;
        private String phIsPics;
        private String phUrl;
        private String phThumbnailUrl;
        private String phTitle;
        private String phDesc;
        /**
         * Width and height are int, so 0 is what an unset size reads as; nothing here checks them
         * against any picture.
         */
        private int phPicWidth;
        private int phPicHeight;
        private String phHostAddress;
        private String phProMake;
        private String phProModel;
        private String phProFNumber;

        public int getPhChildrenSum() {
            return phChildrenSum;
        }

        public void setPhChildrenSum(int phChildrenSum) {
            this.phChildrenSum = phChildrenSum;
        }

        /**
         * The remaining camera values, like the ones above, are stored as text without parsing, so
         * any string or null is accepted.
         */
        private String phProExposureTime;
        private String phProFocalLength;
        private String phProIso;
        private String phProDatetime;
        /**
         * The selected and cover markers are strings, not booleans, so which values count as set
         * is decided by whoever fills them, not enforced here.
         */
        private String phIsselected;
        private String phIscover;
        /**
         * The child list is stored by reference: getPhotoPicUrlsList returns this same list, so
         * changes through it alter the record. It is null until set.
         */
        private List<PhotoListEntity> photoPicUrlsList;

        public void setPhId(String phId) {
            this.phId = phId;
        }

        public void setPhImageName(String phImageName) {
            this.phImageName = phImageName;
        }

        public void setPhIsPics(String phIsPics) {
            this.phIsPics = phIsPics;
        }

        public void setPhUrl(String phUrl) {
            this.phUrl = phUrl;
        }

        public void setPhThumbnailUrl(String phThumbnailUrl) {
            this.phThumbnailUrl = phThumbnailUrl;
        }

        public void setPhTitle(String phTitle) {
            this.phTitle = phTitle;
        }

        public void setPhDesc(String phDesc) {
            this.phDesc = phDesc;
        }

        public void setPhPicWidth(int phPicWidth) {
            this.phPicWidth = phPicWidth;
        }

        public void setPhPicHeight(int phPicHeight) {
            this.phPicHeight = phPicHeight;
        }

        public void setPhHostAddress(String phHostAddress) {
            this.phHostAddress = phHostAddress;
        }

        public void setPhProMake(String phProMake) {
            this.phProMake = phProMake;
        }

        public void setPhProModel(String phProModel) {
            this.phProModel = phProModel;
        }

        public void setPhProFNumber(String phProFNumber) {
            this.phProFNumber = phProFNumber;
        }

        public void setPhProExposureTime(String phProExposureTime) {
            this.phProExposureTime = phProExposureTime;
        }

        public void setPhProFocalLength(String phProFocalLength) {
            this.phProFocalLength = phProFocalLength;
        }

        public void setPhProIso(String phProIso) {
            this.phProIso = phProIso;
        }

        public void setPhProDatetime(String phProDatetime) {
            this.phProDatetime = phProDatetime;
        }

        public void setPhIsselected(String phIsselected) {
            this.phIsselected = phIsselected;
        }

        public void setPhIscover(String phIscover) {
            this.phIscover = phIscover;
        }

        public void setPhotoPicUrlsList(List<PhotoListEntity> photoPicUrlsList) {
            this.photoPicUrlsList = photoPicUrlsList;
        }

        public String getPhId() {
            return phId;
        }

        public String getPhImageName() {
            return phImageName;
        }

        public String getPhIsPics() {
            return phIsPics;
        }

        public String getPhUrl() {
            return phUrl;
        }

        public String getPhThumbnailUrl() {
            return phThumbnailUrl;
        }

        public String getPhTitle() {
            return phTitle;
        }

        public String getPhDesc() {
            return phDesc;
        }

        public int getPhPicWidth() {
            return phPicWidth;
        }

        public int getPhPicHeight() {
            return phPicHeight;
        }

        public String getPhHostAddress() {
            return phHostAddress;
        }

        public String getPhProMake() {
            return phProMake;
        }

        public String getPhProModel() {
            return phProModel;
        }

        public String getPhProFNumber() {
            return phProFNumber;
        }

        public String getPhProExposureTime() {
            return phProExposureTime;
        }

        public String getPhProFocalLength() {
            return phProFocalLength;
        }

        public String getPhProIso() {
            return phProIso;
        }

        public String getPhProDatetime() {
            return phProDatetime;
        }

        public String getPhIsselected() {
            return phIsselected;
        }

        public String getPhIscover() {
            return phIscover;
        }

        public List<PhotoListEntity> getPhotoPicUrlsList() {
            return photoPicUrlsList;
        }

        @Override
        public String toString() {
            // Prints every field except phChildrenSum, which is left out of the output. The child
            // list prints through List.toString, which calls PhotoListEntity.toString for each
            // entry; a null list prints as photoPicUrlsList=null.
            return "DataEntity{" +
                    "phId='" + phId + '\'' +
                    ", phImageName='" + phImageName + '\'' +
                    ", phIsPics='" + phIsPics + '\'' +
                    ", phUrl='" + phUrl + '\'' +
                    ", phThumbnailUrl='" + phThumbnailUrl + '\'' +
                    ", phTitle='" + phTitle + '\'' +
                    ", phDesc='" + phDesc + '\'' +
                    ", phPicWidth=" + phPicWidth +
                    ", phPicHeight=" + phPicHeight +
                    ", phHostAddress='" + phHostAddress + '\'' +
                    ", phProMake='" + phProMake + '\'' +
                    ", phProModel='" + phProModel + '\'' +
                    ", phProFNumber='" + phProFNumber + '\'' +
                    ", phProExposureTime='" + phProExposureTime + '\'' +
                    ", phProFocalLength='" + phProFocalLength + '\'' +
                    ", phProIso='" + phProIso + '\'' +
                    ", phProDatetime='" + phProDatetime + '\'' +
                    ", phIsselected='" + phIsselected + '\'' +
                    ", phIscover='" + phIscover + '\'' +
                    ", photoPicUrlsList=" + photoPicUrlsList +
                    '}';
        }

        /**
         * This class is static nested in DataEntity. Each entry keeps its id, thumbnail path and
         * host as separate strings, and nothing here combines them into one address.
         */
        public static class PhotoListEntity {

            private String pppuId;
            private String pppuPicThumPath;
            private String pppuHostAddress;

            public void setPppuId(String pppuId) {
                this.pppuId = pppuId;
            }

            public void setPppuPicThumPath(String pppuPicThumPath) {
                this.pppuPicThumPath = pppuPicThumPath;
            }

            public void setPppuHostAddress(String pppuHostAddress) {
                this.pppuHostAddress = pppuHostAddress;
            }

            public String getPppuId() {
                return pppuId;
            }

            public String getPppuPicThumPath() {
                return pppuPicThumPath;
            }

            public String getPppuHostAddress() {
                return pppuHostAddress;
            }

            @Override
            public String toString() {
                // Uses the same quoting as the outer record: a null field prints as 'null' inside
                // single quotes.
                return "PhotoListEntity{" +
                        "pppuId='" + pppuId + '\'' +
                        ", pppuPicThumPath='" + pppuPicThumPath + '\'' +
                        ", pppuHostAddress='" + pppuHostAddress + '\'' +
                        '}';
            }
        }
    }
}
