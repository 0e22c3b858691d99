/*
 * Holds the current user's extension with the linked payment accounts. Only alipay and
 * weixinOpenId have setters; alias and the user id stay as loaded. The extension can therefore be
 * changed in place and written back whole, carrying those values untouched.
 */
package com.braletec.bean;

/**
 * 当前用户及其扩展资料(绑定的支付宝、微信); 扩展资料改后整段以 JSON 存回
 */
public class UserExtBean1 {

    private boolean result;
    private UserBean user;

    public boolean isResult() {
        return result;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private int id;
        private UserExtBean userExt;

        public UserExtBean getUserExt() {
            return userExt;
        }

        public static class UserExtBean {
            /**
             * No accessor exists for alias, so it passes through unchanged between loading and
             * saving.
             */
            private String alias;
            private String alipay;
            private String weixinOpenId;

            public String getAlipay() {
                return alipay;
            }

            public void setAlipay(String alipay) {
                this.alipay = alipay;
            }

            public String getWeixinOpenId() {
                return weixinOpenId;
            }

            public void setWeixinOpenId(String weixinOpenId) {
                this.weixinOpenId = weixinOpenId;
            }
        }
    }
}
