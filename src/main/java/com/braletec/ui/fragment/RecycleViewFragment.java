/*
 * Shows a paged list of short videos from the server, plays them inline, and handles each row's
 * share, like, reward, paid-unlock, comment and open actions. resolveData sends the current page,
 * rows and key through xUtilsParams, and callback parses the reply into dataList, which the
 * RecyclerNormalAdapter renders. Row events come back through the holder listener interfaces this
 * class implements, and most of them send another request whose SimpleCallback updates dataList.
 * Several fields (position, rPosition, currentPosition) store the row an action started from, so
 * the matching callback can find it when the reply arrives. A BroadcastReceiver registered in
 * onCreateView and unregistered in onDestroy applies payment, play-count and comment updates from
 * other screens.
 */
package com.braletec.ui.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.braletec.base.BaseFragment;
import com.braletec.bean.CreateVideoCommentsqBean;
import com.braletec.bean.RewardVideoBean;
import com.braletec.bean.WxPayBean;
import com.braletec.bean.ZHifuqianmingBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.nammu.Nammu;
import com.braletec.nammu.PermissionCallback;
import com.braletec.pay.Payment;
import com.braletec.ui.activity.AffirmPayLikeActivity;
import com.braletec.ui.adapter.RewardVideoAdapter;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.MathUtil;
import com.braletec.utils.TDevice;
import com.braletec.utils.TLog;
import com.braletec.video.DanmkuVideoActivity;
import com.braletec.video.adapter.RecyclerNormalAdapter;
import com.braletec.video.holder.RecyclerItemNormalHolder;
import com.braletec.video.model.VideoModel;
import com.braletec.video.video.CreateDanMakuHelper;
import com.braletec.widget.MyGridView;
import com.braletec.widget.RewardDialog;
import com.braletec.widget.Umeng;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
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
import org.xutils.common.Callback;

/**
 * 短视频列表
 */
public class RecycleViewFragment extends BaseFragment implements RecyclerItemNormalHolder.OnShareClickListener, RecyclerItemNormalHolder.OnLikesClickListener,
        RecyclerItemNormalHolder.OnPayClickListener, RecyclerItemNormalHolder.OnRechargeClickListener, RecyclerItemNormalHolder.OnItemClickListener,
        RecyclerItemNormalHolder.OnPlayVideoClickListener,RecyclerItemNormalHolder.OnCommentClickListener {
    /**
     * Loading and empty overlay. The code sets error type 2 before a request, 1 on no network or a
     * failed list request, 3 when the first page comes back empty, and -1 after any parsed reply.
     */
    private EmptyLayout layout;
    private LinearLayout allLL;
    private RewardDialog dialog;
    private XRecyclerView videoList;
    private PopupWindow payPopupWindow;
    private ImageView iv_return, iv_close, iv_pay_mode, iv_wechat_pay, iv_alipay;
    private TextView tv_price, tv_title, tv_pay_mode, pay_now;
    private LinearLayout how_to_pay_ll, ll_pay_mode, ll_wechat_pay, ll_alipay;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Backing list shared with the adapter. It is mutated in place and never replaced, so
     * notifyDataSetChanged is enough to show changes.
     */
    private List<VideoModel> dataList = new ArrayList<>();
    private boolean isLike;
    /**
     * Rows saved when a like or a recharge request starts. The like callback and the payment popup
     * or paySuccess broadcast read them later.
     */
    private int position, rPosition;
    /**
     * Set from the orientation in onConfigurationChanged. It stops the scroll listener from
     * releasing playback while the video is in landscape.
     */
    private boolean mFull = false;
    /**
     * Zero-based page index sent to the server. onRefresh sets it to 0 and onLoadMore adds one;
     * rows is the page size and key is sent as is.
     */
    private int page = 0;
    private int rows = 10;
    private String key = "";
    /**
     * Row last opened, commented on or played. addPlayTimeCallback increments the play count of
     * this row when its reply arrives.
     */
    private int currentPosition;//当期选中的position
    private RecyclerNormalAdapter adapter = null;
    /**
     * Folder on external storage where CreateXml writes comments.xml.
     */
    public static final String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory() + File.separator + "braletec";
    CreateDanMakuHelper<CreateVideoCommentsqBean> CreateDanMakuHelper;
    /**
     * Reassigned to a new list for each parsed video, so every VideoModel keeps its own comment
     * list.
     */
    private List<CreateVideoCommentsqBean> comments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode keeps the focused input visible by shifting the window instead of resizing it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }

    /**
     * Reward amounts shown in the reward dialog's grid. Entry 0 is the custom-amount choice and
     * isIcon marks the single selected entry; the selection stays in this field between dialog
     * openings.
     */
    private List<RewardVideoBean> data = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once, but initView, initData and registerReceiver run on every
        // call.
        if (view == null)
            view = inflater.inflate(R.layout.activity_recycler_view, null);
        initView();
        initData();
        // Must be paired with the unregisterReceiver call in onDestroy.
        registerReceiver();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        layout = (EmptyLayout) view.findViewById(R.id.em_loading);
        allLL = (LinearLayout) view.findViewById(R.id.activity_recycler_view);
        layout.setOnClickListener(this);
        videoList = (XRecyclerView) view.findViewById(R.id.list_item_recycler);
        linearLayoutManager = new LinearLayoutManager(getContext());
        videoList.setLayoutManager(linearLayoutManager);

        videoList.setRefreshProgressStyle(22);//设置下拉刷新箭头
        videoList.setLoadingMoreProgressStyle(0);//设置上拉下载箭头

        view.findViewById(R.id.rl_recyclerview_head).setVisibility(View.GONE);
        view.findViewById(R.id.view_deline).setVisibility(View.GONE);
        // Stops inline playback once the playing row scrolls fully out of view, unless the video
        // is in landscape.
        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // One is subtracted so the visible range is in the same index space as
                // GSYVideoManager's play position, which counts data rows only and not the list's
                // leading refresh row.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()-1;
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()-1;
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //大于0说明有播放,//对应的播放列表TAG
                    int position = GSYVideoManager.instance().getPlayPosition();
                    // Only players tagged "RecyclerView2List" belong to this list. Example:
                    // playing index 3 with data rows 5..9 visible gives 3 < 5, so all videos are
                    // released.
                    if (GSYVideoManager.instance().getPlayTag().equals("RecyclerView2List")
                            && (position < firstVisibleItem || position > lastVisibleItem)) {

                        //是否全屏
                        if (!mFull) {
                            GSYVideoPlayer.releaseAllVideos();
                            // The full refresh redraws rows so the released player's row shows its
                            // idle state again.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        // Both actions wait one second, then request a page. The complete calls run right after
        // the request is sent, not after the reply.
        videoList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Page 0 makes callback clear dataList before adding the new rows.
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
                        // The next page's rows are added after the existing ones, because callback
                        // only clears on page 0.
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
            // Tapping the overlay retries the list request if a network is available, otherwise it
            // keeps showing the no-network state.
            case R.id.em_loading:
                if (braletecApp.checkNetworkAvailable()) {
                    layout.setErrorType(2);
                    resolveData();
                } else {
                    layout.setErrorType(1);
                }
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The first entry has no number; choosing it shows the free-entry field in the reward
        // dialog instead of a fixed amount.
        data.add(new RewardVideoBean("自定义", false));
        data.add(new RewardVideoBean("1", false));
        data.add(new RewardVideoBean("5", false));
        data.add(new RewardVideoBean("10", false));
        data.add(new RewardVideoBean("20", false));
        data.add(new RewardVideoBean("50", false));
        data.add(new RewardVideoBean("100", false));
        data.add(new RewardVideoBean("200", false));
        data.add(new RewardVideoBean("300", false));

        // The first page is requested at once. Without a network only the error state is shown
        // until the overlay is tapped.
        if (braletecApp.checkNetworkAvailable()) {
            layout.setErrorType(2);
            resolveData();
        } else {
            layout.setErrorType(1);
        }
        // Created after the first request is sent. requestPermissons uses it when writing an
        // item's comments.
        CreateDanMakuHelper = new CreateDanMakuHelper<>();
    }

    /**
     * 视频列表数据
     */
    Callback.CacheCallback callback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            // Handles list replies for refresh, load-more and retry. It parses each entry into a
            // VideoModel, then binds or refreshes the adapter.
            super.onSuccess(result);
            TLog.log("RecyclerViewActivity on Success:" + result);
            // This runs before parsing, so a failed first-page reply still empties the list.
            if (page == 0)
                dataList.clear();
            JSONArray array;
            try {
                JSONObject object = new JSONObject(result);
                // pageCount is the total number of pages. With pageCount 3, page 2 sets no-more;
                // if pageCount is missing, optInt gives 0, so every page is treated as the last.
                if (page >= object.optInt("pageCount") - 1) {
                    videoList.setNoMore(true);
                } else {
                    videoList.setNoMore(false);
                }
                if (object.optBoolean("result")) {
                    array = object.optJSONArray("resultList");
                    // Each entry holds isPay and isLove beside a data object with the video
                    // fields, a cover object and a videoerHead object.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);
                        JSONObject object2 = object1.optJSONObject("data");
                        JSONObject object3 = object2.optJSONObject("cover");
                        JSONObject object7 = object2.optJSONObject("videoerHead");
                        // getInt throws when limitTime is missing. The catch below stops the loop,
                        // rows already added are kept, and the adapter is still refreshed.
                        int limitTime = object2.getInt("limitTime");

                        JSONArray array1 = object2.optJSONArray("createVideoComments");
                        comments = new ArrayList<>();
                        for (int j = 0; j < array1.length(); j++) {
                            JSONObject object6 = array1.optJSONObject(j);
                            comments.add(new CreateVideoCommentsqBean(object6.optString("content"), object6.optString("videoTime")));
                        }
                        // time is a length in seconds, formatted as zero-padded hh:mm:ss. Example:
                        // 3725 gives 3725/3600=1 → "01", 125/60=2 → "02", 125%60=5 → "05", so
                        // "01:02:05".
                        long time = object2.optLong("time");
                        String amount, t, f;
                        if (time / 3600 < 10)
                            amount = "0" + time / 3600;
                        else
                            amount = time / 3600 + "";
                        if (time % 3600 / 60 < 10)
                            t = "0" + time % 3600 / 60;
                        else
                            t = time % 3600 / 60 + "";


                        if (time % 3600 % 60 < 10)
                            f = "0" + time % 3600 % 60;
                        else
                            f = time % 3600 % 60 + "";

                        String playTime = amount + ":" + t + ":" + f;
                        double price = object2.optDouble("price");
                        boolean isPay;
                        // Free videos (price 0) and videos of 120 seconds or less always count as
                        // paid; only the others use the server's isPay flag.
                        if (price == 0 || time <= 120) {
                            isPay = true;
                        } else {
                            isPay = object1.optBoolean("isPay");
                        }
                        dataList.add(new VideoModel(object2.optString("id"), object3.optString("appUrl"),
                                object2.optString("videoerName"), object2.optString("inserttime"),
                                object2.optString("info"), object2.optString("url"),
                                object1.optBoolean("isLove"), object2.optString("title"), object7.optString("appUrl"), playTime,
                                object2.optString("viewNum"), false, isPay, price + "", comments, limitTime));
                    }
                    // An empty first page shows error type 3. setErrorType(-1) below still runs
                    // after it.
                    if (page == 0 && (array == null || array.length() == 0)) {
                        layout.setErrorType(3);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is created on the first reply, with this fragment as every row listener,
            // and is reused after that.
            if (adapter == null) {
                adapter = new RecyclerNormalAdapter(getContext(), dataList, RecycleViewFragment.this, RecycleViewFragment.this, RecycleViewFragment.this, RecycleViewFragment.this, RecycleViewFragment.this, RecycleViewFragment.this);
                adapter.setOnCommentClick(RecycleViewFragment.this);
                videoList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
            }
            layout.setErrorType(-1);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // Only the overlay shows the failure; dataList and the adapter are left as they were.
            layout.setErrorType(1);
        }
    };

    /**
     * Sends page and rows as strings with key. The reply always goes to callback, which uses the
     * current page to decide whether to clear.
     */
    private void resolveData() {
        xUtilsParams.videoListParamsAction(callback, page + "", rows + "", key);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //如果旋转了就全屏
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mFull = false;
        } else {
            mFull = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared player so inline audio stops when the fragment leaves the screen.
        GSYVideoManager.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases every player on stop, so playback starts again from the list after returning.
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView.
        getActivity().unregisterReceiver(mReceiver);
    }

    /**
     * 分享
     */
    @Override
    public void onShareClickListener(int position) {
        // Builds a share for the row using its title, info, image and a link that ends with the
        // video id.
        new Umeng(getActivity()).initShare(dataList.get(position).getTitle(), dataList.get(position).getInfo(), "",
                "http://www.video-share.example//obtain/singleVideo@mb.htm?vid=" + dataList.get(position).getId(), dataList.get(position).getImgUrl()).show();
    }

    @Override
    public void onLikesClickListener(int position, boolean isLike) {
        // Users who are not logged in are sent to login and no request is made.
        if (getLogin1() == null) {
            SkipLogin();
        } else {
            // Saved for the back callback, which toggles this row after the server replies.
            this.position = position;
            this.isLike = isLike;
            xUtilsParams.videoLikeParamsAction(back, dataList.get(position).getId());
        }
    }

    /**
     * 点赞
     */
    Callback.CacheCallback back = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            // A true result flips the row's like flag from the isLike value sent with the tap. A
            // false result shows a toast saying the video is already liked.
            super.onSuccess(result);
            try {
                JSONObject object = new JSONObject(result);
                if (object.optBoolean("result")) {
                    // Sets the flag to the opposite of isLike, so the row shows the new state.
                    dataList.get(position).setZan(isLike ? false : true);
                    adapter.notifyDataSetChanged();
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
     * Opens the reward dialog for one video. The amount comes from the selected grid entry or,
     * when the custom entry is chosen, from the typed value.
     */
    @Override
    public void onPayClickListener(final int position) {
        if (getLogin1() == null) {
            SkipLogin();
        } else {
            dialog = new RewardDialog(getContext(), R.layout.dialog_video_reward);
            dialog.show();
            final MyGridView gridView = (MyGridView) dialog.findViewById(R.id.dialog_gridView);
            final EditText editText = (EditText) dialog.findViewById(R.id.dialog_price);
            LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.dialog_reward);
            ImageView close = (ImageView) dialog.findViewById(R.id.dialog_close);
            // The grid adapter shares the data field, so selection changes made in the item
            // listener show after notifyDataSetChanged.
            final RewardVideoAdapter adapter = new RewardVideoAdapter(getContext(), data);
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
                    // When the custom field is hidden, the amount is the title of the first entry
                    // marked isIcon. If nothing is marked, price stays empty.
                    if (editText.getVisibility() != View.VISIBLE) {
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).isIcon()) {
                                price = data.get(i).getTitle();
                                break;
                            }
                        }
                    } else {
                        price = editText.getText().toString().trim();
                        // A typed amount must pass MathUtil.isMatches with 2, otherwise a toast
                        // asks for a valid amount with at most two decimals and nothing is sent.
                        if (!MathUtil.isMatches(price, 2)) {
                            ShowToast(getActivity(), "请输入正确自定义打赏金额，且最多保留两位小数");
                            return;
                        }
                    }
                    // An empty amount means no entry is selected; the dialog stays open and the
                    // user is asked to choose.
                    if (price.equals("")) {
                        ShowToast(getActivity(), "请选择打赏金额");
                    } else {
                        dialog.dismiss();
                        // The dialog closes before the request. The reply goes to callBack, which
                        // opens the payment confirmation screen.
                        xUtilsParams.rewardParamsAction(callBack, dataList.get(position).getId(), price);
                    }
                }
            });
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Clears every mark first, so exactly one entry stays selected after the tap.
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setIcon(false);
                    }
                    // Only entry 0 shows the free-entry field; every other entry hides it, so its
                    // value is ignored on submit.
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
    }

    /**
     * 打赏
     */
    Callback.CacheCallback callBack = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            // On success, passes the seller name, price, order number and order id from resultData
            // to AffirmPayLikeActivity.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the request or result, returning from another activity hides the loading
        // overlay.
        layout.setVisibility(View.GONE);
    }

    @Override
    public void onRechargeClickListener(int position) {
        if (getLogin1() == null)
            SkipLogin();
        else {
            // Saved for showPopupWindow's title and for the paySuccess broadcast, which marks this
            // row as paid.
            rPosition = position;
            xUtilsParams.videoOrderParamsAction(rechargeCallBack, dataList.get(position).getId());
        }
    }

    /**
     * 充值
     */
    Callback.CacheCallback rechargeCallBack = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            // A true result opens the payment popup with the order id and price from resultData;
            // anything else shows a recharge failure toast.
            super.onSuccess(result);
            try {
                JSONObject object = new JSONObject(result);
                if (object.optBoolean("result")) {
                    JSONObject object1 = object.optJSONObject("resultData");
                    showPopupWindow(object1.optString("id"), object1.optString("price"));
                } else
                    ShowToast(getActivity(), "充值失败");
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
     * Tracks whether the payment-mode list is collapsed. As a field it keeps its value between
     * popups, so a new popup can start with the list expanded.
     */
    private boolean isFlag = true;

    /**
     * Builds the bottom payment popup for the order id. Pay now parses the id and, depending on
     * the chosen method, requests either a WeChat signature or an Alipay order string.
     */
    private void showPopupWindow(final String id, String price) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.video_pay_pop, null);
        // 创建PopupWindow对象        点击弹窗之外的时候依然消失
        payPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置PopupWindow外部区域是否可触摸
        payPopupWindow.setFocusable(true);
        payPopupWindow.setTouchable(true);
        payPopupWindow.setOutsideTouchable(true);
        // 需要设置一下此参数，点击外边可消失
        payPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹窗出现的位置
        // x - 0是左对齐   y - 关于原点(0,0)偏移的距离
        payPopupWindow.showAtLocation(allLL, Gravity.BOTTOM, 0, 0);
        //设置背景透明度
        final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Dims the activity window behind the popup; the dismiss listener sets it back to 1.
        params.alpha = 0.4f;
        getActivity().getWindow().setAttributes(params);

        payPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every way of closing the popup (back, close, outside tap, pay now) goes through
                // here, so the dimming never stays.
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
        // The title comes from rPosition, which onRechargeClickListener set before the order
        // request.
        tv_title.setText(dataList.get(rPosition).getTitle());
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
                // Each tap toggles the mode list and swaps the arrow icon.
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
                // The chosen method is kept only as this label's text, which pay now reads to
                // decide how to pay.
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
                    // Order ids must parse as an integer. On failure the error is logged, no
                    // payment is requested, and the popup still closes.
                    Integer orderId = Integer.parseInt(id);
                    // A two-character label is the WeChat label set above; any other length,
                    // including the three-character Alipay label, takes the Alipay branch.
                    if (tv_pay_mode.getText().toString().length() == 2) {
                        if(TDevice.isWeixinAvilible(getContext())){
                            Intent intent= getActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                            startActivity(intent);
                        }else{
                            Toast.makeText(getContext(),"您还没有安装微信，请先安装微信客户端",Toast.LENGTH_SHORT).show();
                        }
                        // The signature is requested whether or not the WeChat app was found; the
                        // app launch above is separate from this request.
                        xUtilsParams.WxPyaCartpaater(getWxCallback,orderId);
                    } else {
                        xUtilsParams.RequestCartpaater(getZhifuCallback,orderId);

                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    TLog.log("onSuccess: 活动详情的数据:  " + e.toString());
                }
                // Runs in every case, so the popup closes once pay now is tapped.
                payPopupWindow.dismiss();
            }
        });
    }

    //微信支付签名
    private Callback.CacheCallback getWxCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            // The reply is mapped to WxPayBean. Its msg is itself a JSON string that holds the
            // fields for the SDK's PayReq.
            super.onSuccess(result);
            TLog.log("onSuccess: 获取支付签名:  " + result);

            Gson gson = new Gson();
            WxPayBean dingdan = gson.fromJson(result, WxPayBean.class);
            if (dingdan.isResult()) {
                String msg = dingdan.getMsg();
                // Parsed with fastjson, not Gson; a missing key gives a null string.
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
                        + "   trade_type:" + trade_type + "   return_msg:" + return_msg + "   result_code:" + result_code + "  mch_id:" +
                        mch_id + "  sign_app:" + sign_app + "  prepay_id:" + prepay_id + "  timestamp:" + timestamp);

                //发起微信支付
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), null);
                PayReq request = new PayReq();
                request.appId = appid;
                request.partnerId = mch_id;
                request.prepayId = prepay_id;
                // The WeChat SDK expects the fixed package value "Sign=WXPay" for app payments.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = nonce_str;
                request.timeStamp = timestamp;
                // The request is signed with sign_app; the other parsed fields, such as sign, are
                // only logged.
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

    private Callback.CacheCallback getZhifuCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            // msg is the order string passed to Payment.payV2; a false result is only logged.
            super.onSuccess(result);
            TLog.log("onSuccess: 获取支付签名:  " + result);
            Gson gson = new Gson();
            ZHifuqianmingBean dingdan = gson.fromJson(result, ZHifuqianmingBean.class);
            if (dingdan.isResult()) {
                String msg = dingdan.getMsg();

//发起支付宝支付
                Payment zhiFuPay = new Payment(getActivity());
                zhiFuPay.payV2(msg);//orderInfo为支付宝支付请求参数 后台提供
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
    public void OnItemClickListener(int position) {
        if (getLogin1() == null) {
            SkipLogin();
        } else {
            // Shared with OnPlayVideoListener and OnCommentClickListener, so a later play-count
            // reply may update whichever row was last set.
            currentPosition = position;
            Intent intent = new Intent(getActivity(), DanmkuVideoActivity.class);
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
            // The row's comments are written through CreateDanMakuHelper before the video screen
            // starts. If permission is still pending, the screen starts before the comments are
            // written.
            requestPermissons(position);
            startActivity(intent);
        }


    }

    /**
     * Writes the row's comment list to storage, asking for write permission first if it is not
     * granted yet.
     */
    private void requestPermissons(final int position) {
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission
                .WRITE_EXTERNAL_STORAGE);
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (permissionCheck == 0) {
            CreateDanMakuHelper.CreateXml(dataList.get(position).getData());
        } else {
            Nammu.askForPermission(RecycleViewFragment.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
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
     * Writes the given row's comments to comments.xml in DEFAULT_SAVE_IMAGE_PATH, as a fixed
     * header followed by one d element per comment.
     */
    public void CreateXml(int position) {

        String fullPath = DEFAULT_SAVE_IMAGE_PATH + File.separator + "comments.xml";
        try {
            File file = new File(fullPath);
            // Missing parent folders are created first, so createNewFile does not fail.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // Any earlier file is deleted, so the file holds only this row's comments.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            try {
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
                    // Each comment's time must be an integer string, because Integer.valueOf
                    // throws otherwise. That exception is caught below and nothing is written.
                    sb.append("<d  p='" + Integer.valueOf(dataList.get(position).getData().get(i).getTime()) + ".862998962402,1,25,16777215,1422201178,0,386f56d5,757078643'>");
                    sb.append((dataList.get(position).getData().get(i).getContent()));
                    sb.append("</d>");
                }
                sb.append("</i>");
                // getBytes uses the platform default charset, while the header declares utf-8.
                fos.write(sb.toString().getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed in finally, so a failed build or write still releases the
                // file.
                if (fos != null) {
                    fos.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Applies updates sent by other screens. The actions handled here are exactly the four
            // added in registerReceiver.
            switch (intent.getAction()) {
                case "paySuccess":
                    // Marks the row from the last recharge as paid.
                    dataList.get(rPosition).setPay(true);
                    adapter.notifyDataSetChanged();
                    break;
                case "clickVideo":
                    //播放视频成功，更新数据
                    String vid = intent.getStringExtra("video");
                    // Finds every row with the same trimmed id and adds one to its play count,
                    // which is stored as a string and must parse as an integer.
                    if (vid != null) {
                        for (int i = 0; i < dataList.size(); i++) {
                            VideoModel vm = dataList.get(i);
                            if (vm.getId().trim().equals(vid.trim())) {
                                dataList.get(i).setPlayerNum((Integer.valueOf(dataList.get(i).getPlayerNum()) + 1) + "");
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case "commentsSuccess":
                    // Appends the comment from commentData to each matching row's list. The list
                    // is not redrawn, but the new comment is included the next time that row's
                    // comments are written.
                    String mvid = intent.getStringExtra("vid");
                    for (int i = 0; i < dataList.size(); i++) {
                        VideoModel vm = dataList.get(i);
                        if (vm.getId().trim().equals(mvid.trim())) {
                            CreateVideoCommentsqBean bean = (CreateVideoCommentsqBean) intent.getSerializableExtra("commentData");
                            dataList.get(i).getData().add(bean);
                        }
                    }

                    break;
                case "User_Location_Refresh":
                    // Goes through the loading listener's onRefresh, which reloads from page 0
                    // after the one-second delay.
                    videoList.refresh();
                    break;
            }
        }
    };

    /**
     * Registered on the host activity and removed in onDestroy.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("paySuccess");
        intentFilter.addAction("clickVideo");
        intentFilter.addAction("commentsSuccess");
        intentFilter.addAction("User_Location_Refresh");
        getActivity().registerReceiver(mReceiver, intentFilter);
    }


    //视频播放次数添加
    private Callback.CacheCallback addPlayTimeCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            // A true result adds one to the play count of the currentPosition row. The list is not
            // redrawn here, so the new count shows on the next refresh.
            super.onSuccess(result);
            TLog.log("onSuccess: 添加播放次数:  " + result);
            try {
                JSONObject object = new JSONObject(result);
                if (object.optBoolean("result")) {
                    dataList.get(currentPosition).setPlayerNum((Integer.valueOf(dataList.get(currentPosition).getPlayerNum()) + 1) + "");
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

    /**
     * 当视频播放成功后,-----添加视频的播放数量
     */
    @Override
    public void OnPlayVideoListener(int position) {
        // Called when an inline video starts playing. It records the row so addPlayTimeCallback
        // can update it.
        currentPosition = position;
        xUtilsParams.addVideosTimeParamsAction(addPlayTimeCallback, dataList.get(position).getId());
    }

    @Override
    public void OnCommentClickListener(int position) {
        // Same extras as OnItemClickListener plus isComment. Users who are not logged in get a
        // toast here instead of the login screen.
        if (getLogin1() != null) {
            currentPosition = position;
            Intent intent = new Intent(getContext(), DanmkuVideoActivity.class);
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
            // Extra flag that item taps do not send; it marks that the video screen was opened
            // from the comment action.
            intent.putExtra("isComment", true);
            requestPermissons(position);
            startActivity(intent);
        } else {
            ShowToast(getActivity(), "亲，您当前未登录，请先登录");
        }
    }

}
