/*
 * An info page for a live stream or a replay. It reads name, num, url and PLAY_TYPE from the
 * launching intent into four TextViews and closes on the back button. No playback happens here.
 */
package com.braletec.livevideo.video;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.base.BaseActivity;

/**
 * 看直播或直播回放（PLAY_TYPE 为 3）。直播流的播放器是设备的解码与渲染，这里不在：
 * 页面只显示主播、观看人数和流地址。
 */
public class LivePlayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_player);
        // Any PLAY_TYPE other than 3, including a missing extra (default 0), shows as live.
        boolean replay = getIntent().getIntExtra("PLAY_TYPE", 0) == 3;
        ((TextView) findViewById(R.id.live_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.live_num)).setText(getIntent().getStringExtra("num"));
        ((TextView) findViewById(R.id.live_type)).setText(replay ? "回放" : "直播中");
        ((TextView) findViewById(R.id.live_url)).setText(getIntent().getStringExtra("url"));
        // Only live_back is given this listener, so onClick's id check passes just for the back
        // button.
        findViewById(R.id.live_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_back) {
            finish();
        }
    }
}
