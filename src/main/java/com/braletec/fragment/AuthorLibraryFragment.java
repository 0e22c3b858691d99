/*
 * Shows the images of the author whose id is stored in the "AuthorInfo" preferences, as a paged
 * two-column staggered grid with pull-to-refresh and load-on-scroll. onCreateView reads the id,
 * initView binds the views, and initData wires the adapters and sends the first request. Refresh
 * resets page to 0, and scrolling to the end increments it. Both paths go through getData into
 * libraryCallback, which replaces or appends mLists and sets the footer and empty-layout state.
 * The fields page, hasMore, isLoadMore and mLists are shared by these paths. Tapping an item opens
 * one of two detail screens, chosen by the item's show type.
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

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.JiaoYiDetailActivity;
import com.braletec.activity.JingJiaDetailActivity;
import com.braletec.adapter.AllLibraryAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.AllLibraryBean;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.UIutil.SpacesItemDecoration;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class AuthorLibraryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private EmptyLayout mEmptyLayout;
    private String ppuId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.show_author_shaitu_item, container, false);
        }
        // An empty default id makes getData set error type 3 instead of sending a request.
        ppuId = getActivity().getSharedPreferences("AuthorInfo", getActivity().MODE_PRIVATE).getString("authorId", "");
        initView();
        initData();
        return view;
    }

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private AllLibraryAdapter mAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * The page number is zero-based, and each request asks for pageRows items. Page 0 means the
     * reply replaces the list instead of extending it.
     */
    private int page = 0;
    private int pageRows = 8;
    /**
     * Decides whether an empty reply ends the footer (true) or shows the empty layout (false). It
     * is set to true on the first scroll load.
     */
    private boolean isLoadMore = false;
    private List<AllLibraryBean.AllLibrary> mLists;

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        // Tapping the empty layout retries from the first page, or sets error type 1 again if
        // there is no network.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 0;
                if (!braletecApp.checkNetworkAvailable()) {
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
        // When the list already holds items, only the adapter is refreshed. The full adapter and
        // layout setup runs only while the list is null or empty.
        if (mLists == null || mLists.size() == 0) {
            if (mLists == null)
                mLists = new ArrayList<>();
            mAdapter = new AllLibraryAdapter(mLists, false);
            // The item adapter is wrapped so a loading footer can sit under the grid;
            // RecyclerViewStateUtils drives that footer.
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
            mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
            mAdapter.setOnItemClickLitener(new MyItemClick());
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.Normal, null);
            StaggeredGridLayoutManager mManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mManager);
            SpacesItemDecoration decoration = new SpacesItemDecoration(20, BraletecApp.newInstance());
            mRecyclerView.addItemDecoration(decoration);
            mRecyclerView.setItemViewCacheSize(50);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.addOnScrollListener(mOnScrollListener);
            mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
            mRefreshLayout.setOnRefreshListener(this);
            if (braletecApp.checkNetworkAvailable()) {//有网络加载数据
                getData();
            } else {
                mEmptyLayout.setErrorType(1);
                showshortToast(R.string.no_network);
            }
        } else {

            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    @Override
    public void onRefresh() {
        if (braletecApp.checkNetworkAvailable()) {//有网络加载数据
            page = 0;
            getData();
            // The spinner stays on until libraryCallback.onSuccess or onError turns it off.
            mRefreshLayout.setRefreshing(true);
        } else {
            showshortToast(R.string.no_network);
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Set to true only after a reply with at least one item. onLoadNextPage fetches more only
     * while it is true.
     */
    private boolean hasMore;//判断有没有更多的数据

    private void getData() {
        // With no author id there is nothing to query, so error type 3 is shown instead.
        if (stringUtils.isEmpty(ppuId)) {
            mEmptyLayout.setErrorType(3);
        } else {
            // Only page and pageRows change between calls; the other arguments are fixed for this
            // screen.
            xUtilsParams.ImageListReq(libraryCallback, "10", "", null, null, ppuId, page, pageRows);
        }
    }

    private Callback.CacheCallback libraryCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            // The refresh spinner is stopped for every parsed reply, whether it succeeded or
            // failed.
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            AllLibraryBean libraryBean = gson.fromJson(result, AllLibraryBean.class);
            if (libraryBean.isSuccess()) {
                List<AllLibraryBean.AllLibrary> lists = libraryBean.getData();
                // A null list and an empty list are handled the same way.
                if (null == lists) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                } else if (lists.size() == 0) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                } else {
                    hasMore = true;
                    // A first-page reply clears the old items, so a refresh replaces the grid
                    // instead of duplicating it.
                    if (page == 0) {
                        mLists.clear();
                    }
                    mEmptyLayout.setErrorType(-1);
                    mLists.addAll(lists);
                    mAdapter.notifyDataSetChanged();
                    // The cutoff is 5, not pageRows. For example, 3 items set the footer to
                    // TheEnd, while 6 or 7 items (fewer than 8) leave it Normal. hasMore stays
                    // true either way, so a later scroll can still request another page.
                    if (lists.size() < 5) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.Normal, null);
                        if (page == 0)
                            mRecyclerView.scrollToPosition(0);
                    }
                }
            } else {
                // The request arrived but the server reported failure. The footer, empty layout
                // and a toast with the server's message all show the error.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
                mEmptyLayout.setErrorType(1);
                showshortToast("错误：" + libraryBean.getMsg());
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showshortToast(R.string.error_canno_connect_server);
            mRefreshLayout.setRefreshing(false);
            // Undoes the increment made in onLoadNextPage so the same page is asked for again. For
            // example, if page 2 fails it drops back to 1, and the next scroll raises it to 2
            // again. A failure on page 0 shows the empty layout's error instead.
            if (page > 0) {
                page--;
            } else {
                mEmptyLayout.setErrorType(1);
            }
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
        }
    };


    /**
     * Type "04" opens JingJiaDetailActivity with the image id and pskpId. Any other type opens
     * JiaoYiDetailActivity with phId, plus a trade-type label for "01", "02", "03" and "05"; other
     * codes get no label.
     */
    private class MyItemClick implements OnItemClickLitener {
        @Override
        public void onItemClick(View view, int position) {
            //进入商品详情页面
            if ("04".equals(mLists.get(position).getPhShowType())) {
                Intent myIntent = new Intent(getActivity(), JingJiaDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("imageId", mLists.get(position).getPhId());//放商品详情的ID
                bundle.putString("jingJiaTypeId", "竞价");//是商品详情类型的ID
                bundle.putString("pskpid", mLists.get(position).getPskpId());
                myIntent.putExtra("bundle", bundle);
                // 执行跳转操作
                startActivity(myIntent);
            } else {
                Intent intent = new Intent(getActivity(), JiaoYiDetailActivity.class);// 创建要跳转到的Activity
                Bundle bundle = new Bundle();
                if ("01".equals(mLists.get(position).getPhShowType())) {
                    bundle.putString(Contacts.JIAOYI_TYPE, "展示");//交易类型
                }
                if ("02".equals(mLists.get(position).getPhShowType())) {
                    bundle.putString(Contacts.JIAOYI_TYPE, "平价");//交易类型
                }
                if ("03".equals(mLists.get(position).getPhShowType())) {
                    bundle.putString(Contacts.JIAOYI_TYPE, "特价");//交易类型
                }
                if ("05".equals(mLists.get(position).getPhShowType())) {
                    bundle.putString(Contacts.JIAOYI_TYPE, "无偿");//交易类型
                }
                bundle.putString("phId", mLists.get(position).getPhId());
                intent.putExtra("bundle", bundle);
                startActivity(intent); // 执行跳转操作
            }
        }
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // A load is already in progress, so the scroll is ignored until that load finishes.
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // More is loaded only when earlier pages returned items and no refresh is running.
            // Otherwise the footer is set to TheEnd.
            if (null != mLists && hasMore && !mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                // The page is only increased when a request is sent, so an offline try does not
                // skip a page.
                if (braletecApp.checkNetworkAvailable()) {
                    page++;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.Loading, null);
                    getData();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
            }
        }
    };
}
