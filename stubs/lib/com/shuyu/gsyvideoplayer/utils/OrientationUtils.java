// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.utils.OrientationUtils), which turns the
// screen for a player. Written from this app's callers; the real library is not served. There is
// no orientation sensor here: only the taps turn the screen (through the Activity's requested
// orientation); setEnable only records whether the sensor would be followed.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class OrientationUtils {

    private Activity activity;
    private boolean enable = true;
    private boolean landscape;

    /** player is the view being turned; nothing is read from it here. */
    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
        this.activity = activity;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** The full-screen tap: turns the screen sideways, or back when it is sideways. */
    public void resolveByClick() {
        if (activity == null) {
            return;
        }
        landscape = !landscape;
        activity.setRequestedOrientation(landscape
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Back to upright, if the screen was turned. */
    public void backToProtVideo() {
        if (activity != null && landscape) {
            landscape = false;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** Lets go of the Activity. */
    public void releaseListener() {
        // GSYVideoPlayer disables its orientation listener here. This stub only drops the
        // Activity, after which the calls above do nothing.
        activity = null;
    }
}
