/*
 * Shows a paged list of live and recorded streams, and lets a logged-in user apply to become an
 * anchor or start broadcasting. onStart, pull-to-refresh and load-more set the page index and call
 * requestData, whose reply in cacheCallback is parsed into data, the list the adapter shows.
 * applyVideoStatus asks for the user's application state, and callback stores it in status and
 * relabels the button. onClick branches on status to open the login screen, start a broadcast
 * through getCacheCallback, or show the application form, which is submitted through getCallback.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LiveVideoBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.livevideo.video.LivePlayerActivity;
import com.braletec.livevideo.video.LivePublisherActivity;
import com.braletec.ui.adapter.LiveVideoAdapter;
import com.braletec.utils.UIutil.SpacesItemDecoration;
import com.braletec.utils.StringUtils;
import com.braletec.widget.ApplyAnchorDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CacheCallback;

public class LiveVideoActivity extends BaseActivity {
    private TextView mTextView;
    private TextView mTextView_center;
    private Toolbar mToolbar;
    private XRecyclerView recyclerView;
    private Button applyVideo;
    /**
     * Shared with the adapter, which is built once on this same list, so every update clears or
     * appends here and then notifies.
     */
    private List<LiveVideoBean> data = new ArrayList<>();
    private LiveVideoAdapter adapter;
    private LoginInfoDetail infoDetail;
    private ApplyAnchorDialog dialog;
    /**
     * Stays -1 until the first state reply arrives; onClick matches only 0 to 3, so a tap before
     * then does nothing.
     */
    private int status = -1;
    /**
     * Zero-based page number sent with each list request; cacheCallback reads it to choose between
     * replacing and appending, and to decide whether more pages exist.
     */
    private int index = 0;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_video);
        // A null value is treated as not logged in: it skips the status queries and sends the
        // apply button to the login screen.
        infoDetail = getLogin();
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        // Built once and reused for every showing of the application form.
        dialog = new ApplyAnchorDialog(LiveVideoActivity.this, R.layout.layout_apply_auchor_dialog);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        applyVideo = (Button) findViewById(R.id.applyVideo);
        applyVideo.setOnClickListener(this);
        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(0);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.refresh();
        SpacesItemDecoration decoration = new SpacesItemDecoration(5, BraletecApp.newInstance());
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void initData() {
        super.initData();
        mTextView_center.setText("V视");
        mTextView.setVisibility(View.GONE);
        mTextView.setOnClickListener(this);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay the list is emptied and redrawn at once, so old rows
                // vanish before the first page is requested again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        data.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (infoDetail != null) {
                            applyVideoStatus();
                        }
                        // Refresh resets the page index to 0, so the first page is loaded again.
                        index = 0;
                        requestData();
                        // Called right after the request is sent, so the refresh header closes
                        // before the reply arrives.
                        recyclerView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (infoDetail != null) {
                            applyVideoStatus();
                        }
                        // Load-more advances the index so the next page is requested and appended.
                        index++;
                        requestData();
                        recyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to this screen, so the status and the first page reload each time;
        // index 0 makes cacheCallback replace the list rather than append to it.
        if (infoDetail != null) {
            applyVideoStatus();
        }
        index = 0;
        requestData();
    }

    private void applyVideoStatus() {
        // The request body is built by string concatenation, with the user id inserted as it is.
        xUtilsParams.applayLiveVideoAction(callback, "{user:{id:" + infoDetail.getId() + "}}");
    }


    private void requestData() {
        // Both values go as strings; for example, index 2 with pageSize 10 asks for the third page
        // of ten.
        xUtilsParams.liveVideoListAction(cacheCallback, pageSize + "", index + "");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.applyVideo:
                // Without a login the status is not checked at all; the login screen opens
                // instead.
                if (infoDetail == null) {
                    startActivity(new Intent(LiveVideoActivity.this, LoginActivity.class));
                    return;
                }
                //状态： 0：待审核 1：审核通过能直播 2：审核未通过可再次申请  3：能申请直播
                if (status == 0) {
                    ShowToast(LiveVideoActivity.this, "请等待审核完成！");
                } else if (status == 1) {
                    // Approved: this request's reply, handled by getCacheCallback, opens the
                    // publisher screen.
                    xUtilsParams.startAnchorCountAction(getCacheCallback);
                } else if (status == 2) {
                    // Rejected and never-applied users get the same form.
                    showDialogs();

                } else if (status == 3) {
                    showDialogs();
                }
                break;
        }
    }


    private void showDialogs() {
        // The listeners below are set again on every showing; each setOnClickListener replaces the
        // previous one, so only one submit handler is active.
        dialog.show();
        final EditText name = (EditText) dialog.findViewById(R.id.name);
        final EditText phone = (EditText) dialog.findViewById(R.id.phone);
        final EditText title = (EditText) dialog.findViewById(R.id.title);
        final Button sureApply = (Button) dialog.findViewById(R.id.sureApply);
        final ImageView close = (ImageView) dialog.findViewById(R.id.close);
        sureApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mName = name.getText().toString();
                String mPhone = phone.getText().toString();
                String mTitle = title.getText().toString();
                // getText().toString() gives an empty string rather than null for a blank field.
                // Fields are checked in the order name, phone, title; the first empty one shows a
                // toast and leaves the dialog open. Whitespace-only input passes.
                if (mName == null || mName.equals("")) {
                    ShowToast(LiveVideoActivity.this, "请输入您的真实姓名");
                    return;
                }
                if (mPhone == null || mPhone.equals("")) {
                    ShowToast(LiveVideoActivity.this, "请输入您的电话号码");
                    return;
                }
                if (mTitle == null || mTitle.equals("")) {
                    ShowToast(LiveVideoActivity.this, "请填写直播标题");
                    return;
                }
                // The dialog closes before the request is sent; the outcome is reported by
                // getCallback as a toast.
                dialog.dismiss();
                applyAnchor(mName, mPhone, mTitle);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void applyAnchor(String mName, String mPhone, String mTitle) {
        // Each value sits inside single quotes, so it is escaped first; state 0 submits the
        // application as pending review.
        xUtilsParams.applyAnchorAction(getCallback, "{user:{id:" + infoDetail.getId() + "},realName:'" + escapeValue(mName) + "',phone:'" + escapeValue(mPhone) + "',title:'" + escapeValue(mTitle) + "',state:0}");
    }

    // Escapes user input for the single-quoted values of the request body
    private static String escapeValue(String value) {
        // Backslashes are doubled before quotes are escaped. Otherwise the backslash added before
        // a quote would itself be doubled, leaving the quote unescaped. Example: it's becomes
        // it\'s, and a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    private void addVodPersonCount(String id) {
        // The reply is parsed but nothing is done with it, so the count update does not affect the
        // screen.
        xUtilsParams.addVodPersonCount(addPersonCallback, id);
    }

    CacheCallback callback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject json = new JSONObject(result);
                // When result is false the status and the button stay as they were.
                if (json.optBoolean("result")) {
                    JSONObject detail = json.optJSONObject("data");
                    // No data object means the user has never applied, which this class records as
                    // status 3.
                    if (detail == null) {
                        applyVideo.setText("申请直播");
                        status = 3;
                    } else {
                        // optInt returns 0 when state is missing, which reads as pending. A state
                        // outside 0 to 2 is stored, but the button text stays unchanged.
                        status = detail.optInt("state");
                        if (status == 0) {
                            applyVideo.setText("审核中");
                            applyVideo.setEnabled(false);
                        } else if (status == 1) {
                            applyVideo.setText("立即直播");
                            applyVideo.setEnabled(true);
                        } else if (status == 2) {
                            applyVideo.setText("再次申请");
                            applyVideo.setEnabled(true);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };


    CacheCallback cacheCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                // The first page replaces the list; later pages are appended to it.
                if (index == 0) {
                    data.clear();
                }
                JSONObject json = new JSONObject(result);
                // pageCount 3 gives a last index of 2, so index 2 sets no-more. Index 0 never sets
                // it, even when pageCount is 1.
                if (index > 0 && index >= (json.optInt("pageCount") - 1)) {
                    recyclerView.setNoMore(true);
                } else {
                    recyclerView.setNoMore(false);
                }
                if (json.optBoolean("result")) {
                    JSONArray array = json.optJSONArray("resultList");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        JSONObject itemData = item.optJSONObject("data");
                        // Type 1 is a live stream whose fields sit directly under data, and
                        // pushStartTime is formatted by StringUtils.getTime. Any other type is a
                        // recording nested under livePush, which uses showTime and viewSum and
                        // stores an extra playback url.
                        if (item.optInt("type") == 1) {
                            JSONObject liveUser = itemData.optJSONObject("liveUser");
                            JSONObject livePlay = itemData.optJSONObject("livePlay");
                            JSONObject user = liveUser.optJSONObject("user");
                            JSONObject head = user.optJSONObject("head");
                            data.add(new LiveVideoBean(itemData.optInt("id") + "", itemData.optString("cutpic"), StringUtils.getTime(itemData.optString("pushStartTime")), liveUser.optString("realName"), liveUser.optString("title"), itemData.optInt("viewNum") + "", livePlay.optString("flvUrl"), livePlay.optString("rtmpUrl"), head.optString("url"), item.optInt("type")));
                        } else {
                            JSONObject livePush = itemData.optJSONObject("livePush");
                            JSONObject liveUser = livePush.optJSONObject("liveUser");
                            JSONObject livePlay = livePush.optJSONObject("livePlay");
                            JSONObject user = liveUser.optJSONObject("user");
                            JSONObject head = user.optJSONObject("head");
                            LiveVideoBean liveVideoBean = new LiveVideoBean(itemData.optInt("id") + "", livePush.optString("cutpic"), itemData.optString("showTime"), liveUser.optString("realName"), liveUser.optString("title"), itemData.optInt("viewSum") + "", livePlay.optString("flvUrl"), livePlay.optString("rtmpUrl"), head.optString("url"), item.optInt("type"));
                            liveVideoBean.setUrl(itemData.optString("url"));
                            data.add(liveVideoBean);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Also runs after a JSONException, so items parsed before the error are still shown.
            // The adapter is made on the first reply only; later replies just notify it.
            if (adapter == null) {
                adapter = new LiveVideoAdapter(LiveVideoActivity.this, data);
                adapter.setOnItemClickListener(new MyClick());
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };


    private class MyClick implements OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            // Live items pass the RTMP URL. Other items first report a view, then open the same
            // player with PLAY_TYPE 3 and the recording url.
            if (data.get(position).getType() == 1) {
                Intent intent = new Intent(LiveVideoActivity.this, LivePlayerActivity.class);
                intent.putExtra("url", data.get(position).getRtmpUrl());
                intent.putExtra("name", data.get(position).getName());
                intent.putExtra("header", data.get(position).getHeader());
                intent.putExtra("num", data.get(position).getNum());
                intent.putExtra("id", data.get(position).getId());
                startActivity(intent);
            } else {
                addVodPersonCount(data.get(position).getId());
                Intent intent = new Intent(LiveVideoActivity.this, LivePlayerActivity.class);
                intent.putExtra("PLAY_TYPE", 3);
                intent.putExtra("url", data.get(position).getUrl());
                intent.putExtra("name", data.get(position).getName());
                intent.putExtra("header", data.get(position).getHeader());
                intent.putExtra("num", data.get(position).getNum());
                intent.putExtra("id", data.get(position).getId());
                startActivity(intent);
            }
        }
    }

    CacheCallback getCacheCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject json = new JSONObject(result);
                if (json.optBoolean("result")) {
                    JSONObject livePush = json.optJSONObject("livepush");
                    Intent intent = new Intent(LiveVideoActivity.this, LivePublisherActivity.class);
                    // The publisher receives the push URL and the stream id as a string.
                    intent.putExtra("url", json.optString("livepushUrl"));
                    intent.putExtra("id", livePush.optInt("id") + "");
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // Of the callbacks here, only this one tells the user about a failed request.
            ShowToast(LiveVideoActivity.this, "网络或服务异常");
        }
    };

    CacheCallback getCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject json = new JSONObject(result);
                if (json.optBoolean("result")) {
                    // Success only relabels and disables the button; status keeps its old value
                    // until the next applyVideoStatus reply. Failure shows the server's msg text.
                    ShowToast(LiveVideoActivity.this, "提交成功，请等待审核！");
                    applyVideo.setText("审核中");
                    applyVideo.setEnabled(false);
                } else {
                    ShowToast(LiveVideoActivity.this, json.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

    CacheCallback addPersonCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject json = new JSONObject(result);
                if (json.optBoolean("result")) {

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };
}
