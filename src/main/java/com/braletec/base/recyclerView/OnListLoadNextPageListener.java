/*
 * Callback for when a list should load its next page; the view that triggered it is passed in.
 */
package com.braletec.base.recyclerView;

import android.view.View;

/**
 * load more回调
 */
public interface OnListLoadNextPageListener {
    void onLoadNextPage(View view);
}
