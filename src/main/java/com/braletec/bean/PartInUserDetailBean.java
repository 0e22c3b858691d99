/*
 * Holds one entrant's answer: the outer object has the success flag, a message and DataBean, and
 * DataBean joins the entrant's vote count with the entrant, the activity's type and the entrant's
 * pictures. DataBean and every type nested in it implement Serializable, so the record can be
 * passed on by Java serialization, while the outer wrapper cannot.
 */
package com.braletec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个参赛者在活动里的资料与作品 (activity/partInUserDetail.action 的回答, 新接口)
 */
public class PartInUserDetailBean {

    private boolean result;
    private String resultMsg;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * 参赛记录
     */
    public static class DataBean implements Serializable {

        /**
         * Serializable needs every object reachable from here to be serializable too; a new field
         * whose type isn't would make writing the record throw NotSerializableException. The
         * list's runtime class counts as well.
         */
        private int voteSum;
        private UserBean user;
        private ActivityBean activity;
        private List<CreateActivityPhotoesBean> createActivityPhotoes;

        public int getVoteSum() {
            return voteSum;
        }

        public UserBean getUser() {
            return user;
        }

        public ActivityBean getActivity() {
            return activity;
        }

        public List<CreateActivityPhotoesBean> getCreateActivityPhotoes() {
            return createActivityPhotoes;
        }

        /**
         * 参赛人
         */
        public static class UserBean implements Serializable {

            /**
             * Each of these stays null if never set, since a String field defaults to null.
             */
            private String nickname;
            private String realName;
            private String phone;
            private String email;
            private String sign;

            public String getNickname() {
                return nickname;
            }

            public String getRealName() {
                return realName;
            }

            public String getPhone() {
                return phone;
            }

            public String getEmail() {
                return email;
            }

            public String getSign() {
                return sign;
            }
        }

        /**
         * 所在活动
         */
        public static class ActivityBean implements Serializable {

            private TypeBean type;

            public TypeBean getType() {
                return type;
            }

            /**
             * 活动类型
             */
            public static class TypeBean implements Serializable {

                /**
                 * Only the type id is kept from the activity; it is 0 if the answer had none, the
                 * int default.
                 */
                private int id;

                public int getId() {
                    return id;
                }
            }
        }

        /**
         * 一张作品
         */
        public static class CreateActivityPhotoesBean implements Serializable {

            private AccessoryBean accessory;

            public AccessoryBean getAccessory() {
                return accessory;
            }

            /**
             * 图片
             */
            public static class AccessoryBean implements Serializable {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
