/*
 * Shows a paged, pull-to-refresh list of live and recorded video entries, and handles the user's
 * request to become a broadcaster. Each list fetch goes through requestData with the current page
 * index. cacheCallback parses the JSON reply into data, which the wrapped adapter displays, and
 * sets the footer to loading, end or network-error. onStart, pull-to-refresh and the
 * User_Location_Refresh broadcast each reset index to 0, clear data and fetch again. A separate
 * status query fills status, which decides what a tap on the apply button does: open login, show a
 * wait message, start the publisher screen, or open the application dialog.
 */
package com.braletec.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.LiveVideoBean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.livevideo.video.LivePlayerActivity;
import com.braletec.livevideo.video.LivePublisherActivity;
import com.braletec.ui.activity.LoginActivity;
import com.braletec.ui.adapter.LiveVideoAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.UIutil.SpacesItemDecoration;
import com.braletec.utils.StringUtils;
import com.braletec.widget.ApplyAnchorDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Also serves as its own click listener for the apply button through the onClick override
 * inherited from BaseFragment.
 */
public class ListVideoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private Button applyVideo;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaddapter;
    private LiveVideoAdapter adapter;
    /**
     * hasMore is set only by cacheCallback: true after a non-empty page, false after an empty one.
     * onLoadNextPage asks for another page only while it is true.
     */
    private boolean isLoadMore = false, hasMore = false;
    private List<LiveVideoBean> data = new ArrayList<LiveVideoBean>();
    /**
     * Holds the application state from the last status reply: -1 until one arrives, then 0, 1 or 2
     * from the server, or 3 when the reply has no record. onClick branches on this value.
     */
    private int status = -1;
    /**
     * index is the zero-based page counter sent with each list request and compared with the
     * server's pageCount. pageSize is sent as the page length and also passed to every
     * footer-state call.
     */
    private int index = 0, pageSize = 10;
    private ApplyAnchorDialog dialog;
    /**
     * Kept as a field so that a later initView call can remove the previous decoration before
     * adding a new one.
     */
    private SpacesItemDecoration decoration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is reused when onCreateView runs again, so initView then works on the
        // same RecyclerView that may already hold a listener and a decoration.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_list_video, container, false);
        }
        registerReceiver();
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        dialog = new ApplyAnchorDialog(getContext(), R.layout.layout_apply_auchor_dialog);
        applyVideo = (Button) view.findViewById(R.id.applyVideo);
        applyVideo.setOnClickListener(this);

        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new LiveVideoAdapter(getActivity(), data);
        mHeaddapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        adapter.setOnItemClickListener(new MyClick());
        recyclerView.setAdapter(mHeaddapter);
        // Removing before adding keeps one scroll listener on the list when initView runs again on
        // a reused view. Without it, each scroll-to-bottom would trigger several page loads.
        recyclerView.removeOnScrollListener(mOnScrollListener);
        recyclerView.addOnScrollListener(mOnScrollListener);
        // Without removing the old decoration, a reused view would stack a second 5-unit spacing
        // on top of the first.
        if (decoration != null) {
            recyclerView.removeItemDecoration(decoration);
        }
        decoration = new SpacesItemDecoration(5, BraletecApp.newInstance());
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void initData() {
        super.initData();
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Runs the same reset as onStart, but only after a 1000 ms delay posted on a Handler created
     * on the calling thread. The refresh spinner stays visible until cacheCallback or its onError
     * stops it.
     */
    private void refresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The list is emptied and the adapter told before the request, so the old rows
                // disappear even if the request fails.
                data.clear();
                adapter.notifyDataSetChanged();
                index = 0;
                if (getLogin1() != null) {
                    applyVideoStatus();
                } else {
                    applyVideo.setText("申请直播");
                }
                requestData();
            }
        }, 1000);
    }

    /**
     * Each time the fragment becomes visible, the list restarts at page 0 and the apply button
     * state is queried again, but only for a logged-in user.
     */
    @Override
    public void onStart() {
        super.onStart();
        data.clear();
        adapter.notifyDataSetChanged();
        index = 0;
        if (getLogin1() != null) {
            applyVideoStatus();
        } else {
            applyVideo.setText("申请直播");
        }
        requestData();
    }

    /**
     * Embeds the logged-in user's id in the request body. callback handles the reply, sets status
     * and updates the button, so this must finish before onClick can act on a tapped button.
     */
    private void applyVideoStatus() {
        xUtilsParams.applayLiveVideoAction(callback, "{user:{id:" + getLogin1().getId() + "}}");
    }

    /**
     * Both values go as strings. For example, index 2 with pageSize 10 asks for the third page
     * counted from 0.
     */
    private void requestData() {
        xUtilsParams.liveVideoListAction(cacheCallback, "" + pageSize, "" + index);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.applyVideo:
                if (getLogin1() == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // A status of -1, meaning no reply yet, matches none of these branches, so the tap
                // does nothing.
                if (status == 0) {
                    ShowToast(getActivity(), "请等待审核完成！");
                    return;
                }
                if (status == 1) {
                    // With an approved application (status 1), this asks the server to start a
                    // broadcast. getCacheCallback then opens the publisher screen.
                    xUtilsParams.startAnchorCountAction(getCacheCallback);
                    return;
                }
                if (status == 2) {
                    showDialogs();
                    return;
                }
                if (status == 3) {
                    showDialogs();
                }
                break;
        }
    }

    /**
     * Looks the dialog's fields up again on every call. Each call replaces the button listeners,
     * so only the latest listener pair is attached.
     */
    private void showDialogs() {
        dialog.show();
        final EditText name = (EditText) dialog.findViewById(R.id.name);
        final EditText phone = (EditText) dialog.findViewById(R.id.phone);
        final EditText title = (EditText) dialog.findViewById(R.id.title);
        Button sureApply = (Button) dialog.findViewById(R.id.sureApply);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);
        sureApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mName = name.getText().toString();
                String mPhone = phone.getText().toString();
                String mTitle = title.getText().toString();
                // getText().toString() does not return null for an EditText, so in practice the
                // empty-string test is what rejects a blank entry. The three fields are checked in
                // order, and the first empty one stops the submission.
                if (mName == null || mName.equals("")) {
                    ShowToast(getActivity(), "请输入您的真实姓名");
                    return;
                }
                if (mPhone == null || mPhone.equals("")) {
                    ShowToast(getActivity(), "请输入您的电话号码");
                    return;
                }
                if (mTitle == null || mTitle.equals("")) {
                    ShowToast(getActivity(), "请填写直播标题");
                    return;
                }
                // The dialog closes before the request is sent, so a failed submission leaves no
                // dialog for a retry.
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
        // user input is quoted and escaped so it cannot alter the request structure
        xUtilsParams.applyAnchorAction(getCallback, "{user:{id:" + getLogin1().getId() + "},realName:" + JSONObject.quote(mName)
                + ",phone:" + JSONObject.quote(mPhone) + ",title:" + JSONObject.quote(mTitle) + ",state:0}");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
    }

    /**
     * Registered from onCreateView on the fragment's context and removed in onDestroy.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("User_Location_Refresh");
        getContext().registerReceiver(mReceiver, intentFilter);
    }

    private void unRegisterReceiver() {
        getContext().unregisterReceiver(mReceiver);
    }

    /**
     * Reacts only to the User_Location_Refresh action. Any other action falls through the switch
     * unhandled.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "User_Location_Refresh":
                    refresh();
                    break;
            }
        }
    };


    /**
     * Called when the list is scrolled to its end. It loads the next page unless a load is running
     * or the end was reached.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            // A footer already in Loading or TheEnd means a request is in flight or there is
            // nothing more to fetch. Returning here prevents duplicate requests for the same page.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }

            if (data != null && hasMore) {
                if (getLogin1() != null) {
                    // The status query is repeated with each page load, so the apply button also
                    // refreshes while scrolling.
                    applyVideoStatus();
                }
                isLoadMore = true;
                if (BraletecApp.checkNetworkAvailable()) {
                    // index is advanced before the request. If the request fails, cacheCallback's
                    // onError steps it back, so a retry asks for the same page.
                    index++;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, pageSize, LoadingFooter.State.Loading, null);
                    requestData();
                } else {
                    // Without a network, index is left unchanged and the footer shows the
                    // network-error state.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, pageSize, LoadingFooter.State.TheEnd, null);
            }

        }
    };

    /**
     * Handles the status query. A reply whose result is false leaves status and the button
     * unchanged.
     */
    Callback.CacheCallback callback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject json = new JSONObject(result);
                if (json.optBoolean("result")) {
                    JSONObject dataJson = json.optJSONObject("data");
                    // No record means the user has never applied. Status 3 then makes onClick open
                    // the application dialog, the same as a rejected application (status 2).
                    if (dataJson == null) {
                        applyVideo.setText("申请直播");
                        status = 3;
                    } else {
                        status = dataJson.optInt("state");
                        // Only status 0 disables the button; status 1 and 2 enable it.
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

    /**
     * Handles every list page, both the first page after a reset and later pages from scrolling.
     */
    Callback.CacheCallback cacheCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // Stops the pull-to-refresh spinner on every successful reply, whatever the reply
            // contains.
            mRefreshLayout.setRefreshing(false);
            try {
                // A page-0 reply replaces the list, so rows added between the reset and the reply
                // are not kept twice.
                if (index == 0) {
                    data.clear();
                }
                JSONObject json = new JSONObject(result);
                if (json.optBoolean("result")) {
                    JSONArray array = json.optJSONArray("resultList");
                    if (array.length() != 0) {
                        hasMore = true;
                        isLoadMore = true;
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, pageSize, LoadingFooter.State.Normal, null);
                        // pageCount is the server's total page count. For example, with pageCount
                        // 3, page index 2 satisfies 2 >= 3 - 1, so the footer switches to TheEnd
                        // right away. A missing pageCount reads as 0, which gives -1 and marks
                        // every page as the last.
                        if (index >= json.optInt("pageCount") - 1) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, true, pageSize, LoadingFooter.State.TheEnd, null);
                        }
                    }
                    if (array.length() == 0) {
                        hasMore = false;
                        // isLoadMore is false after pull-to-refresh and true after any non-empty
                        // page or scroll load. It selects which footer-state overload is used for
                        // the empty-page end marker.
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, true, pageSize, LoadingFooter.State.TheEnd, null);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                        }
                    }
                    // Type 1 entries are parsed as live broadcasts, with their start time
                    // formatted by StringUtils.getTime. Every other type is read through a nested
                    // livePush object, uses showTime and viewSum, and also carries a playback url.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        JSONObject itemData = item.optJSONObject("data");
                        if (item.optInt("type") == 1) {
                            JSONObject liveUser = itemData.optJSONObject("liveUser");
                            JSONObject livePlay = itemData.optJSONObject("livePlay");
                            JSONObject user = liveUser.optJSONObject("user");
                            JSONObject head = user.optJSONObject("head");
                            data.add(new LiveVideoBean("" + itemData.optInt("id"), itemData.optString("cutpic"),
                                    StringUtils.getTime(itemData.optString("pushStartTime")), liveUser.optString("realName"),
                                    liveUser.optString("title"), "" + itemData.optInt("viewNum"), livePlay.optString("flvUrl"),
                                    livePlay.optString("rtmpUrl"), head.optString("url"), item.optInt("type")));
                        } else {
                            JSONObject livePush = itemData.optJSONObject("livePush");
                            JSONObject liveUser = livePush.optJSONObject("liveUser");
                            JSONObject livePlay = livePush.optJSONObject("livePlay");
                            JSONObject user = liveUser.optJSONObject("user");
                            JSONObject head = user.optJSONObject("head");
                            LiveVideoBean liveVideoBean = new LiveVideoBean("" + itemData.optInt("id"), livePush.optString("cutpic"),
                                    itemData.optString("showTime"), liveUser.optString("realName"), liveUser.optString("title"),
                                    "" + itemData.optInt("viewSum"), livePlay.optString("flvUrl"), livePlay.optString("rtmpUrl"),
                                    head.optString("url"), item.optInt("type"));
                            // Only non-live entries get this url. MyClick plays it for those
                            // entries instead of the rtmp address.
                            liveVideoBean.setUrl(itemData.optString("url"));
                            data.add(liveVideoBean);
                        }

                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is normally created in initView, so this branch rebuilds the adapter
            // chain only if that has not happened. Otherwise the existing adapter, which shares
            // the data list, is just notified.
            if (adapter == null) {
                adapter = new LiveVideoAdapter(getActivity(), data);
                mHeaddapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
                adapter.setOnItemClickListener(new MyClick());
                recyclerView.setAdapter(mHeaddapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            mRefreshLayout.setRefreshing(false);
            // Undoes the increment made in onLoadNextPage, so the next scroll retries the failed
            // page. Page 0 is never decremented below zero.
            if (index > 0) {
                index--;
            }
            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
        }
    };

    /**
     * Handles the start-broadcast request. On success it passes the push url and the id of the
     * livepush object to the publisher screen. A false result does nothing.
     */
    Callback.CacheCallback getCacheCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject json = new JSONObject(result);
                if (json.optBoolean("result")) {
                    JSONObject livePush = json.optJSONObject("livepush");
                    Intent intent = new Intent(getActivity(), LivePublisherActivity.class);
                    intent.putExtra("url", json.optString("livepushUrl"));
                    intent.putExtra("id", "" + livePush.optInt("id"));
                    startActivity(intent);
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
     * Handles the submitted application. A false result shows the server's msg text. status itself
     * is not changed here; the next status query sets it.
     */
    Callback.CacheCallback getCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            try {
                JSONObject json = new JSONObject(result);
                if (json.optBoolean("result")) {
                    ShowToast(getActivity(), "提交成功，请等待审核！");
                    applyVideo.setText("审核中");
                    applyVideo.setEnabled(false);
                } else {
                    ShowToast(getActivity(), json.optString("msg"));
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

    /**
     * Clears isLoadMore before the delayed reload, so an empty first page uses the footer variant
     * for a fresh load.
     */
    @Override
    public void onRefresh() {
        isLoadMore = false;
        refresh();
    }

    /**
     * Opens the player for the tapped row. Live entries (type 1) pass the rtmp url. Other entries
     * pass their stored url with PLAY_TYPE 3. The name, header, num and id extras are the same in
     * both branches.
     */
    private class MyClick implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            if (data.get(position).getType() == 1) {
                Intent intent = new Intent(getContext(), LivePlayerActivity.class);
                intent.putExtra("url", data.get(position).getRtmpUrl());
                intent.putExtra("name", data.get(position).getName());
                intent.putExtra("header", data.get(position).getHeader());
                intent.putExtra("num", data.get(position).getNum());
                intent.putExtra("id", data.get(position).getId());
                startActivity(intent);
            } else {
                // Reports the view to the server before the player opens. The count request is
                // sent whether or not the player starts.
                addVodPersonCount("" + data.get(position).getId());
                Intent intent = new Intent(getContext(), LivePlayerActivity.class);
                intent.putExtra("PLAY_TYPE", 3);
                intent.putExtra("url", data.get(position).getUrl());
                intent.putExtra("name", data.get(position).getName());
                intent.putExtra("header", data.get(position).getHeader());
                intent.putExtra("num", data.get(position).getNum());
                intent.putExtra("id", data.get(position).getId());
                getContext().startActivity(intent);
            }
        }
    }

    /**
     * The id goes as a string, and addPersonCallback handles the reply.
     */
    private void addVodPersonCount(String id) {
        xUtilsParams.addVodPersonCount(addPersonCallback, id);
    }

    Callback.CacheCallback addPersonCallback = new SimpleCallback() {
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
