/*
 * Maps a category's subtags: data.children lists them as TagsBean, and data is null if the answer
 * lacked it.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 某个分类（如某画廊）下的小类: data.children。
 */
public class FindTagBean1 {
    private boolean result;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TagsBean> children;

        public List<TagsBean> getChildren() {
            return children;
        }
    }
}
