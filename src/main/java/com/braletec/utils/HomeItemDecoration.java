package com.braletec.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the tiles of a grid or staggered list: every tile gets half the space on each
 * side, so two neighbouring tiles are one space apart.
 */
public class HomeItemDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpace;

    /**
     * @param spaceDp the gap between two tiles, in dp
     */
    public HomeItemDecoration(int spaceDp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        this.halfSpace = Math.round(spaceDp * density / 2f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
    }
}
