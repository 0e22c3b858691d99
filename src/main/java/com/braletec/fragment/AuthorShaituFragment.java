/*
 * Shows one author's pictures in a two-column staggered grid, fetched from the server a page at a
 * time with eight rows per request. The author id comes from the "AuthorInfo" preferences, and
 * onCreateView runs initView and then initData, which builds the adapter chain and sends the first
 * request. Pull-to-refresh, a tap on the empty layout and the endless scroll listener all lead to
 * getData, which passes page, pageRows and ppuId to a request answered by libraryCallback. The
 * callback fills mLists, which the adapter shares, and updates hasMore and the footer state. On
 * failure it moves page back, so the next scroll asks for the same page again.
 */
package com.braletec.fragment;

import android.content.Context;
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
import com.braletec.activity.ShaituDetailActivity;
import com.braletec.adapter.MyPictureAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.MyPictureBean;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.StringUtils;
import com.braletec.utils.UIutil.SpacesItemDecoration;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class AuthorShaituFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private MyPictureAdapter mAdapter;
    private EmptyLayout mEmptyLayout; // 空数据/错误/加载状态界面
    /**
     * Zero-based page index sent with each request; 0 also tells onSuccess to clear mLists before
     * adding, so a refresh replaces the list instead of appending to it.
     */
    private int page = 0;
    /**
     * Sent as the page size and also handed to every footer-state update.
     */
    private int pageRows = 8;
    /**
     * Set only by libraryCallback: true after a non-empty page, false after a null or empty one;
     * it starts false, so a scroll to the end before the first success shows TheEnd.
     */
    private boolean hasMore;
    private boolean isLoadMore = false;
    /**
     * The same list instance is given to MyPictureAdapter, so changing it and calling
     * notifyDataSetChanged updates the grid; MyItemClick also reads it by position.
     */
    private List<MyPictureBean.DataEntity> mLists;
    private String ppuId; // 作者id
    private SpacesItemDecoration mDecoration;

    /**
     * Called when the grid is scrolled to its end; decides whether to request the next page or
     * only change the footer.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // 设置正在加载多下一页
            LoadingFooter.State state = RecyclerViewStateUtils
                    .getFooterViewState(mRecyclerView);
            // While the footer shows Loading a request is already in flight, so returning here
            // keeps the same page from being requested twice.
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // A next page is loaded only when the list exists, the last reply had items, and no
            // pull-to-refresh is running; otherwise the footer shows TheEnd.
            if (mLists != null && hasMore && !mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                // page is advanced only when a request is sent; a failed load steps it back.
                if (BraletecApp.checkNetworkAvailable()) {
                    // Advanced before getData so the request carries the new index, e.g. after
                    // page 0 the request asks for page 1.
                    page++;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(),
                            mRecyclerView, pageRows, LoadingFooter.State.Loading, null);
                    getData();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(),
                            mRecyclerView, pageRows,
                            LoadingFooter.State.NetWorkError, null);
                }
            } else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(),
                        mRecyclerView, pageRows,
                        LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // An already inflated view is reused, so views and data survive re-creation.
        if (view == null) {
            view = inflater.inflate(R.layout.show_author_shaitu_item,
                    container, false);
        }
        // Read on every view creation; with the empty default, getData sets error type 3 and sends
        // nothing.
        ppuId = getActivity().getSharedPreferences("AuthorInfo", Context.MODE_PRIVATE).getString(
                "authorId", "");
        // initView must run first because initData uses the views it looks up.
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.refresh_layout);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap restarts from the first page, so a successful reply replaces whatever is
                // listed.
                page = 0;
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
        // The grid is built only while there is no data; when items already exist they are kept
        // and only redrawn.
        if (mLists == null || mLists.size() == 0) {
            if (mLists == null) {
                mLists = new ArrayList<MyPictureBean.DataEntity>();
            }
            // 创建适配器
            mAdapter = new MyPictureAdapter(mLists, false);
            // 添加Header和Footer
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(
                    mAdapter);

            mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
            mAdapter.setOnItemClickLitener(new MyItemClick());
            // 初始化、显示Footer
            RecyclerViewStateUtils.setFooterViewState(getActivity(),
                    mRecyclerView, pageRows, LoadingFooter.State.Normal, null);
            // 创建布局管理
            StaggeredGridLayoutManager mManager = new StaggeredGridLayoutManager(
                    2, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mManager);
            // 设置item之间间隔
            if (mDecoration != null) {
                mRecyclerView.removeItemDecoration(mDecoration);
            }
            mDecoration = new SpacesItemDecoration(20,
                    BraletecApp.newInstance());
            mRecyclerView.addItemDecoration(mDecoration);
            mRecyclerView.setItemViewCacheSize(50);
            mRecyclerView.setHasFixedSize(true);
            // Removing before adding keeps exactly one registration of the scroll listener.
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
            mRecyclerView.addOnScrollListener(mOnScrollListener);
            mRefreshLayout.setColorSchemeResources(R.color.color1,
                    R.color.color2, R.color.color3, R.color.color4);
            mRefreshLayout.setOnRefreshListener(this);
            if (BraletecApp.checkNetworkAvailable()) {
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
        if (BraletecApp.checkNetworkAvailable()) {
            // Reset before the request so onSuccess clears the list and scrolls back to the top.
            page = 0;
            getData();
            // Shown after the request starts; onSuccess and onError turn it off.
            mRefreshLayout.setRefreshing(true);
        } else {
            showshortToast(R.string.no_network);
            mRefreshLayout.setRefreshing(false);
        }
    }

    private void getData() {
        // With no author id no request is sent and the empty layout shows error type 3.
        if (StringUtils.isEmpty(ppuId)) {
            mEmptyLayout.setErrorType(3);
            return;
        }
        // page and pageRows are sent as strings; the reply arrives in libraryCallback.
        xUtilsParams.MyPictureShowReq(libraryCallback, page + "", pageRows + "",
                ppuId);
    }

    private class MyItemClick implements OnItemClickLitener {

        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(getActivity(), ShaituDetailActivity.class);
            Bundle bundle = new Bundle();
            // The tapped item's title and id go into a Bundle stored under the "bundle" extra for
            // ShaituDetailActivity.
            bundle.putString("title", mLists.get(position).getPhImageName());
            bundle.putString("phId", mLists.get(position).getPhId());
            intent.putExtra("bundle", bundle);
            getActivity().startActivity(intent);
        }

    }

    private Callback.CacheCallback libraryCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            // The refresh spinner stops on every reply, whether the request succeeded or not.
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            MyPictureBean myPictureBean = gson.fromJson(result,
                    MyPictureBean.class);
            if (myPictureBean.isSuccess()) {
                List<MyPictureBean.DataEntity> list = myPictureBean.getData();
                // A null list and an empty list are handled alike: no more pages, with the footer
                // showing TheEnd during load-more and error type 3 otherwise.
                if (list == null) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(
                                getActivity(), mRecyclerView, pageRows,
                                LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                } else if (list.size() == 0) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(
                                getActivity(), mRecyclerView, pageRows,
                                LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                } else {
                    hasMore = true;
                    // Only the first page replaces the list; later pages are appended.
                    if (page == 0) {
                        mLists.clear();
                    }
                    mEmptyLayout.setErrorType(-1);
                    mLists.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    // A short page is treated as the last one, e.g. 3 items gives TheEnd, while 5
                    // or more keeps the footer Normal.
                    if (list.size() < 5) {
                        RecyclerViewStateUtils.setFooterViewState(
                                getActivity(), mRecyclerView, pageRows,
                                LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(
                                getActivity(), mRecyclerView, pageRows,
                                LoadingFooter.State.Normal, null);
                        // Jumps to the top only after a first-page load, so appended pages keep
                        // the current scroll position.
                        if (page == 0)
                            mRecyclerView.scrollToPosition(0);
                    }
                }
            } else {
                // Undoes the scroll listener's increment, e.g. a failed page 3 sets page back to 2
                // so the next scroll asks for page 3 again; the guard keeps page from going below
                // 0.
                if (page > 0) {
                    page--;
                }
                RecyclerViewStateUtils.setFooterViewState(getActivity(),
                        mRecyclerView, pageRows,
                        LoadingFooter.State.NetWorkError, null);
                mEmptyLayout.setErrorType(1);
                showshortToast("错误：" + myPictureBean.getMsg());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mRefreshLayout.setRefreshing(false);
            // Same rollback as a server-reported failure, so a dropped connection does not skip a
            // page.
            if (page > 0) {
                page--;
            }
            showshortToast(R.string.error_canno_connect_server);
            mEmptyLayout.setErrorType(1);
            RecyclerViewStateUtils.setFooterViewState(getActivity(),
                    mRecyclerView, pageRows,
                    LoadingFooter.State.NetWorkError, null);
        }
    };
}
