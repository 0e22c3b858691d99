/*
 * Holds a three-level result: a message and success flag, then a list of titled entries, and under
 * each entry a list of items with an id, a picture path and two prices. Every level is a mutable
 * bean with only the default constructor and plain getters and setters. All three classes
 * implement Serializable, so a whole tree can be written out together.
 */
package com.braletec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * <p>描述：全部</p>
 */
public class ShiChangAll implements Serializable{

    private String msg;
    private boolean success;
    /**
     * Null until setData is called. getData returns the same list reference, so changes made
     * through it show in this object.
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

    public static class DataEntity implements Serializable {

        private String pskpTitle;
        private String pskpType;
        /**
         * Each entry owns its own item list. An entry never given one through setTypeList returns
         * null, not an empty list.
         */
        private List<TypeListEntity> typeList;

        public void setPskpTitle(String pskpTitle) {
            this.pskpTitle = pskpTitle;
        }

        public void setPskpType(String pskpType) {
            this.pskpType = pskpType;
        }

        public void setTypeList(List<TypeListEntity> typeList) {
            this.typeList = typeList;
        }

        public String getPskpTitle() {
            return pskpTitle;
        }

        public String getPskpType() {
            return pskpType;
        }

        public List<TypeListEntity> getTypeList() {
            return typeList;
        }

        public static class TypeListEntity implements Serializable {

            private String pskpId;
            private String pskpPicPath;
            /**
             * Boxed Double, so an unset price reads as null, and unboxing it into a double throws
             * NullPointerException.
             */
            private Double pskpMaxPrice;
            public Double getPskpStartPrice() {
                return pskpStartPrice;
            }

            public void setPskpStartPrice(Double pskpStartPrice) {
                this.pskpStartPrice = pskpStartPrice;
            }

            /**
             * Declared after its accessors, which Java permits. It is still an ordinary instance
             * field, serialized like the others.
             */
            private Double pskpStartPrice;
            public void setPskpId(String pskpId) {
                this.pskpId = pskpId;
            }

            public void setPskpMaxPrice(Double pskpMaxPrice) {
                this.pskpMaxPrice = pskpMaxPrice;
            }

            public void setPskpPicPath(String pskpPicPath) {
                this.pskpPicPath = pskpPicPath;
            }

            public String getPskpId() {
                return pskpId;
            }

            public Double getPskpMaxPrice() {

                return pskpMaxPrice;
            }

            public String getPskpPicPath() {
                return pskpPicPath;
            }
        }
    }
}
