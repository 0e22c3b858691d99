/*
 * Shows area entries from a network request in a three-column grid, with pull-to-refresh and an
 * empty layout that also works as a retry button. onCreateView inflates the layout once, initView
 * wires the views, and initData builds the adapter over the shared resultListBeanList and starts a
 * request when the network is available. The shared callback clears that list, parses the JSON
 * reply with Gson, then refills the list or sets an empty-layout state. Item clicks read the same
 * list by position to open a details screen. Visibility hints drive a first-load flag that only
 * logs.
 */
package com.braletec.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.DiquBean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.DiqudetailsActivity;
import com.braletec.ui.adapter.HomeDiquAdapter;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class Libray_b_Fragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Starts at 1 and onRefresh sets it to 0; onSuccess reads it only to decide whether to clear
     * the list before adding.
     */
    private int page = 1;
    private EmptyLayout mEmptyLayout;
    private HomeDiquAdapter homeDiquAdapter;
    private List<DiquBean.ResultListBean> resultListBeanList;
    /**
     * These three flags are read together by lazyLoadData.
     */
    private boolean isVisible = false;
    private boolean isInitView = false;
    private boolean isFirstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view field is kept across calls, so a recreated view reuses the first inflation,
        // while initView and initData still run every time.
        if (view == null) {
            view = inflater.inflate(R.layout.library_b_fragment, container, false);
        }
        // Must run before initData, which uses mRecyclerView and mEmptyLayout.
        initView();

        isInitView = true;

        // Also checked here because the visibility hint can arrive before the view exists, when
        // isInitView is still false.
        lazyLoadData();

        initData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        // Tapping the empty layout retries: offline it sets state 1, otherwise state 2 and a new
        // request.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BraletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(1);
                } else {
                    mEmptyLayout.setErrorType(2);
                    getData();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The list survives view recreation, and each new adapter wraps this same list instance.
        if (resultListBeanList == null) {
            resultListBeanList = new ArrayList<>();
        }

        homeDiquAdapter = new HomeDiquAdapter(getActivity(), resultListBeanList);
        mRecyclerView.setAdapter(homeDiquAdapter);
        homeDiquAdapter.setOnItemClickListener(new LibraryItemOnClick());
        // Three items per row, scrolling vertically.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    /**
     * Every request shares the single Callback below, so refresh, retry and initial load all end
     * in the same handlers.
     */
    private void getData() {
        xUtilsParams.LibaryRestAction(Callback);
    }

    private Callback.CacheCallback Callback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // Clearing first means any later failure path leaves the grid empty rather than
            // showing stale entries.
            resultListBeanList.clear();
            homeDiquAdapter.notifyDataSetChanged();
            TLog.log("onSuccess: 显示所有地区:  " + result);
            // Stopping the spinner before parsing ends the refresh on every success path,
            // including the early returns.
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            try {
                DiquBean diquBean = gson.fromJson(result, DiquBean.class);

                // A false result flag stops the spinner and shows the empty layout's empty state.
                if (diquBean.isResult()) {
                    List<DiquBean.ResultListBean> danVieoResultListBeanList2 = diquBean.getResultList();

                    // A null or empty list both set state 3 and return, leaving the already
                    // cleared list empty.
                    if (danVieoResultListBeanList2 == null) {
                        mEmptyLayout.setErrorType(3);
                        return;
                    } else if (danVieoResultListBeanList2.size() == 0) {
                        mEmptyLayout.setErrorType(3);
                        return;
                    } else {
                        // With page 1 the list is cleared again before adding; after a refresh
                        // page is 0, but the list was already cleared at the top.
                        if (page == 1) {
                            resultListBeanList.clear();
                        }
                        resultListBeanList.addAll(danVieoResultListBeanList2);
                        homeDiquAdapter.notifyDataSetChanged();
                        // State -1 follows only when at least one entry was added.
                        mEmptyLayout.setErrorType(-1);
                    }

                } else {
                    mRefreshLayout.setRefreshing(false);
                    mEmptyLayout.setErrorType(3);
                }

            } catch (Exception e) {
                // Catches parse errors and a null bean, such as Gson returns for an empty reply,
                // so the screen falls back to state 3 instead of crashing.
                mEmptyLayout.setErrorType(3);
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // A failed request stops the spinner and shows state 1, the same state used when
            // offline.
            mRefreshLayout.setRefreshing(false);
            mEmptyLayout.setErrorType(1);
            TLog.log("onSuccess: 显示所有地区:  " + ex.toString());
        }
    };

    @Override
    public void onRefresh() {
        if (BraletecApp.checkNetworkAvailable()) {
            page = 0;
            getData();
            // The spinner is forced on after the request starts; offline, the gesture simply hides
            // it.
            mRefreshLayout.setRefreshing(true);
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    class LibraryItemOnClick implements OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(getActivity(), DiqudetailsActivity.class);
            // The position indexes the shared list, so it relies on the adapter showing that list
            // in the same order.
            int activityId = resultListBeanList.get(position).getId();
            String libraryName = resultListBeanList.get(position).getAreaName();
            Bundle bundle = new Bundle();
            bundle.putInt("activityId", activityId);
            bundle.putString("activityTYPE", "地区");
            bundle.putString("libraryName", libraryName);
            // The three values travel inside one Bundle under the extra key bundlelibrary rather
            // than as separate extras.
            intent.putExtra("bundlelibrary", bundle);
            getActivity().startActivity(intent);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d("context   " + getClass().getSimpleName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.d("isVisibleToUser " + isVisibleToUser + "   " + getClass().getSimpleName());
        // The flag is set before lazyLoadData so the visibility check there sees the new value.
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void lazyLoadData() {
        if (isFirstLoad) {
            LogUtil.d("第一次加载  isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        } else {
            LogUtil.d("不是第一次加载 isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        }
        // Only when all three flags hold does isFirstLoad flip to false; no request is made here,
        // since fetching happens in initData.
        if (isFirstLoad && isVisible && isInitView) {// 第一次加载
            LogUtil.d("完成数据第一次加载   " + getClass().getSimpleName());
            isFirstLoad = false;
        } else {
            LogUtil.d("不加载   " + getClass().getSimpleName());
        }

    }
}
