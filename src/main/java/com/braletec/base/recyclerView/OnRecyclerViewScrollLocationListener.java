package com.braletec.base.recyclerView;

import android.support.v7.widget.RecyclerView;

/**
 * Fires only when scrolling has stopped at an end of the list.
 */
public interface OnRecyclerViewScrollLocationListener {

    /**
     * 滚动到顶部
     * @param recyclerView RecyclerView
     */
    void onTopWhenScrollIdle(RecyclerView recyclerView);

    /**
     * 滚动到底部
     * @param recyclerView RecyclerView
     */
    void onBottomWhenScrollIdle(RecyclerView recyclerView);
}
