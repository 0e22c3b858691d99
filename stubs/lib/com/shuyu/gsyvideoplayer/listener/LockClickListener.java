// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.listener.LockClickListener), told when the
// full-screen lock button is tapped. Written from this app's callers; the real library is not
// served.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {

    /** lock is the new state: true once the screen is locked. */
    void onClick(View view, boolean lock);
}
