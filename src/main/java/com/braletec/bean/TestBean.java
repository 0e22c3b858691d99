/*
 * Mirrors a paged list response: a return code, an error message, row and page totals, and a list
 * of records. Each record has an id, a name, a description and a product count. Fields use
 * snake_case names and are filled only through setters.
 */
package com.braletec.bean;

import java.util.List;

public class TestBean {

    /**
     * Primitive ints default to 0, so ret_code, total_rows and total_pages read 0 until set.
     */
    private int ret_code;
    private String err_msg;
    private int total_rows;
    private int total_pages;
    /**
     * Null until setData runs. The getter returns the stored list itself.
     */
    private List<DataEntity> data;

    public void setRet_code(int ret_code) {
        this.ret_code = ret_code;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setTotal_rows(int total_rows) {
        this.total_rows = total_rows;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public int getRet_code() {
        return ret_code;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public int getTotal_rows() {
        return total_rows;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Static nested, so records need no TestBean instance. product_count defaults to 0, like the
     * totals above.
     */
    public static class DataEntity {

        private int lid;
        private String name;
        private String desc;
        private int product_count;

        public void setLid(int lid) {
            this.lid = lid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setProduct_count(int product_count) {
            this.product_count = product_count;
        }

        public int getLid() {
            return lid;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public int getProduct_count() {
            return product_count;
        }
    }
}
