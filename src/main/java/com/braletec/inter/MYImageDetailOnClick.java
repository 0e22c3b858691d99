/*
 * Callback that passes the tapped position and the list of MyGrallarBean result entries.
 */
package com.braletec.inter;

import com.braletec.bean.MyGrallarBean;

import java.util.List;

public interface MYImageDetailOnClick {
    public void OnClickItem(int position, List<MyGrallarBean.ResultListBean> list);
}
