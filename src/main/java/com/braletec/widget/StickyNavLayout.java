/*
 * Only fixes a vertical orientation; it has no scroll handling of its own, so any scrolling comes
 * from callers using View methods such as scrollTo.
 */
package com.braletec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 详情页的竖排容器: 上面是活动介绍, 下面是标签栏和作品页; 收起介绍时调用方把它滚回顶部 (scrollTo)。
 */
public class StickyNavLayout extends LinearLayout {

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
