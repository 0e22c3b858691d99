/*
 * Shows the push address from the intent's url extra and closes when live_back is tapped; no
 * camera or encoder is started.
 */
package com.braletec.livevideo.video;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.base.BaseActivity;

/**
 * 主播开播：推流要用摄像头和编码器（设备），这里不在；页面只显示推流地址，结束即关闭。
 */
public class LivePublisherActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_publisher);
        ((TextView) findViewById(R.id.live_url)).setText(getIntent().getStringExtra("url"));
        // Only live_back is given this activity as its listener, so onClick finishes only for that
        // view.
        findViewById(R.id.live_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_back) {
            finish();
        }
    }
}
