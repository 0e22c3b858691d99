/*
 * Holds an activity's awards answer: the flag, the message and a list of awards, each with id,
 * name and an orderby number.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 活动的奖项 (activity/findReward.action 的回答, 新接口)
 */
public class RewardBean {

    private boolean result;
    private String resultMsg;
    private List<ResultListBean> resultList;

    public boolean isResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    /**
     * 一个奖项
     */
    public static class ResultListBean {

        private int id;
        private String name;
        /**
         * An int the answer supplies for ordering; the list stays in the order received and this
         * class never sorts it.
         */
        private int orderby;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getOrderby() {
            return orderby;
        }
    }
}
