/*
 * Item-click callback for lists, reporting the clicked view and its position.
 */
package com.braletec.inter;

import android.view.View;

public interface OnItemClickLitener
{
    void onItemClick(View view, int position);
}
