package com.braletec.base.recyclerView;

import android.support.v7.widget.RecyclerView;

/**
 * 监听RecyclerView滚动事件
 */
public interface OnRecyclerViewScrollListener {

    /**
     * 在滚动状态发生改变调用<br/>
     * 停止状态：{@link RecyclerView#SCROLL_STATE_IDLE}<br/>
     * 拖拽状态：{@link RecyclerView#SCROLL_STATE_DRAGGING}<br/>
     * 自动滚动：{@link RecyclerView#SCROLL_STATE_SETTLING}<br/>
     * @param recyclerView RecyclerView
     * @param newState 状态
     */
    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    /**
     * 在List已滚动时调用
     * @param recyclerView RecyclerView
     * @param dx x轴滚动的距离
     * @param dy y轴滚动的距离
     */
    void onScrolled(RecyclerView recyclerView, int dx, int dy);
}
