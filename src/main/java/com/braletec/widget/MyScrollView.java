/*
 * Forwards each scroll change to an optional listener after ScrollView has handled it.
 */
package com.braletec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 把滚动位置报给 OnScrollListener 的 ScrollView。
 */
public class MyScrollView extends ScrollView {

    private OnScrollListener mOnScrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            // Only the new vertical offset t is passed on; horizontal and old positions are
            // dropped, and nothing is reported while no listener is set.
            mOnScrollListener.onScroll(t);
        }
    }

    public interface OnScrollListener {
        /** scrollY：内容向上滚过的像素 */
        void onScroll(int scrollY);
    }
}
