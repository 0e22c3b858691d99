// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer), the player
// view with a cover picture, a full-screen lock and event listener. Written from this app's
// callers; the real library is not served. See video.base.GSYVideoPlayer: nothing is decoded.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    private FrameLayout thumbContainer;
    private ImageView lockButton;
    private boolean locked;
    private LockClickListener lockClickListener;
    private int shrinkImageRes = android.R.drawable.ic_menu_close_clear_cancel;
    private int enlargeImageRes = android.R.drawable.ic_menu_crop;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The cover lies under the buttons.
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        lockButton = new ImageView(context);
        lockButton.setImageResource(android.R.drawable.ic_lock_lock);
        lockButton.setVisibility(View.GONE);
        lockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                locked = !locked;
                if (lockClickListener != null) {
                    lockClickListener.onClick(v, locked);
                }
            }
        });
        addView(lockButton, new FrameLayout.LayoutParams(dp(40), dp(40), Gravity.CENTER_VERTICAL | Gravity.START));
    }

    /** The cover shown while the video is not playing. */
    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        if (view != null) {
            thumbContainer.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        this.videoAllCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
    }

    /** The full-screen button's picture while in full screen. */
    public void setShrinkImageRes(int shrinkImageRes) {
        this.shrinkImageRes = shrinkImageRes;
        onFullscreenChanged(ifCurrentIsFullscreen);
    }

    /** The full-screen button's picture while not in full screen. */
    public void setEnlargeImageRes(int enlargeImageRes) {
        this.enlargeImageRes = enlargeImageRes;
        onFullscreenChanged(ifCurrentIsFullscreen);
    }

    @Override
    protected void onStateChanged(int state) {
        if (thumbContainer != null) {
            thumbContainer.setVisibility(state == CURRENT_STATE_NORMAL ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onFullscreenChanged(boolean fullscreen) {
        if (lockButton == null) {
            // Called from the base constructor's setters before this class is set up.
            return;
        }
        fullscreenButton.setImageResource(fullscreen ? shrinkImageRes : enlargeImageRes);
        lockButton.setVisibility(fullscreen && needLockFull ? View.VISIBLE : View.GONE);
        if (!fullscreen && locked) {
            locked = false;
        }
    }
}
