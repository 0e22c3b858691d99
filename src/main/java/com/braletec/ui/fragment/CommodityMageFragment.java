/*
 * Shows one paged list of picture entries for the id passed in as "paId", fetching pages of `size`
 * rows over the network and letting the user open or delete a row. `onCreateView` and
 * `setUserVisibleHint` both call `lazyLoadData`, which runs `initData` once, when the view exists
 * and the fragment is visible. `initData` builds the adapter and then calls `onRefresh`, which
 * loads page 0. Scrolling to the end asks for the next page through `mOnScrollListener`, and
 * `Callback` merges each page into `mlistBeen`. A confirmed delete goes through
 * `CanePhotoCallback` and the `handler`, which reloads from page 0.
 */
package com.braletec.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseFragment;
import com.braletec.bean.MyPhotoBeanTwo;
import com.braletec.inter.CancelShapOnClick;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.ImageDetailBiddingActivity;
import com.braletec.ui.activity.ImageDetailShowActivity;
import com.braletec.ui.adapter.CommodityAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.UIAlertView;
import com.braletec.widget.dialog.WaitDialog;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * Also serves as the pull-to-refresh listener, so a swipe and a finished delete both end in
 * `onRefresh`.
 */
public class CommodityMageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private WaitDialog mWaitDialog;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private EmptyLayout mEmptyLayout;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Shared with `commodity_adapter` by reference, so clearing or appending here is what the
     * adapter shows after a notify.
     */
    List<MyPhotoBeanTwo.ResultListBean> mlistBeen;
    private CommodityAdapter commodity_adapter;
    /**
     * Zero-based page number sent with each request: `onRefresh` sets it to 0, a next-page scroll
     * raises it before sending, and a failed next page lowers it again.
     */
    private int index = 0;
    /**
     * Rows asked for per page, also handed to every footer-state call.
     */
    private int size = 10;
    /**
     * Lets the scroll listener ask for another page; set false by an empty or missing page and
     * true by any non-empty page or failed request.
     */
    private boolean hasMore = false;
    /**
     * Tells `Callback` whether the reply answers a next-page request (footer states) or a first
     * load or refresh (`mEmptyLayout` states).
     */
    private boolean isLoadMore;
    private boolean isVisible = false;
    private boolean isInitView = false;
    /**
     * Together with `isVisible` and `isInitView`, makes sure `initData` runs only once.
     */
    private boolean isFirstLoad = true;
    private static final String ACTIVITY_ID = "paId";
    private String paId;
    String photoIdStr;
    /**
     * Row position of the last delete tapped; set in `ItemOnClick`.
     */
    int mPosition;

    /**
     * Values for `msg.what` in `handler`.
     */
    private static final int SUCCESS_GET_DATA = 0;
    private static final int DELETE_COMMODITY = -1;
    /**
     * Set after one EOFException retry, so a second EOFException in a row is handled as a failure;
     * a successful reply clears it.
     */
    private boolean isOccureEofe = false;

    /**
     * Puts the id in the arguments bundle, so `onCreate` can read it back under `ACTIVITY_ID`.
     */
    public static CommodityMageFragment newInstance(String paId) {
        CommodityMageFragment fragment = new CommodityMageFragment();
        Bundle args = new Bundle();
        args.putString(ACTIVITY_ID, paId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment is built without `newInstance`, `paId` stays null and is sent as the
        // text of null.
        if (getArguments() != null) {
            paId = getArguments().getString(ACTIVITY_ID);
            TLog.log("onSuccess: paId:  " + paId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inherited `view` is inflated only once and then reused if the view is created again,
        // while `initView` runs on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_commodity_mage_item, null);
        }
        initView();
        isInitView = true;
        // Called after `isInitView` is set, so a fragment that was already visible starts its
        // first load here.
        lazyLoadData();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        //列表
        if (mlistBeen == null) {
            mlistBeen = new ArrayList<>();
        }
        commodity_adapter = new CommodityAdapter(getActivity(), mlistBeen);
        // The wrapper adds a footer around the adapter; the `RecyclerViewStateUtils` calls then
        // set that footer's loading, end and retry states.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(commodity_adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        //----------------------------------------------------------------
        commodity_adapter.setCancelAttentionOnClick(new ItemOnClick());
        commodity_adapter.setOnItemClickLitene1r(new MyItemClicks1());
        //----------------滚动监听进行分页加载----------------
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // A span count of 1 lays the grid out as one vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //下拉刷新
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        // Depends on `mEmptyLayout` and `mRefreshLayout` from `initView` having already been
        // found.
        onRefresh();
    }

    @Override
    public void initView() {
        super.initView();
        mWaitDialog = new WaitDialog(getActivity());
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        // Tapping the empty layout reloads page 0 when the network is up; otherwise it only sets
        // the layout state.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    index = 0;
                    getMyPhoto();
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });
    }

    //图片（二级）列表
    private void getMyPhoto() {
        // Every page request takes its page from the shared `index`, so callers set `index` before
        // calling.
        xUtilsParams.findUserPic2Action(Callback, "0", "" + paId, index, size);
    }

    // 删除图片--------1
    private void CanePhoto(String photoIdStr) {
        xUtilsParams.UserPicAction(CanePhotoCallback, photoIdStr);
    }

    //图片（二级）列表 ----------------
    org.xutils.common.Callback.CacheCallback Callback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 图片管理（二级）商品管理:  " + result);
            isOccureEofe = false;
            // The refresh spinner is stopped on every successful reply, before the body is read,
            // so a parse failure does not leave it running.
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            TLog.log("onSuccess: 图片管理（二级）未编辑的图片）:  " + result);
            try {
                MyPhotoBeanTwo obj = gson.fromJson(result, MyPhotoBeanTwo.class);
                if (obj.isResult()) {
                    List<MyPhotoBeanTwo.ResultListBean> list = obj.getResultList();
                    // oldSize is the length of the page just received, not of mlistBeen.
                    int oldSize = list != null ? list.size() : 0;
                    if (list == null) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {
                        if (list.size() == 0) {
                            hasMore = false;
                            if (isLoadMore) {
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                            } else {
                                mEmptyLayout.setErrorType(3);
                            }
                        } else {
                            hasMore = true;
                            if (index == 0) {
                                mlistBeen.clear();
                            }
                            mlistBeen.addAll(list);
                            mEmptyLayout.setErrorType(-1);
                            // The whole list is rebound, which covers both a replaced and an
                            // appended page.
                            commodity_adapter.notifyDataSetChanged();
                            if (list.size() < 1) {
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                            } else {
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                                if (index == 0) {
                                    mRecyclerView.scrollToPosition(0);
                                }
                                // Stops the spinner again and re-notifies the adapter through the
                                // main-thread `handler`.
                                handler.sendEmptyMessage(SUCCESS_GET_DATA);
                            }
                        }
                    }
                } else if (isLoadMore) {
                    // A refused next page goes back a page and shows the retry footer under the
                    // rows already loaded, so the end of the list asks for it again.
                    index--;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            } catch (Exception e) {
                // A next page that cannot be read is asked for again as a refused one is; a first
                // page that cannot be read shows the empty page and stops paging.
                if (index == 0) {
                    mEmptyLayout.setErrorType(3);
                    hasMore = false;
                } else {
                    index--;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                }
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // The first EOFException sends the same request again, unchanged, before the flag is
            // set; only a second one in a row falls through to the failure handling.
            if (ex instanceof EOFException) {
                if (!isOccureEofe) {
                    getMyPhoto();
                    isOccureEofe = true;
                } else {
                    mRefreshLayout.setRefreshing(false);
                    // After a failure hasMore is set to true, so scrolling to the end can still
                    // try the page: a failed next page goes back a page and shows the retry footer
                    // under the rows already loaded.
                    hasMore = true;
                    if (isLoadMore) {
                        index--;
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                    } else {
                        mEmptyLayout.setErrorType(1);
                    }
                    TLog.log("onError: 图片管理（二级）商品管理:  " + ex.toString());
                }
            } else {
                // Any other error is treated like the second EOFException: stop the spinner, keep
                // paging open, and step `index` back for a next-page request.
                mRefreshLayout.setRefreshing(false);
                hasMore = true;
                if (isLoadMore) {
                    index--;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                } else {
                    mEmptyLayout.setErrorType(1);
                }
                TLog.log("onError: 图片管理（二级）商品管理:  " + ex.toString());
            }
        }
    };

    // --------删除图片--------2
    org.xutils.common.Callback.CacheCallback CanePhotoCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            if (isSuccess) {
                mWaitDialog.dismiss();
                handler.sendEmptyMessage(DELETE_COMMODITY);
                TLog.log("onSuccess: 删除商品管理:  or: " + result);
            } else {
                mWaitDialog.dismiss();
                TLog.log("onSuccess: 删除商品管理:  " + result);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mWaitDialog.dismiss();
            TLog.log("onError: 删除商品管理:  " + ex.toString());
        }
    };

    /**
     * 点击--->删除
     */
    class ItemOnClick implements CancelShapOnClick {

        @Override
        public void OnClick(int position, List<MyPhotoBeanTwo.ResultListBean> mUser, TextView ve) {
            mPosition = position;
            final String id = mlistBeen.get(position).getId();
            TLog.log("onSuccess: 活动首页的数据  活动类型ID:  " + id);
            final UIAlertView delDialog = new UIAlertView(getActivity(), "温馨提示",
                    "确认删除吗?", "取消", "确定");
            delDialog.show();
            delDialog.setClicklistener(new UIAlertView.ClickListenerInterface() {
                @Override
                public void doLeft() {
                    delDialog.dismiss();
                }

                @Override
                public void doRight() {
                    try {
                        // 删除图片
                        mWaitDialog.setMessage("删除中...");
                        mWaitDialog.show();
                        delDialog.dismiss();
                        CanePhoto(id);
                    } catch (Exception e) {
                        mWaitDialog.dismiss();
                        delDialog.dismiss();
                    }
                }
            });
        }
    }


    /**
     * Opens a detail screen for the tapped row, choosing the screen by its sell type.
     */
    class MyItemClicks1 implements OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            // Appending "" turns any sell type into text; a sell type of 3 becomes "3" and opens
            // `ImageDetailBiddingActivity`, and any other value opens `ImageDetailShowActivity`.
            String sellType = mlistBeen.get(position).getSellType() + "";
            String photoIdStr = mlistBeen.get(position).getId();
            if (!sellType.equals("3") && sellType != "3") {
                Intent intent = new Intent(getActivity(), ImageDetailShowActivity.class);
                intent.putExtra("imageId", photoIdStr);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), ImageDetailBiddingActivity.class);
                TLog.log("onSuccess: 购物车: productID " + photoIdStr);
                intent.putExtra("imageId", photoIdStr);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * Sends the delete for the tapped row straight away, with no confirmation and no wait dialog,
     * and keeps the id in the field `photoIdStr`.
     */
    class MyItemClicks implements OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            photoIdStr = mlistBeen.get(position).getId();
            CanePhoto(photoIdStr);
        }
    }

    /**
     * Created with no Looper argument, so it is bound to the thread that builds the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS_GET_DATA:
                    commodity_adapter.notifyDataSetChanged();
                    mRefreshLayout.setRefreshing(false);
                    break;
                case DELETE_COMMODITY:
                    // After a successful delete, reloads the whole list from page 0 instead of
                    // removing just the one row.
                    onRefresh();
                    break;
            }
        }
    };

    /**
     * Runs when the list is scrolled to its end, and asks for the next page only when the footer
     * is not already loading or at its end.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // 判断状态
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            } else {
                // Also skips paging while a refresh is running, so a page-0 reply and a next-page
                // reply can't both change `index` at once.
                if (mlistBeen != null && hasMore && !mRefreshLayout.isRefreshing()) {
                    isLoadMore = true;
                    // index goes up only when the request is sent, so an offline attempt asks
                    // for the same page next time.
                    if (braletecApp.checkNetworkAvailable()) {
                        index++;
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);
                        getMyPhoto();
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                    }
                } else {
                    ///已经到底了
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                }
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.d("isVisibleToUser " + isVisibleToUser + "   " + getClass().getSimpleName());
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 懒加载数据
     */
    private void lazyLoadData() {

        if (isFirstLoad) {
            LogUtil.d("第一次加载  isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        } else {
            LogUtil.d("不是第一次加载 isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        }
        if (isFirstLoad && isVisible && isInitView) {
            LogUtil.d("完成数据第一次加载   " + getClass().getSimpleName());
            initData();
            isFirstLoad = false;
        } else {
            LogUtil.d("不加载   " + getClass().getSimpleName());
        }
    }


    // 刷新--------------------------------------------

    @Override
    public void onRefresh() {
        isLoadMore = false;
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            mRefreshLayout.setRefreshing(true);
            index = 0;
            getMyPhoto();
        } else {
            mRefreshLayout.setRefreshing(false);
            mEmptyLayout.setErrorType(1);
        }
    }
}
