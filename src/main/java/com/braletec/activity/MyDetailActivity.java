/*
 * Shows the detail fragment of a campaign, chosen by the activityType code in the Intent, and lets
 * the user share its image through a platform menu. onCreate reads paId, activityType, imageUrl
 * and imageTitle, adds the chosen fragment, then wires the action bar clicks. The right-hand
 * action bar text opens ImageMenuDialog, and each platform item in it calls showShare with that
 * platform's name. Both URL arguments passed to the share come from the same image URL.
 */
package com.braletec.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.fragment.JingJiaFragment;
import com.braletec.fragment.MySaiShiFragment;
import com.braletec.fragment.YingZhanFragment;
import com.braletec.utils.TDevice;
import com.braletec.utils.TLog;
import com.braletec.widget.dialog.ImageMenuDialog;

public class MyDetailActivity extends BaseActivity{

    /**
     * Image URL from the Intent, used both as the shared image and as the shared link.
     */
    String imgUrl = "";
    String title = "";
    String activityType;
    String paId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_detail);
        initView();
        setStatuBar(2);
        // Precondition: the activityType extra must be present, or the equals calls below throw.
        paId = getIntent().getStringExtra("paId");
        activityType = getIntent().getStringExtra("activityType");
        imgUrl = getIntent().getStringExtra("imageUrl");
        title = getIntent().getStringExtra("imageTitle");
        TLog.log("activityType" + activityType);
        // Accepts each code with or without a leading zero, so "2" and "02" both open
        // YingZhanFragment.
        if (activityType.equals("02") || activityType.equals("2")) {
            YingZhanFragment fragment = new YingZhanFragment();
            Bundle bundle = new Bundle();
            bundle.putString("paId", paId);
            bundle.putString("activityType", activityType);
            fragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        } else if (activityType.equals("03") || activityType.equals("3")) {
            // Type 03 uses the same fragment as 02, which gets activityType as well as paId.
            YingZhanFragment fragment = new YingZhanFragment();
            Bundle bundle = new Bundle();
            bundle.putString("paId", paId);
            bundle.putString("activityType", activityType);
            fragment.setArguments(bundle);
            getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        } else if (activityType.equals("04") || activityType.equals("4")) {
            JingJiaFragment fragment1 = new JingJiaFragment();
            // String concatenation turns a missing paId into the text "null".
            fragment1.setArguments(getBundle("" + paId));
            getFragmentManager().beginTransaction().replace(R.id.container, fragment1).commit();
        } else if (activityType.equals("01") || activityType.equals("1")) {
            MySaiShiFragment fragment2 = new MySaiShiFragment();
            fragment2.setArguments(getBundle("" + paId));
            getFragmentManager().beginTransaction().replace(R.id.container, fragment2).commit();
        } else {
            // An unknown code leaves the container empty and shows only a toast.
            showshortToast("服务器错误，请重试！");
        }
        initData();
    }

    /**
     * Does not call super.initData(); it only attaches the action bar listeners.
     */
    @Override
    public void initData() {
        actionbar_left_img.setOnClickListener(this);
        actionbar_right_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.actionbar_left_img:
                finish();
                break;
            case R.id.actionbar_right_text:
                // The link and the image share one URL.
                String shareUrl = imgUrl;
                showOptionMenu(imgUrl, shareUrl);
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        initActionbarData();
    }
    private void initActionbarData() {
        setActionbarIsVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        setActionbarContent(R.drawable.login_fanhui_android, R.string.campaign, R.string.share);
    }


    /**
     * Builds the argument bundle used by the bidding and event fragments, which get only paId.
     */
    public Bundle getBundle(String paId) {
        Bundle bundle = new Bundle();
        bundle.putString("paId", paId);
        return bundle;
    }

    /**
     * Every item click closes the dialog afterwards, including the cancel item, which closes it
     * once more.
     */
    private void showOptionMenu(final String url, final String htmlUrl) {
        final ImageMenuDialog dialog = new ImageMenuDialog(MyDetailActivity.this,8);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setOnMenuClickListener(new ImageMenuDialog.OnMenuClickListener() {
            @Override
            public void onClick(LinearLayout menuItem) {

                switch (menuItem.getId()) {
                    case R.id.ll_wechat:
                        showShare(Wechat.NAME, url, htmlUrl);
                        break;
                    case R.id.ll_wechat_friend:
                        showShare(WechatMoments.NAME, url, htmlUrl);
                        break;
                    case R.id.ll_sina:
                        showShare(SinaWeibo.NAME, url, htmlUrl);
                        break;
                    case R.id.ll_qq:
                        showShare(QQ.NAME, url, htmlUrl);
                        break;
                    case R.id.ll_qq_zone:
                        showShare(QZone.NAME, url, htmlUrl);
                        break;
                    case R.id.ll_cancel:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
    }
    /**
     * Stops with a toast when there is no internet. Otherwise it sets the common image and link
     * fields first, then platform-specific fields, then opens the share dialog.
     */
    private void showShare(String platform, String imgUrl, String htmlUrl) {
        if (!TDevice.hasInternet()) {
            Toast.makeText(this, R.string.error_canno_connect_server, Toast.LENGTH_SHORT).show();
            return;
        }
        final OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setDialogMode();
        oks.setPlatform(platform);
        if (!TextUtils.isEmpty(imgUrl)) {
            oks.setImageUrl(imgUrl);
        }
        // The link also serves as the share text and as the title link.
        if (!TextUtils.isEmpty(htmlUrl)) {
            oks.setAddress(htmlUrl);
            oks.setTitleUrl(htmlUrl);
            oks.setText(htmlUrl);

        }
        // Each of the five menu platforms also gets a fixed title, the image again even when it is
        // empty, and the link as URL; any other platform keeps only the common fields.
        if (platform.equals(SinaWeibo.NAME)) {
            oks.setTitle("分享图片");
            oks.setImageUrl(imgUrl);
            oks.setUrl(htmlUrl);
        }
        if (platform.equals(Wechat.NAME)) {
            oks.setTitle("分享图片");
            oks.setImageUrl(imgUrl);
            oks.setUrl(htmlUrl);
        }
        if (platform.equals(WechatMoments.NAME)) {
            oks.setTitle("分享图片");
            oks.setImageUrl(imgUrl);
            oks.setUrl(htmlUrl);
        }

        if (platform.equals(QQ.NAME)) {
            oks.setTitle("分享图片");
            oks.setImageUrl(imgUrl);
            oks.setUrl(htmlUrl);
        }
        if (platform.equals(QZone.NAME)) {
            oks.setTitle("分享图片");
            oks.setImageUrl(imgUrl);
            oks.setUrl(htmlUrl);
        }
        oks.show(this);
    }
}
