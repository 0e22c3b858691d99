/*
 * Adapts ItemTouchHelper to a two-method listener. A swipe in either direction reports the swiped
 * adapter position. A drag reports the source and target positions, and the listener's boolean
 * decides whether ItemTouchHelper counts the move as made. Long-press dragging stays off until
 * setDragEnable(true).
 */
package com.braletec.callback;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * ItemTouchHelper 的回调: 拖动(可开关)移动条目, 左右滑动删除条目, 结果交给 OnItemTouchCallbackListener。
 */
public class DefaultItemTouchHelpCallback extends ItemTouchHelper.Callback {

    public interface OnItemTouchCallbackListener {
        void onSwiped(int adapterPosition);

        boolean onMove(int srcPosition, int targetPosition);
    }

    private final OnItemTouchCallbackListener listener;
    /**
     * False by default, so items can only be swiped until a caller turns dragging on.
     */
    private boolean dragEnable;

    public DefaultItemTouchHelpCallback(OnItemTouchCallbackListener listener) {
        this.listener = listener;
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnable;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grids allow dragging in all four directions because neighbours sit beside an item as
        // well as above and below it; lists allow only up and down.
        int drag = recyclerView.getLayoutManager() instanceof GridLayoutManager
                ? ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Swiping is always left or right, whatever the layout manager.
        return makeMovementFlags(drag, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // With no listener the move is refused, so the dragged item does not take the new place.
        return listener != null && listener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (listener != null) {
            // The swipe direction is not passed on, so left and right reach the listener the same
            // way.
            listener.onSwiped(viewHolder.getAdapterPosition());
        }
    }
}
