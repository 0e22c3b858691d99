/*
 * Pauses an unpaid video once its free-trial minutes have played, then broadcasts "refreshUI".
 * Each state change cancels the pending stop. On entering PLAYING with a positive limit and no
 * payment, it schedules the stop for the remaining trial time. Subclasses can override isPaid and
 * getLimitTime to take those values from elsewhere.
 */
package com.braletec.video.video;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.braletec.video.holder.RecyclerItemNormalHolder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 带封面的列表播放器：未付费的视频只能免费试看 limitTime 分钟，到时暂停并发出 "refreshUI" 广播
 * （列表行和播放页收到后显示赞助提示）。
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    private int limitTime = -1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Rechecks state and payment when it fires, so a pause or payment in between leaves playback
     * alone.
     */
    private final Runnable stopAtLimit = new Runnable() {
        @Override
        public void run() {
            if (getCurrentState() == CURRENT_STATE_PLAYING && !isPaid()) {
                pauseByManager();
                getContext().sendBroadcast(new Intent("refreshUI"));
            }
        }
    };

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 免费试看的分钟数; 小于等于 0 为不限 */
    public void setLimitTime(int limitTime) {
        this.limitTime = limitTime;
    }

    protected int getLimitTime() {
        return limitTime;
    }

    /** 正在播放的视频是否已付费（列表行开始播放时记下） */
    protected boolean isPaid() {
        // Reads a static flag on RecyclerItemNormalHolder, which is shared by all players.
        return RecyclerItemNormalHolder.getRechargeStatus;
    }

    @Override
    protected void onStateChanged(int state) {
        super.onStateChanged(state);
        if (handler == null) {
            // 父类构造时尚未初始化
            return;
        }
        handler.removeCallbacks(stopAtLimit);
        int limit = getLimitTime();
        if (state == CURRENT_STATE_PLAYING && limit > 0 && !isPaid()) {
            // Converts minutes to milliseconds as a long. Example: a limit of 2 at position 45000
            // ms leaves 75000 ms. Past the limit, the delay is clamped to 0 and the stop runs at
            // once.
            long left = limit * 60000L - getCurrentPositionWhenPlaying();
            handler.postDelayed(stopAtLimit, Math.max(0, left));
        }
    }
}
