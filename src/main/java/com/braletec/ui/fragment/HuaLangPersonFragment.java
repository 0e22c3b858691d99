/*
 * Shows a paged, single-column list of users, each with a list of pictures and a follow flag,
 * fetched 10 at a time through xUtilsParams.HuaLangAction. The three lists users, plist and
 * isFollow are shared with NewPaintedAdapter, and getApplyCallback clears or appends to them in
 * place. A swipe refresh or a "User_Location_Refresh" broadcast resets the page index to 0, and
 * scrolling to the end asks for the next page. Item taps open a gallery or author page, or send a
 * follow request whose reply restyles the tapped button. The receiver is registered in initData
 * and unregistered in onDestroy.
 */
package com.braletec.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.HuaLangAttentionBean;
import com.braletec.bean.HuaLangBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.inter.HuaLangItemOnClick;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.AuthorActivity;
import com.braletec.ui.activity.LoginActivity;
import com.braletec.ui.activity.PersonHuangLangActivity;
import com.braletec.ui.adapter.NewPaintedAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.HomeItemDecoration;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class HuaLangPersonFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EmptyLayout mEmptyLayout;
    /**
     * These list objects are handed to NewPaintedAdapter in initData and are only cleared or
     * appended afterwards, never reassigned, so the adapter keeps seeing the current data; all
     * three are filled from the same response.
     */
    private List<HuaLangBean.UsersBean> users = new ArrayList<>();
    private List<List<HuaLangBean.PlistBean>> plist = new ArrayList<>();
    private List<Integer> isFollow = new ArrayList<>();
    /**
     * index is the zero-based page number sent to the server; size is the page length and is also
     * passed to the footer state helper.
     */
    int index = 0;
    int size = 10;
    /**
     * hasMore becomes true after a non-empty page and false after a null, empty or unparsable one;
     * the scroll listener will not load another page while it is false.
     */
    private boolean hasMore = false;
    private boolean isLoadMore = false;
    /**
     * Set by onRefresh so the callback redraws the whole list instead of announcing an inserted
     * range.
     */
    private boolean isRecycle = false;
    private NewPaintedAdapter mNewPaintedAdapter;
    LoginInfoDetail mDetailLogin;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls, so the layout is inflated and set up only once.
        if (view == null) {
            view = inflater.inflate(R.layout.huanglang_all_fragment, container, false);
            initView();
            initData();
        }
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        // These views must be found before initData runs, since initData and the callback use
        // mRecyclerView, mSwipeRefreshLayout and mEmptyLayout.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        registerReceiver();
        mNewPaintedAdapter = new NewPaintedAdapter(getActivity(), users, plist,isFollow);
        // The wrapper lets RecyclerViewStateUtils attach and change the loading footer under the
        // list.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mNewPaintedAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // A grid with a span count of 1 lays the items out as one vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        HomeItemDecoration decoration = new HomeItemDecoration(8, BraletecApp.newInstance());
        decoration.setMagin(8, 10, 10);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        mNewPaintedAdapter.setHuaLangItemOnClick(new ItemOnClick());

        // Error type 2 is set before the first fetch; the callback later replaces it with -1, 3 or
        // 1 depending on the result.
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting index to 0 makes the callback clear all three lists before adding the new
        // page. Without a network the spinner is just stopped.
        if (BraletecApp.checkNetworkAvailable()) {
            index = 0;
            isRecycle = true;
            getData();
            // The spinner is also turned on here because a broadcast can call onRefresh without
            // any swipe.
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initData, so the receiver does not outlive the
        // fragment.
        unRegisterReceiver();
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // A footer already in Loading means a request is running, and TheEnd means nothing is
            // left, so a second request is not sent.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            // Paging waits while a refresh is running, so a page-0 reply and a later page cannot
            // interleave. Once hasMore is false, the footer is set to TheEnd.
            if (plist != null && hasMore && !mSwipeRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                // The page number moves forward only when the network is up. When it is down, the
                // footer shows NetWorkError and the index stays as it was.
                if (BraletecApp.checkNetworkAvailable()) {
                    index++;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);
                    getData();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };
    private Callback.CacheCallback getApplyCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // The spinner stops for both refresh and load-more replies.
            mSwipeRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            TLog.log("onSuccess: 晒图: " + result);
            try {

                HuaLangBean obj = gson.fromJson(result, HuaLangBean.class);
                List<HuaLangBean.UsersBean> list = obj.getUsers();
                int oldSize = list != null ? list.size() : 0;
                // A null and an empty users list are treated alike. They end paging, and a
                // load-more shows TheEnd in the footer while a first load shows error type 3.
                if (list == null) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size,
                                LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                } else if (list.size() == 0) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size,
                                LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                } else {
                    hasMore = true;
                    // Page 0 means a first load or a refresh, so the old rows are dropped before
                    // the new ones are added.
                    if (index == 0) {
                        users.clear();
                        plist.clear();
                        isFollow.clear();
                    }
                    mEmptyLayout.setErrorType(-1);
                    users.addAll(obj.getUsers());
                    plist.addAll(obj.getPlist());
                    isFollow.addAll(obj.getIsFollow());
                    if (isRecycle) {
                        mNewPaintedAdapter.notifyDataSetChanged();
                    } else {
                        // The range starts after the old rows. For example, with 10 rows present
                        // and 10 arriving, users.size() is 20, so 10 rows are inserted from
                        // position 10.
                        mNewPaintedAdapter.notifyItemRangeInserted(users.size() - list.size(), list.size());
                    }
                    if (list.size() < 1) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size,
                                LoadingFooter.State.TheEnd, null);
                    } else {
                        // A Normal footer lets the next scroll to the end trigger onLoadNextPage
                        // again. After page 0 the list jumps to the top.
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (index == 0) {
                            mRecyclerView.scrollToPosition(0);
                        }
                    }
                }
            } catch (Exception e) {
                // When parsing fails, only a first-page load changes the empty layout; setting
                // hasMore to false stops further paging.
                if (index == 0) {
                    mEmptyLayout.setErrorType(3);
                }
                hasMore = false;
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            mSwipeRefreshLayout.setRefreshing(false);
            // A network failure during load-more shows NetWorkError in the footer and keeps the
            // page number for a retry; otherwise it switches to error type 1.
            if (index > 0) {
                // This undoes the increment made in onLoadNextPage. For example, if page 3 fails,
                // index returns to 2, and the next scroll asks for page 3 again.
                index--;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            } else {
                mEmptyLayout.setErrorType(1);
            }
            Log.e("test", ex.toString());
        }
    };

    private void getData() {
        // The current index and size are sent, and the pipe-separated string is passed unchanged.
        xUtilsParams.HuaLangAction(getApplyCallback, index, size, "head|userExt|gallery|coverPath|easemob|cover");
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "User_Location_Refresh" action does anything; it runs the same path as a
            // pull-to-refresh.
            switch (intent.getAction()) {
                case "User_Location_Refresh":
                    onRefresh();
                    break;
                default:
                    break;
            }
        }
    };

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("User_Location_Refresh");
        // getContext() is used here, so registration only happens while the fragment is attached.
        getContext().registerReceiver(mReceiver, intentFilter);
    }

    private void unRegisterReceiver() {
        getContext().unregisterReceiver(mReceiver);
    }

    //打开他人画廊页
    private void  truntoPersonGrallaryActivity(String userId,String PictureIdname){

        // The type and PictureId extras are fixed; only userId and PictureIdname change with the
        // tapped item.
        Intent intent = new Intent(getActivity(), PersonHuangLangActivity.class);
        intent.putExtra("type", "他人");
        intent.putExtra("userId", userId);
        intent.putExtra("PictureId", "1026");
        intent.putExtra("PictureIdname",PictureIdname);
        startActivity(intent);

    };
    /**
     * Holds the id of the user whose follow button was tapped last.
     */
    public String mUserId;
    /**
     * Handles the adapter's taps; each method gets the adapter's users list and the tapped
     * position.
     */
    class ItemOnClick implements HuaLangItemOnClick {

        @Override
        public void ItemOnClick(int position, List<HuaLangBean.UsersBean> users) {
            truntoPersonGrallaryActivity(users.get(position).getId()+"",users.get(position).getGallery().getName());
        }

        @Override
        public void AttentionOnClick(int position, List<HuaLangBean.UsersBean> users, List<Integer> isFollow, TextView textView) {
            mUserId = users.get(position).getId() + "";
            // Position and button are kept in fields because AttentionCallback runs after the
            // reply arrives and must know which TextView to restyle; it uses whatever the most
            // recent tap stored.
            positions = position;
            mTextView = textView;
            Gson gson = new Gson();

            mDetailLogin = getLogin1();
            // A follow request is sent only when login details exist; otherwise the login screen
            // opens instead.
            if (mDetailLogin != null) {
                xUtilsParams.HuangLangAttentionAction(AttentionCallback, mUserId);
            }else{
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        }

        @Override
        public void ItemHeadOnClick(int position, List<HuaLangBean.UsersBean> users) {
            if (getLogin1()!=null){
                // The author page opens only for a logged-in user whose gallery name is not null.
                if (users.get(position).getGallery().getName() != null) {
                    String ReakName = users.get(position).getGallery().getName();
                    Intent intent = new Intent(getActivity(), AuthorActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ppuId", users.get(position).getId() + "");
                    bundle.putString("nickname", ReakName);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            }else{
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }

        }
        int positions;
        TextView mTextView;
        /**
         * The reply's message is matched against two exact strings. The first sets the followed
         * style and shows a toast, the second restores the follow style, and any other message
         * leaves the button as it is.
         */
        private Callback.CacheCallback AttentionCallback = new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Gson gson = new Gson();
                TLog.log("onSuccess: 关注:  " + result.toString());

                HuaLangAttentionBean obj = gson.fromJson(result, HuaLangAttentionBean.class);
                if (obj.getResultMsg().toString().equals("关注成功")) {
                    ShowToast(getActivity(), obj.getResultMsg());
                    mTextView.setText("已关注");
                    mTextView.setBackgroundResource(R.drawable.corners_5_solid_white_stroke_1_gray);
                    mTextView.setTextColor(getActivity().getResources().getColor(R.color.action_name));

                }
                if (obj.getResultMsg().toString().equals("取消关注")) {
                    mTextView.setText("关注");
                    mTextView.setBackgroundResource(R.drawable.corners_5_solid_white_stroke_1_orange);
                    mTextView.setTextColor(getActivity().getResources().getColor(R.color.orange));

                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                TLog.log("onSuccess: 关注失败:  " + ex.toString());
                // On failure only a toast is shown, and the button keeps its current look.
                ShowToast(getActivity(), "关注失败");
            }
        };
    }
}
