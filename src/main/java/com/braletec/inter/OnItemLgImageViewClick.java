/*
 * Callback for an image tap that passes the row, the index of the image within it and the view.
 */
package com.braletec.inter;

import android.view.View;

public interface OnItemLgImageViewClick {
    void OnItemClick(int pisition, int currentImageViewIndex, View view);
}
