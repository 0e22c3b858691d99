/*
 * Holds the list of followers; each entry only wraps a MessageUserBean, and the outer answer
 * reports success through result.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 消息-关注：谁关注了我。
 */
public class Guanzhubean {
    private boolean result;
    private List<ResultListBean> resultList;

    public boolean isResult() {
        return result;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        /** 关注我的人 */
        private MessageUserBean user;

        public MessageUserBean getUser() {
            return user;
        }
    }
}
