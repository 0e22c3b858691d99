/*
 * Shows the detail panel under a playing video: title, play count, description, like, share,
 * comment and reward controls, and a list of related videos loaded from the server. onCreateView
 * reads the current video's fields from the "VideInfo" shared preferences, then initView binds the
 * header views and initData builds the list and sends the related-videos request. Taps go through
 * onClick to server requests, and their xUtils callbacks update the header or open payment
 * screens. Buying the full video runs in order: an order request, then a payment popup, then a
 * WeChat or second-provider signing request. A "paySuccess" broadcast hides the pay prompt.
 * Tapping a related video writes its comments to an XML file and restarts the player with that
 * video.
 */
package com.braletec.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.RelevantBean;
import com.braletec.bean.RewardVideoBean;
import com.braletec.bean.WxPayBean;
import com.braletec.bean.ZHifuqianmingBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.inter.VideoOnClickListener;
import com.braletec.nammu.Nammu;
import com.braletec.nammu.PermissionCallback;
import com.braletec.pay.Payment;
import com.braletec.ui.activity.AffirmPayLikeActivity;
import com.braletec.ui.adapter.RewardVideoAdapter;
import com.braletec.ui.adapter.VideoAdapter;
import com.braletec.utils.MathUtil;
import com.braletec.utils.UIutil.SpacesItemDecoration;
import com.braletec.utils.TDevice;
import com.braletec.utils.TLog;
import com.braletec.video.DanmkuVideoActivity;
import com.braletec.video.video.CreateDanMakuHelper;
import com.braletec.widget.MyGridView;
import com.braletec.widget.RewardDialog;
import com.braletec.widget.Umeng;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * The view, xUtilsParams, braletecApp and ShowToast members used throughout are inherited, and
 * this class registers itself as the click listener for every header widget.
 */
public class Related_VideoFragment extends BaseFragment {

    /**
     * Minimum gap in milliseconds between two accepted taps on the pay prompt button, checked in
     * onClick.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Receives comment taps; only the one-argument constructor sets it, so the no-argument
     * constructor leaves it null.
     */
    private OnClickListener onClickListener;
    private Button Up_login;
    private TextView Video_title, tv_info, Item_comment, Item_share, Item_pay, Video_time, Item_dianzan;
    public TextView Video_frequency;
    TextView Relevant_video;
    private XRecyclerView recyclerView;
    private VideoAdapter adapter;
    Context context;
    /**
     * The current video's fields as strings, loaded in onCreateView; VideID goes into every server
     * request and price into the pay prompt text.
     */
    private String VideID, Videtitle, VideInfo, VideplayerNum, Videtime, ImgUrl, VideoUrl, price;
    private RewardDialog dialog;
    /**
     * Backing list shared by the related-video adapter, homeCallback, MyItemClick and CreateXml,
     * all of which index it by adapter position.
     */
    private List<RelevantBean.ResultListBean> relevantBeanList;
    private LinearLayout ll_layout;
    private ImageView iv_open, iv_return, iv_close, iv_pay_mode, iv_wechat_pay, iv_alipay;
    private TextView tv_price, tv_title, tv_pay_mode, pay_now;
    private LinearLayout how_to_pay_ll, ll_pay_mode, ll_wechat_pay, ll_alipay;
    /**
     * Toggle for the payment-method chooser in the pay popup: true means the chooser is hidden, so
     * the next tap on how_to_pay_ll shows it.
     */
    private boolean isFlag = true;
    private PopupWindow payPopupWindow;
    /**
     * Line count of tv_info, measured after layout; a value above 3 enables the expand/collapse
     * arrow.
     */
    private int lines;
    /**
     * isOpen true means the description is currently clamped to three lines; isZan and isPay come
     * from preferences and choose the initial like icon and whether the pay prompt shows.
     */
    private boolean isOpen = true, isZan, isPay;

    /**
     * Free preview length in minutes, shown in the pay prompt; -1 when the preference is missing.
     */
    private int limitTime;

    /**
     * Time of the last accepted pay prompt tap, compared against MIN_CLICK_DELAY_TIME.
     */
    private long lastClickTime = 0;
    /**
     * Folder on external storage where CreateXml writes comments.xml.
     */
    public final static String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory() + File.separator + "braletec";

    public Related_VideoFragment() {

    }


    /**
     * The lint suppression is needed because the system recreates fragments through the
     * no-argument constructor, and after that onClickListener is null.
     */
    @SuppressLint("ValidFragment")
    public Related_VideoFragment(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only when no view is kept yet; later calls reuse the same view object.
        if (view == null) {
            view = inflater.inflate(R.layout.relate_videolyout, container, false);
        }
        // All data about the current video comes from this preferences file, so it has to be
        // written before the fragment is created. Missing keys fall back to empty strings or
        // false, and to -1 for limitTime.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("VideInfo", Context.MODE_PRIVATE);
        VideID = sharedPreferences.getString("VideID", "");
        Videtitle = sharedPreferences.getString("Videtitle", "");
        VideInfo = sharedPreferences.getString("VideInfo", "");
        VideplayerNum = sharedPreferences.getString("VideplayerNum", "");
        Videtime = sharedPreferences.getString("Videtime", "");
        ImgUrl = sharedPreferences.getString("imgUrl", "");
        VideoUrl = sharedPreferences.getString("videoUrl", "");
        price = sharedPreferences.getString("price", "");
        isZan = sharedPreferences.getBoolean("isZan", false);

        isPay = sharedPreferences.getBoolean("isPay", false);
        limitTime = sharedPreferences.getInt("limitTime", -1);

        // context must be set before initView, which uses it to load the like icon.
        context = getActivity();
        // initView must run before initData, because initData configures recyclerView, tv_info and
        // iv_open, which initView looks up.
        initView();
        initData();

        // Paired with the unregister call in onDestroy.
        registerReceiver();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recyclerView);
        // All video details live in a separately inflated header added to the list, so the details
        // scroll together with the related videos.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.relate_header, (ViewGroup) view.findViewById(android.R.id.content), false);

        // The width is forced to the screen width stored on BraletecApp, so the header fills the
        // whole row.
        header.setLayoutParams(new LinearLayout.LayoutParams(BraletecApp.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.addHeaderView(header);
        Up_login = (Button) header.findViewById(R.id.up_login);
        iv_open = (ImageView) header.findViewById(R.id.iv_open);

        tv_info = (TextView) header.findViewById(R.id.tv_info);

        Item_comment = (TextView) header.findViewById(R.id.item_comment);
        Item_share = (TextView) header.findViewById(R.id.item_share);
        Item_pay = (TextView) header.findViewById(R.id.item_pay);
        Video_title = (TextView) header.findViewById(R.id.video_title);
        Video_time = (TextView) header.findViewById(R.id.video_time);
        Item_dianzan = (TextView) header.findViewById(R.id.item_dianzan);
        Video_frequency = (TextView) header.findViewById(R.id.video_frequency);
        Relevant_video = (TextView) header.findViewById(R.id.relevant_video);
        Item_comment.setOnClickListener(this);
        Up_login.setOnClickListener(this);
        Item_share.setOnClickListener(this);
        Item_pay.setOnClickListener(this);
        Item_dianzan.setOnClickListener(this);
        iv_open.setOnClickListener(this);
        // Example: limitTime 6 and price "9.9" give a prompt offering 6 free minutes and the full
        // video for 9.9 yuan; with no stored limit the text shows -1.
        Up_login.setText("您可免费试看" + limitTime + "分钟,赞助" + price + "元即可观看完整视频!");
        // Paid videos hide the prompt from the start; mReceiver hides it later once a payment
        // broadcast arrives.
        if (isPay) {
            Up_login.setVisibility(View.GONE);
        } else {
            Up_login.setVisibility(View.VISIBLE);
        }
        Video_title.setText(Videtitle);
        Video_time.setText(Videtime);
        Video_frequency.setText(VideplayerNum + "次播放");
        tv_info.setText(VideInfo);
        // Filled icon when the user has already liked the video. setBounds is required because
        // setCompoundDrawables draws a drawable only within its bounds, which start empty.
        if (isZan) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_video_dianzan);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            Item_dianzan.setCompoundDrawables(drawable, null, null, null);

        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_video_undianzan);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            Item_dianzan.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Amount choices for the reward dialog. Index 0 is the custom entry that shows a text
        // field, and the others are fixed yuan amounts; none starts selected.
        data.add(new RewardVideoBean("自定义", false));
        data.add(new RewardVideoBean("1", false));
        data.add(new RewardVideoBean("5", false));
        data.add(new RewardVideoBean("10", false));
        data.add(new RewardVideoBean("20", false));
        data.add(new RewardVideoBean("50", false));
        data.add(new RewardVideoBean("100", false));
        data.add(new RewardVideoBean("200", false));
        data.add(new RewardVideoBean("300", false));

        // Created only once, so the adapter and homeCallback always work on the same list
        // instance.
        if (relevantBeanList == null)
            relevantBeanList = new ArrayList<>();
        // This field is named like its class; requestPermissons calls CreateXml on it to build the
        // comments file.
        CreateDanMakuHelper = new CreateDanMakuHelper<>();
        adapter = new VideoAdapter(getActivity(), relevantBeanList);

        adapter.setOnImageClickListener(new MyItemClick());

        LinearLayoutManager manager2 = new LinearLayoutManager(getActivity());
        manager2.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager2);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(0);
        // Pull-to-refresh and load-more are both off, so only the single getData call below fills
        // the list.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.refresh();
        recyclerView.setAdapter(adapter);

        SpacesItemDecoration decoration = new SpacesItemDecoration(5, BraletecApp.newInstance());
        recyclerView.addItemDecoration(decoration);
        // Without a network the related-video request is skipped, and the list and its heading
        // stay as laid out.
        if (braletecApp.checkNetworkAvailable()) {
            getData("" + VideID);
        }
        // The line count is known only after layout, so it is read in a global layout callback.
        ViewTreeObserver viewTreeObserver = tv_info.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lines = tv_info.getLineCount();
                // With more than three lines the text is clamped to three with an ellipsis and the
                // arrow appears. The listener removes itself only in this branch, so shorter text
                // is checked again on every layout pass.
                if (lines > 3) {
                    tv_info.setLines(3);
                    tv_info.setEllipsize(TextUtils.TruncateAt.END);
                    tv_info.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    iv_open.setVisibility(View.VISIBLE);
                } else {
                    iv_open.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onClick(View v) {

        super.onClick(v);
        switch (v.getId()) {
            case R.id.up_login:
                // Debounce example: clicks at 5000 ms and 5600 ms are 600 apart, which is not
                // above 1000, so the second is ignored and lastClickTime stays 5000; a click at
                // 6001 ms gets through.
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    // Asks the server to create an order; rechargeCallBack then opens the pay
                    // popup with the returned order id and price.
                    xUtilsParams.videoOrderParamsAction(rechargeCallBack, VideID);
                }
                break;
            case R.id.item_dianzan:


                // The icon changes only when the server accepts, in back; a refusal is shown as an
                // "already liked" toast.
                xUtilsParams.videoLikeParamsAction(back, VideID);
                break;
            case R.id.item_comment:
                // Tells the host to show comments by passing 1.
                onClickListener.onClickListener(1);
                break;
            case R.id.item_share:
                // The share link carries VideID as its query value, and the cover URL serves as
                // the share image.
                new Umeng(getActivity()).initShare(Videtitle, VideInfo, "", "http://www.video-share.example//obtain/singleVideo@mb.htm?vid=" + VideID, ImgUrl).show();
                break;
            case R.id.item_pay:

                reward();
                break;
            case R.id.iv_open:

                // lines was measured by the layout listener in initData; each tap switches between
                // the full line count and three lines and swaps the arrow icon.
                if (lines > 3) {
                    iv_open.setVisibility(View.VISIBLE);
                    if (isOpen) {
                        tv_info.setLines(lines);
                        isOpen = false;
                        iv_open.setImageResource(R.drawable.icon_video_arrow_top);
                    } else {
                        tv_info.setLines(3);
                        isOpen = true;
                        iv_open.setImageResource(R.drawable.icon_video_arrow_bottom);

                    }
                } else {
                    iv_open.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * Order reply: a true "result" with a "resultData" object opens the pay popup with that
     * order's id and price. Otherwise it toasts a recharge failure, and JSON errors are only
     * printed.
     */
    Callback.CacheCallback rechargeCallBack = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject object = new JSONObject(result);
                if (object.optBoolean("result")) {
                    JSONObject object1 = object.optJSONObject("resultData");
                    showPopupWindow(object1.optString("id"), object1.optString("price"));
                } else {
                    ShowToast(getActivity(), "充值失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            ShowToast(getActivity(), "网络或服务异常");
        }
    };


    /**
     * Builds the bottom payment sheet for one order: id is passed on to the signing request, and
     * price is shown after a yuan sign.
     */
    private void showPopupWindow(final String id, String price) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.video_pay_pop, null);
        // The final true makes the popup focusable; the empty BitmapDrawable background lets
        // outside touches and the back key dismiss it.
        payPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        payPopupWindow.setFocusable(true);
        payPopupWindow.setTouchable(true);
        payPopupWindow.setOutsideTouchable(true);
        payPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        payPopupWindow.showAtLocation(ll_layout, Gravity.BOTTOM, 0, 0);
        //加入此话，背景会变半透明模式
        final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.4f;
        getActivity().getWindow().setAttributes(params);
        // The same params object is restored to full opacity on dismiss, so the dimming lasts
        // exactly as long as the popup.
        payPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        iv_return = (ImageView) view.findViewById(R.id.iv_return);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_pay_mode = (ImageView) view.findViewById(R.id.iv_pay_mode);
        iv_wechat_pay = (ImageView) view.findViewById(R.id.iv_wechat_pay);
        iv_alipay = (ImageView) view.findViewById(R.id.iv_alipay);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_pay_mode = (TextView) view.findViewById(R.id.tv_pay_mode);
        pay_now = (TextView) view.findViewById(R.id.pay_now);
        how_to_pay_ll = (LinearLayout) view.findViewById(R.id.how_to_pay_ll);
        ll_pay_mode = (LinearLayout) view.findViewById(R.id.ll_pay_mode);
        ll_wechat_pay = (LinearLayout) view.findViewById(R.id.ll_wechat_pay);
        ll_alipay = (LinearLayout) view.findViewById(R.id.ll_alipay);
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
        how_to_pay_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFlag is a field, so the chooser's open or closed state carries over to later
                // popups even though the views are rebuilt each time.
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
        ll_wechat_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen method is kept only as this label's text, and pay_now tells the two
                // apart by length: two characters here, three for the other option.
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
                    // The order id must be numeric. If parsing fails, the error is logged, no
                    // request is sent and the popup still closes.
                    Integer orderId = Integer.parseInt(id);
                    // Length 2 matches the label set by ll_wechat_pay; any other label goes to the
                    // second provider's signing request.
                    if (tv_pay_mode.getText().toString().length() == 2) {
                        // Opens the WeChat app when it is installed and shows a toast otherwise;
                        // the signing request below is sent in both cases.
                        if (TDevice.isWeixinAvilible(getActivity())) {
                            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show();
                        }
                        xUtilsParams.WxPyaCartpaater(getWxCallback, orderId);
                    } else {
                        xUtilsParams.RequestCartpaater(getZhifuCallback, orderId);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    TLog.log("onSuccess: 活动详情的数据:  " + e.toString());
                }
                // Runs after every attempt, whether or not a request was sent.
                payPopupWindow.dismiss();
            }
        });
    }

    /**
     * Turns the server's WeChat signing reply into a PayReq. The reply's msg is itself a JSON
     * string; its fields are copied into the request, sign_app serves as the signature and the
     * package value is the fixed "Sign=WXPay" form the SDK requires.
     */
    private Callback.CacheCallback getWxCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 获取支付签名:  " + result);
            Gson gson = new Gson();
            WxPayBean dingdan = gson.fromJson(result, WxPayBean.class);
            // A false result is only logged; the user sees nothing.
            if (dingdan.isResult()) {
                String msg = dingdan.getMsg();
                com.alibaba.fastjson.JSONObject jsStr = com.alibaba.fastjson.JSONObject.parseObject(msg);
                //拿到结果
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
                TLog.log("onSuccess: 获取支付签名:nonce_str:  " + nonce_str + "   " + "time_start:" + time_start + "   "
                        + "appid:" + appid + "   " + "sign:" + sign + "   " + "trade_type:" + trade_type + "   "
                        + "return_msg:" + return_msg + "   " + "result_code:" + result_code + "  " + "mch_id:" + mch_id + "  "
                        + "sign_app:" + sign_app + "  " + "prepay_id:" + prepay_id + "  " + "timestamp:" + timestamp);

                // The API object is created without an app id, and the app id travels in the
                // request itself.
                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
                PayReq request = new PayReq();
                request.appId = appid;
                request.partnerId = mch_id;
                request.prepayId = prepay_id;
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
     * Second provider: when the reply succeeds, its msg string goes unchanged to Payment.payV2; a
     * failure is only logged.
     */
    private Callback.CacheCallback getZhifuCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 获取支付签名:  " + result);
            Gson gson = new Gson();
            ZHifuqianmingBean dingdan = gson.fromJson(result, ZHifuqianmingBean.class);
            if (dingdan.isResult()) {
                String msg = dingdan.getMsg();
                Payment zhiFuPay = new Payment(getActivity());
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

    /**
     * Hides the pay prompt whenever the "paySuccess" action arrives, so a paid user no longer sees
     * it.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Up_login.setVisibility(View.GONE);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes registerReceiver; without it the receiver would stay registered on the activity
        // after this fragment is gone.
        getActivity().unregisterReceiver(mReceiver);
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("paySuccess");
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Reward options filled in initData and shared with the dialog's adapter; the isIcon flag
     * marks the single selected entry.
     */
    private List<RewardVideoBean> data = new ArrayList<>();

    /**
     * Shows the reward dialog: a grid of amounts, a hidden custom amount field, and a confirm area
     * that checks the amount and sends the reward request.
     */
    private void reward() {
        dialog = new RewardDialog(getActivity(), R.layout.dialog_video_reward);
        dialog.show();
        final MyGridView gridView = (MyGridView) dialog.findViewById(R.id.dialog_gridView);
        final EditText editText = (EditText) dialog.findViewById(R.id.dialog_price);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.dialog_reward);
        ImageView close = (ImageView) dialog.findViewById(R.id.dialog_close);
        final RewardVideoAdapter adapter = new RewardVideoAdapter(getActivity(), data);
        gridView.setAdapter(adapter);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price = "";
                // With the custom field hidden, the amount is the title of the selected fixed
                // entry. If nothing is selected, price stays empty and the first toast asks the
                // user to pick an amount.
                if (editText.getVisibility() != View.VISIBLE) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).isIcon()) {
                            price = data.get(i).getTitle();
                            break;
                        }
                    }
                } else {
                    price = editText.getText().toString().trim();
                }
                if (price.equals("")) {
                    ShowToast(getActivity(), "请选择打赏金额");
                } else if (!MathUtil.isMatches(price, 2)) {
                    ShowToast(getActivity(), "请输入正确自定义打赏金额，且最多保留两位小数");
                } else {
                    dialog.dismiss();
                    // The dialog closes before the request goes out, and callBack then opens the
                    // confirmation screen.
                    xUtilsParams.rewardParamsAction(callBack, VideID, price);
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag first, so exactly one entry is selected after the tap.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setIcon(false);
                }
                // Position 0 is the custom entry, so only it shows the text field.
                if (position == 0) {
                    editText.setVisibility(View.VISIBLE);
                } else {
                    editText.setVisibility(View.GONE);
                }
                data.get(position).setIcon(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reward reply: on success, the seller name, amount, order number and order id go to
     * AffirmPayLikeActivity for confirmation; otherwise a toast says the reward failed.
     */
    Callback.CacheCallback callBack = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {

                JSONObject object = new JSONObject(result);
                if (object.optBoolean("result")) {
                    JSONObject object1 = object.optJSONObject("resultData");

                    Intent intent = new Intent(getActivity(), AffirmPayLikeActivity.class);
                    intent.putExtra("name", object1.optString("sellerName"));
                    intent.putExtra("number", object1.optString("price"));
                    intent.putExtra("order", object1.optString("no"));
                    intent.putExtra("orderid", object1.optString("id"));
                    startActivity(intent);
                } else {
                    ShowToast(getActivity(), "打赏失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            ShowToast(getActivity(), "网络或服务异常");
        }
    };

    /**
     * Like reply: success switches the icon to the liked drawable, and a false result is reported
     * as already liked.
     */
    Callback.CacheCallback back = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject object = new JSONObject(result);
                if (object.optBoolean("result")) {
                    Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_video_dianzan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    //设置图片左上右下
                    Item_dianzan.setCompoundDrawables(drawable, null, null, null);
                } else {
                    ShowToast(getActivity(), "您已点赞");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            ShowToast(getActivity(), "服务或网络异常");
        }
    };

    /**
     * Requests related videos for vid; the field string names cover and createVideoComments, which
     * MyItemClick and CreateXml later read from each item.
     */
    private void getData(String vid) {
        xUtilsParams.RelevantVideosParamsAction(homeCallback, vid, "cover|createVideoComments");
    }

    /**
     * Related-videos reply: a successful non-empty list is appended to relevantBeanList and the
     * adapter refreshed, while an empty or missing list hides the related-videos heading.
     */
    Callback.CacheCallback<String> homeCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 相关视频:  " + result);
            Gson gson = new Gson();
            try {
                RelevantBean obj = gson.fromJson(result, RelevantBean.class);
                if (obj.isResult()) {
                    List<RelevantBean.ResultListBean> list = obj.getResultList();
                    if (list == null || list.size() == 0) {
                        Relevant_video.setVisibility(View.GONE);
                    } else {
                        relevantBeanList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                TLog.log(e.toString() + " onSuccess Exception 相关视频:" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onSuccess: onError 相关视频:  " + ex.toString());
        }
    };


    /**
     * Implemented by the host to react to header taps; onClick passes 1 for the comment button.
     */
    public interface OnClickListener {
        public void onClickListener(int itemImg);
    }


    /**
     * Builds the comment file for the item at position. With write permission already granted this
     * happens at once; otherwise it waits until the user grants the Nammu request, and a refusal
     * does nothing.
     */
    private void requestPermissons(final int position) {
        int permissionCheck1 = ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permissionCheck1 == PackageManager.PERMISSION_GRANTED) {
            CreateDanMakuHelper.CreateXml(relevantBeanList.get(position).getData().getCreateVideoComments());
        } else {
            Nammu.askForPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE", new PermissionCallback() {
                @Override
                public void permissionGranted() {
                    CreateDanMakuHelper.CreateXml(relevantBeanList.get(position).getData().getCreateVideoComments());
                }

                @Override
                public void permissionRefused() {

                }
            });
        }
    }

    /**
     * Typed to the comment bean of a related video item.
     */
    CreateDanMakuHelper<RelevantBean.ResultListBean.DataBean.CreateVideoCommentsBean> CreateDanMakuHelper;

    /**
     * Writes the comments of the related video at position into comments.xml under
     * DEFAULT_SAVE_IMAGE_PATH, replacing any earlier file. The output is a root element with fixed
     * header elements followed by one d element per comment.
     */
    public void CreateXml(int position) {

        String fullPath = DEFAULT_SAVE_IMAGE_PATH + File.separator + "comments.xml";
        try {
            File file1 = new File(fullPath);
            // Creates missing parent folders first, then deletes and recreates the file so no old
            // content survives.
            if (!file1.getParentFile().exists()) {
                file1.getParentFile().mkdirs();
            }
            if (file1.exists()) {
                file1.delete();

            }
            file1.createNewFile();
            try {
                FileOutputStream fos = new FileOutputStream(file1);
                StringBuffer sb = new StringBuffer();
                // Fixed header values, written unchanged; nothing in this class reads them back.
                sb.append("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>");
                sb.append("<i>");
                sb.append("<chatserver>");
                sb.append("chat.bilibili.com");
                sb.append("</chatserver>");
                sb.append("<chatid>");
                sb.append("2962351");
                sb.append("</chatid>");
                sb.append("<mission>");
                sb.append("0");
                sb.append("</mission>");
                sb.append("<maxlimit>");
                sb.append("1500");
                sb.append("</maxlimit>");
                sb.append("<source>");
                sb.append("k-v");
                sb.append("</source>");
                // One entry per comment in list order; an empty comment list leaves only the
                // header.
                for (int i = 0; i < relevantBeanList.get(position).getData().getCreateVideoComments().size(); i++) {
                    // The p attribute starts with the comment's video time followed directly by a
                    // fixed suffix, so a time of 12 gives a value beginning "12.862998962402".
                    sb.append("<d  p='" + relevantBeanList.get(position).getData().getCreateVideoComments().get(i).getVideoTime() + ".862998962402,1,25,16777215,1422201178,0,386f56d5,757078643'>");
                    // comment text is user input, escape it so it cannot break the XML
                    String content = relevantBeanList.get(position).getData().getCreateVideoComments().get(i).getContent();
                    sb.append(content == null ? null : TextUtils.htmlEncode(content));
                    sb.append("</d>");
                }
                sb.append("</i>");
                // getBytes uses the platform default charset, which is UTF-8 on Android and so
                // matches the declared encoding.
                fos.write(sb.toString().getBytes());
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens a tapped related video in the player. It works out whether the video can play without
     * paying, passes the video's fields as extras, prepares its comment file and then closes the
     * current screen.
     */
    class MyItemClick implements VideoOnClickListener {
        @Override
        public void onItemClick(RelevantBean.ResultListBean resultListBean, int position) {

            double price = relevantBeanList.get(position).getData().getPrice();
            boolean isPay;
            // A price of 0 or a time below 120 counts as paid, and otherwise the server's isIsPay
            // flag decides. For example, price 5 with time 90 gives true, while price 5 with time
            // 300 uses the flag.
            if (price == 0 || relevantBeanList.get(position).getData().getTime() < 120) {
                isPay = true;
            } else {
                isPay = relevantBeanList.get(position).isIsPay();
            }

            Intent intent = new Intent(getActivity(), DanmkuVideoActivity.class);
            intent.putExtra("id", "" + relevantBeanList.get(position).getData().getId());
            intent.putExtra("Info", relevantBeanList.get(position).getData().getInfo());
            intent.putExtra("title", relevantBeanList.get(position).getData().getTitle());
            intent.putExtra("playerNum", "" + relevantBeanList.get(position).getData().getViewNum());
            intent.putExtra("time", relevantBeanList.get(position).getData().getInserttime());
            intent.putExtra("videoUrl", relevantBeanList.get(position).getData().getUrl());
            intent.putExtra("imgUrl", relevantBeanList.get(position).getData().getCover().getAppUrl());
            intent.putExtra("isZan", relevantBeanList.get(position).isIsLove());
            intent.putExtra("isPay", isPay);
            // The price is sent as a string of the double, so 5 becomes "5.0".
            intent.putExtra("price", "" + price);
            intent.putExtra("limitTime", relevantBeanList.get(position).getData().getLimitTime());
            // Runs before startActivity, so when permission is already granted comments.xml is
            // written before the player starts.
            requestPermissons(position);
            startActivity(intent);
            // Closing the current activity means the back key does not return to the previous
            // video's screen.
            getActivity().finish();
        }
    }

}
