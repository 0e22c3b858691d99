/*
 * Shape of a category reply and its child categories. Only data, its children and each child's id
 * and name can be read here; result and the parent's id and name have no getters.
 */
package com.braletec.utils.screen;

import java.util.List;

/**
 * 一个分类和它的下一级分类（筛选用）: data.children。
 */
public class FilterEntityTwo {
    private boolean result;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private List<ChildrenBean> children;

        public List<ChildrenBean> getChildren() {
            return children;
        }

        /**
         * Each child is one option at the second level.
         */
        public static class ChildrenBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
