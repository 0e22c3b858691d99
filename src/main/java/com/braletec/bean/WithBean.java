/*
 * Holds the income reply: the user's bank cards as BankBean.ResultListBean entries, and an
 * extension with total and withdrawn amounts. Both amounts are doubles, so a subtraction such as
 * 0.3 - 0.1 gives 0.19999999999999998 and needs rounding before it is shown.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 我的收入: 用户的总收入、已提现金额与绑定的银行卡
 */
public class WithBean {

    private boolean result;
    private UserBean user;

    public boolean isResult() {
        return result;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        /**
         * The bank card type is borrowed from BankBean, so a change there also changes what this
         * list holds.
         */
        private List<BankBean.ResultListBean> banklist;
        private UserExtBean userExt;

        public List<BankBean.ResultListBean> getBanklist() {
            return banklist;
        }

        public UserExtBean getUserExt() {
            return userExt;
        }
    }

    public static class UserExtBean {
        /** 总收入 */
        private double amount;
        /** 已提现 */
        private double withdrawalAmount;

        public double getAmount() {
            return amount;
        }

        public double getWithdrawalAmount() {
            return withdrawalAmount;
        }
    }
}
