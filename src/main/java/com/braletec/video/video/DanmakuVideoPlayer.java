/*
 * Shows one line of danmaku text over the video, centred near the top. On the first switch to the
 * playing state, load parses comments.xml into a list of second-and-text pairs. A main-thread tick
 * then runs every second while playing and not paused, and showDanmaku displays the newest entry
 * whose time has been reached. Comments sent from Video_CommitFragment are appended at the current
 * position and shown at once. Paid status and trial length override the parent's versions, so
 * SampleCoverVideo's trial limit uses the "VideInfo" preferences.
 */
package com.braletec.video.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braletec.ui.fragment.Video_CommitFragment;
import com.braletec.utils.TLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * 播放页的弹幕播放器。弹幕来自列表页写下的 comments.xml（CreateDanMakuHelper），开始播放时读入；
 * 播放中每秒在画面上方显示已到时间的最新一条弹幕；评论页发出的评论（Video_CommitFragment.OnSendDanmaku）
 * 立即加在当前时间上。自身就是弹幕视图（IDanmakuView），随播放暂停、继续。
 * 是否付费和试看分钟数读播放页存下的 "VideInfo"。
 */
public class DanmakuVideoPlayer extends SampleCoverVideo implements IDanmakuView {

    /**
     * Group 1 is the leading number of the p attribute, and group 2 is the text up to the first
     * closing tag; DOTALL lets that text span lines. Example: <d p='12.5,1'>hi</d> gives 12.5 and
     * "hi".
     */
    private static final Pattern ENTRY = Pattern.compile("<d\\s+p='([0-9.]+)[^']*'>(.*?)</d>", Pattern.DOTALL);

    /** 弹幕: 出现的秒数与内容 */
    private final List<Object[]> danmakus = new ArrayList<>();
    private TextView danmakuText;
    private boolean prepared;
    private boolean paused;
    /**
     * Posts to the main looper, so showDanmaku touches the TextView on the UI thread.
     */
    private final Handler ticker = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showDanmaku();
            // The tick reschedules itself only while playing and not paused. Any other state ends
            // the chain until onStateChanged or resume posts it again.
            if (getCurrentState() == CURRENT_STATE_PLAYING && !paused) {
                ticker.postDelayed(this, 1000);
            }
        }
    };

    public DanmakuVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public DanmakuVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DanmakuVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        danmakuText = new TextView(context);
        danmakuText.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.topMargin = dp(48);
        addView(danmakuText, params);
        Video_CommitFragment.setOnSendDanmaku(new Video_CommitFragment.OnSendDanmaku() {
            @Override
            public void onSendDanmaku(String content) {
                // The position is converted from milliseconds to seconds to match the loaded
                // entries, e.g. 65300 ms becomes 65.3.
                addDanmaku(getCurrentPositionWhenPlaying() / 1000f, content);
                danmakuText.setText(content);
            }
        });
    }

    /** 弹幕视图就是播放器自己 */
    public IDanmakuView getDanmakuView() {
        return this;
    }

    /** 画面上正显示的弹幕 */
    public CharSequence getShownDanmaku() {
        return danmakuText.getText();
    }

    private SharedPreferences videoInfo() {
        return getContext().getSharedPreferences("VideInfo", Context.MODE_PRIVATE);
    }

    @Override
    protected boolean isPaid() {
        // Missing key reads as unpaid.
        return videoInfo().getBoolean("isPay", false);
    }

    @Override
    protected int getLimitTime() {
        // Returns -1 when unset, which the parent treats as no limit.
        return videoInfo().getInt("limitTime", -1);
    }

    @Override
    protected void onStateChanged(int state) {
        super.onStateChanged(state);
        if (danmakuText == null) {
            // 父类构造时尚未初始化
            return;
        }
        // Cleared first so repeated PLAYING states never leave two tick chains running; leaving
        // PLAYING also stops the ticks.
        ticker.removeCallbacks(tick);
        if (state == CURRENT_STATE_PLAYING) {
            // Loads only once per player; later plays reuse the list, including entries sent in
            // the meantime.
            if (!prepared) {
                load();
            }
            ticker.post(tick);
        }
    }

    /** 读入 comments.xml 里的弹幕 */
    private void load() {
        File file = new File(CreateDanMakuHelper.DEFAULT_SAVE_IMAGE_PATH, "comments.xml");
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                // The file length is cast to int so the whole file fits in one array.
                byte[] bytes = new byte[(int) file.length()];
                int read = 0;
                // read may return fewer bytes than requested, so this loops. A negative return
                // ends the loop early, and only the bytes actually read are decoded.
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                Matcher m = ENTRY.matcher(new String(bytes, 0, read, "UTF-8"));
                while (m.find()) {
                    // &amp; is replaced last, so "&amp;lt;" ends as "&lt;" and not "<".
                    addDanmaku(Float.parseFloat(m.group(1)), m.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
                }
            } catch (IOException | NumberFormatException e) {
                // Entries parsed before the failure stay in the list.
                TLog.log("读弹幕失败: " + e);
            }
        }
        // Set even when the file is missing or unreadable, so load is never retried.
        prepared = true;
    }

    private void addDanmaku(float second, String content) {
        danmakus.add(new Object[]{second, content});
    }

    /** 显示已到时间的最后一条 */
    private void showDanmaku() {
        float now = getCurrentPositionWhenPlaying() / 1000f;
        Object[] shown = null;
        for (Object[] d : danmakus) {
            // Picks the latest time not after now. On equal times the later entry in the list wins
            // because of >=. Example: with 3 s "a", 10 s "b" and 10 s "c", at 11 s it shows "c".
            if ((Float) d[0] <= now && (shown == null || (Float) d[0] >= (Float) shown[0])) {
                shown = d;
            }
        }
        // When no entry has been reached yet, the previous text stays on screen.
        if (shown != null) {
            danmakuText.setText((String) shown[1]);
        }
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void pause() {
        paused = true;
        ticker.removeCallbacks(tick);
    }

    @Override
    public void resume() {
        paused = false;
        // Removed before posting so that resuming while a chain is running does not start a second
        // one.
        ticker.removeCallbacks(tick);
        ticker.post(tick);
    }
}
