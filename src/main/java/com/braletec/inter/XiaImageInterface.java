/*
 * Attention-tap callback that passes the position, the MoneyDab result list and the TextView to
 * update.
 */
package com.braletec.inter;

import android.widget.TextView;

import com.braletec.bean.MoneyDab;

import java.util.List;

public interface XiaImageInterface {
    public void attentionOnClik(int position, List<MoneyDab.ResultListBean> showListBeans, TextView views);

}
