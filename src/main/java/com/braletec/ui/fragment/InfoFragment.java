/*
 * Shows a paged news list in a RecyclerView wrapped by a header/footer adapter, with
 * pull-to-refresh, load-on-scroll paging and an empty/error layout. Every request goes through
 * getData using the shared type, size and index fields. newCallback parses the JSON, replaces the
 * list on page 0 or appends to it on later pages, and sets hasMore, which the scroll listener
 * checks before asking for the next page. isLoadMore tells the callback whether to report the
 * outcome on the list footer or on the empty layout. A "User_Location_Refresh" broadcast triggers
 * the same reload as a swipe, and tapping a row opens a web view for that article's id.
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
import com.braletec.base.BaseFragment;
import com.braletec.bean.HotTopBean;
import com.braletec.inter.OnItemClickListener1;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.NewPhoteWebviewActivity;
import com.braletec.ui.adapter.InfoAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;
import com.braletec.widget.dialog.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class InfoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private boolean isVisible = false;
    /**
     * Set in onCreateView before initData runs, and read by lazyLoadData together with isVisible
     * and isFirstLoad.
     */
    private boolean isInitView = false;
    private boolean isFirstLoad = true;
    private boolean isHiddle_f = false;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private InfoAdapter mAdapter;
    /**
     * True while the pending request came from scroll paging and false after onRefresh, so the
     * callback reports results on the footer rather than on the empty layout.
     */
    private boolean isLoadMore = false;
    /**
     * Starts false, so scrolling to the end before any successful response shows TheEnd. A
     * non-empty page or onError sets it true; an empty or null page or a parse failure sets it
     * false.
     */
    private boolean hasMore = false;
    private WaitDialog mWaitDialog;
    /**
     * The list given to InfoAdapter in initData; newCallback clears or extends it and then
     * notifies that adapter.
     */
    private List<HotTopBean.ResultListBean> lists = new ArrayList<>();
    private EmptyLayout mEmptyLayout;
    private String type = "";
    /**
     * Zero-based page number sent with each request, with size as the page length; the third page
     * of five items is index 2, size 5.
     */
    private int index = 0;
    private int size = 5;
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;
    private boolean hasNext;


    /**
     * Called when the list is scrolled to its end; it asks for the page after index, and the
     * footer shows the state.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // 1、得到当前的view状态
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // While a page is loading or the end was reached, further scroll events return here,
            // so no duplicate request is sent.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            if (lists == null || !hasMore) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                return;
            } else {
                // 加载更多
                isLoadMore = true;
                // index is advanced only when the request is sent, so a failed network check
                // leaves the same page for the next scroll.
                if (braletecApp.checkNetworkAvailable()) {
                    index += 1;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);
                    getData();
                } else {
                    // No request is sent and index is not changed, so the next scroll asks for the
                    // same page again.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                }
            }
        }
    };


    /**
     * Handles the response for both refresh and paging; index and isLoadMore at the time of the
     * response decide how the list and views change.
     */
    private Callback.CacheCallback newCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // Stops the pull-to-refresh spinner for every response, whether it came from a swipe
            // or from paging.
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            TLog.log("onSuccess: : " + result);
            try {
                HotTopBean obj = gson.fromJson(result, HotTopBean.class);
                List<HotTopBean.ResultListBean> list = obj.getResultList();
                // This counts the stored list before the new page is added to it.
                int oldSize = lists.size();

                // A null list and an empty list are handled the same way: paging stops, and the
                // footer shows TheEnd during paging, or the empty layout gets code 3 otherwise.
                if (list == null) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {

                        mEmptyLayout.setErrorType(3);
                    }
                } else if (list.size() == 0) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                } else {
                    // 添加新的数据至总集合
                    hasMore = true;
                    // Page 0 replaces the list. For example, index 0 with 5 items clears the list,
                    // adds 5 items and redraws everything; index 2 with oldSize 10 and 5 new items
                    // calls notifyItemRangeInserted(10, 5).
                    if (index == 0) {
                        lists.clear();
                    }
                    lists.addAll(list);
                    if (index == 0) {
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mAdapter.notifyItemRangeInserted(oldSize, list.size());
                    }
                    mEmptyLayout.setErrorType(-1);
                    if (list.size() < 1) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        // After a first page or a refresh, the view jumps back to the top so the
                        // replaced list starts at its first item.
                        if(index == 0){
                            mRecyclerView.scrollToPosition(0);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while parsing lands here, including a NullPointerException when
                // the parse yields null. Code 3 is shown only for page 0, and hasMore false stops
                // further paging.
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
            // Paging stays enabled after a failure. The index-- undoes the increment made in
            // onLoadNextPage, so a failed request at index 2 leaves index at 1 and the next scroll
            // asks for page 2 again.
            hasMore = true;
            if (isLoadMore) {
                index--;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            } else {
                // Code 1 is the same code used when no network is found, and tapping the empty
                // layout retries.
                mEmptyLayout.setErrorType(1);
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in the inherited view field and reused. initView must run
        // before initData, because initData uses the widgets that initView finds.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_top_hot, container, false);
        }
        initView();
        isInitView = true;
        initData();
        registerReceiver();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Records visibility before calling lazyLoadData, which reads isVisible.
        LogUtil.d("isVisibleToUser " + isVisibleToUser + "   " + this.getClass().getSimpleName());
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Only clears isFirstLoad the first time the fragment is both visible and initialised, and
     * otherwise logs; it never requests data, because initData already starts the first load.
     */
    private void lazyLoadData() {
        if (isFirstLoad) {
            LogUtil.d("第一次加载  isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + this.getClass().getSimpleName());
        } else {
            LogUtil.d("不是第一次加载 isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + this.getClass().getSimpleName());
        }
        if (isFirstLoad && isVisible && isInitView) {
            LogUtil.d("完成数据第一次加载   " + this.getClass().getSimpleName());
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
        // Tapping the empty layout retries with the current index and isLoadMore, first setting
        // code 2 as initData does before a request.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (braletecApp.checkNetworkAvailable()) {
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
        // The header/footer adapter wraps InfoAdapter and is the one set on the RecyclerView, so
        // the footer states set through RecyclerViewStateUtils appear below the news items.
        mAdapter = new InfoAdapter(getContext(), lists);
        headerAndFooterRecyclerViewAdapter=new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new MyOnClick());
        mRecyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Removing the listener before adding it keeps one registration if initData runs again on
        // the same RecyclerView.
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        // The first load uses index 0 unless an earlier page changed it; without network only code
        // 1 is shown and nothing is requested.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    private void getData() {
        // Page length and page number are sent as strings, for example "5" and "0" for the first
        // page; the response arrives in newCallback.
        xUtilsParams.findNews(newCallback, type, "" + size, "" + index);
    }


    @Override
    public void onRefresh() {
        // isLoadMore is cleared even when offline, but index is reset to 0 only when a request is
        // actually sent.
        isLoadMore = false;
        if (braletecApp.checkNetworkAvailable()) {
            index = 0;
            getData();
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }


    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("User_Location_Refresh");
        // Registered on the fragment's Context and removed in onDestroy.
        getContext().registerReceiver(mReceiver, intentFilter);
    }


    private void unRegisterReceiver() {
        getContext().unregisterReceiver(mReceiver);
    }


    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "User_Location_Refresh":
                    // The broadcast reloads exactly like a swipe, resetting to page 0.
                    onRefresh();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //点击事件显示单个资讯
    public class MyOnClick implements OnItemClickListener1 {
        public void onItemClick(View view, int position) {
            // position indexes straight into lists, whose order matches the order in which the
            // items were added to the adapter.
            HotTopBean.ResultListBean resultListBean = lists.get(position);
            Intent intent = new Intent(getActivity(), NewPhoteWebviewActivity.class);
            intent.putExtra("Title", "资讯");
            // The article id from the tapped item is placed into the query of the URL that the web
            // view opens.
            String URl = "http://www.news.example/singleSearch.htm?id="+resultListBean.getArticle().getId()+"&url=news/news_details&ctype=article";
            intent.putExtra("url", URl);
            startActivity(intent);
        }
        public void onItemClick1(View view, int position) {
        }
    }
}
