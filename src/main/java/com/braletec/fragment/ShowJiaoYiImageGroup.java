package com.braletec.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.JiaoYiDetailActivity;
import com.braletec.adapter.AllJiaoYiAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.LoginInfoDate;
import com.braletec.bean.ShiChangJiaoYiBean;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.utils.UIutil.SpacesItemDecoration;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 显示各分类的 imageview
 */
public class ShowJiaoYiImageGroup extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Item list shared with AllJiaoYiAdapter: pages returned by the server are appended to it, and
     * it is cleared when a page-0 response brings data. It outlives view recreation, so initData
     * can just notify the adapter.
     */
    private List<ShiChangJiaoYiBean.DataEntity> mLists;
    /**
     * Zero-based page index sent with each request; refresh, the empty-layout click and the
     * broadcast reset it to 0, and the scroll listener increments it.
     */
    private int page = 0;
    /**
     * Rows requested per page, also handed to RecyclerViewStateUtils whenever the footer state
     * changes.
     */
    private int pageRows = 8;
    private String typeId;
    private String jiaoYiTypeId;
    private boolean isLoadMore = false;
    /**
     * True after a non-empty page, false after a null or empty one; the scroll listener loads
     * further pages only while it is true, so no scroll load starts before the first data arrives.
     */
    private boolean hasMore;
    private AllJiaoYiAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private EmptyLayout mEmptyLayout;
    /**
     * Login records decoded from the preference string read in initData.
     */
    private List<LoginInfoDate> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments typeId stays null, and getData then shows empty-layout type 3 instead
        // of sending a request.
        if (getArguments() != null) {
            typeId = getArguments().getString(Contacts.SORT_KEY);
            jiaoYiTypeId = getArguments().getString(Contacts.JIAOYI_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TLog.log("onCreateView + " + typeId);
        // The inflated view is kept in a field and reused, so later onCreateView calls skip
        // inflation but still rebind views and rerun initData.
        if (view == null) {
            view = inflater.inflate(R.layout.show_image_group_item, null);
        }

        // initView must run first because initData uses the RecyclerView, refresh layout and empty
        // layout it looks up.
        initView();
        initData();

        return view;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        // State 2 is the value set just before a request is sent; the layout is disabled while in
        // that state.
        if (mEmptyLayout.getErrorState() == 2) {
            mEmptyLayout.setEnabled(false);
        }
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the empty layout retries from the first page: type 1 is shown when
                // offline, otherwise type 2 while getData runs.
                page = 0;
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
        registReceiver();
        SharedPreferences preferences = getActivity().getSharedPreferences(
                Contacts.PREF_NAME_LOGIN, 0);
        String mString2SceneList = preferences.getString(Contacts.PREF_NAME_LOGIN, null);
        list = BraletecApp.String2SceneList(mString2SceneList);
        // With items already loaded (the view was recreated), only the existing adapter is
        // notified and no request is sent; otherwise the adapter chain is built and the first page
        // requested.
        if (mLists != null && mLists.size() != 0) {
            mAdapter.notifyDataSetChanged();
        } else {
            if (mLists == null) {
                mLists = new ArrayList<>();
            }
            // The adapter holds mLists itself, so addAll followed by notifyDataSetChanged is
            // enough to show new items.
            mAdapter = new AllJiaoYiAdapter(mLists, false);
            // The header/footer wrapper is what the RecyclerView shows, which lets
            // RecyclerViewStateUtils attach and switch the loading footer.
            mHeaderAndFooterRecyclerViewAdapter =
                    new HeaderAndFooterRecyclerViewAdapter(mAdapter);

            mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

            mAdapter.setOnItemClickLitener(new MyItemClick());
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows,
                    LoadingFooter.State.Normal, null);
            StaggeredGridLayoutManager mManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mManager);

            SpacesItemDecoration decoration = new SpacesItemDecoration(20, BraletecApp.newInstance());
            mRecyclerView.addItemDecoration(decoration);


            // Keeps up to 50 off-screen item views cached.
            mRecyclerView.setItemViewCacheSize(50);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.addOnScrollListener(mOnScrollListener);
            mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2,
                    R.color.color3, R.color.color4);
            mRefreshLayout.setOnRefreshListener(this);

            // The first page is requested only when the network is available; otherwise type 1 is
            // shown with a toast.
            if (BraletecApp.checkNetworkAvailable()) {
                mEmptyLayout.setErrorType(2);
                getData();

            } else {
                mEmptyLayout.setErrorType(1);
                showshortToast(R.string.no_network);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (BraletecApp.checkNetworkAvailable()) {
            // Resetting page to 0 makes the response replace the list; the spinner is stopped in
            // the success or error callback.
            page = 0;
            getData();
            mRefreshLayout.setRefreshing(true);
        } else {
            showshortToast(R.string.no_network);
            mRefreshLayout.setRefreshing(false);
        }
    }

    private void getData() {

        // Without a category id no request is sent and empty-layout type 3 is shown.
        if (StringUtils.isEmpty(typeId)) {
            mEmptyLayout.setErrorType(3);

        } else {
            // The type label picks the code sent to the server: "平价" sends "02", "特价" "03", "无偿"
            // "05"; any other label sends no request.
            if (jiaoYiTypeId.equals("平价")) {
                xUtilsParams.ShiChangDataByIdReq(libraryCallback, page, pageRows, "02", typeId, "", "");
            } else if (jiaoYiTypeId.equals("特价")) {
                xUtilsParams.ShiChangDataByIdReq(libraryCallback, page, pageRows, "03", typeId, "", "");
            } else if (jiaoYiTypeId.equals("无偿")) {
                xUtilsParams.ShiChangDataByIdReq(libraryCallback, page, pageRows, "05", typeId, "", "");
            }
        }
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // A footer already in Loading means a page request is pending, so a second scroll
            // event does not fire another one.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // A next page is loaded only when a previous page had data and no pull refresh is
            // running; in every other case the footer is set to TheEnd.
            if (mLists != null && hasMore && !mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                // Page is advanced only when the request is sent, so a failed network check does
                // not skip a page.
                if (BraletecApp.checkNetworkAvailable()) {
                    page++;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.Loading, null);
                    getData();
                } else {
                    // Offline: the footer shows a network error and page keeps its value.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
            }

        }
    };


    /**
     * item 点击事件接口回调类
     */
    private class MyItemClick implements OnItemClickLitener {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(getActivity(), JiaoYiDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(Contacts.JIAOYI_TYPE,jiaoYiTypeId);
            // The position indexes mLists directly; the detail screen receives the item's
            // pskpPicId as "phId" and the type label, both inside an extra named "bundle".
            bundle.putString("phId", mLists.get(position).getPskpPicId());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
    }

    private Callback.CacheCallback libraryCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            // The refresh spinner is stopped first, whatever the response holds.
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();

            try {
                ShiChangJiaoYiBean allLibraryBean = gson.fromJson(result, ShiChangJiaoYiBean.class);

                if (allLibraryBean.isSuccess()) {
                    List<ShiChangJiaoYiBean.DataEntity> list = allLibraryBean.getData();

                    // A null and an empty data list are handled the same way: no more pages, then
                    // the footer ends during a scroll load, or the empty layout shows type 3
                    // otherwise.
                    if (list == null) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);

                        }

                    } else if (list.size() == 0) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {

                        hasMore = true;
                        // Only a page-0 response replaces the list; e.g. after pages 0–2 of 8
                        // rows, a refresh clears those 24 items before adding the new ones, while
                        // page 3 would append.
                        if (page == 0) {
                            mLists.clear();
                        }
                        mEmptyLayout.setErrorType(-1);
                        mLists.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        // A page of fewer than 5 items is treated as the last: 3 items set the
                        // footer to TheEnd, while 8 (or 6) leave it Normal.
                        if (list.size() < 5) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.Normal, null);
                            // After a page-0 refill of at least 5 items the grid jumps back to the
                            // top.
                            if (page == 0) {
                                mRecyclerView.scrollToPosition(0);
                            }
                        }
                    }
                } else {
                    // The server reported failure: the footer ends and the server message is shown
                    // in a toast.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                    showshortToast("错误：" + allLibraryBean.getMsg());
                }

            } catch (Exception e) {
                // A parse failure, or any other exception while handling the response, only ends
                // the footer, with no toast.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);

            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A failed request stops the spinner, shows empty-layout type 1 and sets the footer to
            // network error; page is not rolled back.
            showshortToast(R.string.error_canno_connect_server);
            mRefreshLayout.setRefreshing(false);
            mEmptyLayout.setErrorType(1);
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
        }
    };

    /**
     * Listens for JIAOYI_REFRESH, sent from elsewhere, to reload the first page.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The broadcast refetches from page 0, so the response replaces mLists.
            if (action.equals(Contacts.JIAOYI_REFRESH)) {
                page = 0;
                getData();
            }
        }
    };

    private void registReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Contacts.JIAOYI_REFRESH);
        // The receiver is registered on the host activity, so the activity, not the fragment,
        // holds the registration until onDestroy removes it.
        getActivity().registerReceiver(mReceiver, filter);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in registReceiver from the same activity.
        getActivity().unregisterReceiver(mReceiver);
    }
}
