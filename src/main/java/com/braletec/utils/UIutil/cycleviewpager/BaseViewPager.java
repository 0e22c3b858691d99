/*
 * A ViewPager with no added behaviour, given its own type with the code and XML constructors so it
 * can be used from both.
 */
package com.braletec.utils.UIutil.cycleviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the home banner (id viewPagerad); the home screen finds it to pause pull-down
 * refresh while the banner is dragged.
 */
public class BaseViewPager extends ViewPager {

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
