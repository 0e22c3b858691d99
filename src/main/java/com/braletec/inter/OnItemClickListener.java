/*
 * Row-click callback that passes the clicked view and its position.
 */
package com.braletec.inter;

import android.view.View;

/**
* @Title: OnItemClickListener
* @Description:点击监听器
*/
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
