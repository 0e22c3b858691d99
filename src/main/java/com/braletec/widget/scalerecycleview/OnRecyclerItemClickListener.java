/*
 * An item touch listener that feeds a RecyclerView's touches into one GestureDetector. The
 * detector turns taps and long presses into calls carrying the ViewHolder under the finger.
 * Subclasses implement the two callbacks and register through addOnItemTouchListener on the same
 * RecyclerView passed to the constructor, since holderAt looks up children there.
 */
package com.braletec.widget.scalerecycleview;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView 的条目单击与长按: 由手势判断, 交给 onItemClick / onItemLongClick (参数是被点的 ViewHolder)。
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final GestureDetector gestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                RecyclerView.ViewHolder vh = holderAt(e);
                if (vh != null) {
                    onItemClick(vh);
                }
                // The return value only informs GestureDetector; its result is discarded in
                // onInterceptTouchEvent.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                RecyclerView.ViewHolder vh = holderAt(e);
                if (vh != null) {
                    // Fires while the finger is still down; GestureDetector then reports no single
                    // tap for that lift, so one gesture never triggers both callbacks.
                    onItemLongClick(vh);
                }
            }
        });
    }

    private RecyclerView.ViewHolder holderAt(MotionEvent e) {
        // Coordinates are relative to the RecyclerView; a touch in a gap between items finds no
        // child and is dropped.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false leaves scrolling and the item views' own touch handling untouched. It
        // also means RecyclerView doesn't route later events to onTouchEvent, so the detector is
        // fed from here.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);
}
