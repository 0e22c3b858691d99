/*
 * Holds the top-level gallery categories, each an id and a name. Unlike most reply beans, its
 * entries also have setters, so entries can be built or changed in code as well as read from a
 * reply.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 图库的分类（大类）列表。
 */
public class TuKuClassifyBean {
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
