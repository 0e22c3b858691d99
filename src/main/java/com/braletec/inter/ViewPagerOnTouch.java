/*
 * No-argument callback invoked when a view pager reports a touch.
 */
package com.braletec.inter;

public interface ViewPagerOnTouch {
    void viewPagerOntouch();
}
