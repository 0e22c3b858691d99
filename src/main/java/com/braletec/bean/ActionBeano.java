package com.braletec.bean;

import java.util.List;

/**
 * 按进行状态的活动列表 (activity/list.action 的回答, 新接口)
 */
public class ActionBeano {

    private boolean result;
    private String resultMsg;
    private List<ActivitiesBean> activities;

    public boolean isResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<ActivitiesBean> getActivities() {
        return activities;
    }

    /**
     * 一个活动: 与 activity/listByType.action 的一行同形 (封面、类型、标题、时间、发起人),
     * 所以活动列表的 ActionImageAdapter 也能显示它
     */
    public static class ActivitiesBean extends ActionBea.ResultListBean {
    }
}
