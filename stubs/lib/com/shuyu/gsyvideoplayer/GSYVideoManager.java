// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.GSYVideoManager), which owns the one media
// player that all player views share. Written from this app's callers; the real library is not
// served. Here it only remembers which player view is playing, its list tag and position, and
// the mute wish; nothing is decoded.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class GSYVideoManager {

    private static GSYVideoManager instance;

    private GSYVideoPlayer current;
    private GSYVideoPlayer fullscreen;
    private String playTag = "";
    private int playPosition = -1;
    private boolean needMute;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** Pauses whatever is playing (the screen went away). */
    public static void onPause() {
        GSYVideoPlayer player = instance().current;
        if (player != null) {
            player.pauseByManager();
        }
    }

    /** The list position of the playing view, or -1 when nothing plays. */
    public int getPlayPosition() {
        return playPosition;
    }

    /** The list tag of the playing view, "" when nothing plays. */
    public String getPlayTag() {
        return playTag;
    }

    public void setNeedMute(boolean needMute) {
        // Only recorded, because there is no media player here to mute. GSYVideoPlayer sets the
        // playing audio's volume to zero instead.
        this.needMute = needMute;
    }

    /** The player view now playing, or null. */
    public GSYVideoPlayer getCurrentPlayer() {
        return current;
    }

    /** Makes player the one playing; the one playing before is stopped. */
    public void setCurrentPlayer(GSYVideoPlayer player, String tag, int position) {
        if (current != null && current != player) {
            current.resetByManager();
        }
        current = player;
        playTag = tag == null ? "" : tag;
        playPosition = position;
    }

    /** Stops and forgets the playing view. */
    public void releaseCurrent() {
        GSYVideoPlayer player = current;
        current = null;
        playTag = "";
        playPosition = -1;
        if (player != null) {
            player.resetByManager();
        }
    }

    public GSYVideoPlayer getFullscreenPlayer() {
        return fullscreen;
    }

    public void setFullscreenPlayer(GSYVideoPlayer player) {
        fullscreen = player;
    }
}
