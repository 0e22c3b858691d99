/*
 * Reply to a save of organizer data, carrying the success flag, the message and the stored
 * record's id, read as getBnActivityExtTbl().getId(); the nested object may be null when the save
 * reply lacks it.
 */
package com.braletec.bean;

/**
 * 机构资料保存后的回答: 机构扩展资料的 id
 */
public class ActionGropBean {

    private boolean result;
    private String resultMsg;
    private BnActivityExtTblBean bnActivityExtTbl;

    public boolean isResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public BnActivityExtTblBean getBnActivityExtTbl() {
        return bnActivityExtTbl;
    }

    /**
     * 机构扩展资料
     */
    public static class BnActivityExtTblBean {

        private int id;

        public int getId() {
            return id;
        }
    }
}
