/*
 * Item-click callback that passes the position and the list of MyPartInBean result entries.
 */
package com.braletec.inter;

import com.braletec.bean.MyPartInBean;

import java.util.List;

public interface MyPartInItemOnClick {

    public void onItemClick(int position, List<MyPartInBean.ResultListBean> dataBeenlist);

}
