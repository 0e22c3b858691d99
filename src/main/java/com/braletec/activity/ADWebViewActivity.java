/*
 * Shows a web page full screen from two intent extras: the address under Contacts.TYPE_ID is
 * loaded into the WebView, and the string under Contacts.TYPE_NAME becomes the action bar title.
 * onCreate builds the views before initData runs, because initData uses mWebView.
 */
package com.braletec.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.utils.Contacts;

/**
 * 广告页: shows the web page an advertisement links to (its address under Contacts.TYPE_ID, its
 * title under Contacts.TYPE_NAME).
 */
public class ADWebViewActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_webview);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mWebView = (WebView) findViewById(R.id.ad_webview);
        setActionbarIsVisible(View.VISIBLE, View.VISIBLE);
        // A missing TYPE_NAME extra gives null, and setText(null) leaves the title empty.
        actionbar_center_text.setText(getIntent().getStringExtra(Contacts.TYPE_NAME));
        actionbar_left_img.setImageResource(R.drawable.login_fanhui_android);
        actionbar_left_img.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra(Contacts.TYPE_ID));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.actionbar_left_img) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the pages opened inside the view. The screen closes only when
        // no earlier page is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
