/*
 * Callback that passes the tapped position and the list of LibraryTwoBean result entries.
 */
package com.braletec.inter;

import com.braletec.bean.LibraryTwoBean;

import java.util.List;

public interface LibraryImageOnClick {
    public void OnClickItem(int position, List<LibraryTwoBean.ResultListBean> list);
}
