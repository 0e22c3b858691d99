/*
 * Shows a paged, pull-to-refresh list of NaPhonteBean items, five per request, and opens
 * PhotographerActivity with the tapped item's details. onCreateView registers a broadcast
 * receiver, looks up the views and calls initData, which sets up the adapter, the footer wrapper
 * and the scroll listener and sends the first request. The scroll listener, onRefresh and the
 * response callback share index, hasMore and isLoadMore: index is raised before a later page and
 * lowered again if that page fails on the network. A "User_Location_Refresh" broadcast reloads
 * from page 0, and the receiver is removed in onDestroy. The visibility flags only record the
 * first time the fragment is both shown and created and start no request.
 */
package com.braletec.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.NaPhonteBean;
import com.braletec.inter.OnItemClickListener1;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.PhotographerActivity;
import com.braletec.ui.adapter.RelatedPhotographersAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.Contacts;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;
import com.braletec.widget.dialog.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class Related_PhotographersFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    private RecyclerView mRecyclerView;
    private RelatedPhotographersAdapter mAdapter;
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private WaitDialog mWaitDialog;
    private EmptyLayout mEmptyLayout;
    private boolean hasNext;
    // 当前 Fragment 是否对用户可见
    private boolean isVisible = false;
    //判断当前 Fragment 的类对象是否创建
    private boolean isInitView = false;

    /**
     * Cleared by lazyLoadData the first time the fragment is visible after its view was created.
     */
    private boolean isFirstLoad = true;
    private boolean isHiddle_f = false;
    private boolean isLoadMore = false;
    private boolean hasMore = false;
    /**
     * Created with the fragment and passed to the adapter; the callback changes it in place, and
     * MyOnClick reads the tapped item from it by position.
     */
    private List<NaPhonteBean.ResultListBean> lists = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.layout_related_photography, container,
                    false);
        }
        // Registered each time onCreateView runs; unRegisterReceiver is called from onDestroy.
        registerReceiver();
        initView();
        // Set before initData, so a visibility hint that arrives from now on can pass the check in
        // lazyLoadData.
        isInitView = true; //表示 Fragment    的类对象已创建完成
        initData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.d("isVisibleToUser " + isVisibleToUser + "   " + this.getClass().getSimpleName());
        if (isVisibleToUser) {
            isVisible = true; //表示 Fragment   对用户可见
            lazyLoadData();
        } else {
            isVisible = false; // 表示 Fragment   对用户不可见
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void lazyLoadData() {
        if (isFirstLoad) {
            LogUtil.d("第一次加载  isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + this.getClass().getSimpleName());
        } else {
            LogUtil.d("不是第一次加载 isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + this.getClass().getSimpleName());
        }
        // All three flags must hold; only isFirstLoad is changed here and no request is sent, as
        // the first page is requested by initData in onCreateView.
        if (isFirstLoad && isVisible && isInitView) {
            LogUtil.d("完成数据第一次加载   " + this.getClass().getSimpleName());

            //将  isFirstLoad   赋值为    false   代表第一次加载已经完成
            isFirstLoad = false;
        } else {
            LogUtil.d("不加载   " + this.getClass().getSimpleName());
        }
    }


    @Override
    public void initView() {
        super.initView();

        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);

        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BraletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getData();
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        mAdapter = new RelatedPhotographersAdapter(getActivity(), lists);
        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        // The item listener is attached before the wrapped adapter goes on the RecyclerView.
        mAdapter.setOnItemClickLitener(new MyOnClick());
        mRecyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);


        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);

        // Code 2 is set before the first request and replaced by -1 once rows arrive, or by 3 or 1
        // after an empty or failed load.
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }

    }

    /**
     * 页面数据
     */
    private int index = 0;
    /**
     * Five items per request; index is the zero-based page, set to 0 by onRefresh, raised by the
     * scroll listener and lowered after a failed later page.
     */
    private int size = 5;

    private void getData() {
        // Page size and index go out as ints, and every response arrives at getApplyCallback.
        xUtilsParams.PhotographerRequest(getApplyCallback, size, index);
    }

    //数据监听器
    private Callback.CacheCallback getApplyCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            TLog.log("onSuccess: : " + result);

            try {
                // No result flag is checked here; whatever list the response carries is used, and
                // a parse error goes to the catch block.
                NaPhonteBean bean = gson.fromJson(result, NaPhonteBean.class);
                List<NaPhonteBean.ResultListBean> datas = bean.getResultList();
                int numOfBelowDatas = datas == null ? 0 : datas.size(); /* 本次传过来的数据条数 */

                if (datas == null) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(),
                                mRecyclerView, size,
                                LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                    return;
                }

                if (datas.size() == 0) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                } else {
                    hasMore = true;
                    // Page 0 (the first load, a refresh or a location broadcast) replaces the
                    // rows; later pages are appended.
                    if (index == 0) {
                        lists.clear();
                    }
                    lists.addAll(datas);
                    if (index == 0) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // For a later page only the new rows are announced. Example: with 5 rows
                        // shown and 5 new ones, lists.size() is 10, so 5 items are inserted from
                        // position 10 - 5 = 5.
                        mAdapter.notifyItemRangeInserted(lists.size() - numOfBelowDatas, numOfBelowDatas);
                    }

                    mEmptyLayout.setErrorType(-1);
                    if (datas.size() < 1) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (index == 0) {
                            // After page 0 the list jumps back to the top, because a refresh can
                            // arrive while the user is scrolled down.
                            mRecyclerView.scrollToPosition(0);
                        }
                    }
                }
            } catch (Exception e) {
                // A parse failure fills the empty layout only on page 0 but stops paging on any
                // page; index keeps its value.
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
            mRefreshLayout.setRefreshing(false);
            // Left true so a later scroll can try again; on a later page index goes back by one,
            // so the next scroll asks for the failed page again, while a failed first load or
            // refresh shows code 1 in the empty layout.
            hasMore = true;
            if (isLoadMore) {
                index = index - 1;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            } else {
                mEmptyLayout.setErrorType(1);
            }
        }

    };

    public class MyOnClick implements OnItemClickListener1 {

        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(getContext(), PhotographerActivity.class);
            // The position is used directly as an index into lists, and getHead() must return an
            // object for its url to be read.
            NaPhonteBean.ResultListBean photographersBean = lists.get(position);

            int PhoterId = photographersBean.getId();
            String nickname = photographersBean.getNickname();
            String Photername = photographersBean.getName();
            String info = photographersBean.getInfo();
            String headurl = photographersBean.getHead().getUrl();
            String Imageurl = photographersBean.getUrl();

            int getMessageSum = photographersBean.getMessageSum();
            int getShareSum = photographersBean.getShareSum();
            int getLoveSum = photographersBean.getLoveSum();
            int getCommentSum = photographersBean.getCommentSum();

            // The id travels as a String under Contacts.ACTIVITY_ID, while the four counts go as
            // ints under their own keys.
            intent.putExtra(Contacts.ACTIVITY_ID, "" + PhoterId);
            intent.putExtra("name", Photername);
            intent.putExtra("info", info);
            intent.putExtra("headurl", headurl);
            intent.putExtra("Imageurl", Imageurl);
            intent.putExtra("nickname", nickname);

            intent.putExtra("getShareSum", getShareSum);
            intent.putExtra("getLoveSum", getLoveSum);
            intent.putExtra("getMessageSum", getMessageSum);
            intent.putExtra("getCommentSum", getCommentSum);

            startActivity(intent);
        }

        @Override
        public void onItemClick1(View view, int position) {

        }
    }

    @Override
    public void onRefresh() {
        // Also called by the broadcast receiver; clearing isLoadMore makes a failure show in the
        // empty layout, and the response stops the spinner.
        isLoadMore = false;
        if (BraletecApp.checkNetworkAvailable()) {
            index = 0;
            getData();
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            //没有数据以后设置为底部状态
            if (lists == null || !hasMore) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView,
                        size, LoadingFooter.State.TheEnd, null);
                return;
            }

            // Set before the network check, so it stays true even when no request is sent, until a
            // refresh clears it.
            isLoadMore = true;
            // The page number is advanced only when a request is actually sent.
            if (BraletecApp.checkNetworkAvailable()) {
                // Example: after the first page index is 0; this scroll raises it to 1 and
                // requests items 5 to 9 in page terms of size 5.
                index = index + 1;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);
                getData();
            } else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            }
        }
    };

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only this one action is listened for, so a sender must use exactly this string.
        filter.addAction("User_Location_Refresh");

        // Registered on the fragment's Context; unRegisterReceiver removes it from the same
        // Context.
        getContext().registerReceiver(mReceiver, filter);
    }

    private void unRegisterReceiver() {
        getContext().unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "User_Location_Refresh":
                    // A location broadcast reloads from page 0 through onRefresh, the same path as
                    // a pull gesture, but does not switch the spinner on.
                    onRefresh();
                    break;
                default:
                    break;
            }
        }
    };



    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the receiver added in onCreateView, so later broadcasts no longer reach this
        // fragment's onRefresh.
        unRegisterReceiver();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
