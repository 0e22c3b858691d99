/*
 * Maps the picture library's region list, each row a region id, a name and a cover picture
 * address.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 图库的地区列表: 用户所在的地区（id、名称和一张封面）。
 */
public class DiquBean {
    private boolean result;
    private List<ResultListBean> resultList;

    public boolean isResult() {
        return result;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private int id;
        private String areaName;
        /**
         * Cover picture address as text; null when the answer gave the region no cover.
         */
        private String coverPic;

        public String getCoverPic() {
            return coverPic;
        }

        public int getId() {
            return id;
        }

        public String getAreaName() {
            return areaName;
        }
    }
}
