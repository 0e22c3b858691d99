/*
 * Shows a paged, scrollable feed of videos fetched from the server, with inline playback, likes,
 * sharing, tipping, paid unlock and comment overlays. Each list reply is parsed in callback into
 * VideoModel rows in dataList, which RecyclerNormalAdapter renders. Row taps come back through the
 * holder listener interfaces this activity implements. Those handlers store the row index in a
 * field (position, rPosition, currentPosition) before sending a request, and the matching callback
 * reads that field when the reply arrives, so only the most recent tap of each kind is tracked.
 * Broadcasts for payment, playback and new comments patch dataList in place.
 */
package com.braletec.video;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.Explode;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.braletec.base.BaseActivity;
import com.braletec.bean.CreateVideoCommentsqBean;
import com.braletec.bean.RewardVideoBean;
import com.braletec.bean.WxPayBean;
import com.braletec.bean.ZHifuqianmingBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.nammu.Nammu;
import com.braletec.nammu.PermissionCallback;
import com.braletec.pay.Payment;
import com.braletec.ui.activity.AffirmPayLikeActivity;
import com.braletec.ui.activity.VideoListSearchActivity;
import com.braletec.ui.adapter.RewardVideoAdapter;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.MathUtil;
import com.braletec.utils.TDevice;
import com.braletec.utils.TLog;
import com.braletec.video.adapter.RecyclerNormalAdapter;
import com.braletec.video.holder.RecyclerItemNormalHolder;
import com.braletec.video.model.VideoModel;
import com.braletec.video.video.CreateDanMakuHelper;
import com.braletec.widget.MyGridView;
import com.braletec.widget.RewardDialog;
import com.braletec.widget.Umeng;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements every row listener itself, so this activity is passed for each listener slot of the
 * adapter, and every row callback receives an index into dataList.
 */
public class RecyclerViewActivity extends BaseActivity implements RecyclerItemNormalHolder.OnShareClickListener,
        RecyclerItemNormalHolder.OnLikesClickListener, RecyclerItemNormalHolder.OnPayClickListener,
        RecyclerItemNormalHolder.OnRechargeClickListener, RecyclerItemNormalHolder.OnItemClickListener,
        RecyclerItemNormalHolder.OnPlayVideoClickListener ,RecyclerItemNormalHolder.OnCommentClickListener{

    private XRecyclerView videoList;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Rows shown in the feed; it is cleared and refilled in place rather than reassigned, and each
     * change is followed by notifyDataSetChanged.
     */
    private List<VideoModel> dataList = new ArrayList<>();
    /**
     * True while the device is in landscape; set in onConfigurationChanged and checked by the
     * scroll listener so a full-screen video is not released when its row scrolls away.
     */
    private boolean mFull = false;
    private ImageView ivBack;
    private EmptyLayout layout;
    /**
     * Zero-based page index sent with each list request; 0 makes the next reply replace dataList,
     * higher values append to it.
     */
    private int page = 0;
    private int rows = 10;
    /**
     * Search key sent with every list request; it stays empty in this activity.
     */
    private String key = "";
    /**
     * Row index and prior like state of the last like tap, read by back when the reply arrives.
     */
    private int position;
    private boolean isLike;
    private RecyclerNormalAdapter adapter = null;
    private RewardDialog dialog;
    /**
     * Tip amount options for the reward dialog, filled once in initData; entry 0 is the
     * custom-amount choice and the rest are fixed amounts. The isIcon flag marks the selected
     * entry and persists between dialogs.
     */
    private List<RewardVideoBean> data = new ArrayList<>();
    private ImageView search;
    /**
     * Row index of the last paid-unlock request; read for the popup title and by the paySuccess
     * broadcast to mark that row paid.
     */
    private int rPosition;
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
    private LinearLayout allLL;
    /**
     * Scratch list rebuilt for each item while parsing, so every VideoModel receives its own new
     * list.
     */
    private List<CreateVideoCommentsqBean> comments;
    /**
     * Folder under external storage where CreateXml writes comments.xml.
     */
    public final static String DEFAULT_SAVE_IMAGE_PATH = Environment
            .getExternalStorageDirectory() + File.separator + "braletec";
    /**
     * Writes a row's comments to a file before DanmkuVideoActivity opens; created in initData, so
     * requestPermissons must not run before initData.
     */
    CreateDanMakuHelper<CreateVideoCommentsqBean> CreateDanMakuHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content-transition feature must be requested before super.onCreate and
        // setContentView, which is why this block comes first.
        if (Build.VERSION.SDK_INT >= 21) {
            //5.0 以上启用转场动画
            this.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            this.getWindow().setEnterTransition(new Explode());
            this.getWindow().setExitTransition(new Explode());
        }
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//解决软键盘弹起推缩整个布局
        setContentView(R.layout.activity_recycler_view);
        // initView must run before initData, since initData sets the error type on the EmptyLayout
        // found in initView.
        initView();
        initData();
        registerReceiver();
    }

    @Override
    public void initView() {
        super.initView();
        ivBack = (ImageView) findViewById(R.id.back);
        search = (ImageView) findViewById(R.id.search);
        layout = (EmptyLayout) findViewById(R.id.em_loading);
        allLL = (LinearLayout) findViewById(R.id.activity_recycler_view);
        ivBack.setOnClickListener(this);
        layout.setOnClickListener(this);
        search.setOnClickListener(this);
        videoList = (XRecyclerView) findViewById(R.id.list_item_recycler);
        linearLayoutManager = new LinearLayoutManager(this);
        videoList.setLayoutManager(linearLayoutManager);
        videoList.setRefreshProgressStyle(22);
        videoList.setLoadingMoreProgressStyle(0);
        videoList.refresh();
        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Visible range expressed as row indices, recomputed on every scroll event.
            int firstVisibleItem;
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each layout position is reduced by one before comparing with the player's play
                // position. Example: visible positions 3 to 6 give 2 to 5, so a video playing at
                // index 7 counts as off screen and is released.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition() - 1;
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition() - 1;
                //大于0说明有播放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("RecyclerView2List")
                            && (position < firstVisibleItem || position > lastVisibleItem)) {
                        // In landscape the video is full screen, so scrolling the list underneath
                        // must not release it.
                        if (!mFull) {
                            GSYVideoPlayer.releaseAllVideos();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        videoList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Both refresh and load-more wait one second, then send the request and end the
                // spinner at once; the spinner does not wait for the reply, which arrives later in
                // callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to page 0 makes callback clear dataList before adding the
                        // reply.
                        page = 0;
                        resolveData();
                        videoList.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advancing page makes callback append, and pageCount in the reply decides
                        // when setNoMore stops further loads.
                        page++;
                        resolveData();
                        videoList.loadMoreComplete();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                startActivity(new Intent(this, VideoListSearchActivity.class));
                break;
            case R.id.em_loading:
                if (braletecApp.checkNetworkAvailable()) {
                    layout.setErrorType(2);
                    resolveData();
                } else
                    layout.setErrorType(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Index 0 must stay the custom entry, since the grid click handler shows the amount field
        // only for position 0.
        data.add(new RewardVideoBean("自定义", false));
        data.add(new RewardVideoBean("1", false));
        data.add(new RewardVideoBean("5", false));
        data.add(new RewardVideoBean("10", false));
        data.add(new RewardVideoBean("20", false));
        data.add(new RewardVideoBean("50", false));
        data.add(new RewardVideoBean("100", false));
        data.add(new RewardVideoBean("200", false));
        data.add(new RewardVideoBean("300", false));
        // First page load, guarded by the network check; type 1 is what the layout shows when
        // offline.
        if (braletecApp.checkNetworkAvailable()) {
            layout.setErrorType(2);
            resolveData();
        } else
            layout.setErrorType(1);
        CreateDanMakuHelper = new CreateDanMakuHelper<CreateVideoCommentsqBean>();
    }

    /**
     * Handles list replies for refresh, load-more and retry alike; the page field tells it whether
     * to replace or append.
     */
    org.xutils.common.Callback.CacheCallback callback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("RecyclerViewActivity on Success:" + result);
            // The list is cleared only once a reply arrives, so a failed refresh keeps the old
            // rows.
            if (page == 0)
                dataList.clear();
            layout.setVisibility(View.GONE);
            try {
                JSONObject object = new JSONObject(result);
                // Pages run from 0 to pageCount-1, so reaching the last one turns off load-more.
                // Example: pageCount 3 stops after page 2; a missing pageCount reads as 0, so even
                // page 0 sets no more.
                if (page >= object.optInt("pageCount") - 1) {
                    videoList.setNoMore(true);
                } else {
                    videoList.setNoMore(false);
                }
                // A false result adds nothing, yet the adapter is still created or refreshed
                // below.
                if (object.optBoolean("result")) {
                    JSONArray array = object.optJSONArray("resultList");
                    // Each entry wraps the video fields in data; cover and videoerHead supply
                    // image URLs. getInt throws when limitTime is absent, which ends the loop in
                    // the catch while rows already added are kept.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);
                        JSONObject object2 = object1.optJSONObject("data");
                        JSONObject object3 = object2.optJSONObject("cover");
                        JSONObject object7 = object2.optJSONObject("videoerHead");
                        int limitTime = object2.getInt("limitTime");
                        JSONArray array1 = object2.optJSONArray("createVideoComments");
                        comments = new ArrayList<>();
                        for (int j = 0; j < array1.length(); j++) {
                            JSONObject object6 = array1.optJSONObject(j);
                            comments.add(new CreateVideoCommentsqBean(object6.optString("content"), object6.optString("videoTime")));
                        }

                        //时间
                        long time = object2.optLong("time");
                        String hours = "";
                        String minute = "";
                        String second = "";
                        // time is a length in seconds formatted as HH:MM:SS with two-digit zero
                        // padding. Example: 3725 gives hours 1, minutes 125/60 = 2 and seconds
                        // 125%60 = 5, so 01:02:05. Hours above 99 are printed in full.
                        if ((time / 3600) < 10) {
                            hours = "0" + (time / 3600);
                        } else {
                            hours += time / 3600;
                        }
                        if (((time % 3600) / 60) < 10) {
                            minute = "0" + ((time % 3600) / 60);
                        } else {
                            minute += (time % 3600) / 60;
                        }
                        if ((time % 3600) % 60 < 10) {
                            second = "0" + ((time % 3600) % 60);
                        } else {
                            second += (time % 3600) % 60;
                        }
                        String playTime = hours + ":" + minute + ":" + second;

                        //免费或不超过2分钟的视频视为已付费
                        //价格
                        double price = object2.optDouble("price");
                        boolean isPay;

                        // Free videos and those up to 120 seconds are treated as paid regardless
                        // of the server flag. Example: price 5 and time 90 gives true; price 5 and
                        // time 300 uses isPay from the item. A missing price reads as NaN, which
                        // never equals 0.
                        if (price == 0 || time <= 120) {
                            isPay = true;
                        } else {
                            isPay = object1.optBoolean("isPay");
                        }
                        // The price is stored as text by concatenation, so a price of 5 becomes
                        // "5.0".
                        dataList.add(new VideoModel(object2.optString("id"), object3.optString("appUrl"), object2.optString("videoerName"), object2.optString("inserttime"),
                                object2.optString("info"), object2.optString("url"), object1.optBoolean("isLove"),
                                object2.optString("title"), object7.optString("appUrl"), playTime, object2.optString("viewNum"), false, isPay, price + "", comments, limitTime));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is built on the first reply, with this activity in every listener slot
            // and the comment listener set separately; later replies only refresh it. Other
            // callbacks that call adapter rely on this first reply having arrived.
            if (adapter == null) {
                adapter = new RecyclerNormalAdapter(RecyclerViewActivity.this, dataList, RecyclerViewActivity.this,
                        RecyclerViewActivity.this, RecyclerViewActivity.this, RecyclerViewActivity.this, RecyclerViewActivity.this,
                        RecyclerViewActivity.this);
                adapter.setOnCommentClick(RecyclerViewActivity.this);
                videoList.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // Any failed list request shows the offline type, including a failed load-more.
            layout.setErrorType(1);
        }
    };

    private void resolveData() {
        // All list loads go through here; page, rows and key are sent as strings.
        xUtilsParams.videoListParamsAction(callback, page + "", rows + "", key);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横屏时记为全屏
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mFull = false;
        } else {
            mFull = true;
        }
    }

    @Override
    public void onBackPressed() {
        // When a player is in window full screen, back leaves full screen and is consumed instead
        // of closing the activity.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared player; onStop then releases all players.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver called from onCreate.
        unregisterReceiver(mReceiver);
    }

    @Override
    public void onShareClickListener(int position) {
        // Shares the row's title, info and cover with a link built from the video id.
        new Umeng(this).initShare(dataList.get(position).getTitle(), dataList.get(position).getInfo(), "",
                "http://www.demo-portal.example//obtain/singleVideo@mb.htm?vid=" + dataList.get(position).getId(), dataList.get(position).getImgUrl()).show();
    }

    /**
     * Reply to a like request; it uses position and isLike saved by onLikesClickListener, so a
     * second tap before the reply changes which row is updated. A false result is reported as
     * already liked.
     */
    org.xutils.common.Callback.CacheCallback back = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject object = new JSONObject(result);
                if (object.optBoolean("result")) {
                    // The row's like flag becomes the opposite of the state reported at tap time.
                    dataList.get(position).setZan(!isLike);
                    adapter.notifyDataSetChanged();
                } else {
                    ShowToast(RecyclerViewActivity.this, "您已点赞");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            ShowToast(RecyclerViewActivity.this, "服务或网络异常");
        }
    };

    @Override
    public void onLikesClickListener(int position, boolean isLike) {
        this.position = position;
        this.isLike = isLike;
        xUtilsParams.videoLikeParamsAction(back, dataList.get(position).getId());
    }

    @Override
    public void onPayClickListener(final int position) {
        dialog = new RewardDialog(this, R.layout.dialog_video_reward);
        dialog.show();
        MyGridView gridView = (MyGridView) dialog.findViewById(R.id.dialog_gridView);
        final EditText editText = (EditText) dialog.findViewById(R.id.dialog_price);
        // This local layout shadows the EmptyLayout field; tapping it submits the chosen amount.
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.dialog_reward);
        ImageView close = (ImageView) dialog.findViewById(R.id.dialog_close);
        final RewardVideoAdapter adapter = new RewardVideoAdapter(this, data);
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
                // The amount comes from the selected grid entry when the custom field is hidden,
                // or from the field when shown. Example: tapping 10 hides the field and submits
                // "10"; tapping the custom entry and typing 3.50 submits that if
                // MathUtil.isMatches accepts it.
                String price = "";
                if (editText.getVisibility() != View.VISIBLE) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).isIcon()) {
                            price = data.get(i).getTitle();
                            break;
                        }
                    }
                } else {
                    price = editText.getText().toString().trim();
                    // A rejected custom amount returns early, keeping the dialog open so it can be
                    // corrected.
                    if (!MathUtil.isMatches(price, 2)) {
                        ShowToast(RecyclerViewActivity.this, "请输入正确自定义打赏金额，且最多保留两位小数");
                        return;
                    }
                }

                // An empty price means no entry is selected yet; the dialog stays open.
                if (price.equals("")) {
                    ShowToast(RecyclerViewActivity.this, "请选择打赏金额");
                } else {
                    dialog.dismiss();
                    // position here is the row index captured by the final parameter, not the
                    // field used by likes.
                    xUtilsParams.rewardParamsAction(callBack, dataList.get(position).getId(), price);
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The inner position is the grid index and shadows the row index. Clearing every
                // flag first keeps exactly one entry selected.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setIcon(false);
                }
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
     * Reply to a tip request; on success the order fields go to AffirmPayLikeActivity, which takes
     * over the payment.
     */
    org.xutils.common.Callback.CacheCallback callBack = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject object = new JSONObject(result);
                if (object.optBoolean("result")) {
                    JSONObject object1 = object.optJSONObject("resultData");
                    Intent intent = new Intent(RecyclerViewActivity.this, AffirmPayLikeActivity.class);
                    intent.putExtra("name", object1.optString("sellerName"));
                    intent.putExtra("number", object1.optString("price"));
                    intent.putExtra("order", object1.optString("no"));
                    intent.putExtra("orderid", object1.optString("id"));
                    startActivity(intent);
                } else {
                    ShowToast(RecyclerViewActivity.this, "打赏失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            ShowToast(RecyclerViewActivity.this, "网络或服务异常");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from another screen hides the empty layout so it cannot cover the list.
        layout.setVisibility(View.GONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onRechargeClickListener(int position) {
        // Saves the row for the popup title and for paySuccess, then asks the server to create an
        // order for this video.
        rPosition = position;
        xUtilsParams.videoOrderParamsAction(rechargeCallBack, dataList.get(position).getId());
    }

    /**
     * Order reply: its id and price drive the payment popup.
     */
    org.xutils.common.Callback.CacheCallback rechargeCallBack = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject object = new JSONObject(result);
                if (object.optBoolean("result")) {
                    JSONObject object1 = object.optJSONObject("resultData");
                    showPopupWindow(object1.optString("id"), object1.optString("price"));
                } else {
                    ShowToast(RecyclerViewActivity.this, "充值失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            ShowToast(RecyclerViewActivity.this, "网络或服务异常");
        }
    };

    /**
     * Builds a fresh bottom popup per order; id is the order id passed on to the payment requests.
     * The window behind is dimmed to alpha 0.4 and restored in the dismiss listener, which also
     * runs for outside taps because a background drawable is set.
     */
    private void showPopupWindow(final String id, String price) {
        //设置contentView
        View view = getLayoutInflater().inflate(R.layout.video_pay_pop, null);
        payPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        payPopupWindow.setFocusable(true);
        payPopupWindow.setTouchable(true);
        payPopupWindow.setOutsideTouchable(true);
        payPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        payPopupWindow.showAtLocation(allLL, Gravity.BOTTOM, 0, 0);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        payPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getWindow().setAttributes(params);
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
        // The title is read through rPosition, so onRechargeClickListener must have set it first.
        tv_title.setText(dataList.get(rPosition).getTitle());
        //设置支付弹窗监听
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
                // isFlag true means the mode list is hidden and the next tap shows it; each tap
                // flips it. It is a field, so its value carries over to the next popup.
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
                // Choosing a mode only changes the label and check icon; pay_now reads the label
                // to pick the payment path.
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
                    // A non-numeric order id skips both payment requests, but the popup still
                    // closes.
                    Integer orderId = Integer.parseInt(id);
                    // The label length picks the path: the two-character WeChat label goes to
                    // WeChat, any other label, such as the three-character one set by ll_alipay,
                    // goes through Payment via getZhifuCallback.
                    if (tv_pay_mode.getText().toString().length() == 2) {
                        // The WeChat app is launched if installed, and the signature request is
                        // sent either way.
                        if (TDevice.isWeixinAvilible(RecyclerViewActivity.this)) {
                            Intent intent = RecyclerViewActivity.this.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                            RecyclerViewActivity.this.startActivity(intent);
                        } else {
                            Toast.makeText(RecyclerViewActivity.this, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show();
                        }
                        xUtilsParams.WxPyaCartpaater(getWxCallback, orderId);
                    } else {
                        xUtilsParams.RequestCartpaater(getZhifuCallback, orderId);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    TLog.log("onSuccess: 活动详情的数据:  " + e.toString());
                }
                payPopupWindow.dismiss();
            }
        });

    }

    /**
     * Listens for paySuccess, clickVideo and commentsSuccess; registered once from onCreate and
     * removed in onDestroy.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("paySuccess");
        intentFilter.addAction("clickVideo");
        intentFilter.addAction("commentsSuccess");
        registerReceiver(mReceiver, intentFilter);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "paySuccess":
                    // Marks the row of the last recharge request as paid, relying on rPosition
                    // still pointing at that row.
                    dataList.get(rPosition).setPay(true);
                    adapter.notifyDataSetChanged();
                    break;
                case "clickVideo":
                    // Each row whose id matches the video extra, ignoring surrounding spaces, gets
                    // its view count raised by one. Example: "41" becomes "42"; Integer.valueOf
                    // throws on a non-numeric count.
                    String vid = intent.getStringExtra("video");
                    if (vid != null) {
                        for (int i = 0; i < dataList.size(); i++) {
                            VideoModel vm = dataList.get(i);
                            if (vm.getId().trim().equals(vid.trim())) {
                                dataList.get(i).setPlayerNum(Integer.valueOf(dataList.get(i).getPlayerNum()) + 1 + "");
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case "commentsSuccess":

                    // Adds the new comment to the matching row's list so the next comments file
                    // includes it; no adapter refresh is done here.
                    String mvid = intent.getStringExtra("vid");

                    for (int i = 0; i < dataList.size(); i++) {
                        VideoModel vm = dataList.get(i);
                        if (vm.getId().trim().equals(mvid.trim())) {
                            CreateVideoCommentsqBean bean = (CreateVideoCommentsqBean) intent.getSerializableExtra("commentData");
                            dataList.get(i).getData().add(bean);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Row index of the last play or open, read by addPlayTimeCallback.
     */
    private int currentPosition;
    /**
     * Reply to a play-count request; on success raises the count of the row at currentPosition by
     * one without refreshing the adapter.
     */
    private org.xutils.common.Callback.CacheCallback addPlayTimeCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 添加播放次数:  "+result);
            try {
                JSONObject object = new JSONObject(result);
                if (object.optBoolean("result")) {
                    dataList.get(currentPosition).setPlayerNum(Integer.valueOf(dataList.get(currentPosition).getPlayerNum()) + 1 + "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess:  onError 添加播放次数:  "+ex.toString());
        }
    };

    @Override
    public void OnItemClickListener(int position) {
        if (getLogin()==null) {
            this.SkipLogin();
        } else {
            currentPosition = position;
            Intent intent = new Intent(this, DanmkuVideoActivity.class);
            intent.putExtra("id", dataList.get(position).getId());
            intent.putExtra("Info", dataList.get(position).getInfo());
            intent.putExtra("title", dataList.get(position).getTitle());
            intent.putExtra("playerNum", dataList.get(position).getPlayerNum());
            intent.putExtra("time", dataList.get(position).getTime());
            intent.putExtra("videoUrl", dataList.get(position).getVideoUrl());
            intent.putExtra("imgUrl", dataList.get(position).getImgUrl());
            intent.putExtra("isZan", dataList.get(position).isZan());
            intent.putExtra("isPay", dataList.get(position).isPay());
            intent.putExtra("price", dataList.get(position).getPrice());
            intent.putExtra("limitTime", dataList.get(position).getLimitTime());
            // The comments file is requested before the activity starts; when permission must be
            // asked, it is written only in the grant callback, which can come after startActivity,
            // and a refusal writes nothing.
            requestPermissons(position);
            startActivity(intent);
        }
    }

    private void requestPermissons(final int position) {
        int permissionCheck1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (permissionCheck1 == 0) {
            CreateDanMakuHelper.CreateXml(dataList.get(position).getData());
        } else {
            Nammu.askForPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                @Override
                public void permissionGranted() {
                    CreateDanMakuHelper.CreateXml(dataList.get(position).getData());
                }

                @Override
                public void permissionRefused() {

                }
            });
        }
    }

    /**
     * Writes a row's comments as XML to comments.xml under DEFAULT_SAVE_IMAGE_PATH, one d element
     * per comment with its integer time as the first attribute field. Errors are printed and
     * swallowed, and the stream is closed in finally.
     */
    public void CreateXml(int position) {
        String p = DEFAULT_SAVE_IMAGE_PATH + File.separator + "comments.xml";
        FileOutputStream fos = null;
        try {
            File file = new File(p);

            // Creates the folder on first use; any earlier file is deleted so the new one holds
            // only this row's comments.
            if (!file.getParentFile().exists()) {

                file.getParentFile().mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fos = new FileOutputStream(file);
            StringBuffer sb = new StringBuffer();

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
            for (int i = 0; i < dataList.get(position).getData().size(); i++) {
                // Integer.valueOf reads the comment's time; a non-numeric time throws before the
                // write, leaving the newly created file empty.
                sb.append("<d  p='" + Integer.valueOf(dataList.get(position).getData().get(i).getTime()) + ".862998962402,1,25,16777215,1422201178,0,386f56d5,757078643'>");
                sb.append(dataList.get(position).getData().get(i).getContent());
                sb.append("</d>");
            }

            sb.append("</i>");

            // getBytes uses the platform default charset.
            fos.write(sb.toString().getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    private boolean isFlag = true;
    /**
     * Reply to the WeChat signature request: the msg field is itself JSON, parsed with fastjson,
     * and its fields fill a PayReq sent through the WeChat API. The request carries sign_app, not
     * sign, and a fixed packageValue.
     */
    private org.xutils.common.Callback.CacheCallback getWxCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 获取支付签名:  " + result);
            Gson gson = new Gson();
            WxPayBean dingdan = gson.fromJson(result, WxPayBean.class);
            if (dingdan.isResult()) {
                String msg = dingdan.getMsg();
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
                TLog.log("onSuccess: 获取支付签名:nonce_str:  " + nonce_str
                        + "   time_start:" + time_start
                        + "   appid:" + appid
                        + "   sign:" + sign
                        + "   trade_type:" + trade_type
                        + "   return_msg:" + return_msg
                        + "   result_code:" + result_code
                        + "  mch_id:" + mch_id
                        + "  sign_app:" + sign_app
                        + "  prepay_id:" + prepay_id
                        + "  timestamp:" + timestamp
                );
                IWXAPI api = WXAPIFactory.createWXAPI(RecyclerViewActivity.this, null);
                PayReq request = new PayReq(); //调起微信APP的对象
                //设置必要的支付参数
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
     * The other payment path: the msg string is handed unchanged to Payment.payV2.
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
                Payment zhiFuPay = new Payment(RecyclerViewActivity.this);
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
    public void OnPlayVideoListener(int position) {
        // Records the row and asks the server to count a play; the shown count changes only when
        // that reply succeeds.
        currentPosition = position;
        xUtilsParams.addVideosTimeParamsAction(addPlayTimeCallback, dataList.get(position).getId());
    }

    @Override
    public void OnCommentClickListener(int position) {
        if (getLogin()!=null) {
            currentPosition = position;
            Intent intent = new Intent(this, DanmkuVideoActivity.class);
            intent.putExtra("id", dataList.get(position).getId());
            intent.putExtra("Info", dataList.get(position).getInfo());
            intent.putExtra("title", dataList.get(position).getTitle());
            intent.putExtra("playerNum", dataList.get(position).getPlayerNum());
            intent.putExtra("time", dataList.get(position).getTime());
            intent.putExtra("videoUrl", dataList.get(position).getVideoUrl());
            intent.putExtra("imgUrl", dataList.get(position).getImgUrl());
            intent.putExtra("isZan", dataList.get(position).isZan());
            intent.putExtra("isPay", dataList.get(position).isPay());
            intent.putExtra("price", dataList.get(position).getPrice());
            intent.putExtra("limitTime", dataList.get(position).getLimitTime());
            intent.putExtra("isComment",true);
            requestPermissons(position);
            startActivity(intent);
        }else {
            showlongToast("亲，您当前未登录，请先登录");
        }
    }
}
