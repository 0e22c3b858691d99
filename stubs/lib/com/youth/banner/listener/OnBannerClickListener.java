// Stand-in for Banner 1.x (com.youth.banner.listener.OnBannerClickListener), told when a page of a
// Banner is tapped. Written from this app's callers; the real library is not served.
package com.youth.banner.listener;

public interface OnBannerClickListener {

    /** position counts from 1: the first picture is 1. */
    void OnBannerClick(int position);
}
