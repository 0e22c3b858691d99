/*
 * Holds the members answer as a list of ResultListBean entries, each with id, easemobId, name and
 * its member list of CreateInsidersUserBeanX. The member type and its HeadBean are nested inside
 * ResultListBean, so they are distinct from the like-named types in other answers. Only the outer
 * fields have setters; the entries are read-only here.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 圈子成员：resultList 的第一项是圈子本身，createInsidersUser 是它的成员。
 */
public class GroupMemberBean {
    private boolean result;
    private List<ResultListBean> resultList;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    public static class ResultListBean {
        private int id;
        /**
         * A String, unlike the int id beside it.
         */
        private String easemobId;
        private String name;
        /**
         * Null when the answer lacks the field, so check it before looping; an empty list means no
         * members.
         */
        private List<CreateInsidersUserBeanX> createInsidersUser;

        public int getId() {
            return id;
        }

        public String getEasemobId() {
            return easemobId;
        }

        public String getName() {
            return name;
        }

        public List<CreateInsidersUserBeanX> getCreateInsidersUser() {
            return createInsidersUser;
        }

        public static class CreateInsidersUserBeanX {
            private int id;
            private String nickname;
            private String sign;
            private HeadBean head;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getSign() {
                return sign;
            }

            public HeadBean getHead() {
                return head;
            }
        }

        public static class HeadBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
