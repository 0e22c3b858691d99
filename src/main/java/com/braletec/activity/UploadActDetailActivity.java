/*
 * Shows the details of one activity in a ProgressWebView. The id passed in the intent is appended
 * as the paId query parameter of a fixed page address, and JavaScript and zoom controls are
 * enabled. Links stay inside the same view. The action bar offers only a back image, which
 * finishes the screen.
 */
package com.braletec.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;
import com.braletec.utils.UIutil.ProgressWebView;

/**
 * 活动详情webview
 */

public class UploadActDetailActivity extends BaseActivity {


    private ProgressWebView mWebView;
    private String paId="";  //活动id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set, since initData builds the page address from it.
        paId = getIntent().getStringExtra(Contacts.ACTIVITY_ID);
        setContentView(R.layout.activity_upload_act_detail);

        initView();
        initData();
        setStatuBar(2);
    }

    @Override
    public void initView() {
        super.initView();
        initActionbarData();

        mWebView = (ProgressWebView) findViewById(R.id.webView);
    }

    @Override
    public void initData() {
        TLog.log("ActDetailFragment=====" + paId);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.loadUrl("http://www.photo-club.example/PC/user-center/activity-detailsApp.html?paId=" + paId);
        mWebView.setWebViewClient(new WebViewClient() {
            // Loading each link in this view and returning true keeps navigation on this screen
            // instead of passing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void initActionbarData() {
        setActionbarIsVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
        actionbar_left_img.setImageResource(R.drawable.login_fanhui_android);
        actionbar_center_text.setText("我参与的活动");
        actionbar_left_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left_img:
                finish();
                break;
        }
    }
}
