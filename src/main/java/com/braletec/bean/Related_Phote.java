/*
 * Holds a paged list result as three nested plain holders: the outer object carries an outcome
 * flag and message, row and page counts, a base string and a list of RefPicListBean entries, and
 * each entry may carry one CoverBean. Every field is private and reached only through a getter and
 * setter pair that stores or returns the value as is, with no checks, copies or derived values.
 * Nothing needs calling in any order; each getter returns what its setter last stored, or the type
 * default (0, false or null) if it was never set. The counts, the list and the per-entry values
 * are never reconciled with one another.
 */
package com.braletec.bean;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves result false, rowCount and
 * pageCount 0, and domainBase, resultMsg and refPicList null until their setters run.
 */
public class Related_Phote {
    /**
     * Kept apart from the cover url and path strings below; nothing in these classes joins it to
     * them.
     */
    private String domainBase;
    /**
     * A primitive boolean, so a result that was never set reads false exactly like an explicit
     * false; its getter is isResult, the bean naming for boolean properties.
     */
    private boolean result;
    private String resultMsg;
    /**
     * Neither count is checked against the other or against the list size: rowCount 45 with
     * pageCount 3 may sit beside a list of 15 entries, of none, or a null list.
     */
    private int rowCount;
    private int pageCount;
    private List<RefPicListBean> refPicList;

    public String getDomainBase() {
        return domainBase;
    }

    public void setDomainBase(String domainBase) {
        this.domainBase = domainBase;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the returned list changes this
     * object; it returns null if the setter never ran or was passed null.
     */
    public List<RefPicListBean> getRefPicList() {
        return refPicList;
    }

    /**
     * Keeps the caller's reference rather than a copy, so later changes the caller makes to that
     * list show through getRefPicList.
     */
    public void setRefPicList(List<RefPicListBean> refPicList) {
        this.refPicList = refPicList;
    }

    /**
     * Static nested, so it can be built as new Related_Phote.RefPicListBean() with no outer
     * instance and keeps no link back to the object whose list holds it.
     */
    public static class RefPicListBean {
        /**
         * Every int field in this class reads 0 until set, which cannot be told apart from a real
         * zero count or status.
         */
        private int copyright;
        private int photo_sum;
        private int edition;
        /**
         * Fields typed Object accept any value or null; a caller must test with instanceof before
         * casting, since a wrong cast throws ClassCastException.
         */
        private Object key_word;
        private Object each_price;
        private String title;
        private Object bail;
        private int comment_sum;
        /**
         * Set independently of cover_id below; nothing keeps cover_id equal to cover.getId(), so
         * the two can disagree.
         */
        private CoverBean cover;
        private int soldout_state;
        private int share_sum;
        private int love_sum;
        private int sell_success_num;
        /**
         * price, start_price, max_price, each_price, owner_price and bail are separate Object
         * fields with no ordering or range check among them.
         */
        private Object price;
        private int delete_status;
        private Object photo_type;
        private int id;
        private int is_print;
        private Object info;
        private Object area;
        private Object flg;
        private Object creator;
        private Object createtime;
        /**
         * end_time and begin_time are separate Object values; nothing here checks that one
         * precedes the other.
         */
        private Object end_time;
        private Object camera_type;
        private Object begin_time;
        private Object start_price;
        private int cover_id;
        private Object owner_price;
        private int favorite_sum;
        private Object max_price;
        private int sell_type;
        private int success;
        private Object location;
        private Object sell_num;

        public int getCopyright() {
            return copyright;
        }

        public void setCopyright(int copyright) {
            this.copyright = copyright;
        }

        public int getPhoto_sum() {
            return photo_sum;
        }

        public void setPhoto_sum(int photo_sum) {
            this.photo_sum = photo_sum;
        }

        public int getEdition() {
            return edition;
        }

        public void setEdition(int edition) {
            this.edition = edition;
        }

        public Object getKey_word() {
            return key_word;
        }

        public void setKey_word(Object key_word) {
            this.key_word = key_word;
        }

        public Object getEach_price() {
            return each_price;
        }

        public void setEach_price(Object each_price) {
            this.each_price = each_price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Object getBail() {
            return bail;
        }

        public void setBail(Object bail) {
            this.bail = bail;
        }

        public int getComment_sum() {
            return comment_sum;
        }

        public void setComment_sum(int comment_sum) {
            this.comment_sum = comment_sum;
        }

        /**
         * Returns null when no cover was set, so chaining getCover().getUrl() on such an entry
         * throws NullPointerException.
         */
        public CoverBean getCover() {
            return cover;
        }

        public void setCover(CoverBean cover) {
            this.cover = cover;
        }

        public int getSoldout_state() {
            return soldout_state;
        }

        public void setSoldout_state(int soldout_state) {
            this.soldout_state = soldout_state;
        }

        public int getShare_sum() {
            return share_sum;
        }

        public void setShare_sum(int share_sum) {
            this.share_sum = share_sum;
        }

        public int getLove_sum() {
            return love_sum;
        }

        public void setLove_sum(int love_sum) {
            this.love_sum = love_sum;
        }

        public int getSell_success_num() {
            return sell_success_num;
        }

        public void setSell_success_num(int sell_success_num) {
            this.sell_success_num = sell_success_num;
        }

        public Object getPrice() {
            return price;
        }

        public void setPrice(Object price) {
            this.price = price;
        }

        public int getDelete_status() {
            return delete_status;
        }

        public void setDelete_status(int delete_status) {
            this.delete_status = delete_status;
        }

        public Object getPhoto_type() {
            return photo_type;
        }

        public void setPhoto_type(Object photo_type) {
            this.photo_type = photo_type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIs_print() {
            return is_print;
        }

        public void setIs_print(int is_print) {
            this.is_print = is_print;
        }

        public Object getInfo() {
            return info;
        }

        public void setInfo(Object info) {
            this.info = info;
        }

        public Object getArea() {
            return area;
        }

        public void setArea(Object area) {
            this.area = area;
        }

        public Object getFlg() {
            return flg;
        }

        public void setFlg(Object flg) {
            this.flg = flg;
        }

        public Object getCreator() {
            return creator;
        }

        public void setCreator(Object creator) {
            this.creator = creator;
        }

        public Object getCreatetime() {
            return createtime;
        }

        public void setCreatetime(Object createtime) {
            this.createtime = createtime;
        }

        public Object getEnd_time() {
            return end_time;
        }

        public void setEnd_time(Object end_time) {
            this.end_time = end_time;
        }

        public Object getCamera_type() {
            return camera_type;
        }

        public void setCamera_type(Object camera_type) {
            this.camera_type = camera_type;
        }

        public Object getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(Object begin_time) {
            this.begin_time = begin_time;
        }

        public Object getStart_price() {
            return start_price;
        }

        public void setStart_price(Object start_price) {
            this.start_price = start_price;
        }

        public int getCover_id() {
            return cover_id;
        }

        public void setCover_id(int cover_id) {
            this.cover_id = cover_id;
        }

        public Object getOwner_price() {
            return owner_price;
        }

        public void setOwner_price(Object owner_price) {
            this.owner_price = owner_price;
        }

        public int getFavorite_sum() {
            return favorite_sum;
        }

        public void setFavorite_sum(int favorite_sum) {
            this.favorite_sum = favorite_sum;
        }

        public Object getMax_price() {
            return max_price;
        }

        public void setMax_price(Object max_price) {
            this.max_price = max_price;
        }

        public int getSell_type() {
            return sell_type;
        }

        public void setSell_type(int sell_type) {
            this.sell_type = sell_type;
        }

        public int getSuccess() {
            return success;
        }

        public void setSuccess(int success) {
            this.success = success;
        }

        public Object getLocation() {
            return location;
        }

        public void setLocation(Object location) {
            this.location = location;
        }

        public Object getSell_num() {
            return sell_num;
        }

        public void setSell_num(Object sell_num) {
            this.sell_num = sell_num;
        }

        /**
         * Nested two levels deep and static, so its full name is
         * Related_Phote.RefPicListBean.CoverBean and it is built without any enclosing instance.
         */
        public static class CoverBean {
            /**
             * Its own field, separate from the entry's delete_status; setting one leaves the other
             * unchanged.
             */
            private int deleteStatus;
            private String ext;
            /**
             * width and height are unchecked ints and may both be 0; an integer ratio such as
             * width / height with height 0 would throw ArithmeticException.
             */
            private int height;
            private int id;
            private Object info;
            /**
             * Held as a plain String and never parsed here, so any text, including an empty or
             * malformed date, is accepted.
             */
            private String insert_time;
            private String name;
            /**
             * originalUrl, url and path are three independent strings; none is derived from
             * another.
             */
            private String originalUrl;
            private String path;
            /**
             * An int, so it holds at most 2147483647; nothing here rejects negative values.
             */
            private int size;
            private String url;
            private int width;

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
        }
    }
}
