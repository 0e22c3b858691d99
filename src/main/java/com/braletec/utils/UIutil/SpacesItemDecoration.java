package com.braletec.utils.UIutil;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.braletec.app.BraletecApp;

/**
 * Gives every item a gap on the left and bottom; space and braletecApp are stored but not used.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private BraletecApp braletecApp;

    public SpacesItemDecoration(int space, BraletecApp braletecApp) {
        this.space = space;
        this.braletecApp = braletecApp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
            // Fixed 3px, not dp, so the gap looks smaller on denser screens.
            outRect.left = 3;
            outRect.bottom = 3;//空出的间隙
    }
}
