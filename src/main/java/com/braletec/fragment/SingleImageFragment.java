/*
 * Shows a paged two-column staggered grid of image entries loaded from the server, with
 * pull-to-refresh and loading of the next page on scroll. onCreate reads the userId, findType and
 * type_id arguments; onCreateView then finds the views, wires the adapters and listeners, and asks
 * for the first page if the network is up. getData sends the current page and pageSize, and
 * MyLibraryCallback parses the JSON reply, replaces or extends mDatas, and sets the empty layout
 * and the loading footer. The fields page, hasMore and isLoadMore are shared by onRefresh, the
 * scroll listener and the callback: page is raised before a next-page request and lowered again if
 * that request fails. Tapping a row opens a detail activity chosen by findType.
 */
package com.braletec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.JiaoYiDetailActivity;
import com.braletec.activity.JingJiaDetailActivity;
import com.braletec.activity.ShaituDetailActivity;
import com.braletec.adapter.SingleImageAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.GroupImageBean;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;
import com.braletec.utils.UIutil.SpacesItemDecoration;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class SingleImageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mRefreshLayout;
    private EmptyLayout mEmptyLayout;
    private RecyclerView mRecyclerView;
    private Button mAdd;
    private SingleImageAdapter mAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private List<GroupImageBean.DataEntity> mDatas;

    /**
     * Zero-based page number sent with each request; onRefresh resets it to 0 and the scroll
     * listener raises it by one per next-page request.
     */
    private int page = 0;
    /**
     * Sent as the page size and compared with the size of each returned list: with 8, a reply of 8
     * rows keeps paging open, while a reply of 3 rows puts the footer into TheEnd.
     */
    private int pageSize = 8;
    /**
     * Set true after any non-empty reply, even a short one, and false after a null or empty list;
     * the scroll listener only asks for another page while it is true.
     */
    private boolean hasMore;//是否还有更多
    /**
     * Tells the callback whether the reply answers a next-page request, which updates the footer,
     * or a first load or refresh, which updates the empty layout; only the scroll listener sets it
     * true and only onRefresh sets it false.
     */
    private boolean isLoadMore = false;//是否加载更多

    private String userId, findType, typeId, searchKey;

    /**
     * Backing field for getInstance; onDestroy clears it.
     */
    private static SingleImageFragment mFragent = null;

    public SingleImageFragment() {
    }

    /**
     * Only one shared instance is kept until it is destroyed, so its arguments and list persist
     * between uses; onCreate reads getArguments(), so arguments must be set before it is attached.
     */
    public static synchronized SingleImageFragment getInstance() {
        if (null == mFragent) {
            mFragent = new SingleImageFragment();
        }
        return mFragent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here; findType must hold an integer string because
        // MyItemClick parses it on every tap.
        userId = getArguments().getString(Contacts.USER_ID);
        findType = getArguments().getString("findType");
        typeId = getArguments().getString("type_id");
        TLog.log(typeId + "type Id");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the field only when this fragment is the stored one, so destroying a separately
        // constructed instance keeps the shared one.
        if (mFragent == this) {
            mFragent = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view field is read by initView and initData, so it must be assigned before they run.
        view = inflater.inflate(R.layout.single_image_fragment, container, false);
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        //添加按钮
        mAdd = (Button) view.findViewById(R.id.btn_add);
    }

    @Override
    public void initData() {
        mAdd.setOnClickListener(this);
        // The list is created only once, so rows survive when the view is rebuilt for the same
        // instance; a new adapter is wrapped around the same list each time.
        if (null == mDatas) {
            mDatas = new ArrayList<>();
        }
        mAdapter = new SingleImageAdapter(mDatas);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new MyItemClick());
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        StaggeredGridLayoutManager mManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        SpacesItemDecoration decoration = new SpacesItemDecoration(20, BraletecApp.newInstance());
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setItemViewCacheSize(50);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        // Empty layout code 2 is set before the first request and code 1 when offline; the
        // callback later sets -1 when rows arrive, 3 when none do, and 1 on failure while the list
        // is empty.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                showshortToast("添加");
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (braletecApp.checkNetworkAvailable()) {
            // Resetting page to 0 makes the callback clear mDatas before adding, so a refresh
            // replaces rows instead of appending them; offline, the spinner is stopped here
            // because no callback will stop it.
            isLoadMore = false;
            page = 0;
            getData();
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 获取当前页数据
     */
    private void getData() {
        // Sends the request with the current page and pageSize; the reply arrives later in
        // MyLibraryCallback.
        xUtilsParams.MyLibraryReq2(MyLibraryCallback, findType, typeId, searchKey, "1", userId, page, pageSize);
    }

    private Callback.CacheCallback MyLibraryCallback = new SimpleCallback() {
        public void onSuccess(final String result) {
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            GroupImageBean obj = gson.fromJson(result, GroupImageBean.class);
            if (obj.isSuccess()) {
                List<GroupImageBean.DataEntity> list = obj.getData();
                // A null list and an empty list are handled the same way: paging stops, with the
                // footer set to TheEnd during a next-page load or empty layout code 3 otherwise.
                if (null == list) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                } else if (list.size() == 0) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                } else {
                    // Page 0 means a first load or a refresh, so earlier rows are dropped; later
                    // pages append.
                    if (page == 0) {
                        mDatas.clear();
                    }
                    hasMore = true;
                    mDatas.addAll(list);//添加更多
                    mEmptyLayout.setErrorType(-1);
                    mAdapter.notifyDataSetChanged();
                    // A full page may have a successor, so the footer returns to Normal; a shorter
                    // page is the last one.
                    if (list.size() < pageSize) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.Normal, null);
                        // After a refresh whose first page is full, the grid jumps back to the
                        // top.
                        if (page == 0) {
                            mRecyclerView.scrollToPosition(0);
                        }
                    }
                }
            } else {
                // When the server reports failure its message is shown; the refresh spinner was
                // already stopped above, a next page can be asked for again and a first load
                // leaves its loading state.
                if (isLoadMore) {
                    page--;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.Normal, null);
                } else if (mDatas.isEmpty()) {
                    mEmptyLayout.setErrorType(1);
                }
                showshortToast(obj.getMsg());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A failed request stops the refresh spinner, rolls back the page of a next-page
            // request, puts the footer into the network-error state and switches the empty layout
            // to state 1 only while no rows are shown.
            mRefreshLayout.setRefreshing(false);
            if (isLoadMore) {
                // Undoes the increment made in onLoadNextPage: if page 2 fails, page returns to 1
                // and the next scroll asks for page 2 again.
                page--;
            }
            // The footer shows NetWorkError for every failure, including a first load.
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
            if (mDatas.isEmpty()) {
                mEmptyLayout.setErrorType(1);
            }
            showshortToast(R.string.error_canno_connect_server);
        }
    };

    private class MyItemClick implements OnItemClickLitener {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent;
            Bundle bundle = new Bundle();
            // Parses findType on every tap, so a non-numeric value throws NumberFormatException; 5
            // to 8 pick a specific screen and label, and any other value falls to the last branch.
            int my_findtype = Integer.parseInt(findType);
            if (my_findtype == 5) {
                //展示
                intent = new Intent(getActivity(), ShaituDetailActivity.class);
                bundle.putString(Contacts.JIAOYI_TYPE, "展示");
                bundle.putString("phId", mDatas.get(position).getPhId());
            } else if (my_findtype == 6) {
                //平价
                intent = new Intent(getActivity(), JiaoYiDetailActivity.class);
                bundle.putString(Contacts.JIAOYI_TYPE, "平价");
                bundle.putString("phId", mDatas.get(position).getPhId());
            } else if (my_findtype == 7) {
                //特价
                intent = new Intent(getActivity(), JiaoYiDetailActivity.class);
                bundle.putString(Contacts.JIAOYI_TYPE, "特价");
                bundle.putString("phId", mDatas.get(position).getPhId());
            } else if (my_findtype == 8) {
                //竞价
                intent = new Intent(getActivity(), JingJiaDetailActivity.class);
                bundle.putString(Contacts.JIAOYI_TYPE, "竞价");
                // For type 8 the same phId is put under both imageId and pskpid, and jingJiaTypeId
                // is passed as an empty string.
                bundle.putString("imageId", mDatas.get(position).getPhId());
                bundle.putString("pskpid", mDatas.get(position).getPhId());
                bundle.putString("jingJiaTypeId", "");
            } else {
                //无偿(phId
                intent = new Intent(getActivity(), JiaoYiDetailActivity.class);
                bundle.putString(Contacts.JIAOYI_TYPE, "无偿");
                bundle.putString("phId", mDatas.get(position).getPhId());
            }
            // All extras travel inside one Bundle stored under the key "bundle".
            intent.putExtra("bundle", bundle);
            getActivity().startActivity(intent);
        }
    }


    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // 正在加载时不重复请求
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // A footer in the Loading state means a page request is still pending, so scrolling
            // does not send a second one.
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // Paging runs only while more rows are expected and no pull-to-refresh is active; in
            // every other case the footer shows TheEnd.
            if (mDatas != null && hasMore && !mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                if (braletecApp.checkNetworkAvailable()) {
                    // loading more
                    page++;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.Loading, null);
                    getData();
                } else {
                    // 显示加载错误
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
                }

            } else {
                // the end
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
            }
        }
    };
}
