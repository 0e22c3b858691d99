/*
 * Row-click callback that takes the clicked view and its position, declared as a separate type.
 */
package com.braletec.inter;

import android.view.View;

public interface OnItemClickListenerOther {
    void onItemClick(View view, int position);
}
