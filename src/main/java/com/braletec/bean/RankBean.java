/*
 * Only GroplistBean holds data here; each field is read-only, and enableJoin is false when the
 * answer omits it, the boolean default.
 */
package com.braletec.bean;

/**
 * 圈子排名(旧版接口)：每个圈子的名称、简介、头像地址，以及当前用户能否加入。
 */
public class RankBean {
    public static class GroplistBean {
        private String name;
        private String info;
        private String url;
        private boolean enableJoin;

        public String getName() {
            return name;
        }

        public String getInfo() {
            return info;
        }

        public String getUrl() {
            return url;
        }

        public boolean isEnableJoin() {
            return enableJoin;
        }
    }
}
