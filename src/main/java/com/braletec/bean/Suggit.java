/*
 * Builds a feedback message that goes out as JSON; the caller fills it only through setters,
 * giving the text, the target's name and id, and the creator's id. Both ids are strings here, so
 * they are written as JSON strings, e.g. "5" rather than 5, and unset fields stay null.
 */
package com.braletec.bean;

/**
 * 意见反馈（发给管理员的一条留言），以 JSON 提交。
 */
public class Suggit {
    private String content;
    private String targetUserName;
    private TargetUsrBean targetUsr;
    private CreatorBean creator;

    public void setContent(String content) {
        this.content = content;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public void setTargetUsr(TargetUsrBean targetUsr) {
        this.targetUsr = targetUsr;
    }

    public void setCreator(CreatorBean creator) {
        this.creator = creator;
    }

    public static class TargetUsrBean {
        private String id;

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class CreatorBean {
        private String id;

        public void setId(String id) {
            this.id = id;
        }
    }
}
