/*
 * Item-click callback that passes the position and the list of MyPartInUserBean result entries.
 */
package com.braletec.inter;

import com.braletec.bean.MyPartInUserBean;

import java.util.List;

public interface PartInUserOnClick {

    public void onItemClick(int position, List<MyPartInUserBean.ResultListBean> dataBeenlist);
}
