/*
 * Holds one paged response made of a single DataBean record, a list of ResultListBean entries that
 * each wrap a PicBean, and a set of paging counters, all kept as plain mutable fields behind
 * getter and setter pairs. No method computes, checks or links anything. Each setter only stores
 * its argument, and each getter returns the stored value or reference unchanged. Fields that are
 * never set keep Java defaults: ints read 0, booleans false and object references null. The nested
 * classes repeat the same field sets in two branches, with DataBean pairing with CoverPathBean and
 * PicBean pairing with CoverPathBeanX.
 */
package com.braletec.bean;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one creates an instance with every field
 * at its default, and values go in only through the setters. equals and hashCode are not
 * overridden, so two instances holding identical values still compare unequal and act as different
 * keys in a HashMap or HashSet.
 */
public class MyGrallarBean {

    /**
     * A single record kept apart from resultList. It stays null until setData is called, so
     * callers that dereference getData() must check for null first.
     */
    private DataBean data;
    /**
     * The four paging counters are independent ints and nothing keeps them consistent. Setting
     * rowCount to 45 with pageSize 10 leaves pageCount at whatever it held (0 by default) instead
     * of 5, so any derived count must be set by the caller.
     */
    private int pageIndex;
    private int pageSize;
    private int pageCount;
    private int rowCount;
    /**
     * Stored exactly as given. The class never joins it to the URL strings held in the cover
     * beans, so any combining is left to callers.
     */
    private String domainBase;
    /**
     * Kept as an opaque String that nothing here builds, escapes or parses.
     */
    private String pageHtml;
    /**
     * Defaults to false and is independent of the int success fields inside DataBean and PicBean;
     * neither is derived from the other, so they can disagree.
     */
    private boolean result;
    /**
     * Plain int with no range check, so 0 is both the default and a value a caller may set
     * deliberately; the two cannot be told apart afterwards.
     */
    private int photoTypeId;
    /**
     * Holds the caller's list reference, not a copy. Changes made through the list passed to
     * setResultList, or returned by getResultList, are seen by every holder of that reference.
     */
    private List<ResultListBean> resultList;

    public String getDomainBase() {
        return domainBase;
    }

    public void setDomainBase(String domainBase) {
        this.domainBase = domainBase;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public String getPageHtml() {
        return pageHtml;
    }

    public void setPageHtml(String pageHtml) {
        this.pageHtml = pageHtml;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getPhotoTypeId() {
        return photoTypeId;
    }

    public void setPhotoTypeId(int photoTypeId) {
        this.photoTypeId = photoTypeId;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    /**
     * Passing null clears the list, and null is a different state from an empty list. Code that
     * iterates getResultList() must handle both.
     */
    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    /**
     * Declared static, so it keeps no reference to an enclosing MyGrallarBean and can be created
     * alone with new MyGrallarBean.DataBean(). Its field list matches PicBean's, but the two are
     * separate types, so moving a record from one to the other means copying each field.
     */
    public static class DataBean {

        /**
         * bail, eachPrice, maxPrice and startPrice are plain ints with no range check. Negative
         * values, or a startPrice greater than maxPrice, are accepted exactly as set.
         */
        private int bail;
        /**
         * Times are kept as unparsed Strings. No format is checked and beginTime is never compared
         * with endTime, so keeping them in order is up to whoever sets them.
         */
        private String beginTime;
        /**
         * Fields declared as Object accept any value and start as null. A reader must test the
         * runtime type with instanceof before casting, or the cast throws ClassCastException.
         */
        private Object cameraType;
        private int commentSum;
        private int copyright;
        /**
         * Nested cover record that is null until set, so getCoverPath().getUrl() throws
         * NullPointerException on a freshly created DataBean.
         */
        private CoverPathBean coverPath;
        private String createtime;
        /**
         * Unchecked int flag. This class gives no meaning to any of its values and only stores and
         * returns them.
         */
        private int deleteStatus;
        private int eachPrice;
        /**
         * Stored as set, without any increment or comparison logic, so callers that track changes
         * must update it themselves.
         */
        private int edition;
        private String endTime;
        private int favoriteSum;
        private Object flg;
        /**
         * Plain int that defaults to 0 and has no uniqueness check, so two DataBean instances can
         * carry the same id.
         */
        private int id;
        private String info;
        private int isPrint;
        private String keyWord;
        private Object location;
        private int loveSum;
        private int maxPrice;
        /**
         * ownerPrice and price are Object while the other price fields are int. These two can
         * therefore be null or hold non-numeric values, and need a type check before any
         * arithmetic.
         */
        private Object ownerPrice;
        private int photoSum;
        private Object price;
        /**
         * sellNum is Object while sellSuccessNum is int, so comparing the two needs a type check
         * and conversion first.
         */
        private Object sellNum;
        private int sellState;
        private int sellSuccessNum;
        private int sellType;
        private int shareSum;
        private int soldoutState;
        private int startPrice;
        /**
         * This int is set separately from the boolean result field of the outer class, so the two
         * can hold contradictory outcomes.
         */
        private int success;
        private String title;

        public int getBail() {
            return bail;
        }

        public void setBail(int bail) {
            this.bail = bail;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public Object getCameraType() {
            return cameraType;
        }

        public void setCameraType(Object cameraType) {
            this.cameraType = cameraType;
        }

        public int getCommentSum() {
            return commentSum;
        }

        public void setCommentSum(int commentSum) {
            this.commentSum = commentSum;
        }

        public int getCopyright() {
            return copyright;
        }

        public void setCopyright(int copyright) {
            this.copyright = copyright;
        }

        public CoverPathBean getCoverPath() {
            return coverPath;
        }

        public void setCoverPath(CoverPathBean coverPath) {
            this.coverPath = coverPath;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public int getDeleteStatus() {
            return deleteStatus;
        }

        public void setDeleteStatus(int deleteStatus) {
            this.deleteStatus = deleteStatus;
        }

        public int getEachPrice() {
            return eachPrice;
        }

        public void setEachPrice(int eachPrice) {
            this.eachPrice = eachPrice;
        }

        public int getEdition() {
            return edition;
        }

        public void setEdition(int edition) {
            this.edition = edition;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getFavoriteSum() {
            return favoriteSum;
        }

        public void setFavoriteSum(int favoriteSum) {
            this.favoriteSum = favoriteSum;
        }

        public Object getFlg() {
            return flg;
        }

        public void setFlg(Object flg) {
            this.flg = flg;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public int getIsPrint() {
            return isPrint;
        }

        public void setIsPrint(int isPrint) {
            this.isPrint = isPrint;
        }

        public String getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public Object getLocation() {
            return location;
        }

        public void setLocation(Object location) {
            this.location = location;
        }

        public int getLoveSum() {
            return loveSum;
        }

        public void setLoveSum(int loveSum) {
            this.loveSum = loveSum;
        }

        public int getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(int maxPrice) {
            this.maxPrice = maxPrice;
        }

        public Object getOwnerPrice() {
            return ownerPrice;
        }

        public void setOwnerPrice(Object ownerPrice) {
            this.ownerPrice = ownerPrice;
        }

        public int getPhotoSum() {
            return photoSum;
        }

        public void setPhotoSum(int photoSum) {
            this.photoSum = photoSum;
        }

        public Object getPrice() {
            return price;
        }

        public void setPrice(Object price) {
            this.price = price;
        }

        public Object getSellNum() {
            return sellNum;
        }

        public void setSellNum(Object sellNum) {
            this.sellNum = sellNum;
        }

        public int getSellState() {
            return sellState;
        }

        public void setSellState(int sellState) {
            this.sellState = sellState;
        }

        public int getSellSuccessNum() {
            return sellSuccessNum;
        }

        public void setSellSuccessNum(int sellSuccessNum) {
            this.sellSuccessNum = sellSuccessNum;
        }

        public int getSellType() {
            return sellType;
        }

        public void setSellType(int sellType) {
            this.sellType = sellType;
        }

        public int getShareSum() {
            return shareSum;
        }

        public void setShareSum(int shareSum) {
            this.shareSum = shareSum;
        }

        public int getSoldoutState() {
            return soldoutState;
        }

        public void setSoldoutState(int soldoutState) {
            this.soldoutState = soldoutState;
        }

        public int getStartPrice() {
            return startPrice;
        }

        public void setStartPrice(int startPrice) {
            this.startPrice = startPrice;
        }

        public int getSuccess() {
            return success;
        }

        public void setSuccess(int success) {
            this.success = success;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Static and nested in DataBean, so it needs no DataBean instance to exist. Its getters
         * match, name for name and type for type, the fifteen methods of Person.HeadBean, yet it
         * does not implement that interface, so it cannot be passed where a HeadBean is required.
         */
        public static class CoverPathBean {

            /**
             * The six String locations (appUrl, originalUrl, path, url, xappUrl, xxappUrl) are
             * stored independently; none is derived from another, so updating one leaves the
             * others unchanged.
             */
            private String appUrl;
            private int deleteStatus;
            private String ext;
            /**
             * height, width and size are unchecked ints, so zero or negative values are kept as
             * given. Any aspect-ratio calculation by callers must guard against a height of 0 to
             * avoid division by zero.
             */
            private int height;
            private int id;
            /**
             * Here info is Object, unlike the String info on DataBean, so copying between the two
             * needs a conversion.
             */
            private Object info;
            /**
             * Under JavaBeans rules, the underscore name yields the property insert_time for
             * getInsert_time and setInsert_time. Renaming the field or its accessors changes that
             * property name for code that relies on introspection.
             */
            private String insert_time;
            private String name;
            private String originalUrl;
            private String path;
            private int size;
            private String url;
            private int width;
            private String xappUrl;
            private String xxappUrl;

            public String getAppUrl() {
                return appUrl;
            }

            public void setAppUrl(String appUrl) {
                this.appUrl = appUrl;
            }

            public int getDeleteStatus() {
                return deleteStatus;
            }

            public void setDeleteStatus(int deleteStatus) {
                this.deleteStatus = deleteStatus;
            }

            public String getExt() {
                return ext;
            }

            public void setExt(String ext) {
                this.ext = ext;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Object getInfo() {
                return info;
            }

            public void setInfo(Object info) {
                this.info = info;
            }

            public String getInsert_time() {
                return insert_time;
            }

            public void setInsert_time(String insert_time) {
                this.insert_time = insert_time;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOriginalUrl() {
                return originalUrl;
            }

            public void setOriginalUrl(String originalUrl) {
                this.originalUrl = originalUrl;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public int getSize() {
                return size;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public String getXappUrl() {
                return xappUrl;
            }

            public void setXappUrl(String xappUrl) {
                this.xappUrl = xappUrl;
            }

            public String getXxappUrl() {
                return xxappUrl;
            }

            public void setXxappUrl(String xxappUrl) {
                this.xxappUrl = xxappUrl;
            }
        }
    }

    /**
     * Wraps one PicBean together with a deletion flag. Nothing ties isDel to the int deleteStatus
     * inside PicBean, so the two can be set to disagree.
     */
    public static class ResultListBean {

        private PicBean pic;
        /**
         * Defaults to false, so an entry built without a call to setIsDel reads as not deleted.
         */
        private boolean isDel;

        public PicBean getPic() {
            return pic;
        }

        public void setPic(PicBean pic) {
            this.pic = pic;
        }

        /**
         * Under JavaBeans rules, the boolean getter isIsDel and the setter setIsDel together name
         * the property isDel. Renaming either method changes or splits that property for
         * introspection.
         */
        public boolean isIsDel() {
            return isDel;
        }

        public void setIsDel(boolean isDel) {
            this.isDel = isDel;
        }

        /**
         * Has the same fields and types as DataBean but is declared separately, so a DataBean
         * cannot be passed where a PicBean is expected. An edit to one field list must be repeated
         * in the other if the two are to stay alike.
         */
        public static class PicBean {

            private int bail;
            private String beginTime;
            private Object cameraType;
            private int commentSum;
            private int copyright;
            /**
             * Typed as CoverPathBeanX rather than DataBean.CoverPathBean, so a cover taken from a
             * DataBean must be copied field by field before it can be stored here.
             */
            private CoverPathBeanX coverPath;
            private String createtime;
            /**
             * An int status kept separately from the boolean isDel of the enclosing ResultListBean
             * entry.
             */
            private int deleteStatus;
            private int eachPrice;
            private int edition;
            private String endTime;
            private int favoriteSum;
            private Object flg;
            private int id;
            private String info;
            private int isPrint;
            private String keyWord;
            private Object location;
            private int loveSum;
            private int maxPrice;
            private Object ownerPrice;
            private int photoSum;
            private Object price;
            private Object sellNum;
            private int sellState;
            private int sellSuccessNum;
            private int sellType;
            private int shareSum;
            private int soldoutState;
            private int startPrice;
            private int success;
            /**
             * Stored as given, so null and an empty title are both possible and are different
             * values.
             */
            private String title;

            public int getBail() {
                return bail;
            }

            public void setBail(int bail) {
                this.bail = bail;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            public Object getCameraType() {
                return cameraType;
            }

            public void setCameraType(Object cameraType) {
                this.cameraType = cameraType;
            }

            public int getCommentSum() {
                return commentSum;
            }

            public void setCommentSum(int commentSum) {
                this.commentSum = commentSum;
            }

            public int getCopyright() {
                return copyright;
            }

            public void setCopyright(int copyright) {
                this.copyright = copyright;
            }

            /**
             * Returns the stored reference, so changes made to the returned CoverPathBeanX show
             * through this PicBean and through any other holder of the same object.
             */
            public CoverPathBeanX getCoverPath() {
                return coverPath;
            }

            public void setCoverPath(CoverPathBeanX coverPath) {
                this.coverPath = coverPath;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public int getDeleteStatus() {
                return deleteStatus;
            }

            public void setDeleteStatus(int deleteStatus) {
                this.deleteStatus = deleteStatus;
            }

            public int getEachPrice() {
                return eachPrice;
            }

            public void setEachPrice(int eachPrice) {
                this.eachPrice = eachPrice;
            }

            public int getEdition() {
                return edition;
            }

            public void setEdition(int edition) {
                this.edition = edition;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public int getFavoriteSum() {
                return favoriteSum;
            }

            public void setFavoriteSum(int favoriteSum) {
                this.favoriteSum = favoriteSum;
            }

            public Object getFlg() {
                return flg;
            }

            public void setFlg(Object flg) {
                this.flg = flg;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public int getIsPrint() {
                return isPrint;
            }

            public void setIsPrint(int isPrint) {
                this.isPrint = isPrint;
            }

            public String getKeyWord() {
                return keyWord;
            }

            public void setKeyWord(String keyWord) {
                this.keyWord = keyWord;
            }

            public Object getLocation() {
                return location;
            }

            public void setLocation(Object location) {
                this.location = location;
            }

            public int getLoveSum() {
                return loveSum;
            }

            public void setLoveSum(int loveSum) {
                this.loveSum = loveSum;
            }

            public int getMaxPrice() {
                return maxPrice;
            }

            public void setMaxPrice(int maxPrice) {
                this.maxPrice = maxPrice;
            }

            public Object getOwnerPrice() {
                return ownerPrice;
            }

            public void setOwnerPrice(Object ownerPrice) {
                this.ownerPrice = ownerPrice;
            }

            public int getPhotoSum() {
                return photoSum;
            }

            public void setPhotoSum(int photoSum) {
                this.photoSum = photoSum;
            }

            public Object getPrice() {
                return price;
            }

            public void setPrice(Object price) {
                this.price = price;
            }

            public Object getSellNum() {
                return sellNum;
            }

            public void setSellNum(Object sellNum) {
                this.sellNum = sellNum;
            }

            public int getSellState() {
                return sellState;
            }

            public void setSellState(int sellState) {
                this.sellState = sellState;
            }

            public int getSellSuccessNum() {
                return sellSuccessNum;
            }

            public void setSellSuccessNum(int sellSuccessNum) {
                this.sellSuccessNum = sellSuccessNum;
            }

            public int getSellType() {
                return sellType;
            }

            public void setSellType(int sellType) {
                this.sellType = sellType;
            }

            public int getShareSum() {
                return shareSum;
            }

            public void setShareSum(int shareSum) {
                this.shareSum = shareSum;
            }

            public int getSoldoutState() {
                return soldoutState;
            }

            public void setSoldoutState(int soldoutState) {
                this.soldoutState = soldoutState;
            }

            public int getStartPrice() {
                return startPrice;
            }

            public void setStartPrice(int startPrice) {
                this.startPrice = startPrice;
            }

            public int getSuccess() {
                return success;
            }

            public void setSuccess(int success) {
                this.success = success;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Twin of CoverPathBean, placed under PicBean. An instance of one is never an instance
             * of the other, so code that handles covers from both branches needs two overloads or
             * a field-by-field copy.
             */
            public static class CoverPathBeanX {

                private String appUrl;
                private int deleteStatus;
                private String ext;
                private int height;
                /**
                 * Defaults to 0 like every int here, so a cover whose id was never set cannot be
                 * told apart from one set to 0.
                 */
                private int id;
                private Object info;
                private String insert_time;
                private String name;
                private String originalUrl;
                private String path;
                private int size;
                private String url;
                private int width;
                private String xappUrl;
                private String xxappUrl;

                public String getAppUrl() {
                    return appUrl;
                }

                public void setAppUrl(String appUrl) {
                    this.appUrl = appUrl;
                }

                public int getDeleteStatus() {
                    return deleteStatus;
                }

                public void setDeleteStatus(int deleteStatus) {
                    this.deleteStatus = deleteStatus;
                }

                public String getExt() {
                    return ext;
                }

                public void setExt(String ext) {
                    this.ext = ext;
                }

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                /**
                 * Returns the raw Object, so the caller decides its type, and null is returned
                 * when nothing was set.
                 */
                public Object getInfo() {
                    return info;
                }

                public void setInfo(Object info) {
                    this.info = info;
                }

                public String getInsert_time() {
                    return insert_time;
                }

                public void setInsert_time(String insert_time) {
                    this.insert_time = insert_time;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getOriginalUrl() {
                    return originalUrl;
                }

                public void setOriginalUrl(String originalUrl) {
                    this.originalUrl = originalUrl;
                }

                public String getPath() {
                    return path;
                }

                public void setPath(String path) {
                    this.path = path;
                }

                public int getSize() {
                    return size;
                }

                public void setSize(int size) {
                    this.size = size;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                public String getXappUrl() {
                    return xappUrl;
                }

                public void setXappUrl(String xappUrl) {
                    this.xappUrl = xappUrl;
                }

                public String getXxappUrl() {
                    return xxappUrl;
                }

                /**
                 * Like every setter in this class, it stores the reference without trimming or
                 * validating, so null or an empty string is kept as given.
                 */
                public void setXxappUrl(String xxappUrl) {
                    this.xxappUrl = xxappUrl;
                }
            }
        }
    }
}
