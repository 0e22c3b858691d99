/*
 * A share sheet anchored to the bottom of the screen. An initShare overload stores the title,
 * text, Weibo text, link and image. A tap on a platform goes through onClick to share, which
 * builds a OnekeyShare request for that platform from the stored fields and shows it, and then the
 * sheet dismisses. initShare must run before a platform is tapped, because share reads the fields
 * as they are at that moment. The cancel button and the back key go through cancel and reach
 * ShareListener.onCancel; a platform tap uses dismiss, which doesn't fire the cancel listener.
 */
package com.braletec.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.braletec.R;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享的底部菜单：微信好友、朋友圈、新浪微博、QQ、QQ空间、取消。用法
 * new Umeng(context).initShare(标题, 内容, 微博文字, 链接, 图片).show()；点一个平台就把这些交给
 * 分享服务（OnekeyShare）发到那个平台，菜单随即关闭。
 */
public class Umeng extends Dialog implements View.OnClickListener {

    /**
     * Kept so resource URIs can be built from the package name and the share UI can be shown.
     */
    private final Context mContext;
    private String mTitle;
    private String mText;
    private String mWeiboText;
    private String mUrl;
    private String mImageUrl;
    private ShareListener mShareListener;

    public Umeng(Context context) {
        super(context, R.style.sw_dialog);
        mContext = context;
        setContentView(R.layout.dialog_umeng_share);
        // Bottom gravity plus full width and wrapped height make the window sit like a sheet along
        // the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.sw_share_wechat).setOnClickListener(this);
        findViewById(R.id.sw_share_moments).setOnClickListener(this);
        findViewById(R.id.sw_share_sina).setOnClickListener(this);
        findViewById(R.id.sw_share_qq).setOnClickListener(this);
        findViewById(R.id.sw_share_qzone).setOnClickListener(this);
        findViewById(R.id.sw_share_cancel).setOnClickListener(this);
        // The listener is read when the cancel happens, so one given to initShare later still
        // receives it.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mShareListener != null) {
                    mShareListener.onCancel();
                }
            }
        });
    }

    /**
     * title：标题；text：正文；weiboText：发到微博的文字（空白时用 text）；url：点开分享后打开的链接；
     * imageUrl：配图地址。
     */
    public Umeng initShare(String title, String text, String weiboText, String url, String imageUrl) {
        mTitle = title;
        mText = text;
        mWeiboText = weiboText;
        mUrl = url;
        mImageUrl = imageUrl;
        return this;
    }

    /** 配图是 app 里的图片资源 */
    public Umeng initShare(String title, String text, String weiboText, String url, int imageRes) {
        return initShare(title, text, weiboText, url,
                "android.resource://" + mContext.getPackageName() + "/" + imageRes);
    }

    /**
     * 同上，带 listener：用户取消菜单时调 onCancel。分享服务（OnekeyShare）不回报发送结果，
     * 所以 onSuccess、onError 不会从这里调到。
     */
    public Umeng initShare(String title, String text, String weiboText, String url, String imageUrl,
                           ShareListener listener) {
        // The plain overloads never clear mShareListener, so a later initShare without a listener
        // keeps the one set here.
        mShareListener = listener;
        return initShare(title, text, weiboText, url, imageUrl);
    }

    public Umeng initShare(String title, String text, String weiboText, String url, int imageRes,
                           ShareListener listener) {
        mShareListener = listener;
        return initShare(title, text, weiboText, url, imageRes);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sw_share_cancel) {
            // cancel rather than dismiss, so the cancel listener runs; the return skips the
            // dismiss below.
            cancel();
            return;
        }
        if (id == R.id.sw_share_wechat) {
            share(Wechat.NAME);
        } else if (id == R.id.sw_share_moments) {
            share(WechatMoments.NAME);
        } else if (id == R.id.sw_share_sina) {
            share(SinaWeibo.NAME);
        } else if (id == R.id.sw_share_qq) {
            share(QQ.NAME);
        } else if (id == R.id.sw_share_qzone) {
            share(QZone.NAME);
        }
        // Runs after share has handed off the request, whichever platform was tapped.
        dismiss();
    }

    /** 各平台取的字段不同：微信用 url，QQ 用 titleUrl，微博只有文字和图片，链接接在文字后面 */
    private void share(String platform) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // Setting a platform makes OnekeyShare share straight to it instead of showing its own
        // platform grid.
        oks.setPlatform(platform);
        oks.setImageUrl(mImageUrl);
        if (SinaWeibo.NAME.equals(platform)) {
            // Null or whitespace-only Weibo text falls back to mText; "  " uses mText.
            String text = TextUtils.isEmpty(mWeiboText == null ? null : mWeiboText.trim()) ? mText : mWeiboText;
            oks.setText(text + " " + mUrl);
        } else {
            oks.setTitle(mTitle);
            oks.setText(mText);
            oks.setTitleUrl(mUrl);
            oks.setUrl(mUrl);
        }
        oks.show(mContext);
    }

    /** 分享的结果（见带 listener 的 initShare） */
    public interface ShareListener {
        void onSuccess();

        void onError();

        void onCancel();
    }
}
