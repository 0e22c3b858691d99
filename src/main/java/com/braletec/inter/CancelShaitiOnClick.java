/*
 * Callback that receives the tapped index i and the list of MyShaitu result entries.
 */
package com.braletec.inter;

import com.braletec.bean.MyShaitu;

import java.util.List;

public interface CancelShaitiOnClick {
    void OnClick(int i, List<MyShaitu.ResultListBean> ListBean);
}
