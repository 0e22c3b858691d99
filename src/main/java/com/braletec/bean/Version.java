/*
 * Wraps a reply whose one used part is data.info; getData() is null when the reply lacks data, so
 * check it before reading info.
 */
package com.braletec.bean;

/**
 * "关于" 的应答：data.info 为应用的介绍。
 */
public class Version {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String info;

        public String getInfo() {
            return info;
        }
    }
}
