/*
 * Shows a paged, vertically scrolling list of old photo collection entries for the "aid" passed in
 * the arguments. Loading is lazy: the first request goes out only once the view has been built and
 * the fragment is visible. Each request goes through getData, and getApplyCallback parses the JSON
 * reply, replacing the list on page 0 and appending to it on later pages. The endless scroll
 * listener moves index forward for the next page, and onRefresh resets it to 0. Tapping an item
 * opens its detail screen or sends a follow request whose reply is shown as a toast.
 */
package com.braletec.ui.fragment;

import android.content.Intent;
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
import com.braletec.bean.HuaLangAttentionBean;
import com.braletec.bean.OldPhotoCollectionBean;
import com.braletec.inter.OnItemClickListener1;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.OldPhotoUerDetailActivity;
import com.braletec.ui.adapter.OldPhotoCollectionAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;
import com.braletec.widget.dialog.WaitDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class OldPhotoCollectionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Together with isInitView and isFirstLoad, this flag gates lazyLoadData, so data loads once
     * and only when the fragment is both visible and inflated.
     */
    private boolean isVisible = false;
    private boolean isInitView = false;
    private boolean isFirstLoad = true;
    private WaitDialog mWaitDialog;
    private boolean isHiddle_f = false;
    /**
     * Tells the shared callback whether a reply belongs to a scroll-triggered page, which is
     * reported through footer states, or to a first or refresh load, which is reported through
     * mEmptyLayout.
     */
    private boolean isLoadMore = false;
    /**
     * Set by the reply callbacks; the scroll listener fetches another page only while this is
     * true.
     */
    private boolean hasMore = false;
    private boolean hasNext;
    private OldPhotoCollectionAdapter mOldPhotoCollectionAdapter;
    private EmptyLayout mEmptyLayout;
    String aid;
    String uid;


    private RecyclerView mRecyclerView;
    /**
     * The adapter is built over this same list, so the callback changes it in place and then
     * notifies the adapter, and click positions index straight into it.
     */
    private List<OldPhotoCollectionBean.ResultListBean> lists = new ArrayList<>();
    /**
     * Zero-based page number; it is sent as a string together with the page size of 10.
     */
    private int index = 0;
    private int size = 10;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            aid = getArguments().getString("aid");
        }
        // With no logged-in user, uid is the empty string, and requests are still sent with it.
        if (getLogin1() != null) {
            uid = "" + getLogin1().getId();
        } else {

            uid = "";
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflates only when no view exists yet, so an existing view is reused, while initView
        // still runs each time.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_old_photo_collection, container, false);
        }
        initView();
        // Set before lazyLoadData so this call can load at once if the visibility hint already
        // arrived.
        isInitView = true;
        lazyLoadData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        LogUtil.d("isVisibleToUser " + isVisibleToUser + "   " + getClass().getSimpleName());
        // The hint can arrive before onCreateView. In that case isInitView is still false, and the
        // load waits for onCreateView.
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
            LogUtil.d("第一次加载  " + " isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        } else {
            LogUtil.d("不是第一次加载" + " isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        }

        // For example, hint true first: skipped because the view isn't built yet. Then
        // onCreateView sets isInitView and loads. Clearing isFirstLoad stops later visibility
        // changes from reloading.
        if (isFirstLoad && isVisible && isInitView) {
            LogUtil.d("完成数据第一次加载   " + getClass().getSimpleName());
            initData();
            isFirstLoad = false;
        } else
            LogUtil.d("不加载   " + getClass().getSimpleName());


    }


    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        // Tapping the empty layout retries the current page when the network is available;
        // otherwise it sets error type 1 again.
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
        // Runs once, from the first lazy load, so the adapter, layout manager and scroll listener
        // are attached only when the first request is made.
        mOldPhotoCollectionAdapter = new OldPhotoCollectionAdapter(getActivity(),
                lists);
        mOldPhotoCollectionAdapter.setOnItemClickLitener(new MyOnClick());
        mRecyclerView.setAdapter(mOldPhotoCollectionAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }
    private void getData() {
        // Every page request, whether first, refresh, retry or load-more, shares getApplyCallback,
        // which uses index and isLoadMore to decide where the reply goes.
        xUtilsParams.getOldPhotoCollection(getApplyCallback, aid, "2", uid, "" + index, "" + size);
    }


    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // 设置正在加载更多
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Ignores scrolls while a page is in flight or the end has been reached, so duplicate
            // requests are not sent.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }

            if (lists != null && hasMore) {
                isLoadMore = true;
                // index advances only when a request is sent, and a failed request steps it back,
                // so the same page is asked for again on the next scroll.
                if (BraletecApp.checkNetworkAvailable()) {
                    index++;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size,
                            LoadingFooter.State.Loading, null);
                    getData();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size,
                            LoadingFooter.State.NetWorkError, null);
                }
            } else {
                // 显示加载到底的提示
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size,
                        LoadingFooter.State.TheEnd, null);
            }
        }
    };



    @Override
    public void onRefresh() {
        // Clearing isLoadMore sends the reply down the first-load path, and index 0 makes the
        // callback clear the list instead of appending. Without network nothing is requested.
        isLoadMore = false;
        if (BraletecApp.checkNetworkAvailable()) {
            index = 0;
            getData();
        }
    }


    private Callback.CacheCallback getApplyCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: : " + result);
            try {
                OldPhotoCollectionBean obj = gson.fromJson(result, OldPhotoCollectionBean.class);
                List<OldPhotoCollectionBean.ResultListBean> list = obj.getResultList();
                int oldSize = list == null ? 0 : list.size();
                // A null or empty page stops paging. During load-more it shows the end footer; on
                // a first load it shows the no-data footer.
                if (list == null) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size,
                                LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, true, size,
                                LoadingFooter.State.NoData, null);
                        mEmptyLayout.setErrorType(-1);
                    }
                } else if (list.size() == 0) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size,
                                LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, true, size,
                                LoadingFooter.State.NoData, null);
                        mEmptyLayout.setErrorType(-1);
                    }
                } else {
                    // Any non-empty page keeps paging on, even a short one. With 23 items and a
                    // size of 10, pages 0, 1 and 2 return 10, 10 and 3, and page 3 comes back
                    // empty, which shows the end footer.
                    hasMore = true;
                    // Only page 0 clears the list, so a refresh replaces the old rows rather than
                    // duplicating them.
                    if (index == 0) {
                        lists.clear();
                    }
                    lists.addAll(list);
                    mOldPhotoCollectionAdapter.notifyDataSetChanged();
                    mEmptyLayout.setErrorType(-1);
                    if (list.size() < 1) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size,
                                LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (index == 0) {
                            // Jumps back to the top after the first page or a refresh, so the
                            // replaced list is shown from its start.
                            mRecyclerView.scrollToPosition(0);
                        }
                    }
                }

            } catch (Exception e) {
                // A reply that fails to parse shows the no-data footer only on page 0. On later
                // pages it just stops paging, and index stays advanced.
                if (index == 0) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, true, size,
                            LoadingFooter.State.NoData, null);
                    mEmptyLayout.setErrorType(-1);
                }
                hasMore = false;
                TLog.log(e.toString() + "****" + e.getMessage());

            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // hasMore is set to true so that scrolling can retry after a failed request. A failed
            // load-more shows the network error footer, and other failures show the error layout.
            hasMore = true;
            // A first or refresh load that fails shows error type 1 on the empty layout and leaves
            // index unchanged.
            if (isLoadMore) {
                // Undoes the increment made by the scroll listener, so the next scroll asks for
                // the same page again.
                index--;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size,
                        LoadingFooter.State.NetWorkError, null);
            } else {
                mEmptyLayout.setErrorType(1);
            }
        }


    };
    //设置关注

    Callback.CacheCallback SetFollowCallback = new SimpleCallback() {
        // Whatever resultMsg the server returns is shown as a toast. The reply is parsed without a
        // try block, unlike the list callback.
        @Override
        public void onSuccess(String result) {
            TLog.log("onError: 用户关注:  " + result);
            Gson gson = new Gson();
            HuaLangAttentionBean obj = gson.fromJson(result, HuaLangAttentionBean.class);
            if (obj.getResultMsg().toString().equals("关注成功")) {
            }
            if (obj.getResultMsg().toString().equals("取消关注")) {
            }
            ShowToast(getActivity(), obj.getResultMsg());
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A failed follow request is only logged, and the user sees nothing.
            TLog.log("onError: 用户关注:  " + ex.toString());
        }
    };
    /**
     * Sends the follow request for the given user id; its reply is handled by SetFollowCallback.
     */
    public void setFollow(String userId) {
        xUtilsParams.SetaddFollowction(SetFollowCallback, userId);
    }
   /**
    * Adapter item clicks; the position maps directly into lists because the adapter shares that
    * list.
    */
   public class MyOnClick implements OnItemClickListener1 {

        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(getActivity(), OldPhotoUerDetailActivity.class);
            // The detail screen receives the activity user's id as "auid" and the whole row as a
            // Serializable extra; the cast throws if the row type is not Serializable.
            intent.putExtra("auid","" + lists.get(position).getActivityUser().getId());
            intent.putExtra("ResultListBean", (Serializable) lists.get(position));
            startActivity(intent);
        }

       @Override
       public void onItemClick1(View view, int position) {
           // Uses the nested user's id rather than the activity user's id, and redraws the row at
           // once, before the follow reply arrives.
           setFollow("" + lists.get(position).getActivityUser().getUser().getId());
           mOldPhotoCollectionAdapter.notifyItemChanged(position);

       }
   }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
