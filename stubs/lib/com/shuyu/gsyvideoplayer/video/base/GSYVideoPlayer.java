// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer), the video
// player view. Written from this app's callers; the real library is not served. A plain
// FrameLayout with a title, a back, a start and a full-screen button; it keeps the URL, title and
// state it is given and walks through the player's states (normal, playing, paused) and events on
// taps, but decodes nothing. Full screen is a state here: the view is not moved.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;

public class GSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    protected String url = "";
    protected String title = "";
    protected boolean cacheWithPlay;
    protected File cachePath;
    protected int currentState = CURRENT_STATE_NORMAL;
    protected String playTag = "";
    protected int playPosition = -1;
    protected boolean ifCurrentIsFullscreen;
    protected boolean isTouchWiget = true;
    protected boolean rotateViewAuto = true;
    protected boolean lockLand;
    protected boolean showFullAnimation = true;
    protected boolean needLockFull;
    protected StandardVideoAllCallBack videoAllCallBack;

    /** Milliseconds played before the current run, and when the current run began. */
    private long playedBefore;
    private long playingSince;

    protected TextView titleTextView;
    protected ImageView backButton;
    protected ImageView startButton;
    protected ImageView fullscreenButton;

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(0xff000000);

        titleTextView = new TextView(context);
        titleTextView.setTextColor(0xffffffff);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START);
        titleParams.leftMargin = dp(48);
        titleParams.topMargin = dp(12);
        addView(titleTextView, titleParams);

        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new FrameLayout.LayoutParams(dp(40), dp(40), Gravity.TOP | Gravity.START));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });
        addView(startButton, new FrameLayout.LayoutParams(dp(56), dp(56), Gravity.CENTER));

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startWindowFullscreen(getContext(), true, true);
            }
        });
        addView(fullscreenButton, new FrameLayout.LayoutParams(dp(40), dp(40), Gravity.BOTTOM | Gravity.END));
    }

    protected int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Takes the video to play; a player left playing another URL goes back to normal. */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        String newUrl = url == null ? "" : url;
        boolean samePlaying = GSYVideoManager.instance().getCurrentPlayer() == this
                && newUrl.equals(this.url);
        if (!samePlaying && GSYVideoManager.instance().getCurrentPlayer() == this) {
            GSYVideoManager.instance().releaseCurrent();
        }
        this.url = newUrl;
        this.cacheWithPlay = cacheWithPlay;
        this.cachePath = cachePath;
        this.title = title == null ? "" : title;
        titleTextView.setText(this.title);
        if (!samePlaying) {
            setState(CURRENT_STATE_NORMAL);
            playedBefore = 0;
        }
        return true;
    }

    /** The start button's action: start, pause or resume, by the state. */
    public void clickStartIcon() {
        if (TextUtils.isEmpty(url)) {
            if (videoAllCallBack != null) {
                videoAllCallBack.onClickStartError(url, title, this);
            }
            return;
        }
        if (currentState == CURRENT_STATE_PLAYING) {
            playedBefore = getCurrentPositionWhenPlaying();
            setState(CURRENT_STATE_PAUSE);
            if (videoAllCallBack != null) {
                if (ifCurrentIsFullscreen) {
                    videoAllCallBack.onClickStopFullscreen(url, title, this);
                } else {
                    videoAllCallBack.onClickStop(url, title, this);
                }
            }
        } else if (currentState == CURRENT_STATE_PAUSE) {
            GSYVideoManager.instance().setCurrentPlayer(this, playTag, playPosition);
            playingSince = SystemClock.uptimeMillis();
            setState(CURRENT_STATE_PLAYING);
            if (videoAllCallBack != null) {
                if (ifCurrentIsFullscreen) {
                    videoAllCallBack.onClickResumeFullscreen(url, title, this);
                } else {
                    videoAllCallBack.onClickResume(url, title, this);
                }
            }
        } else {
            GSYVideoManager.instance().setCurrentPlayer(this, playTag, playPosition);
            playedBefore = 0;
            playingSince = SystemClock.uptimeMillis();
            setState(CURRENT_STATE_PLAYING);
            if (videoAllCallBack != null) {
                videoAllCallBack.onPrepared(url, title, this);
            }
        }
    }

    /** Called by GSYVideoManager.onPause: pauses without a tap event. */
    public void pauseByManager() {
        if (currentState == CURRENT_STATE_PLAYING) {
            playedBefore = getCurrentPositionWhenPlaying();
            setState(CURRENT_STATE_PAUSE);
        }
    }

    /** Called by GSYVideoManager when another view plays or all are released. */
    public void resetByManager() {
        playedBefore = 0;
        setState(CURRENT_STATE_NORMAL);
    }

    private void setState(int state) {
        currentState = state;
        startButton.setImageResource(state == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        onStateChanged(state);
    }

    /** For subclasses that show more than the buttons. */
    protected void onStateChanged(int state) {
    }

    /** For subclasses that change their buttons in full screen. */
    protected void onFullscreenChanged(boolean fullscreen) {
    }

    public int getCurrentState() {
        return currentState;
    }

    /** Milliseconds played so far (the clock runs only while playing). */
    public int getCurrentPositionWhenPlaying() {
        long played = playedBefore;
        if (currentState == CURRENT_STATE_PLAYING) {
            played += SystemClock.uptimeMillis() - playingSince;
        }
        return (int) played;
    }

    /** Marks this player full screen and tells the listener. The flags would hide the bars. */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (!ifCurrentIsFullscreen) {
            ifCurrentIsFullscreen = true;
            GSYVideoManager.instance().setFullscreenPlayer(this);
            onFullscreenChanged(true);
            if (videoAllCallBack != null) {
                videoAllCallBack.onEnterFullscreen(url, title, this);
            }
        }
        return this;
    }

    /** Leaves full screen if a player is in it; true when one was. */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoPlayer player = GSYVideoManager.instance().getFullscreenPlayer();
        if (player == null) {
            return false;
        }
        GSYVideoManager.instance().setFullscreenPlayer(null);
        player.ifCurrentIsFullscreen = false;
        player.onFullscreenChanged(false);
        if (player.videoAllCallBack != null) {
            player.videoAllCallBack.onQuitFullscreen(player.url, player.title, player);
        }
        return true;
    }

    /** Stops and forgets whatever plays. */
    public static void releaseAllVideos() {
        GSYVideoManager.instance().setFullscreenPlayer(null);
        GSYVideoManager.instance().releaseCurrent();
    }

    /** Turning the screen sideways goes full screen, turning it back leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!ifCurrentIsFullscreen) {
                startWindowFullscreen(activity, true, true);
            }
        } else if (ifCurrentIsFullscreen) {
            backFromWindowFull(activity);
        }
    }

    public boolean isIfCurrentIsFullscreen() {
        return ifCurrentIsFullscreen;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public View getStartButton() {
        return startButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag == null ? "" : playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /** Whether swipes on the view seek and change volume (no gestures are handled here). */
    public void setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    /** Whether full screen shows a lock button. */
    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
        onFullscreenChanged(ifCurrentIsFullscreen);
    }
}
