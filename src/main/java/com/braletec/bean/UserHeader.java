/*
 * Holds an author's header: one person with a nickname, head picture, follow and picture counts,
 * and a chat account name. There is no result flag to test, so a missing part shows up only as a
 * null getPerson() or a null nested object. The two counts are ints and read 0 when the reply
 * leaves them out.
 */
package com.braletec.bean;

/**
 * 作者页头部的返回: the author (person) with name, head, counts and chat account.
 */
public class UserHeader {

    private PersonBean person;

    public PersonBean getPerson() {
        return person;
    }

    public static class PersonBean {
        private String nickname;
        private HeadBean head;
        private UserExtBean userExt;
        private EasemobBean easemob;

        public String getNickname() {
            return nickname;
        }

        public HeadBean getHead() {
            return head;
        }

        public UserExtBean getUserExt() {
            return userExt;
        }

        public EasemobBean getEasemob() {
            return easemob;
        }

        public static class HeadBean {
            private String appUrl;

            public String getAppUrl() {
                return appUrl;
            }
        }

        public static class UserExtBean {
            private int followSum;
            private int picSum;

            public int getFollowSum() {
                return followSum;
            }

            public int getPicSum() {
                return picSum;
            }
        }

        public static class EasemobBean {
            /**
             * The underscore matches the key this value is read from, hence the accessor name
             * getEasemob_name.
             */
            private String easemob_name;

            public String getEasemob_name() {
                return easemob_name;
            }
        }
    }
}
