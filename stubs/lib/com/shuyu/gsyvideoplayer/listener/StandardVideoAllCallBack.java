// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack), the
// player's events, as the app's listeners (video.listener.SampleListener and its subclasses)
// receive them. Written from this app's callers; the real library is not served. Every event
// gets the URL and then (title, player).
package com.shuyu.gsyvideoplayer.listener;

/**
 * GSYVideoPlayer's interface also carries events such as errors, seeking and the small window;
 * this one has only those below.
 */
public interface StandardVideoAllCallBack {

    /** Playback has started. */
    void onPrepared(String url, Object... objects);

    /** Playback reached the end. */
    void onAutoComplete(String url, Object... objects);

    /** Start was tapped but there is nothing to play. */
    void onClickStartError(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    /** Paused by a tap. */
    void onClickStop(String url, Object... objects);

    void onClickStopFullscreen(String url, Object... objects);

    /** Resumed by a tap. */
    void onClickResume(String url, Object... objects);

    void onClickResumeFullscreen(String url, Object... objects);
}
