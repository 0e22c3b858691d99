/*
 * Plays one video with a danmaku overlay through DanmakuVideoPlayer and shows a payment overlay
 * while the video is unpaid. Below the player it hosts either a related-videos fragment or a
 * comments fragment. onCreate reads the video's data from the launching Intent, saves it to the
 * VideInfo preferences file, sets up the player and its callbacks, and registers two broadcast
 * receivers that hide or show the overlay. Tapping the overlay requests an order through
 * rechargeCallBack, which opens a bottom payment popup. The chosen method sends the order id to a
 * WeChat or Alipay signature request, whose callback hands the result to that payment SDK.
 */
package com.braletec.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.WxPayBean;
import com.braletec.bean.ZHifuqianmingBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.pay.Payment;
import com.braletec.ui.fragment.Related_VideoFragment;
import com.braletec.ui.fragment.Video_CommitFragment;
import com.braletec.utils.TDevice;
import com.braletec.utils.TLog;
import com.braletec.video.listener.SampleListener;
import com.braletec.video.video.DanmakuVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import master.flame.danmaku.controller.IDanmakuView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：播放界面
 */

public class DanmkuVideoActivity extends BaseActivity implements Related_VideoFragment.OnClickListener,
        Video_CommitFragment.SetOnClickListener {
    /**
     * Embedded player, assigned in onCreate before any listener, callback or fragment below uses
     * it; the comment fragment also receives this instance.
     */
    DanmakuVideoPlayer danmakuVideoPlayer;
    RelativeLayout activityDetailPlayer;

    /**
     * Set true the first time onPrepared fires and never reset, so rotation handling in
     * onConfigurationChanged stays off until playback has actually started.
     */
    private boolean isPlay;
    /**
     * True between onPause and onResume; onConfigurationChanged skips rotation while the activity
     * is paused.
     */
    private boolean isPause;
    private OrientationUtils orientationUtils;
    private Related_VideoFragment related_videoFragment;
    private Video_CommitFragment video_commitFragment;
    private static final int HOME_FRAG = 0;
    private static final int LIBRARY_FRAG = 1;
    /**
     * Static tab marker, "0" for the related-videos tab and "1" for the comments tab, written on
     * every setTabSelection call.
     */
    private static String FRAG = "0";
    /**
     * Static, but reassigned in each onCreate before the first setTabSelection call, which depends
     * on it.
     */
    private static FragmentManager fragmentManager;
    // 距离上次点击的时间
    private long lastClickTime = 0;
    // 两次点击的间隔
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private RelativeLayout relat_lyout;
    private TextView videos;
    //视频更新的数据
    private String VideID;
    private String VideInfo;
    private String Videtitle;
    private String VideplayerNum;
    private String Videtime;
    //视频的url
    private String videoUrl;
    //赞助的钱数
    private String price;
    //封面的路径
    private String imgUrl;
    private boolean isZan;
    private boolean isPay;
    /**
     * Free preview length in minutes; -1 when the intent lacks the extra. It is only shown in the
     * overlay text and saved to preferences.
     */
    private int limitTime;

    /**
     * Chooses the initial tab in onCreate; setTabSelection clears it once the comment fragment has
     * been created.
     */
    private boolean isComment;
    private PopupWindow payPopupWindow;
    private ImageView iv_return;
    private ImageView iv_close;
    private ImageView iv_pay_mode;
    private ImageView iv_wechat_pay;
    private ImageView iv_alipay;
    private TextView tv_price;
    private TextView tv_title;
    private TextView tv_pay_mode;
    private TextView pay_now;
    private LinearLayout how_to_pay_ll;
    private LinearLayout ll_pay_mode;
    private LinearLayout ll_wechat_pay;
    private LinearLayout ll_alipay;
    /**
     * Handles the order request sent when the overlay is tapped; on success it opens the payment
     * popup with the order returned by the server.
     */
    org.xutils.common.Callback.CacheCallback rechargeCallBack = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optBoolean("result")) {
                    JSONObject resultData = jsonObject.optJSONObject("resultData");
                    // The returned id later becomes the integer order id for the signature
                    // request, and the price is what the popup displays.
                    showPopupWindow(resultData.optString("id"), resultData.optString("price"));
                } else {
                    ShowToast(DanmkuVideoActivity.this, "充值失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            ShowToast(DanmkuVideoActivity.this, "网络或服务异常");
        }
    };
    /**
     * True means the next tap on the pay-method row expands the method list; each tap flips it.
     */
    private boolean isFlag = true;

    /**
     * 显示底部弹出窗口
     *
     * @param price
     */
    private void showPopupWindow(final String id, String price) {
        View contentView = getLayoutInflater().inflate(R.layout.video_pay_pop, null);
        // The final constructor argument makes the popup focusable, so it takes key events such as
        // back while it is open.
        payPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        payPopupWindow.setFocusable(true);
        payPopupWindow.setTouchable(true);
        payPopupWindow.setOutsideTouchable(true);

        // An explicit background lets outside touches dismiss the popup on platform versions where
        // a PopupWindow with no background ignores them.
        payPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        payPopupWindow.showAtLocation(activityDetailPlayer, Gravity.BOTTOM, 0, 0);
        // Dims the activity window to 40% opacity while the popup is open; the dismiss listener
        // writes alpha 1.0 back into the same params object.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        payPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        iv_return = (ImageView) contentView.findViewById(R.id.iv_return);
        iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        iv_pay_mode = (ImageView) contentView.findViewById(R.id.iv_pay_mode);
        iv_wechat_pay = (ImageView) contentView.findViewById(R.id.iv_wechat_pay);
        iv_alipay = (ImageView) contentView.findViewById(R.id.iv_alipay);
        tv_price = (TextView) contentView.findViewById(R.id.tv_price);
        tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_pay_mode = (TextView) contentView.findViewById(R.id.tv_pay_mode);
        pay_now = (TextView) contentView.findViewById(R.id.pay_now);
        how_to_pay_ll = (LinearLayout) contentView.findViewById(R.id.how_to_pay_ll);
        ll_pay_mode = (LinearLayout) contentView.findViewById(R.id.ll_pay_mode);
        ll_wechat_pay = (LinearLayout) contentView.findViewById(R.id.ll_wechat_pay);
        ll_alipay = (LinearLayout) contentView.findViewById(R.id.ll_alipay);
        // Prefixes the server price with the yuan sign, so "9.9" is shown as "¥9.9".
        tv_price.setText("¥" + price);
        tv_title.setText(Videtitle);
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payPopupWindow.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payPopupWindow.dismiss();
            }
        });
        // Toggles the payment-method list between visible and INVISIBLE, swapping the arrow icon
        // to match.
        how_to_pay_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFlag) {
                    ll_pay_mode.setVisibility(View.VISIBLE);
                    iv_pay_mode.setImageResource(R.mipmap.icon_top_sanjiao);
                    isFlag = false;
                } else {
                    ll_pay_mode.setVisibility(View.INVISIBLE);
                    iv_pay_mode.setImageResource(R.mipmap.icon_youjiantou);
                    isFlag = true;
                }
            }
        });
        // Choosing WeChat writes its two-character label into tv_pay_mode; pay_now later reads
        // this label to pick the payment path.
        ll_wechat_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_pay_mode.setText("微信");
                iv_wechat_pay.setVisibility(View.VISIBLE);
                iv_alipay.setVisibility(View.GONE);
            }
        });
        ll_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_pay_mode.setText("支付宝");
                iv_alipay.setVisibility(View.VISIBLE);
                iv_wechat_pay.setVisibility(View.GONE);
            }
        });
        pay_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A non-numeric id throws here, so no signature request is sent; the catch
                    // only logs, and the popup is still dismissed below.
                    Integer orderId = Integer.parseInt(id);
                    //判断当前选择的支付方式
                    if (tv_pay_mode.getText().toString().length() == 2) {
                        boolean b = TDevice.isWeixinAvilible(DanmkuVideoActivity.this);
                        if (b) {
                            // 传递包名获取启动Activity
                            Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                            startActivity(intent);
                        } else {
                            Toast.makeText(DanmkuVideoActivity.this, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show();
                        }
                        xUtilsParams.WxPyaCartpaater(getWxCallback, orderId);
                    } else {
                        xUtilsParams.RequestCartpaater(getZhifuCallback, orderId);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    TLog.log("onSuccess: 活动详情的数据:  " + e.toString());
                }
                // Runs on every path, including the parse failure, and triggers the dismiss
                // listener that restores the window alpha.
                payPopupWindow.dismiss();
            }
        });
    }

    /**
     * Parses the WeChat signature response. Its msg field is itself a JSON string holding the
     * prepay fields, which are copied into a PayReq and sent through the WeChat SDK.
     */
    private org.xutils.common.Callback.CacheCallback getWxCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 获取支付签名:  " + result);
            Gson gson = new Gson();
            WxPayBean dingdan = gson.fromJson(result, WxPayBean.class);
            // When result is false, only an empty log line is written and nothing is shown to the
            // user.
            if (dingdan.isResult()) {
                String msg = dingdan.getMsg();
                // msg is parsed a second time with fastjson because WxPayBean carries it as a
                // plain string.
                com.alibaba.fastjson.JSONObject jsStr = com.alibaba.fastjson.JSONObject.parseObject(msg);
                String nonce_str = jsStr.getString("nonce_str");
                String time_start = jsStr.getString("time_start");
                String appid = jsStr.getString("appid");
                String sign = jsStr.getString("sign");
                String trade_type = jsStr.getString("trade_type");
                String return_msg = jsStr.getString("return_msg");
                String result_code = jsStr.getString("result_code");
                String mch_id = jsStr.getString("mch_id");
                String sign_app = jsStr.getString("sign_app");
                String prepay_id = jsStr.getString("prepay_id");
                String timestamp = jsStr.getString("timestamp");

                TLog.log("onSuccess: 获取支付签名:nonce_str:  " + nonce_str + "   time_start:" + time_start + "   appid:" + appid + "   sign:" + sign
                        + "   trade_type:" + trade_type + "   return_msg:" + return_msg
                        + "   result_code:" + result_code + "  mch_id:" + mch_id
                        + "  sign_app:" + sign_app + "  prepay_id:" + prepay_id + "  timestamp:" + timestamp);
                IWXAPI api = WXAPIFactory.createWXAPI(DanmkuVideoActivity.this, null);
                PayReq request = new PayReq();
                // The PayReq fields come from differently named keys: partnerId from mch_id,
                // prepayId from prepay_id, and sign from sign_app rather than from the sign key.
                request.appId = appid;
                request.partnerId = mch_id;
                request.prepayId = prepay_id;
                // Fixed package value passed with every WeChat app payment request.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = nonce_str;
                request.timeStamp = timestamp;
                request.sign = sign_app;
                api.sendReq(request);
            } else {
                TLog.log("onSuccess: 获取支付签名:  ");
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess:  onError 获取支付签名:  " + ex.toString());
        }
    };

    /**
     * Parses the Alipay signature response; on success its msg string goes unchanged to
     * Payment.payV2.
     */
    private org.xutils.common.Callback.CacheCallback getZhifuCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 获取支付签名:  " + result);
            Gson gson = new Gson();
            ZHifuqianmingBean dingdan = gson.fromJson(result, ZHifuqianmingBean.class);
            if (dingdan.isResult()) {
                String msg = dingdan.getMsg();
                Payment zhiFuPay = new Payment(DanmkuVideoActivity.this);
                zhiFuPay.payV2(msg);
            } else {
                TLog.log("onSuccess: 获取支付签名:  ");
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess:  onError 获取支付签名:  " + ex.toString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_danmaku_layout);
        relat_lyout = (RelativeLayout) findViewById(R.id.relat_lyout);
        // Debounces overlay taps to one order request per second. With lastClickTime 4500, a tap
        // at 5000 (gap 500) is ignored, while a tap at 5600 (gap 1100) sends the request and
        // stores 5600. The first tap always passes because lastClickTime starts at 0.
        relat_lyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    //请求充值
                    xUtilsParams.videoOrderParamsAction(rechargeCallBack, VideID);
                }
            }
        });
        // Both receivers are registered here and unregistered in onDestroy; registering them again
        // without unregistering would leak them.
        registerReceiver();
        registerStopReceiver();
        Intent intent = getIntent();
        VideID = intent.getStringExtra("id");
        VideInfo = intent.getStringExtra("Info");
        Videtitle = intent.getStringExtra("title");
        VideplayerNum = intent.getStringExtra("playerNum");
        Videtime = intent.getStringExtra("time");
        videoUrl = intent.getStringExtra("videoUrl");
        price = intent.getStringExtra("price");
        imgUrl = intent.getStringExtra("imgUrl");
        isZan = intent.getBooleanExtra("isZan", false);
        isPay = intent.getBooleanExtra("isPay", false);
        limitTime = intent.getIntExtra("limitTime", -1);
        isComment = intent.getBooleanExtra("isComment", false);
        // Saves the current video's data so that mReceiver and addPlayTimeCallback can later
        // update the same VideInfo file; apply writes asynchronously.
        SharedPreferences mySharedPreferences = getSharedPreferences("VideInfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString("VideID", VideID);
        editor.putString("VideInfo", VideInfo);
        editor.putString("Videtitle", Videtitle);
        editor.putString("VideplayerNum", VideplayerNum);
        editor.putString("Videtime", Videtime);
        editor.putString("imgUrl", imgUrl);
        editor.putString("videoUrl", videoUrl);
        editor.putString("price", price);
        editor.putBoolean("isZan", isZan);
        editor.putBoolean("isPay", isPay);
        editor.putInt("limitTime", limitTime);
        editor.apply();
        videos = (TextView) findViewById(R.id.videos);
        // For limitTime 5 and price "9.9" the overlay reads "您可免费试看5分钟,赞助9.9元即可观看完整视频!"; a missing
        // limitTime shows -1.
        videos.setText("您可免费试看" + limitTime + "分钟,赞助" + price + "元即可观看完整视频!");
        // The payment overlay is shown only for unpaid videos.
        if (isPay) {
            relat_lyout.setVisibility(View.GONE);
        } else {
            relat_lyout.setVisibility(View.VISIBLE);
        }
        danmakuVideoPlayer = (DanmakuVideoPlayer) findViewById(R.id.danmaku_player);
        activityDetailPlayer = (RelativeLayout) findViewById(R.id.activity_detail_player);
        // Must run before setTabSelection at the end of onCreate, which begins a transaction on
        // this manager.
        fragmentManager = getFragmentManager();

        String title = Videtitle;
        danmakuVideoPlayer.setShrinkImageRes(R.drawable.icon_videolist_narrow);//小屏幕图片样式路径
        danmakuVideoPlayer.setEnlargeImageRes(R.drawable.icon_videolist_zoom);//大屏幕图片样式路径
        danmakuVideoPlayer.setUp(videoUrl, true, null, title);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(imgUrl).error(R.drawable.loading)
                .placeholder(R.drawable.loading).into(imageView);
        danmakuVideoPlayer.setThumbImageView(imageView);

        //隐藏title
        resolveNormalVideoUI();
        // Replaces the player's own start handling so that a play can be counted and announced
        // before playback begins.
        danmakuVideoPlayer.getStartButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts a play only from the NORMAL state, the state before playback starts, so
                // resuming from a pause does not add a count or resend the clickVideo broadcast.
                if (danmakuVideoPlayer.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_NORMAL) {
                    xUtilsParams.addVideosTimeParamsAction(addPlayTimeCallback, VideID);
                    Intent intent = new Intent();
                    intent.setAction("clickVideo");
                    intent.putExtra("video", VideID);
                    sendBroadcast(intent);
                }
                // The overlay is hidden on every start tap, whatever the payment state;
                // stopReceiver can show it again.
                relat_lyout.setVisibility(View.GONE);
                danmakuVideoPlayer.clickStartIcon();
            }
        });
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, danmakuVideoPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        danmakuVideoPlayer.setIsTouchWiget(true);
        //关闭自动旋转
        danmakuVideoPlayer.setRotateViewAuto(false);
        danmakuVideoPlayer.setLockLand(false);
        danmakuVideoPlayer.setShowFullAnimation(false);
        danmakuVideoPlayer.setNeedLockFull(true);
        // Back in the player UI pauses playback through GSYVideoManager before finishing the
        // activity.
        danmakuVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GSYVideoManager.onPause();
                finish();
            }
        });
        // Sets the orientation through the helper first, then opens the player's window fullscreen
        // with action bar and status bar hidden.
        danmakuVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                danmakuVideoPlayer.startWindowFullscreen(DanmkuVideoActivity.this, true, true);
            }
        });
        danmakuVideoPlayer.setStandardVideoAllCallBack(new SampleListener() {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                //开始播放了才能旋转和全屏
                orientationUtils.setEnable(true);
                // Enables rotation only once media is prepared, and marks isPlay for
                // onConfigurationChanged.
                isPlay = true;
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);

            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    // Returns the screen to portrait when fullscreen is left.
                    orientationUtils.backToProtVideo();
                }
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                super.onClickResume(url, objects);
                //页面的点击resume
                relat_lyout.setVisibility(View.GONE);
                // The danmaku layer resumes only if it is prepared and currently paused; resuming
                // an unprepared view is skipped.
                IDanmakuView mDanmakuView = danmakuVideoPlayer.getDanmakuView();
                if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
                    mDanmakuView.resume();
                }
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);

                // Pauses danmaku together with the video so comments stop scrolling while playback
                // is stopped.
                IDanmakuView danmakuView = danmakuVideoPlayer.getDanmakuView();
                if (danmakuView != null && danmakuView.isPrepared()) {
                    danmakuView.pause();
                }
            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {
                super.onClickStopFullscreen(url, objects);
                // In fullscreen the callback's second argument is cast to DanmakuVideoPlayer and
                // its danmaku view is used instead of the embedded player's.
                DanmakuVideoPlayer mDanmakuVideoPlayer = (DanmakuVideoPlayer) objects[1];

                IDanmakuView danmakuView = mDanmakuVideoPlayer.getDanmakuView();
                if (danmakuView != null && danmakuView.isPrepared()) {
                    danmakuView.pause();
                }
            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {
                super.onClickResumeFullscreen(url, objects);
                DanmakuVideoPlayer mDanmakuVideoPlayer = (DanmakuVideoPlayer) objects[1];
                IDanmakuView mDanmakuView = mDanmakuVideoPlayer.getDanmakuView();
                if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
                    mDanmakuView.resume();
                }
            }
        });
        // Locking the screen disables the orientation helper and unlocking enables it again, so a
        // locked player does not rotate.
        danmakuVideoPlayer.setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        });
        // 初始页面
        if (!isComment) {
            // Opens the related-videos tab unless the intent asked for the comments tab.
            setTabSelection(HOME_FRAG);
        } else {
            setTabSelection(LIBRARY_FRAG);
        }

    }

    /**
     * 增加视频播放次数
     */
    private org.xutils.common.Callback.CacheCallback addPlayTimeCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 添加播放次数:  " + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optBoolean("result")) {
                    SharedPreferences mySharedPreferences = getSharedPreferences("VideInfo", MODE_PRIVATE);
                    SharedPreferences.Editor edit = mySharedPreferences.edit();
                    // The count is kept as a string, so "120" is parsed, incremented and stored
                    // back as "121", and the label reads "121次播放".
                    VideplayerNum = String.valueOf(Integer.valueOf(VideplayerNum) + 1);
                    edit.putString("VideplayerNum", VideplayerNum);
                    edit.apply();
                    // The label is updated only if the related fragment has been created, since it
                    // is built lazily in setTabSelection.
                    if (related_videoFragment != null) {
                        related_videoFragment.Video_frequency.setText(VideplayerNum + "次播放");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess:  onError 添加播放次数:  " + ex.toString());
        }
    };

    private void resolveNormalVideoUI() {
        //隐藏title
        danmakuVideoPlayer.getTitleTextView().setVisibility(View.GONE);
    }


    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            // Goes back to portrait before anything else, so the steps below run in normal
            // orientation.
            orientationUtils.backToProtVideo();
        }
        // If the player was in window fullscreen, this exits it and the back press ends there
        // without leaving the activity.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        //释放所有
        GSYVideoManager.onPause();
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        // Pauses shared playback whenever the activity leaves the foreground; onResume does not
        // restart it.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player instance held by the video manager, then the orientation listener
        // and both receivers registered in onCreate.
        GSYVideoPlayer.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        unregisterReceiver(mReceiver);
        unregisterReceiver(stopReceiver);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            danmakuVideoPlayer.onConfigurationChanged(this, newConfig, orientationUtils);
        }
    }

    @Override
    public void setOnClickListener(int item) {
        // Callback from the comment fragment, passing a tab index that is routed to the same tab
        // switch.
        setTabSelection(item);
    }

    /**
     * Switches the lower area to tab 0 (related videos) or tab 1 (comments). Every fragment is
     * hidden first, then the chosen one is added on first use or shown again later, so each
     * fragment is created at most once and keeps its state. Any other index hides both.
     */
    private void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        switch (index) {
            case HOME_FRAG:
                FRAG = "0";
                if (related_videoFragment == null) {
                    related_videoFragment = new Related_VideoFragment(DanmkuVideoActivity.this);
                    transaction.add(R.id.fragment, related_videoFragment);
                } else {
                    transaction.show(related_videoFragment);
                }
                break;
            case LIBRARY_FRAG:
                FRAG = "1";
                if (video_commitFragment == null) {
                    // The comment fragment receives the embedded player, so the player must
                    // already be assigned when this tab is first selected.
                    video_commitFragment = new Video_CommitFragment(DanmkuVideoActivity.this, danmakuVideoPlayer);
                    transaction.add(R.id.fragment, video_commitFragment);
                    isComment = false;
                } else {
                    transaction.show(video_commitFragment);
                }
                break;

        }
        // A single commit applies the hides together with the add or show, so two fragments are
        // never visible at the same time.
        transaction.commit();

    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Null checks skip fragments that have not yet been created by setTabSelection.
        if (related_videoFragment != null) {
            transaction.hide(related_videoFragment);
        }
        if (video_commitFragment != null) {
            transaction.hide(video_commitFragment);
        }
    }

    /**
     * 更新播放的广播
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SharedPreferences mySharedPreferences = getSharedPreferences("VideInfo", MODE_PRIVATE);
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putBoolean("isPay", true);
            editor.apply();
            relat_lyout.setVisibility(View.GONE);
        }
    };
    /**
     * 停止播放的广播
     */
    private BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        // On the refreshUI broadcast, shows the payment overlay again, for example after the start
        // button has hidden it.
        @Override
        public void onReceive(Context context, Intent intent) {
            relat_lyout.setVisibility(View.VISIBLE);

        }
    };

    private void registerReceiver() {
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        // Listens for the paySuccess action, which the receiver above handles.
        intentFilter.addAction("paySuccess");
        registerReceiver(mReceiver, intentFilter);
    }

    private void registerStopReceiver() {
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        // Listens for the refreshUI action, which stopReceiver handles.
        intentFilter.addAction("refreshUI");
        registerReceiver(stopReceiver, intentFilter);
    }

    @Override
    public void onClickListener(int item) {
        setTabSelection(item);
    }
}
