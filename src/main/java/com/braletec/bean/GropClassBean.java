/*
 * Holds the category list as id and classname pairs; unlike most answers here, both levels have
 * setters, so a caller can build or change it by hand.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 圈子类别列表（创建圈子时选择）。
 */
public class GropClassBean {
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

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    public static class ResultListBean {
        /**
         * An unset id reads as 0 and an unset classname as null.
         */
        private int id;
        private String classname;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }
    }
}
