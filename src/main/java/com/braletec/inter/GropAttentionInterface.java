/*
 * Callback for an attention tap on a RankBean group entry that passes the position, the list and
 * the TextView.
 */
package com.braletec.inter;

import android.widget.TextView;

import com.braletec.bean.RankBean;

import java.util.List;

public interface GropAttentionInterface {
    public void groptionOnClik(int position, List<RankBean.GroplistBean> dataBeenList, TextView view);
}
