/*
 * Callback that passes the tapped index i and the list of ActionBeans activities.
 */
package com.braletec.inter;

import com.braletec.bean.ActionBeans;

import java.util.List;

public interface MyActionINterface {
    public void OnClick(int i, List<ActionBeans.ActivitiesBean> activitiesBeanList);
}
