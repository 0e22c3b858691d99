/*
 * Reply to adding goods to the cart. The new row's id comes back as a String inside resultData,
 * which is null if the reply had none, so check it before calling getId.
 */
package com.braletec.bean;

/**
 * 加入购物车的返回: whether the goods went into the cart, and the cart row's id.
 */
public class ZhifuBean {

    private boolean result;
    private ResultDataBean resultData;

    public boolean isResult() {
        return result;
    }

    public ResultDataBean getResultData() {
        return resultData;
    }

    public static class ResultDataBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
