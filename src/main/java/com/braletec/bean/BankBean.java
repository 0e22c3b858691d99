/*
 * Maps the list of a user's bound bank cards; each row exposes only its id, bank name and card
 * number through getters.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 用户绑定的银行卡列表
 */
public class BankBean {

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
        private String bankname;
        /**
         * Card number as text, kept exactly as received, so leading zeros survive and any masking
         * is left to the caller.
         */
        private String bannumber;
        private String trueName;
        private String inserttime;

        public int getId() {
            return id;
        }

        public String getBankname() {
            return bankname;
        }

        public String getBannumber() {
            return bannumber;
        }
    }
}
