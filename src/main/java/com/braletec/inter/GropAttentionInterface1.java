/*
 * Attention-tap callback over GropTuijianBean entries that passes the position, the backing list
 * and the TextView to change.
 */
package com.braletec.inter;

import android.widget.TextView;

import com.braletec.bean.GropTuijianBean;

import java.util.List;

public interface GropAttentionInterface1 {
    public void groptionOnClik1(int position, List<GropTuijianBean.ResultListBean> dataBeenList, TextView view);
}
