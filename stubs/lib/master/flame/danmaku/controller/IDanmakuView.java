// Stand-in for DanmakuFlameMaster (master.flame.danmaku.controller.IDanmakuView), the view that
// draws danmaku (bullet comments) over a video. Written from this app's callers; the real library
// is not served. Only the members the app calls.
package master.flame.danmaku.controller;

public interface IDanmakuView {

    /** Whether the danmaku source has been loaded and drawing can start. */
    boolean isPrepared();

    boolean isPaused();

    void pause();

    void resume();
}
