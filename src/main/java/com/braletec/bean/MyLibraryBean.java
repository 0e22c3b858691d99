/*
 * Holds a result made of a message string, a success flag and five lists, each typed to its own
 * nested static record class. The outer class does no work of its own: callers fill it through its
 * setters and read it back through its getters. Every list is kept by reference, so the bean and
 * whoever supplied a list share the same object. The five nested classes repeat the same seventeen
 * picture fields, and two of them, ShowPicListEntity and BidingListEntity, add a pptTypeId string.
 * SalePriceListEntity, BidingListEntity and FreePriceListEntity can only be built with every field
 * at once, while ShowPicListEntity and NormalPriceListEntity start empty and are filled by
 * setters.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 图库Bean类
 */
public class MyLibraryBean {
    /**
     * 消息
     */
    private String msg;
    /**
     * 是否获取成功
     */
    private boolean success;
    /**
     * 销售价图片列表
     */
    private List<SalePriceListEntity> salePriceList;
    /**
     * 展示图片列表
     */
    private List<ShowPicListEntity> showPicList;
    /**
     * 竞价图片列表
     */
    private List<BidingListEntity> bidingPriceList;
    /**
     * 下载价图片列表
     */
    private List<FreePriceListEntity> freePriceList;
    /**
     * 参考价图片列表
     */
    private List<NormalPriceListEntity> normalPriceList;

    /**
     * Stores the message reference as given. Null is accepted, and the field stays null until this
     * runs, so getMsg can return null.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * A plain boolean, so a bean whose setter was never called reads as false rather than as an
     * unknown state.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Keeps the caller's list object itself, not a copy, so adding to or clearing that list
     * afterwards changes what getSalePriceList returns. Passing null puts the field back to its
     * initial null.
     */
    public void setSalePriceList(List<SalePriceListEntity> salePriceList) {
        this.salePriceList = salePriceList;
    }

    /**
     * Follows the same reference rule as setSalePriceList. Its element type, unlike
     * SalePriceListEntity, carries a pptTypeId field and has only a no-arg constructor.
     */
    public void setShowPicList(List<ShowPicListEntity> showPicList) {
        this.showPicList = showPicList;
    }

    /**
     * The field, setter and getter use the name bidingPriceList while the element class is
     * BidingListEntity. The JavaBeans property name comes from the setter and getter, so it is
     * bidingPriceList. Its elements carry pptTypeId, as ShowPicListEntity elements do.
     */
    public void setBidingPriceList(List<BidingListEntity> bidingPriceList) {
        this.bidingPriceList = bidingPriceList;
    }

    /**
     * Stored by reference like the other lists. FreePriceListEntity has no pptTypeId, so records
     * in this list expose one field fewer than those in showPicList or bidingPriceList.
     */
    public void setFreePriceList(List<FreePriceListEntity> freePriceList) {
        this.freePriceList = freePriceList;
    }

    /**
     * Stored by reference. NormalPriceListEntity has the same seventeen fields as
     * SalePriceListEntity but, unlike it, is created empty and filled through setters.
     */
    public void setNormalPriceList(List<NormalPriceListEntity> normalPriceList) {
        this.normalPriceList = normalPriceList;
    }

    /**
     * Returns the stored reference, which is null when setMsg was never called or was given null.
     */
    public String getMsg() {
        return msg;
    }

    /**
     * The is prefix on a boolean getter gives the JavaBeans property name success, which matches
     * the field and setSuccess.
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * Returns the live list, not a copy, so changes made through it reach every holder of this
     * bean. The field is null until setSalePriceList receives a list, so iterating it on an unset
     * bean throws NullPointerException.
     */
    public List<SalePriceListEntity> getSalePriceList() {
        return salePriceList;
    }

    /**
     * Returns a live reference, as getSalePriceList does. Its elements override toString, so each
     * one prints its field values.
     */
    public List<ShowPicListEntity> getShowPicList() {
        return showPicList;
    }

    /**
     * Returns the list stored under the bidingPriceList name, or null until it is set.
     */
    public List<BidingListEntity> getBidingPriceList() {
        return bidingPriceList;
    }

    /**
     * Returns a live reference, null until setFreePriceList is called. FreePriceListEntity keeps
     * Object's toString, so printing an element shows its class name and hash rather than its
     * field values.
     */
    public List<FreePriceListEntity> getFreePriceList() {
        return freePriceList;
    }

    /**
     * Returns a live reference, null until set. Printing one of its elements lists every field
     * except pptTypeId, which that class lacks.
     */
    public List<NormalPriceListEntity> getNormalPriceList() {
        return normalPriceList;
    }

    /**
     * 销售价图片列表类
     */
    public static class SalePriceListEntity {
        /**
         * 竞价数量
         */
        private int bidingCount;
        /**
         * 免费下载数量
         */
        private int freeCount;
        /**
         * 参考下载数量
         */
        private int normalCount;
        /**
         * 文件地址
         */
        private String phHostAddress;
        /**
         * 图片ID
         */
        private String phId;
        /**
         * 是否审核
         */
        private boolean phIsaudit;
        /**
         * 是否是封面图片
         */
        private boolean phIscover;
        /**
         * 是否删除
         */
        private boolean phIsdelete;
        /**
         * 是否选中
         */
        private boolean phIsselected;
        /**
         * 图片高度
         */
        private int phPicHeight;
        /**
         * 图片的宽度
         */
        private int phPicWidth;
        /**
         * 图片类型
         */
        private String phShowType;
        /**
         * 图片文件名
         */
        private String phThumbnailUrl;
        /**
         * 多少张
         */
        private int picnum;
        /**
         * 图片类型
         */
        private String pptTypeName;
        /**
         * 销售数量
         */
        private int saleCount;
        /**
         * 展示数量
         */
        private int showCount;

        /**
         * Sets all seventeen fields at once, in the order they are declared. Because this
         * constructor is declared, Java adds no no-arg one, so every SalePriceListEntity needs all
         * seventeen arguments. Neighbouring parameters often share a type: bidingCount, freeCount
         * and normalCount are three ints, and phIsaudit through phIsselected are four booleans.
         * Swapping two of them still compiles. Passing (5, 2, ...) where (2, 5, ...) was meant
         * stores bidingCount 5 and freeCount 2 with no error. There is no pptTypeId parameter
         * because this class has no such field.
         */
        public SalePriceListEntity(int bidingCount, int freeCount, int normalCount, String phHostAddress, String phId, boolean phIsaudit, boolean phIscover, boolean phIsdelete, boolean phIsselected, int phPicHeight, int phPicWidth, String phShowType, String phThumbnailUrl, int picnum, String pptTypeName, int saleCount, int showCount) {
            this.bidingCount = bidingCount;
            this.freeCount = freeCount;
            this.normalCount = normalCount;
            // Strings are stored as passed. Null is kept, and nothing is trimmed or checked.
            this.phHostAddress = phHostAddress;
            this.phId = phId;
            this.phIsaudit = phIsaudit;
            this.phIscover = phIscover;
            this.phIsdelete = phIsdelete;
            this.phIsselected = phIsselected;
            // Height comes before width in the parameter list, so an argument list written width
            // first stores the two values swapped without any error.
            this.phPicHeight = phPicHeight;
            this.phPicWidth = phPicWidth;
            this.phShowType = phShowType;
            this.phThumbnailUrl = phThumbnailUrl;
            this.picnum = picnum;
            this.pptTypeName = pptTypeName;
            this.saleCount = saleCount;
            this.showCount = showCount;
        }

        /**
         * These setters let any field change after construction. None of them checks its argument,
         * so negative counts are stored as given.
         */
        public void setBidingCount(int bidingCount) {
            this.bidingCount = bidingCount;
        }

        public void setFreeCount(int freeCount) {
            this.freeCount = freeCount;
        }

        public void setNormalCount(int normalCount) {
            this.normalCount = normalCount;
        }

        public void setPhHostAddress(String phHostAddress) {
            this.phHostAddress = phHostAddress;
        }

        public void setPhId(String phId) {
            this.phId = phId;
        }

        /**
         * The flag setters take a primitive boolean, so the field can only be true or false, never
         * null.
         */
        public void setPhIsaudit(boolean phIsaudit) {
            this.phIsaudit = phIsaudit;
        }

        public void setPhIscover(boolean phIscover) {
            this.phIscover = phIscover;
        }

        public void setPhIsdelete(boolean phIsdelete) {
            this.phIsdelete = phIsdelete;
        }

        public void setPhIsselected(boolean phIsselected) {
            this.phIsselected = phIsselected;
        }

        /**
         * There is no range check, so a zero or negative height is stored unchanged.
         */
        public void setPhPicHeight(int phPicHeight) {
            this.phPicHeight = phPicHeight;
        }

        public void setPhPicWidth(int phPicWidth) {
            this.phPicWidth = phPicWidth;
        }

        public void setPhShowType(String phShowType) {
            this.phShowType = phShowType;
        }

        /**
         * Nothing in this class combines this value with phHostAddress; each is kept and returned
         * on its own.
         */
        public void setPhThumbnailUrl(String phThumbnailUrl) {
            this.phThumbnailUrl = phThumbnailUrl;
        }

        /**
         * picnum is a plain int with no link to the size of any list; it holds whatever the caller
         * stores.
         */
        public void setPicnum(int picnum) {
            this.picnum = picnum;
        }

        public void setPptTypeName(String pptTypeName) {
            this.pptTypeName = pptTypeName;
        }

        public void setSaleCount(int saleCount) {
            this.saleCount = saleCount;
        }

        public void setShowCount(int showCount) {
            this.showCount = showCount;
        }

        /**
         * Every field is set by the constructor, so a getter returns either the constructor value
         * or the last value a setter wrote.
         */
        public int getBidingCount() {
            return bidingCount;
        }

        public int getFreeCount() {
            return freeCount;
        }

        public int getNormalCount() {
            return normalCount;
        }

        public String getPhHostAddress() {
            return phHostAddress;
        }

        public String getPhId() {
            return phId;
        }

        /**
         * The boolean getters put the is prefix before names that already contain Is, which gives
         * JavaBeans property names such as phIsaudit that match the field names.
         */
        public boolean isPhIsaudit() {
            return phIsaudit;
        }

        public boolean isPhIscover() {
            return phIscover;
        }

        public boolean isPhIsdelete() {
            return phIsdelete;
        }

        public boolean isPhIsselected() {
            return phIsselected;
        }

        public int getPhPicHeight() {
            return phPicHeight;
        }

        public int getPhPicWidth() {
            return phPicWidth;
        }

        public String getPhShowType() {
            return phShowType;
        }

        public String getPhThumbnailUrl() {
            return phThumbnailUrl;
        }

        public int getPicnum() {
            return picnum;
        }

        public String getPptTypeName() {
            return pptTypeName;
        }

        public int getSaleCount() {
            return saleCount;
        }

        public int getShowCount() {
            return showCount;
        }
    }

    /**
     * 展示图片列表类
     */
    public static class ShowPicListEntity {
        /**
         * 竞价数量
         */
        private int bidingCount;
        /**
         * 免费下载数量
         */
        private int freeCount;
        /**
         * 参考下载数量
         */
        private int normalCount;
        /**
         * 文件地址
         */
        private String phHostAddress;
        /**
         * 图片ID
         */
        private String phId;
        /**
         * 是否审核
         */
        private boolean phIsaudit;
        /**
         * 是否是封面图片
         */
        private boolean phIscover;
        /**
         * 是否删除
         */
        private boolean phIsdelete;
        /**
         * 是否选中
         */
        private boolean phIsselected;
        /**
         * 图片高度
         */
        private int phPicHeight;
        /**
         * 图片的宽度
         */
        private int phPicWidth;
        /**
         * 图片类型
         */
        private String phShowType;
        /**
         * 图片文件名
         */
        private String phThumbnailUrl;
        /**
         * 多少张
         */
        private int picnum;
        /**
         * 图片类型ID
         */
        private String pptTypeId;
        /**
         * 图片类型
         */
        private String pptTypeName;
        /**
         * 销售数量
         */
        private int saleCount;
        /**
         * 展示数量
         */
        private int showCount;

        /**
         * ShowPicListEntity declares no constructor, so it has only Java's default no-arg one. A
         * new instance starts with 0 counts, false flags and null strings, and each value appears
         * only after its setter runs.
         */
        public void setBidingCount(int bidingCount) {
            this.bidingCount = bidingCount;
        }

        public void setFreeCount(int freeCount) {
            this.freeCount = freeCount;
        }

        public void setNormalCount(int normalCount) {
            this.normalCount = normalCount;
        }

        public void setPhHostAddress(String phHostAddress) {
            this.phHostAddress = phHostAddress;
        }

        /**
         * The ID is stored unchecked. Null stays null and later prints as 'null' in toString.
         */
        public void setPhId(String phId) {
            this.phId = phId;
        }

        public void setPhIsaudit(boolean phIsaudit) {
            this.phIsaudit = phIsaudit;
        }

        public void setPhIscover(boolean phIscover) {
            this.phIscover = phIscover;
        }

        public void setPhIsdelete(boolean phIsdelete) {
            this.phIsdelete = phIsdelete;
        }

        public void setPhIsselected(boolean phIsselected) {
            this.phIsselected = phIsselected;
        }

        /**
         * Height and width are separate ints with no range check and no link to each other.
         */
        public void setPhPicHeight(int phPicHeight) {
            this.phPicHeight = phPicHeight;
        }

        public void setPhPicWidth(int phPicWidth) {
            this.phPicWidth = phPicWidth;
        }

        public void setPhShowType(String phShowType) {
            this.phShowType = phShowType;
        }

        public void setPhThumbnailUrl(String phThumbnailUrl) {
            this.phThumbnailUrl = phThumbnailUrl;
        }

        public void setPicnum(int picnum) {
            this.picnum = picnum;
        }

        /**
         * pptTypeId is a field that only ShowPicListEntity and BidingListEntity have. It sits
         * beside pptTypeName with no check that the two agree.
         */
        public void setPptTypeId(String pptTypeId) {
            this.pptTypeId = pptTypeId;
        }

        public void setPptTypeName(String pptTypeName) {
            this.pptTypeName = pptTypeName;
        }

        public void setSaleCount(int saleCount) {
            this.saleCount = saleCount;
        }

        public void setShowCount(int showCount) {
            this.showCount = showCount;
        }

        /**
         * Reads back whatever the setter stored, or 0 for a count that was never set, since this
         * class starts empty.
         */
        public int getBidingCount() {
            return bidingCount;
        }

        public int getFreeCount() {
            return freeCount;
        }

        public int getNormalCount() {
            return normalCount;
        }

        public String getPhHostAddress() {
            return phHostAddress;
        }

        public String getPhId() {
            return phId;
        }

        /**
         * An unset flag reads false, which looks the same as one explicitly set to false.
         */
        public boolean isPhIsaudit() {
            return phIsaudit;
        }

        public boolean isPhIscover() {
            return phIscover;
        }

        public boolean isPhIsdelete() {
            return phIsdelete;
        }

        public boolean isPhIsselected() {
            return phIsselected;
        }

        public int getPhPicHeight() {
            return phPicHeight;
        }

        public int getPhPicWidth() {
            return phPicWidth;
        }

        public String getPhShowType() {
            return phShowType;
        }

        public String getPhThumbnailUrl() {
            return phThumbnailUrl;
        }

        public int getPicnum() {
            return picnum;
        }

        /**
         * Returns null until setPptTypeId is called.
         */
        public String getPptTypeId() {
            return pptTypeId;
        }

        public String getPptTypeName() {
            return pptTypeName;
        }

        public int getSaleCount() {
            return saleCount;
        }

        public int getShowCount() {
            return showCount;
        }

        /**
         * Overrides Object.toString so that the record prints its fields instead of a class name
         * and hash.
         */
        @Override
        public String toString() {
            // Builds the text by string concatenation in field order. String fields are wrapped in
            // single quotes, and numbers and booleans are printed bare. A null String becomes the
            // word null inside the quotes. For example, with phId set to a1, picnum set to 3 and
            // everything else unset, the text contains bidingCount=0, phHostAddress='null',
            // phId='a1' and picnum=3.
            return "ShowPicListEntity{" +
                    "bidingCount=" + bidingCount +
                    ", freeCount=" + freeCount +
                    ", normalCount=" + normalCount +
                    ", phHostAddress='" + phHostAddress + '\'' +
                    ", phId='" + phId + '\'' +
                    ", phIsaudit=" + phIsaudit +
                    ", phIscover=" + phIscover +
                    ", phIsdelete=" + phIsdelete +
                    ", phIsselected=" + phIsselected +
                    ", phPicHeight=" + phPicHeight +
                    ", phPicWidth=" + phPicWidth +
                    ", phShowType='" + phShowType + '\'' +
                    ", phThumbnailUrl='" + phThumbnailUrl + '\'' +
                    ", picnum=" + picnum +
                    ", pptTypeId='" + pptTypeId + '\'' +
                    ", pptTypeName='" + pptTypeName + '\'' +
                    ", saleCount=" + saleCount +
                    ", showCount=" + showCount +
                    '}';
        }
    }

    /**
     * 竞价图片列表类
     */
    public static class BidingListEntity {
        /**
         * 竞价数量
         */
        private int bidingCount;
        /**
         * 免费下载数量
         */
        private int freeCount;
        /**
         * 参考下载数量
         */
        private int normalCount;
        /**
         * 文件地址
         */
        private String phHostAddress;
        /**
         * 图片ID
         */
        private String phId;
        /**
         * 是否审核
         */
        private boolean phIsaudit;
        /**
         * 是否是封面图片
         */
        private boolean phIscover;
        /**
         * 是否删除
         */
        private boolean phIsdelete;
        /**
         * 是否选中
         */
        private boolean phIsselected;
        /**
         * 图片高度
         */
        private int phPicHeight;
        /**
         * 图片的宽度
         */
        private int phPicWidth;
        /**
         * 图片类型
         */
        private String phShowType;
        /**
         * 图片文件名
         */
        private String phThumbnailUrl;
        /**
         * 多少张
         */
        private int picnum;
        /**
         * 图片类型ID
         */
        private String pptTypeId;
        /**
         * 图片类型
         */
        private String pptTypeName;
        /**
         * 销售数量
         */
        private int saleCount;
        /**
         * 展示数量
         */
        private int showCount;

        /**
         * Sets all eighteen fields in declared order. With this constructor present there is no
         * no-arg one, so every BidingListEntity needs all eighteen arguments. pptTypeId comes
         * right after picnum and right before pptTypeName, and both are Strings, so exchanging
         * them compiles and silently stores the ID as the name. An argument list copied from the
         * SalePriceListEntity constructor needs the ID inserted at position fifteen, otherwise the
         * call does not compile.
         */
        public BidingListEntity(int bidingCount, int freeCount, int normalCount, String phHostAddress, String phId, boolean phIsaudit, boolean phIscover, boolean phIsdelete, boolean phIsselected, int phPicHeight, int phPicWidth, String phShowType, String phThumbnailUrl, int picnum, String pptTypeId, String pptTypeName, int saleCount, int showCount) {
            this.bidingCount = bidingCount;
            this.freeCount = freeCount;
            this.normalCount = normalCount;
            this.phHostAddress = phHostAddress;
            this.phId = phId;
            this.phIsaudit = phIsaudit;
            this.phIscover = phIscover;
            this.phIsdelete = phIsdelete;
            this.phIsselected = phIsselected;
            this.phPicHeight = phPicHeight;
            this.phPicWidth = phPicWidth;
            this.phShowType = phShowType;
            this.phThumbnailUrl = phThumbnailUrl;
            this.picnum = picnum;
            this.pptTypeId = pptTypeId;
            this.pptTypeName = pptTypeName;
            this.saleCount = saleCount;
            this.showCount = showCount;
        }

        /**
         * Setters change a record after construction without checks, so its fields can drift from
         * the values first passed to the constructor.
         */
        public void setBidingCount(int bidingCount) {
            this.bidingCount = bidingCount;
        }

        public void setFreeCount(int freeCount) {
            this.freeCount = freeCount;
        }

        public void setNormalCount(int normalCount) {
            this.normalCount = normalCount;
        }

        public void setPhHostAddress(String phHostAddress) {
            this.phHostAddress = phHostAddress;
        }

        public void setPhId(String phId) {
            this.phId = phId;
        }

        /**
         * The flags are primitives, so each is only ever true or false.
         */
        public void setPhIsaudit(boolean phIsaudit) {
            this.phIsaudit = phIsaudit;
        }

        public void setPhIscover(boolean phIscover) {
            this.phIscover = phIscover;
        }

        public void setPhIsdelete(boolean phIsdelete) {
            this.phIsdelete = phIsdelete;
        }

        public void setPhIsselected(boolean phIsselected) {
            this.phIsselected = phIsselected;
        }

        public void setPhPicHeight(int phPicHeight) {
            this.phPicHeight = phPicHeight;
        }

        public void setPhPicWidth(int phPicWidth) {
            this.phPicWidth = phPicWidth;
        }

        public void setPhShowType(String phShowType) {
            this.phShowType = phShowType;
        }

        public void setPhThumbnailUrl(String phThumbnailUrl) {
            this.phThumbnailUrl = phThumbnailUrl;
        }

        public void setPicnum(int picnum) {
            this.picnum = picnum;
        }

        /**
         * Overwrites the ID given to the constructor, and nothing keeps it consistent with
         * pptTypeName.
         */
        public void setPptTypeId(String pptTypeId) {
            this.pptTypeId = pptTypeId;
        }

        public void setPptTypeName(String pptTypeName) {
            this.pptTypeName = pptTypeName;
        }

        public void setSaleCount(int saleCount) {
            this.saleCount = saleCount;
        }

        public void setShowCount(int showCount) {
            this.showCount = showCount;
        }

        /**
         * Getters return the current field values. This class has no toString override, so
         * printing a BidingListEntity gives Object's class-name-and-hash form.
         */
        public int getBidingCount() {
            return bidingCount;
        }

        public int getFreeCount() {
            return freeCount;
        }

        public int getNormalCount() {
            return normalCount;
        }

        public String getPhHostAddress() {
            return phHostAddress;
        }

        public String getPhId() {
            return phId;
        }

        public boolean isPhIsaudit() {
            return phIsaudit;
        }

        public boolean isPhIscover() {
            return phIscover;
        }

        public boolean isPhIsdelete() {
            return phIsdelete;
        }

        public boolean isPhIsselected() {
            return phIsselected;
        }

        public int getPhPicHeight() {
            return phPicHeight;
        }

        public int getPhPicWidth() {
            return phPicWidth;
        }

        public String getPhShowType() {
            return phShowType;
        }

        public String getPhThumbnailUrl() {
            return phThumbnailUrl;
        }

        public int getPicnum() {
            return picnum;
        }

        /**
         * Returns the stored ID, which can be null only if null was passed to the constructor or
         * to setPptTypeId.
         */
        public String getPptTypeId() {
            return pptTypeId;
        }

        public String getPptTypeName() {
            return pptTypeName;
        }

        public int getSaleCount() {
            return saleCount;
        }

        public int getShowCount() {
            return showCount;
        }
    }

    /**
     * 下载图片列表类
     */
    public static class FreePriceListEntity {
        /**
         * 竞价数量
         */
        private int bidingCount;
        /**
         * 免费下载数量
         */
        private int freeCount;
        /**
         * 参考下载数量
         */
        private int normalCount;
        /**
         * 文件地址
         */
        private String phHostAddress;
        /**
         * 图片ID
         */
        private String phId;
        /**
         * 是否审核
         */
        private boolean phIsaudit;
        /**
         * 是否是封面图片
         */
        private boolean phIscover;
        /**
         * 是否删除
         */
        private boolean phIsdelete;
        /**
         * 是否选中
         */
        private boolean phIsselected;
        /**
         * 图片高度
         */
        private int phPicHeight;
        /**
         * 图片的宽度
         */
        private int phPicWidth;
        /**
         * 图片类型
         */
        private String phShowType;
        /**
         * 图片文件名
         */
        private String phThumbnailUrl;
        /**
         * 多少张
         */
        private int picnum;
        /**
         * 图片类型
         */
        private String pptTypeName;
        /**
         * 销售数量
         */
        private int saleCount;
        /**
         * 展示数量
         */
        private int showCount;

        /**
         * Takes the same seventeen parameters in the same order as the SalePriceListEntity
         * constructor, so argument lists carry over between the two. The same risk applies: the
         * three leading ints and the four booleans can be swapped without a compile error.
         * Declaring this constructor removes the no-arg one.
         */
        public FreePriceListEntity(int bidingCount, int freeCount, int normalCount, String phHostAddress, String phId, boolean phIsaudit, boolean phIscover, boolean phIsdelete, boolean phIsselected, int phPicHeight, int phPicWidth, String phShowType, String phThumbnailUrl, int picnum, String pptTypeName, int saleCount, int showCount) {
            this.bidingCount = bidingCount;
            this.freeCount = freeCount;
            this.normalCount = normalCount;
            this.phHostAddress = phHostAddress;
            this.phId = phId;
            this.phIsaudit = phIsaudit;
            this.phIscover = phIscover;
            this.phIsdelete = phIsdelete;
            this.phIsselected = phIsselected;
            this.phPicHeight = phPicHeight;
            this.phPicWidth = phPicWidth;
            this.phShowType = phShowType;
            this.phThumbnailUrl = phThumbnailUrl;
            this.picnum = picnum;
            this.pptTypeName = pptTypeName;
            this.saleCount = saleCount;
            this.showCount = showCount;
        }

        /**
         * No setter here checks its value; each is stored exactly as given.
         */
        public void setBidingCount(int bidingCount) {
            this.bidingCount = bidingCount;
        }

        public void setFreeCount(int freeCount) {
            this.freeCount = freeCount;
        }

        public void setNormalCount(int normalCount) {
            this.normalCount = normalCount;
        }

        public void setPhHostAddress(String phHostAddress) {
            this.phHostAddress = phHostAddress;
        }

        public void setPhId(String phId) {
            this.phId = phId;
        }

        public void setPhIsaudit(boolean phIsaudit) {
            this.phIsaudit = phIsaudit;
        }

        public void setPhIscover(boolean phIscover) {
            this.phIscover = phIscover;
        }

        public void setPhIsdelete(boolean phIsdelete) {
            this.phIsdelete = phIsdelete;
        }

        public void setPhIsselected(boolean phIsselected) {
            this.phIsselected = phIsselected;
        }

        /**
         * A zero or negative size passes through unchanged.
         */
        public void setPhPicHeight(int phPicHeight) {
            this.phPicHeight = phPicHeight;
        }

        public void setPhPicWidth(int phPicWidth) {
            this.phPicWidth = phPicWidth;
        }

        public void setPhShowType(String phShowType) {
            this.phShowType = phShowType;
        }

        public void setPhThumbnailUrl(String phThumbnailUrl) {
            this.phThumbnailUrl = phThumbnailUrl;
        }

        public void setPicnum(int picnum) {
            this.picnum = picnum;
        }

        public void setPptTypeName(String pptTypeName) {
            this.pptTypeName = pptTypeName;
        }

        public void setSaleCount(int saleCount) {
            this.saleCount = saleCount;
        }

        public void setShowCount(int showCount) {
            this.showCount = showCount;
        }

        /**
         * Because the constructor sets every field, a getter returns either the constructor value
         * or the last setter value.
         */
        public int getBidingCount() {
            return bidingCount;
        }

        public int getFreeCount() {
            return freeCount;
        }

        public int getNormalCount() {
            return normalCount;
        }

        public String getPhHostAddress() {
            return phHostAddress;
        }

        public String getPhId() {
            return phId;
        }

        public boolean isPhIsaudit() {
            return phIsaudit;
        }

        public boolean isPhIscover() {
            return phIscover;
        }

        public boolean isPhIsdelete() {
            return phIsdelete;
        }

        public boolean isPhIsselected() {
            return phIsselected;
        }

        public int getPhPicHeight() {
            return phPicHeight;
        }

        public int getPhPicWidth() {
            return phPicWidth;
        }

        public String getPhShowType() {
            return phShowType;
        }

        /**
         * Returned as stored, independently of phHostAddress.
         */
        public String getPhThumbnailUrl() {
            return phThumbnailUrl;
        }

        public int getPicnum() {
            return picnum;
        }

        /**
         * Returns the type name; this class has no pptTypeId to go with it.
         */
        public String getPptTypeName() {
            return pptTypeName;
        }

        public int getSaleCount() {
            return saleCount;
        }

        public int getShowCount() {
            return showCount;
        }
    }

    /**
     * 参考价格列表类
     */
    public static class NormalPriceListEntity {
        /**
         * 竞价数量
         */
        private int bidingCount;
        /**
         * 免费下载数量
         */
        private int freeCount;
        /**
         * 参考下载数量
         */
        private int normalCount;
        /**
         * 文件地址
         */
        private String phHostAddress;
        /**
         * 图片ID
         */
        private String phId;
        /**
         * 是否审核
         */
        private boolean phIsaudit;
        /**
         * 是否是封面图片
         */
        private boolean phIscover;
        /**
         * 是否删除
         */
        private boolean phIsdelete;
        /**
         * 是否选中
         */
        private boolean phIsselected;
        /**
         * 图片高度
         */
        private int phPicHeight;
        /**
         * 图片的宽度
         */
        private int phPicWidth;
        /**
         * 图片类型
         */
        private String phShowType;
        /**
         * 图片文件名
         */
        private String phThumbnailUrl;
        /**
         * 多少张
         */
        private int picnum;
        /**
         * 图片类型
         */
        private String pptTypeName;
        /**
         * 销售数量
         */
        private int saleCount;
        /**
         * 展示数量
         */
        private int showCount;

        /**
         * NormalPriceListEntity declares no constructor, so only the default no-arg one exists.
         * Its fields start at 0, false and null and are filled one by one through setters like
         * these.
         */
        public void setBidingCount(int bidingCount) {
            this.bidingCount = bidingCount;
        }

        public void setFreeCount(int freeCount) {
            this.freeCount = freeCount;
        }

        public void setNormalCount(int normalCount) {
            this.normalCount = normalCount;
        }

        public void setPhHostAddress(String phHostAddress) {
            this.phHostAddress = phHostAddress;
        }

        public void setPhId(String phId) {
            this.phId = phId;
        }

        public void setPhIsaudit(boolean phIsaudit) {
            this.phIsaudit = phIsaudit;
        }

        public void setPhIscover(boolean phIscover) {
            this.phIscover = phIscover;
        }

        public void setPhIsdelete(boolean phIsdelete) {
            this.phIsdelete = phIsdelete;
        }

        public void setPhIsselected(boolean phIsselected) {
            this.phIsselected = phIsselected;
        }

        /**
         * There is no range check on height or width.
         */
        public void setPhPicHeight(int phPicHeight) {
            this.phPicHeight = phPicHeight;
        }

        public void setPhPicWidth(int phPicWidth) {
            this.phPicWidth = phPicWidth;
        }

        public void setPhShowType(String phShowType) {
            this.phShowType = phShowType;
        }

        public void setPhThumbnailUrl(String phThumbnailUrl) {
            this.phThumbnailUrl = phThumbnailUrl;
        }

        /**
         * picnum has no link to any list size; it is whatever value was last set.
         */
        public void setPicnum(int picnum) {
            this.picnum = picnum;
        }

        public void setPptTypeName(String pptTypeName) {
            this.pptTypeName = pptTypeName;
        }

        public void setSaleCount(int saleCount) {
            this.saleCount = saleCount;
        }

        public void setShowCount(int showCount) {
            this.showCount = showCount;
        }

        /**
         * An unset count reads 0, which cannot be told apart from a count that was set to 0.
         */
        public int getBidingCount() {
            return bidingCount;
        }

        public int getFreeCount() {
            return freeCount;
        }

        public int getNormalCount() {
            return normalCount;
        }

        public String getPhHostAddress() {
            return phHostAddress;
        }

        public String getPhId() {
            return phId;
        }

        /**
         * Unset flags read false.
         */
        public boolean isPhIsaudit() {
            return phIsaudit;
        }

        public boolean isPhIscover() {
            return phIscover;
        }

        public boolean isPhIsdelete() {
            return phIsdelete;
        }

        public boolean isPhIsselected() {
            return phIsselected;
        }

        public int getPhPicHeight() {
            return phPicHeight;
        }

        public int getPhPicWidth() {
            return phPicWidth;
        }

        public String getPhShowType() {
            return phShowType;
        }

        public String getPhThumbnailUrl() {
            return phThumbnailUrl;
        }

        public int getPicnum() {
            return picnum;
        }

        public String getPptTypeName() {
            return pptTypeName;
        }

        public int getSaleCount() {
            return saleCount;
        }

        public int getShowCount() {
            return showCount;
        }

        /**
         * Prints field values instead of Object's default text. The format matches
         * ShowPicListEntity but has no pptTypeId entry, since this class has no such field.
         */
        @Override
        public String toString() {
            // Concatenates the fields in declaration order, with strings in single quotes and a
            // null string printed as 'null'. For a new instance where only setPicnum(2) was
            // called, the text begins NormalPriceListEntity{bidingCount=0, freeCount=0,
            // normalCount=0, phHostAddress='null' and later contains picnum=2.
            return "NormalPriceListEntity{" +
                    "bidingCount=" + bidingCount +
                    ", freeCount=" + freeCount +
                    ", normalCount=" + normalCount +
                    ", phHostAddress='" + phHostAddress + '\'' +
                    ", phId='" + phId + '\'' +
                    ", phIsaudit=" + phIsaudit +
                    ", phIscover=" + phIscover +
                    ", phIsdelete=" + phIsdelete +
                    ", phIsselected=" + phIsselected +
                    ", phPicHeight=" + phPicHeight +
                    ", phPicWidth=" + phPicWidth +
                    ", phShowType='" + phShowType + '\'' +
                    ", phThumbnailUrl='" + phThumbnailUrl + '\'' +
                    ", picnum=" + picnum +
                    ", pptTypeName='" + pptTypeName + '\'' +
                    ", saleCount=" + saleCount +
                    ", showCount=" + showCount +
                    '}';
        }
    }
}
