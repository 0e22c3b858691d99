/*
 * Row-click callback with two separate click hooks, each of which receives the view and the
 * position.
 */
package com.braletec.inter;

import android.view.View;

public interface OnItemClickListener1 {
    void onItemClick(View view, int position);
    void onItemClick1(View view, int position);
}
