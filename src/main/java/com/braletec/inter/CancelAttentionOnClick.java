/*
 * Callback that receives the tapped index i and the list of attention entries it points into.
 */
package com.braletec.inter;

import com.braletec.bean.MyAttentionBean;

import java.util.List;

public interface CancelAttentionOnClick {
    void OnClick(int i, List<MyAttentionBean.ResultListBean> alrardListBean);
}
