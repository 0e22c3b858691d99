/*
 * Overrides only the image limit, so setUrls keeps at most three children, which always fit in one
 * row of three columns.
 */
package com.braletec.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 图库（画廊）封面一排：和 LGNineGrideView 一样排法，但最多 3 张，只占一行。
 */
public class LGNineGrideViewTuku extends LGNineGrideView {

    public LGNineGrideViewTuku(Context context) {
        super(context);
    }

    public LGNineGrideViewTuku(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getMaxImages() {
        return 3;
    }
}
