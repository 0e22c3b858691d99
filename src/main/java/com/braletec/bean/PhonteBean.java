/*
 * Lists telephone numbers the answer offers, each wrapped in a ResultListBean holding one tel
 * string.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 可选的电话号码
 */
public class PhonteBean {

    private boolean result;
    private List<ResultListBean> resultList;

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private String tel;

        public String getTel() {
            return tel;
        }
    }
}
