/*
 * Implements every StandardVideoAllCallBack event as a no-op, so a caller can subclass it and
 * override only the player events it needs, such as onPrepared or onAutoComplete. Each callback
 * receives the playing URL and the extra objects the player passes. Nothing here reads them or
 * keeps state.
 */
package com.braletec.video.listener;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

/**
 * 播放器事件的空实现，使用处只重写关心的事件。
 */
public class SampleListener implements StandardVideoAllCallBack {

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }

    @Override
    public void onClickStop(String url, Object... objects) {
    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {
    }

    @Override
    public void onClickResume(String url, Object... objects) {
    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {
    }
}
