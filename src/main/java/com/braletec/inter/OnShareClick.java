/*
 * Share-tap callback that passes the clicked view and the position of its row.
 */
package com.braletec.inter;

import android.view.View;

public interface OnShareClick {
    void onShareClick(View view, int position);
}
