/*
 * Shows a searchable list of videos. Each edit of the search bar sends a new list request, and
 * only the newest request's response is parsed into VideoModel rows that a RecyclerNormalAdapter
 * renders. The row holder calls back into this activity for share, like, reward, recharge,
 * play-count, open and comment actions. Each action sends its own request through xUtilsParams
 * with a callback field, which reads the row index saved in a field beforehand. Reward amounts
 * live in one list reused by every reward dialog, and a paySuccess receiver, registered in
 * onCreate and unregistered in onDestroy, marks the last recharged row as paid.
 */
package com.braletec.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Explode;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.CreateVideoCommentsqBean;
import com.braletec.bean.DataModel;
import com.braletec.bean.RewardVideoBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.RewardVideoAdapter;
import com.braletec.utils.Contacts;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;
import com.braletec.video.DanmkuVideoActivity;
import com.braletec.video.adapter.RecyclerNormalAdapter;
import com.braletec.video.holder.RecyclerItemNormalHolder;
import com.braletec.video.model.VideoModel;
import com.braletec.video.video.CreateDanMakuHelper;
import com.braletec.widget.MyGridView;
import com.braletec.widget.RewardDialog;
import com.braletec.widget.Umeng2;
import com.braletec.utils.UIutil.XEditText;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CacheCallback;

public class VideoListSearchActivity extends BaseActivity implements TextWatcher, RecyclerItemNormalHolder.OnShareClickListener,
        RecyclerItemNormalHolder.OnLikesClickListener, RecyclerItemNormalHolder.OnPayClickListener, RecyclerItemNormalHolder.OnRechargeClickListener,
        RecyclerItemNormalHolder.OnItemClickListener, RecyclerItemNormalHolder.OnPlayVideoClickListener, RecyclerItemNormalHolder.OnCommentClickListener {

    private XRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private XEditText search;
    /**
     * Trimmed text of the search bar, updated on each edit and sent with every list request.
     */
    private String key = "";
    private TextView cancel;
    /**
     * Rows shown by the adapter; the adapter keeps this same list, so it is only ever cleared and
     * refilled in place, never reassigned.
     */
    private List<VideoModel> dataList = new ArrayList<VideoModel>();
    /**
     * Reassigned to a fresh list for each parsed video, so every VideoModel keeps its own comment
     * list.
     */
    private List<CreateVideoCommentsqBean> comments = new ArrayList<CreateVideoCommentsqBean>();
    private RecyclerNormalAdapter adapter = null;
    private EmptyLayout layout;
    private RewardDialog dialog;
    /**
     * Reward amounts for the reward dialog, filled once in initData; each entry's selected flag
     * outlives a dialog, so a reopened dialog shows the previous choice.
     */
    private List<RewardVideoBean> data = new ArrayList<RewardVideoBean>();
    /**
     * Row index and like state saved by onLikesClickListener for the back callback, which receives
     * only the response text.
     */
    private int position;
    private boolean isLike;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content transitions are requested before super.onCreate and setContentView, because
        // Android rejects window features requested after the content is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setEnterTransition(new Explode());// 进入动画
            getWindow().setExitTransition(new Explode());// 退出动画
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_list_search);

        // initView runs first because afterTextChanged and onClick use layout and recyclerView;
        // the receiver is registered last and paired with the unregister in onDestroy.
        initView();
        initData();
        registerReceiver();
    }

    @Override
    public void initView() {
        super.initView();

        recyclerView = (XRecyclerView) findViewById(R.id.list_item_recycler);
        search = (XEditText) findViewById(R.id.actionbar_search_bar);
        search.addTextChangedListener(this);
        cancel = (TextView) findViewById(R.id.actionbar_right_text);
        search.setVisibility(View.VISIBLE);
        cancel.setText(R.string.cancel);
        // Both the cancel text and the loading layout route to this activity's onClick, which
        // tells them apart by view id.
        cancel.setOnClickListener(this);
        layout = (EmptyLayout) findViewById(R.id.loading);
        layout.setOnClickListener(this);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(0);
        recyclerView.refresh();
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Both visible layout positions are shifted down by one before comparison with the
                // play position; for example, layout positions 3 to 6 become 2 to 5, so a video
                // playing at 6 counts as scrolled off.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition() - 1;
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition() - 1;

                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("RecyclerView2List")
                            && (position < firstVisibleItem || (position > lastVisibleItem))) {

                        // In landscape (mFull true) playback keeps running; otherwise all players
                        // are released and every row is rebound.
                        if (!mFull) {
                            GSYVideoPlayer.releaseAllVideos();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        // Index 0 is the custom-amount entry: selecting it in the dialog shows the price field
        // instead of using a preset title as the amount.
        data.add(new RewardVideoBean("自定义", false));
        data.add(new RewardVideoBean("1", false));
        data.add(new RewardVideoBean("5", false));
        data.add(new RewardVideoBean("10", false));
        data.add(new RewardVideoBean("20", false));
        data.add(new RewardVideoBean("50", false));
        data.add(new RewardVideoBean("100", false));
        data.add(new RewardVideoBean("200", false));
        data.add(new RewardVideoBean("300", false));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.actionbar_right_text:
                finish();
                break;
            // Tapping the loading layout retries the current key when the network is up; without
            // network it is set to error type 1, the same type the list callback sets on failure.
            case R.id.loading:
                if (BraletecApp.checkNetworkAvailable()) {
                    layout.setErrorType(2);
                    resolveData();
                } else {
                    layout.setErrorType(1);
                }

                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit starts a new search, one request per keystroke; dataList is emptied first so
        // the response that gets through fills it from scratch.
        if (BraletecApp.checkNetworkAvailable()) {
            layout.setVisibility(View.VISIBLE);
            layout.setErrorType(2);
            key = search.getText().toString().trim();
            dataList.clear();
            resolveData();
        } else {
            layout.setErrorType(1);
        }
    }

    /**
     * Increments per request, and only the callback whose captured number still matches is passed
     * on, so a slow reply for an older key cannot append stale rows. For example, typing "ab"
     * sends seq 1 then 2, and a late reply for 1 is dropped.
     */
    private int searchSeq;

    private void resolveData() {
        final int seq = ++searchSeq;
        xUtilsParams.videoListParamsAction(new SimpleCallback() {
            @Override
            public void onSuccess(String s) {
                if (seq == searchSeq) {
                    callback.onSuccess(s);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (seq == searchSeq) {
                    callback.onError(throwable, b);
                }
            }
        }, "0", "100", key);
    }

    /**
     * Parses the list response and appends one VideoModel per entry. A JSONException from
     * getJSONObject or getInt stops the loop, yet rows already appended are still shown because
     * the adapter step follows the catch.
     */
    CacheCallback callback = new SimpleCallback() {
        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);

            layout.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.optBoolean("result")) {
                    JSONArray resultList = jsonObject.optJSONArray("resultList");
                    for (int i = 0; i < resultList.length(); i++) {
                        JSONObject obj = resultList.getJSONObject(i);
                        JSONObject data = obj.optJSONObject("data");
                        JSONObject cover = data.optJSONObject("cover");
                        JSONObject videoerHead = data.optJSONObject("videoerHead");
                        int limitTime = data.getInt("limitTime");
                        JSONArray createVideoComments = data.optJSONArray("createVideoComments");
                        comments = new ArrayList<CreateVideoCommentsqBean>();
                        for (int j = 0; j < createVideoComments.length(); j++) {
                            JSONObject comment = createVideoComments.optJSONObject(j);
                            comments.add(new CreateVideoCommentsqBean(comment.optString("content"),
                                    comment.optString("videoTime")));
                        }
                        // The duration is read as whole seconds and split into zero-padded fields:
                        // 3725 gives 3725/3600 = 1, 125/60 = 2 and 125%60 = 5, so "01:02:05";
                        // 360000 prints its hours in full as "100:00:00".
                        long number = data.optLong("time");
                        String h, m, s_;
                        if (((number / 3600)) < 10) {
                            h = "0" + (number / 3600);
                        } else {
                            h = number / 3600 + "";
                        }
                        if ((((number % 3600)) / 60) < 10) {
                            m = "0" + (((number % 3600)) / 60);
                        } else {
                            m = ((number % 3600) / 60) + "";
                        }
                        if ((((number % 3600) % 60)) < 10) {
                            s_ = "0" + (((number % 3600) % 60));
                        } else {
                            s_ = ((number % 3600) % 60) + "";
                        }
                        String time = h + ":" + m + ":" + s_;

                        double price = data.optDouble("price");
                        boolean isPay;
                        // A video counts as paid when its price is 0 or it lasts 120 seconds or
                        // less, whatever the server's isPay says; optDouble returns NaN for a
                        // missing price, which never equals 0, so only the length rule or isPay
                        // apply then.
                        if (price == 0 || number <= 120) {
                            isPay = true;
                        } else {
                            isPay = obj.optBoolean("isPay");
                        }

                        // VideoModel arguments are positional: the liked flag and isPay come from
                        // the outer entry or the rule above, most other fields from its data
                        // object, and the false argument is the same for every row.
                        dataList.add(new VideoModel(data.optString("id"), cover.optString("appUrl"),
                                data.optString("videoerName"), data.optString("inserttime"),
                                data.optString("info"), data.optString("url"),
                                obj.optBoolean("isLove"), data.optString("title"), videoerHead.optString("appUrl"),
                                time, data.optString("viewNum"), false, isPay, price + "", comments, limitTime));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is built once, on the first successful response, with this activity as
            // every row listener; later responses only notify, since the adapter already holds
            // dataList.
            if (null == adapter) {
                adapter = new RecyclerNormalAdapter(VideoListSearchActivity.this, dataList, VideoListSearchActivity.this, VideoListSearchActivity.this, VideoListSearchActivity.this, VideoListSearchActivity.this, VideoListSearchActivity.this, VideoListSearchActivity.this);
                adapter.setOnCommentClick(VideoListSearchActivity.this);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            super.onError(throwable, b);

            // Failures set error type 1 on the loading layout, and a tap on it retries through
            // onClick.
            layout.setErrorType(1);
        }
    };

    @Override
    public void onShareClickListener(int position) {
        // Share content comes from the tapped row's title, info, video url and image url; the
        // third argument is always empty.
        new Umeng2(this).initShare(dataList.get(position).getTitle(), dataList.get(position).getInfo(),
                "", dataList.get(position).getVideoUrl(), dataList.get(position).getImgUrl()).show();
    }

    @Override
    public void onLikesClickListener(int position, boolean isLike) {
        this.position = position;
        this.isLike = isLike;
        // Row index and flag are stored first because back is a single shared callback with no
        // access to the tapped position.
        xUtilsParams.videoLikeParamsAction(back, dataList.get(position).getId());
    }

    CacheCallback back = new SimpleCallback() {
        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);

            try {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.optBoolean("result")) {
                    // On success the row's liked flag becomes the opposite of the value passed in
                    // and the list is redrawn; a false result shows the already-liked toast
                    // instead.
                    dataList.get(position).setZan(!isLike);
                    adapter.notifyDataSetChanged();
                } else {
                    ShowToast(VideoListSearchActivity.this, "您已点赞");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            super.onError(throwable, b);

            ShowToast(VideoListSearchActivity.this, "服务或网络异常");
        }
    };

    @Override
    public void onPayClickListener(int position) {
        // Builds a new reward dialog on every tap; its grid lists the amounts in data, and the
        // reward button sends the chosen amount for this row's video.
        dialog = new RewardDialog(this, R.layout.dialog_video_reward);
        dialog.show();

        MyGridView gridView = (MyGridView) dialog.findViewById(R.id.dialog_gridView);
        EditText editText = (EditText) dialog.findViewById(R.id.dialog_price);
        // The local layout and adapter shadow the fields of the same names, so inside this method
        // they mean the dialog's reward button and grid adapter, not the page's loading layout or
        // list adapter.
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.dialog_reward);
        ImageView close = (ImageView) dialog.findViewById(R.id.dialog_close);

        RewardVideoAdapter adapter = new RewardVideoAdapter(this, data);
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
                // With the price field hidden the amount is the title of the first selected
                // preset; with it shown (custom entry chosen) the trimmed typed text is sent
                // instead.
                if (editText.getVisibility() != View.VISIBLE) {
                    for (int i = 0; i < data.size(); i++) {
                        boolean icon = data.get(i).isIcon();
                        if (icon) {
                            price = data.get(i).getTitle();
                            break;
                        }
                    }
                } else {
                    price = editText.getText().toString().trim();
                }

                // position here is the method parameter, the video row, because this click
                // listener has no parameter of that name.
                xUtilsParams.rewardParamsAction(callBack, dataList.get(position).getId(), price);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection is single-choice: every flag is cleared before the tapped entry is
                // set, and position here is the grid cell, not the video row.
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
     * True while the screen is landscape; the scroll listener then keeps the playing video alive
     * even when its row leaves view.
     */
    private boolean mFull = false;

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
    public void onBackPressed() {
        // When the player takes the back press to leave full-screen, the activity stays open.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared player manager so playback does not continue while the activity is
        // hidden.
        GSYVideoManager.onPause();
    }

    /**
     * Handles the reward order response: a true result opens AffirmPayLikeActivity with the seller
     * name, price, order number and order id read from resultData.
     */
    CacheCallback callBack = new SimpleCallback() {
        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);

            try {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.optBoolean("result")) {
                    JSONObject resultData = jsonObject.optJSONObject("resultData");

                    Intent intent = new Intent(VideoListSearchActivity.this, AffirmPayLikeActivity.class);
                    intent.putExtra("name", resultData.optString("sellerName"));
                    intent.putExtra("number", resultData.optString("price"));
                    intent.putExtra("order", resultData.optString("no"));
                    intent.putExtra("orderid", resultData.optString("id"));
                    startActivity(intent);
                } else {
                    ShowToast(VideoListSearchActivity.this, "打赏失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            super.onError(throwable, b);
            ShowToast(VideoListSearchActivity.this, "网络或服务异常");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player and removes the paySuccess receiver registered in onCreate; it
        // stays registered until here because it writes to dataList and the adapter.
        GSYVideoPlayer.releaseAllVideos();
        unregisterReceiver(mReceiver);
    }

    @Override
    public void OnItemClickListener(int position) {
        // Opening a video needs a login; without one the user is sent to the login screen, whereas
        // a comment tap only shows a toast.
        if (getLogin() == null) {
            SkipLogin();
        } else {
            play(position, false);
        }
    }

    @Override
    public void OnCommentClickListener(int position) {
        if (getLogin() != null) {
            play(position, true);
        } else {
            showlongToast("亲，您当前未登录，请先登录");
        }
    }

    /** 同视频列表：打开播放页（未付费的只可试看 limitTime 分钟），评论时带评论标记 */
    private void play(int position, boolean isComment) {
        // Copies the row's fields into extras and passes the row's comment list to
        // CreateDanMakuHelper before the player activity starts, with isComment telling the two
        // entry points apart.
        VideoModel video = dataList.get(position);
        Intent intent = new Intent(this, DanmkuVideoActivity.class);
        intent.putExtra("id", video.getId());
        intent.putExtra("Info", video.getInfo());
        intent.putExtra("title", video.getTitle());
        intent.putExtra("playerNum", video.getPlayerNum());
        intent.putExtra("time", video.getTime());
        intent.putExtra("videoUrl", video.getVideoUrl());
        intent.putExtra("imgUrl", video.getImgUrl());
        intent.putExtra("isZan", video.isZan());
        intent.putExtra("isPay", video.isPay());
        intent.putExtra("price", video.getPrice());
        intent.putExtra("limitTime", video.getLimitTime());
        intent.putExtra("isComment", isComment);
        new CreateDanMakuHelper<CreateVideoCommentsqBean>().CreateXml(video.getData());
        startActivity(intent);
    }

    @Override
    public void onRechargeClickListener(int position) {
        // rPosition outlives this request because both rechargeCallBack and the paySuccess
        // receiver later need the row.
        rPosition = position;
        xUtilsParams.videoOrderParamsAction(rechargeCallBack, dataList.get(position).getId());
    }

    CacheCallback rechargeCallBack = new SimpleCallback() {
        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);

            try {
                JSONObject jsonObject = new JSONObject(s);
                if (jsonObject.optBoolean("result")) {
                    JSONObject resultData = jsonObject.optJSONObject("resultData");

                    Intent intent = new Intent(VideoListSearchActivity.this, Order_detailsActivity1.class);

                    // The shared lists are cleared and refilled each time, so the extra always
                    // carries one list holding a single item built from the row and the server's
                    // price.
                    models.clear();
                    dataModelList.clear();
                    model = new DataModel.ActiviBean();
                    model.setID("");
                    model.setName(dataList.get(rPosition).getTitle());
                    model.setUrl(dataList.get(rPosition).getImgUrl());
                    model.setPices(resultData.optString("price"));
                    model.setINfo(dataList.get(rPosition).getInfo());
                    models.add(model);
                    dataModelList.add(models);

                    intent.putExtra("name", resultData.optString("sellerName"));
                    intent.putExtra("number", resultData.optString("price"));
                    intent.putExtra("order", resultData.optString("no"));
                    intent.putExtra("orderid", resultData.optString("id"));
                    intent.putExtra("orderTime", resultData.optString("inserttime"));
                    // The nested list is passed as Serializable; the cast holds because ArrayList
                    // implements it.
                    intent.putExtra(Contacts.Is_Shopping, (Serializable) dataModelList);
                    startActivity(intent);
                } else {
                    ShowToast(VideoListSearchActivity.this, "充值失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            super.onError(throwable, b);
            ShowToast(VideoListSearchActivity.this, "网络或服务异常");
        }
    };
    private List<DataModel.ActiviBean> models = new ArrayList<DataModel.ActiviBean>();
    private DataModel.ActiviBean model = null;
    private List<List<DataModel.ActiviBean>> dataModelList = new ArrayList<List<DataModel.ActiviBean>>();
    private int rPosition;

    /**
     * Any paySuccess broadcast marks the row of the last recharge request as paid and redraws the
     * list.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dataList.get(rPosition).setPay(true);
            adapter.notifyDataSetChanged();
        }
    };

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("paySuccess");
        registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void OnPlayVideoListener(int position) {
        // Reports a play of this row's video; the response is only logged and changes no local
        // state.
        xUtilsParams.addVideosTimeParamsAction(addPlayTimeCallback,
                dataList.get(position).getId());
    }

    private org.xutils.common.Callback.CacheCallback addPlayTimeCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String s) {
            super.onSuccess(s);

            TLog.log("onSuccess: 添加播放次数:  " + s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                jsonObject.optBoolean("result");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            super.onError(throwable, b);

            TLog.log("onSuccess:  onError 添加播放次数:  " + throwable.toString());
        }
    };
}
