/*
 * Item-click callback that passes the position and the list of MyGropBean result entries.
 */
package com.braletec.inter;

import com.braletec.bean.MyGropBean;

import java.util.List;

public interface GroupItemOnClick {
    public void ItemOnClick(int  position, List<MyGropBean.ResultListBean>  dataBeenList);
}
