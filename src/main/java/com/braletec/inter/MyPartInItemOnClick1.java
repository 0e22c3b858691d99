/*
 * Item-click callback that passes the position and the list of ActionBeans activities.
 */
package com.braletec.inter;

import com.braletec.bean.ActionBeans;

import java.util.List;

public interface MyPartInItemOnClick1 {

    public void onItemClick(int position, List<ActionBeans.ActivitiesBean> dataBeenlist);

}
