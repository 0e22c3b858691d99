/*
 * Shows a paged article feed requested with type "8", with pull-to-refresh, endless scrolling, and
 * an EmptyLayout whose error type follows network and reply state. onCreateView builds the views
 * and calls initData directly. initData wires the adapter, scroll listener and refresh listener,
 * and requests the first page when the network is available. onLoadNextPage advances index and
 * onRefresh resets it to 0; both fetch through getData. newCallback then replaces or appends to
 * the shared lists and sets the footer and EmptyLayout. A receiver registered in onCreateView and
 * removed in onDestroy calls onRefresh, and a row tap opens NewPhoteWebviewActivity for that
 * article.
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
import com.braletec.ui.adapter.TopHotAdapter;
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

/**
 * 头条热点下面的
 */

public class TopHotFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;
    private TopHotAdapter mAdapter;
    private boolean isVisible = false;
    private boolean isInitView = false;
    private boolean isFirstLoad = true;
    private boolean isHiddle_f = false;
    private boolean isLoadMore = false;
    private boolean hasMore = false;
    private boolean hasNext;
    private List<HotTopBean.ResultListBean> lists = new ArrayList<>();
    private WaitDialog mWaitDialog;
    private String type = "8";


    /**
     * index is the page number. It starts at 0, goes up in onLoadNextPage, drops back in onError
     * after a failed next page, and is reset to 0 by onRefresh. size is the page size, sent as
     * "5".
     */
    private int index = 0;
    private int size = 5;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only while the inherited view is null, so a second call on the
        // same instance returns the earlier root. initView, initData and registerReceiver still
        // run on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_top_hot, container, false);
        }
        initView();
        isInitView = true;
        // initData runs here whatever the visibility, so the first page is requested as soon as
        // the view exists.
        initData();
        registerReceiver();
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        LogUtil.d("isVisibleToUser " + isVisibleToUser + "   " + getClass().getSimpleName());


        /*如果在初始化之前调用Fragment的 setUerVisibleHint() 方法，
        将值记录在 isVisible  里面就好了。当 Fragment 的 OnCreateView()
        执行完成之后，马上进行判断，当 isVisible 为 t
        ture 时就调用 lazyLoadDate() 方法，这样就同时完成了加载数据的操作*/
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /*
      * 懒加载
      * 1、对用户可见*
      * 2、知否已经初始化控件
      * 3、是否第一次加载*/
    private void lazyLoadData() {


        if (isFirstLoad) {
            LogUtil.d("第一次加载  isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        } else {
            LogUtil.d("不是第一次加载 isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        }

        // In this class the first visible call after view creation only clears isFirstLoad. Data
        // was already requested by initData in onCreateView.
        if (isFirstLoad && isVisible && isInitView) {
            LogUtil.d("完成数据第一次加载   " + getClass().getSimpleName());
            isFirstLoad = false;

        } else {

            LogUtil.d("不加载   " + getClass().getSimpleName());
        }


    }

    @Override
    public void initView() {
        super.initView();
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        // Tapping the EmptyLayout retries. With network it sets type 2 and calls getData with the
        // current index; without it, it sets type 1.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getData();
                } else
                    mEmptyLayout.setErrorType(1);

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // lists is shared with TopHotAdapter. newCallback changes it in place and then notifies
        // the adapter.
        mAdapter = new TopHotAdapter(lists, getContext());
        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MyOnClick());
        mRecyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);

        // When offline no request is sent and type 1 is set. The list stays empty until the
        // EmptyLayout is tapped or a refresh succeeds.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    private void getData() {
        // findNews receives type, size and index in that order, all as strings. For example, the
        // third page sends "8", "5", "2".
        xUtilsParams.findNews(newCallback, type, size + "", index + "");
    }

    @Override
    public void onRefresh() {
        // A refresh is never a load-more, so newCallback clears and replaces the list and reports
        // empty or failed results on the EmptyLayout. When offline, only the spinner stops and
        // index is unchanged.
        isLoadMore = false;
        if (braletecApp.checkNetworkAvailable()) {
            index = 0;
            getData();
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 判断是否停止还是继续滑动数据
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // A Loading or TheEnd footer means a request is in flight or the end was reached. This
            // check keeps repeated bottom-of-list scroll events from sending duplicate requests.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }

            // hasMore becomes false after a null list, an empty page or a parse error. Paging then
            // stops with a TheEnd footer and no request.
            if (lists == null || !hasMore) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                return;
            }

            // isLoadMore is reset only by onRefresh. After the first scroll-triggered page, later
            // replies are handled as load-more until the next refresh.
            isLoadMore = true;
            // index is only advanced when a request is sent, so in the NetWorkError case the page
            // number stays where it was.

            // 设置正在加载更多
            if (braletecApp.checkNetworkAvailable()) {
                // For example, after the first page index goes from 0 to 1 before the request is
                // sent.
                index++;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);
                getData();
            } else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            }
        }
    };
    private Callback.CacheCallback newCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // The refresh spinner is stopped for every reply, whether it answers a refresh or a
            // page load.
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            TLog.log("onSuccess: : " + result);
            try {
                HotTopBean obj = gson.fromJson(result, HotTopBean.class);
                List<HotTopBean.ResultListBean> list = obj.getResultList();
                // oldSize is the number of items shown before appending, so the new page is
                // reported as inserted after them.
                int oldSize = lists.size();
                // For null or empty pages lists is left untouched. A load-more ends with a TheEnd
                // footer; otherwise the EmptyLayout gets type 3.
                if (list == null) {
                    // 数据为空返回
                    hasMore = false;
                    if (isLoadMore)
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    else
                        mEmptyLayout.setErrorType(3);

                } else if (list.size() == 0) {
                    // 数据为空
                    hasMore = false;
                    if (isLoadMore)
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    else
                        mEmptyLayout.setErrorType(3);
                } else {
                    // 数据不为空
                    hasMore = true;
                    // At index 0 (first load or refresh) the content is replaced and fully
                    // redrawn. Later pages append and notify only the new range; with 5 rows shown
                    // and 5 arriving, that is notifyItemRangeInserted(5, 5).
                    if (index == 0) lists.clear();

                    lists.addAll(list);
                    if (index == 0) mAdapter.notifyDataSetChanged();
                    else mAdapter.notifyItemRangeInserted(oldSize, list.size());
                    // Type -1 is set once rows are present.
                    mEmptyLayout.setErrorType(-1);


                    if (list.size() < 1) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        // 否则 分页正常，设置正常状态
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        // Only the first page scrolls back to position 0, so appended pages keep
                        // the reader's place.
                        if (index == 0)

                            mRecyclerView.scrollToPosition(0);
                    }
                }
            } catch (Exception e) {
                // A parse error on the first page sets type 3. On later pages the existing rows
                // stay, and clearing hasMore stops further paging.
                if (index == 0) {
                    // 数据解析异常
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
            // On a failed request hasMore stays true; a failed next page marks the footer and
            // keeps its page number, otherwise the empty layout shows the network error state.
            hasMore = true;
            if (isLoadMore) {
                // For example, if the request for index 2 fails, index returns to 1, so the next
                // scroll asks for index 2 again.
                index--;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            } else {
                mEmptyLayout.setErrorType(1);
            }

        }


    };


    public class MyOnClick implements OnItemClickListener1 {
        @Override
        public void onItemClick(View view, int position) {
            // 跳转到头条的网页

            HotTopBean.ResultListBean resultListBean = lists.get(position);
            Intent intent = new Intent(getActivity(), NewPhoteWebviewActivity.class);
            intent.putExtra("Title", "头条");
            String URl = "http://www.gallery.example/singleSearch.htm?id=" + resultListBean.getArticle().getId() + "&url=news/news_details&ctype=article";
            intent.putExtra("url", URl);
            startActivity(intent);

        }

        @Override
        public void onItemClick1(View view, int position) {

        }
    }


    /**
     * 收到刷新广播时重新加载
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only "User_Location_Refresh" is handled, the same action that registerReceiver adds.
            // It calls onRefresh, which reloads from page 0.
            switch (intent.getAction()) {
                case "User_Location_Refresh":
                    onRefresh();
                    break;
            }

        }
    };

    /**
     * 注册广播
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("User_Location_Refresh");
        // The receiver is registered on the fragment's context and removed in onDestroy.
        // getContext() must not be null at either point.
        getContext().registerReceiver(mReceiver, intentFilter);
    }

    /**
     * 反注册广播
     */
    private void unRegisterReceiver() {
        getContext().unregisterReceiver(mReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering uses getContext(), which still returns the host here.
        unRegisterReceiver();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
