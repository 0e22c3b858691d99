/*
 * Shows a paged list of collection items for the given "aid" in a two-column staggered grid,
 * loading more pages as the user scrolls to the end. The first page loads once, either on first
 * inflation or when a ViewPager makes the fragment visible after its view exists, whichever comes
 * first. getData sends the current page index, and getApplyCallback parses the reply and either
 * replaces or appends to the shared list. The footer and empty layout show the result. The fields
 * index, hasMore and isLoadMore tie the scroll listener, refresh and callback together, so the
 * scroll listener and onError both adjust index.
 */
package com.braletec.ui.fragment;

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
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.OldPhotoCollectionBean;
import com.braletec.inter.OnItemClickListener1;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.OldPhotoUerDetailActivity;
import com.braletec.ui.adapter.OldPhotoWorkAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.HomeItemDecoration;
import com.braletec.utils.TLog;
import com.braletec.widget.dialog.WaitDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class OldPhotoWorkFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * isVisible follows setUserVisibleHint, isInitView becomes true once the view is set up, and
     * isFirstLoad makes sure initData runs only once per fragment instance.
     */
    private boolean isVisible = false;
    private boolean isInitView = false;
    private boolean isFirstLoad = true;
    private boolean isHiddle_f = false;
    private StaggeredGridLayoutManager layoutManager;
    private WaitDialog mWaitDialog;
    private RecyclerView mRecyclerView;
    private OldPhotoWorkAdapter mOldPhotoWorkAdapter;
    /**
     * True only while a request was started by scrolling to the end; the callback uses it to
     * choose between the footer and the empty layout for showing empty or error results.
     */
    private boolean isLoadMore = false;
    /**
     * Read from the arguments under "aid" and sent with every request; stays null when no
     * arguments were given.
     */
    String aid;
    private boolean hasNext;

    private String uid;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Becomes true after a non-empty page or a network error, and false after an empty, null or
     * unparsable reply; the scroll listener stops paging while it is false.
     */
    private boolean hasMore = false;
    /**
     * The same list instance is handed to the adapter, and the callback changes it in place and
     * then notifies, so it must not be reassigned.
     */
    private List<OldPhotoCollectionBean.ResultListBean> lists = new ArrayList<>();
    /**
     * Zero-based page number; page 0 means a fresh load, so the callback clears the list before
     * adding.
     */
    private int index = 0;
    /**
     * Page size sent with each request and also passed to the footer state helper.
     */
    private int size = 10;
    private EmptyLayout mEmptyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            aid = getArguments().getString("aid");
        }
        // An empty string is sent as the user id when nobody is logged in.
        if (getLogin1() != null) {
            uid = getLogin1().getId() + "";
        } else {
            uid = "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 如果 View 已经存在，则不需重复创建
        boolean isNewView = null == view;
        if (isNewView) {
            view = inflater.inflate(R.layout.layout_old_photo_work, container, false);
        }
        initView();
        isInitView = true;
        //初始化的时候去加载数据
        lazyLoadData();
        // lazyLoadData runs first. If the fragment was already visible it has loaded and cleared
        // isFirstLoad, so this branch is skipped. Otherwise data loads here on first inflation
        // even before the fragment is shown.
        if (isNewView && isFirstLoad) {
            initData();
            isFirstLoad = false;
        }

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.d("isVisibleToUser " + isVisibleToUser + "   " + getClass().getSimpleName());
        // This can be called before onCreateView. In that case isInitView is still false, so
        // lazyLoadData only records the visibility and loads nothing.
        if (isVisibleToUser) {//viewpage 显示的时候执行 fragment执行生命周期
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 懒加载：判断是否是第一次加载，标志写false ，然后判断是否初始化完成，，并且，fragment 显示状态为true的时候加载
     */
    private void lazyLoadData() {
        if (isFirstLoad) {
            LogUtil.d("第一次加载  isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        } else {
            LogUtil.d("不是第一次加载 isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        }

        // All three are needed because initData uses mRecyclerView and mEmptyLayout, which exist
        // only after initView.
        if (isFirstLoad && isVisible && isInitView) {
            LogUtil.d("完成数据第一次加载   " + getClass().getSimpleName());
            initData();
            isFirstLoad = false;
        } else {
            LogUtil.d("不加载   " + getClass().getSimpleName());
        }
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        // A tap on the empty layout retries the request for the current index, but only when the
        // network is available.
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
        // The item adapter is wrapped in the header/footer adapter, which lets
        // RecyclerViewStateUtils attach the loading footer to mRecyclerView.
        mOldPhotoWorkAdapter = new OldPhotoWorkAdapter(lists, getContext());
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mOldPhotoWorkAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mOldPhotoWorkAdapter.setOnItemClickListener(new MyOnClick());
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        HomeItemDecoration decoration = new HomeItemDecoration(8, BraletecApp.newInstance());
        decoration.setMagin(2, 2, 2);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setItemViewCacheSize(50);
        mRecyclerView.setHasFixedSize(true);
        // This listener drives paging through onLoadNextPage.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:

                        // The array receives the first visible position of each span. Index 1
                        // reads the second column, which exists because the layout manager has 2
                        // spans.
                        int columnCount = layoutManager.getColumnCountForAccessibility(null, null);
                        int[] position = new int[columnCount];
                        TLog.log("pposition" + layoutManager.findFirstVisibleItemPositions(position)[0] + "  "
                                + layoutManager.findFirstVisibleItemPositions(position)[1]);
                        //滑到顶端的时候刷新列表
                        if (layoutManager.findFirstVisibleItemPositions(position)[0] == 0 || layoutManager.findFirstVisibleItemPositions(position)[1] == 0) {
                            // Once scrolling stops with either column showing position 0, the
                            // whole list is redrawn.
                            mOldPhotoWorkAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        // The first request goes out only with a network; otherwise the empty layout is set to
        // error type 1 and nothing is requested.
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    /**
     * 得到作品
     */
    private void getData() {
        // Every argument is sent as a string. For example, the third page sends index "2" and size
        // "10". The reply arrives in getApplyCallback.
        xUtilsParams.getOldPhotoCollection(getApplyCallback, aid, "1", uid, index + "", size + "");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        // Resetting isLoadMore and index to 0 makes the callback replace the list instead of
        // appending. Without a network nothing is requested.
        isLoadMore = false;
        if (BraletecApp.checkNetworkAvailable()) {
            index = 0;
            getData();
        }
    }

    public class MyOnClick implements OnItemClickListener1 {

        @Override
        public void onItemClick1(View view, int position) {

        }

        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(getActivity(), OldPhotoUerDetailActivity.class);
            intent.putExtra("auid", lists.get(position).getActivityUser().getId() + "");
            // The whole bean is passed as an extra through a cast, so it must implement
            // Serializable or the cast fails at runtime.
            intent.putExtra("ResultListBean", (Serializable) lists.get(position));
            startActivity(intent);
        }
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // 1. check if we are loading or the end.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Returning here keeps repeated scroll events from starting a second request while one
            // is running or after the last page.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            // 2. check if the data is available
            if (lists == null || !hasMore) {
                // When no more pages are expected, the footer is set to TheEnd and no request is
                // sent.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            } else {
                isLoadMore = true;
                // The page number is advanced before the request; if there is no network the
                // footer shows an error and the index is stepped back.
                index = index + 1;
                // 3. the data is available, start loading data.
                if (BraletecApp.checkNetworkAvailable()) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);
                    getData();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                    index = index - 1;
                }


            }
        }
    };

    /**
     * 回调，并且解析数据
     */
    private Callback.CacheCallback getApplyCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();// 解析json

            TLog.log("onSuccess: : " + result);
            try {
                // Any failure while parsing or reading the reply, including a null result object,
                // falls through to the catch block.
                final OldPhotoCollectionBean obj = gson.fromJson(result, OldPhotoCollectionBean.class);
                final List<OldPhotoCollectionBean.ResultListBean> list = obj.getResultList();
                // A null list and an empty list are handled the same way. During load-more the
                // footer shows TheEnd; on a fresh load the footer shows NoData and the empty
                // layout gets type -1.
                if (list == null) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, true, size, LoadingFooter.State.NoData, null);
                        mEmptyLayout.setErrorType(-1);
                    }
                } else if (list.size() == 0) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, true, size, LoadingFooter.State.NoData, null);
                        mEmptyLayout.setErrorType(-1);
                    }
                } else {
                    hasMore = true;
                    // On page 0 the old contents are dropped. For example, a refresh after three
                    // pages clears 30 items and then adds the new 10.
                    if (index == 0) {
                        lists.clear();
                    }
                    lists.addAll(list);
                    mOldPhotoWorkAdapter.notifyDataSetChanged();
                    mEmptyLayout.setErrorType(-1);
                    if (list.size() < 1) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        // A Normal footer lets the scroll listener request the next page; on the
                        // first page the grid also scrolls back to the top.
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (index == 0) {
                            mRecyclerView.scrollToPosition(0);

                        }
                    }

                }
            } catch (Exception e) {
                // An unparsable first page is shown as no data, and setting hasMore to false stops
                // further paging.
                if (index == 0) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, true, size, LoadingFooter.State.NoData, null);
                    mEmptyLayout.setErrorType(-1);

                }
                hasMore = false;
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // hasMore stays true so the user can retry. During load-more the index is stepped
            // back, so if page 3 fails, index returns to 2 and the next scroll requests page 3
            // again.
            hasMore = true;
            if (isLoadMore) {
                index = index - 1;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            } else {
                mEmptyLayout.setErrorType(1);
            }
        }
    };


}
