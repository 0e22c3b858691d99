/*
 * Gives DividerItemDecoration a local name: the context and orientation pass straight through, and
 * the drawing is left entirely to the support library.
 */
package com.braletec.utils;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Divider line (the theme's list divider) between the rows of a list, laid out in the list's
 * orientation (LinearLayoutManager.VERTICAL or HORIZONTAL).
 */
public class RecyclerItemDecoration extends DividerItemDecoration {

    public RecyclerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
