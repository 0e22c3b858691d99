/*
 * Holds the options for the apply-for-space page, each with an id, name, description and icon URL.
 * Each entry carries its own id, so code that needs a particular option can match on id rather
 * than on its position.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 申请空间页的选项(免费空间、沃摄卡、摄库会员...), 按服务器给的顺序
 */
public class WohekaNewType {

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
        private String name;
        private String info;
        private IconBean icon;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getInfo() {
            return info;
        }

        public IconBean getIcon() {
            return icon;
        }
    }

    /**
     * Declared at the top level of this class rather than inside ResultListBean, although only
     * ResultListBean refers to it.
     */
    public static class IconBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
