/*
 * Callback receiving a ScrollView's new and previous scroll offsets on each change.
 */
package com.braletec.inter;

import android.widget.ScrollView;

/**
 * CustomScrollview滑动监听
 *
 */

public interface ScrollViewListener {
    public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx,int oldy);
}
