/*
 * Describes the circles the user has joined: a result flag and a list of rows, each with an int
 * id, a group id string, a name, info text and a head picture object. The row fields have setters,
 * but GphontIdBean has getters only, so its id, url and appUrl can be read but not changed in
 * code.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 我加入的圈子列表。
 */
public class MyGropBean {
    private boolean result;
    private List<ResultListBean> resultList;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through
     * getResultList().
     */
    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    public static class ResultListBean {
        private int id;
        /** 环信群 id */
        private String easemobId;
        private String name;
        private String info;
        /** 圈子头像 */
        private GphontIdBean gphontId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getEasemobId() {
            return easemobId;
        }

        public void setEasemobId(String easemobId) {
            this.easemobId = easemobId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public GphontIdBean getGphontId() {
            return gphontId;
        }

        public void setGphontId(GphontIdBean gphontId) {
            this.gphontId = gphontId;
        }
    }

    /**
     * Declared beside ResultListBean rather than inside it, so other code refers to it as
     * MyGropBean.GphontIdBean.
     */
    public static class GphontIdBean {
        private int id;
        private String url;
        private String appUrl;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getAppUrl() {
            return appUrl;
        }
    }
}
