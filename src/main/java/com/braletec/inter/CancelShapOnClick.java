/*
 * Callback that passes the tapped index, the list of photo entries and the TextView to update.
 */
package com.braletec.inter;

import android.widget.TextView;

import com.braletec.bean.MyPhotoBeanTwo;

import java.util.List;

public interface CancelShapOnClick {
    void OnClick(int i, List<MyPhotoBeanTwo.ResultListBean> personAttentionBeanList,TextView textView);
}
