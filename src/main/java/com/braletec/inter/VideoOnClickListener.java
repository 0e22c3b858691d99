/*
 * Callback that passes the tapped relevant entry itself together with its position.
 */
package com.braletec.inter;

import com.braletec.bean.RelevantBean;

public interface VideoOnClickListener {
    void onItemClick(RelevantBean.ResultListBean imagepath, int position);

}
