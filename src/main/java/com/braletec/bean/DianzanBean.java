/*
 * Maps the like notices: each row pairs the liked picture with the user who liked it. TargetBean
 * and CreatorBean add nothing to MessageImageBean and MessageUserBean; they only give those shared
 * types a name under this row.
 */
package com.braletec.bean;

import java.util.List;

/**
 * 消息-点赞：别人赞了我的哪张图片。
 */
public class DianzanBean {
    private boolean result;
    private List<ResultListBean> resultList;

    public boolean isResult() {
        return result;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    /**
     * Either side can be null if the answer left it out.
     */
    public static class ResultListBean {
        /** 被赞的图片 */
        private TargetBean target;
        /** 点赞的人 */
        private CreatorBean creator;

        public TargetBean getTarget() {
            return target;
        }

        public CreatorBean getCreator() {
            return creator;
        }

        public static class TargetBean extends MessageImageBean {
        }

        public static class CreatorBean extends MessageUserBean {
        }
    }
}
