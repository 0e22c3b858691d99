/*
 * Holds one page of picture listings: a top-level record with a result flag, a message, row and
 * page counts and a list of picture entries, each entry owning one cover image record. All methods
 * only store and return values. Nothing computes pageCount from rowCount, checks the list size
 * against either count, or ties an entry's cover_id to its cover's id. The nested types are
 * static, so entries and covers can be built alone and attached with setRefPicList and setCover.
 */
package com.braletec.bean;

import java.util.List;

public class PhotoBean {
    private String domainBase;
    private boolean result;
    private String resultMsg;
    /**
     * rowCount and pageCount are set independently of the list: rowCount 25 with a list of 10
     * entries is accepted as is, and both read 0 when unset.
     */
    private int rowCount;
    private int pageCount;

    /**
     * Returns the stored list itself, null until setRefPicList runs, so callers must check for
     * null before iterating; adding or removing through it changes this bean's list.
     */
    public List<RefPicListBean> getRefPicList() {
        return refPicList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list are visible through this bean.
     */
    public void setRefPicList(List<RefPicListBean> refPicList) {
        this.refPicList = refPicList;
    }

    /**
     * Declared after its accessors; Java resolves fields for methods regardless of order, so
     * moving this line changes nothing.
     */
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
     * One picture entry. Fields and accessors are interleaved, which has no effect on behaviour.
     * Many values (area, bail, price, times and more) are typed Object, so readers must check the
     * runtime type before casting.
     */
    public static class RefPicListBean {
        private Object area;
        private Object bail;
        private Object begin_time;
        private Object camera_type;
        private int comment_sum;
        private int copyright;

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

        private CoverBean cover;
        private int soldout_state;
        private int share_sum;
        private int love_sum;
        private int sell_success_num;
        /**
         * price, each_price, start_price, owner_price and max_price are separate Object fields
         * with no relation enforced; a start_price above max_price is stored without complaint.
         */
        private Object price;
        private int delete_status;
        private Object photo_type;
        private int id;
        private int is_print;
        private Object info;
        private Object key_word;
        private Object each_price;
        /**
         * edition and photo_sum are declared here, while their accessors sit near the top of the
         * class; both are ints defaulting to 0.
         */
        private int edition;


        private int photo_sum;
        private String title;
        private Object flg;
        private Object creator;
        private Object createtime;
        private Object end_time;
        private Object start_price;
        /**
         * Kept apart from the cover object: calling setCover with a cover whose id is 7 leaves
         * cover_id at 0 unless setCover_id(7) is also called.
         */
        private int cover_id;
        private Object owner_price;
        private int favorite_sum;
        private Object max_price;
        private int sell_type;
        private int success;
        private Object location;
        private Object sell_num;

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
         * Null until setCover runs, so getCover().getUrl() on an entry without a cover throws
         * NullPointerException.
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
         * Cover image for one entry. It carries the same image fields as PersonBean's HeadBean
         * minus appUrl, xappUrl and xxappUrl, but the two are distinct types and neither can be
         * assigned to the other.
         */
        public static class CoverBean {


            private int deleteStatus;
            private String ext;
            private int height;
            private int id;
            private Object info;
            /**
             * A String here, while the entry's createtime is an Object, so the two need conversion
             * before comparison.
             */
            private String insert_time;
            private String name;
            private String originalUrl;
            private String path;
            /**
             * setSize takes an int, so a larger long value wraps when narrowed by the caller.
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

            /**
             * Returned as stored; not derived from path or originalUrl, so setting those leaves
             * this value unchanged.
             */
            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * Width and height default to 0 on an unset cover, so a caller using width as a
             * divisor must handle zero.
             */
            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }
        }
    }
}
