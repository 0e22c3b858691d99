/*
 * Maps the categories found in someone's gallery as id and name pairs, each of which can also be
 * set by hand.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 某人画廊里作品的分类（有作品的分类）。
 */
public class ClassifyItemBean {
    private boolean result;
    private List<ResultListBean> resultList;

    public boolean isResult() {
        return result;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        /**
         * Category id; 0 when the answer carried none.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
