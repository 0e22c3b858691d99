/*
 * Loads the entries of one activity from the server page by page into a RecyclerView, wrapped in a
 * header/footer adapter, and waits to load until the view exists and the fragment is visible.
 * ShengqingCallback adds each page to dataBeen and dataBeennew, and dataBeennew is the list the
 * row adapter is built on. The endless scroll listener raises index and asks for the next page. A
 * row click sends a vote, and DianzanCallback updates the row stored in mposition. An image click
 * opens a works screen and stores the row in the static currentPosition, which onResume reads
 * together with currentDianZanCount to add one to that row's vote count.
 */
package com.braletec.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.ActionPaimingBean;
import com.braletec.bean.ActionThreeBean;
import com.braletec.bean.CompeBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.RecommendActionBean;
import com.braletec.bean.TostBean;
import com.braletec.inter.OnImageClickListener;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.ActionActivityDetails;
import com.braletec.ui.activity.ActionActivitySpecialDetails;
import com.braletec.ui.activity.ActionActivitySpecialDetailsTwo;
import com.braletec.ui.activity.ActionActivityshadowDetails;
import com.braletec.ui.activity.ImagePreviewActivity;
import com.braletec.ui.activity.LoginActivity;
import com.braletec.ui.activity.PersonAllWorksActivity;
import com.braletec.ui.adapter.ActionImageDetailsAdapterThree;
import com.braletec.ui.adapter.RecommendActionAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.HomeItemDecoration;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class TheMostNewWorksFragment extends BaseFragment {
    public static final String TITLE = "title";

    /**
     * Replaced in onCreate by the "activityId" argument. It is then sent as the activity id in
     * every list request and passed to the row adapter.
     */
    private String mTitle = "Defaut Value";
    private EmptyLayout mEmptyLayout;

    View view;
    /**
     * Zero-based page number sent with each list request. At 0, ShengqingCallback drops the old
     * rows in dataBeen and listbean and scrolls to the top. size is the page length, sent with
     * each request and passed to every footer state call.
     */
    private int index = 0;
    private int size = 10;

    private boolean isHiddle_f = false;
    /**
     * Set by the scroll listener. It decides whether an empty or null page shows the TheEnd footer
     * (true) or empty-layout state 3 (false).
     */
    private boolean isLoadMore;
    /**
     * imageUrls and the photo lists below it are parallel lists that notifyAdapter rebuilds.
     * Position i in each list refers to the same photo, and all of them go to the image preview
     * together.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private ArrayList<String> pppuProMake = new ArrayList<>();
    private ArrayList<String> pppuProExposureTime = new ArrayList<>();
    private ArrayList<String> pppuProIso = new ArrayList<>();
    private ArrayList<String> pppuProModel = new ArrayList<>();
    private ArrayList<String> pppuProFNumber = new ArrayList<>();
    private ArrayList<String> pppuProDatetime = new ArrayList<>();
    private ArrayList<String> pppuProFocalLength = new ArrayList<>();

    private ArrayList<String> ids = new ArrayList<>();
    private ArrayList<String> pppuProdatetime = new ArrayList<>();
    private ArrayList<String> pppuLocations = new ArrayList<>();
    private ArrayList<String> pppuTv_xiangji = new ArrayList<>();
    private ArrayList<String> pppuTv_baoguang = new ArrayList<>();
    private ArrayList<String> pppuTv_jiaoduan = new ArrayList<>();
    private ArrayList<String> pppuTv_gaungquan = new ArrayList<>();

    /**
     * These three flags gate lazyLoadData. initData runs only when the view is built, the fragment
     * is visible and no load has happened yet.
     */
    private boolean isVisible = false;    // fragment是否可见
    private boolean isInitView = false;    // 是否已加载控件
    private boolean isFirstLoad = true;    // 是否第一次加载
    List<ActionThreeBean.ResultListBean> listBeenThree;
    List<ActionThreeBean.ResultListBean.CreateActivityPhotoesBeanX> listPhonte;
    private RecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Built in onCreate from the argument. For example, an id of "12" gives "{activity:{id:12}}".
     * getMYActionData builds its request from mTitle and Uid instead.
     */
    private String ActivityId;

    //上拉加载更多
    List<ActionPaimingBean.ResultListBean> dataBeen;
    /**
     * Holds the getActivityUser() value of each row appended to dataBeen, in the same order.
     */
    List<ActionPaimingBean.ResultListBean.ActivityUserBean> listbean;
    /**
     * The list the row adapter is built on. Every callback that changes it then notifies
     * actionImageDetailsAdapterTwo.
     */
    List<ActionPaimingBean.ResultListBean> dataBeennew;
    List<CompeBean.ResultListBean> listBeen;
    /**
     * False after a null or empty page or a parse failure, which makes the scroll listener show
     * TheEnd. True after a non-empty page or a network error, so scrolling can try again.
     */
    private boolean hasMore = false;


    List<RecommendActionBean.ResultlistBean> resultlistBeanList;
    RecyclerView recommendRecyclerView;//推荐活动
    RecommendActionAdapter recommendActionadapter;//推荐
    ActionImageDetailsAdapterThree actionImageDetailsAdapterTwo;
    /**
     * Handles one page of entries for whatever index was current when the request went out.
     */
    Callback.CacheCallback ShengqingCallback = new SimpleCallback() {


        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 全部作品:  " + result);
            Gson gson = new Gson();
            try {
                ActionPaimingBean obj = gson.fromJson(result, ActionPaimingBean.class);
                // When the server's result flag is false, nothing changes, and the footer and
                // empty layout keep their current state.
                if (obj.isResult()) {
                    List<ActionPaimingBean.ResultListBean> list = obj.getResultList();

                    // A null list and an empty list are handled the same way: no more pages, then
                    // the end footer for a scroll load or state 3 for a first load.
                    if (list == null) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();

                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {
                        if (list.size() == 0) {
                            hasMore = false;
                            if (isLoadMore) {
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                                mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                            } else {
                                mEmptyLayout.setErrorType(3);

                            }

                        } else {
                            hasMore = true;
                            // On the first page, old rows are dropped before the new ones are
                            // appended, so a reload does not duplicate dataBeen or listbean.
                            if (index == 0) {
                                dataBeen.clear();
                                listbean.clear();
                            }
                            dataBeen.addAll(list);
                            dataBeennew.addAll(list);
                            for (int i = 0; i < list.size(); i++) {
                                listbean.add(list.get(i).getActivityUser());
                            }
                            // State -1 is the value used whenever rows are ready to show.
                            mEmptyLayout.setErrorType(-1);

                            actionImageDetailsAdapterTwo.notifyDataSetChanged();
                            if (list.size() < 1) {
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                            } else {
                                // A Normal footer lets the scroll listener start the next page.
                                // Only the first page jumps back to the top.
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                                if (index == 0) {
                                    mRecyclerView.scrollToPosition(0);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A parse failure shows the empty state only on the first page. On later pages,
                // rows already shown stay visible.
                if (index == 0) {
                    mEmptyLayout.setErrorType(3);
                }

                hasMore = false;
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // hasMore stays true so the user can retry by scrolling. The footer switches to
            // NetWorkError only if a scroll load had set it to Loading.
            hasMore = true;
            if (RecyclerViewStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            }
            mEmptyLayout.setErrorType(1);
            TLog.log("onError: 全部作品:  " + ex.toString());
        }
    };

    /**
     * Result of a vote on the row at mposition, which the row or image click set before the request
     * went out.
     */
    Callback.CacheCallback DianzanCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 全部作品点赞:  " + result);
            Gson gson = new Gson();
            TostBean tostBean = gson.fromJson(result, TostBean.class);
            // The vote flag is read before the update. For example, a row with isVote 0 becomes 1
            // when the request succeeds.
            int VoteSum = dataBeennew.get(mposition).getIsVote();
            TLog.log("onSuccess: 人气排名点赞:  " + VoteSum);
            if (tostBean.isResult()) {
                TLog.log("onSuccess: 全部作品点赞:  " + tostBean.isResult() + "   " + tostBean.getResultMsg());

            } else {
                TLog.log("onSuccess: 全部作品点赞:  " + tostBean.isResult() + "   " + tostBean.getResultMsg());

            }
            // Success is taken from the raw "result" field of the JSON. tostBean is used only for
            // logging.
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");
            if (isSuccess) {
                dataBeennew.get(mposition).setEnableJoin(true);
                dataBeennew.get(mposition).setIsVote(VoteSum + 1);
                actionImageDetailsAdapterTwo.notifyItemChanged(mposition);
                TLog.log("onSuccess: 全部作品点赞: " + result);
            }
            // The server's message is shown whether the vote succeeded or not.
            ShowToast(getActivity(), resultMsg);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 全部作品点赞:  " + ex.toString());
        }
    };


    /**
     * Asks for the next page when the list is scrolled near its end.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Returns while a request is in flight or after the end, so one scroll cannot send the
            // same page twice.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            // dataBeen is null until initData runs, and hasMore is false after an empty page.
            if (dataBeen == null || !hasMore) {
                // the end
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                return;
            }
            isLoadMore = true;
            // index goes up only when the request goes out. So when there is no network, this
            // page number is tried again on the next scroll.
            if (braletecApp.checkNetworkAvailable()) {
                index++;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);
                getMYActionData(ActivityId);

            } else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            }
        }
    };
    /**
     * Position of the last clicked row, set just before a vote request or the works screen.
     * DianzanCallback reads it.
     */
    private int mposition;
    /**
     * Static, so the value carries over when returning from PersonAllWorksActivity. -1 means no
     * row is waiting for an update. onResume adds a vote only when currentDianZanCount is not 0.
     */
    public static int currentPosition = -1;
    public static int currentDianZanCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument key "activityId" is the one newInstance writes.
        if (getArguments() != null) {
            mTitle = getArguments().getString("activityId");
            ActivityId = "{activity:{id:" + mTitle + "}}";
            TLog.log("onSuccess: tester2:  " + mTitle);
        }
        // Login info is read again in initData and onResume, so the vote click and the user id
        // sent in list requests follow the latest login.
        mDetailLogin = getLogin1();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.actionmylayoutfragemtn, container, false);
        initView();
        if (!isFirstLoad) {
            // A recreated view gets the adapter and listeners that initData set on the first one.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            HomeItemDecoration decoration = new HomeItemDecoration(8, BraletecApp.newInstance());
            decoration.setMagin(2, 2, 2);
            mRecyclerView.addItemDecoration(decoration);
            mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
            mRecyclerView.addOnScrollListener(mOnScrollListener);
            if (!dataBeennew.isEmpty()) {
                mEmptyLayout.setErrorType(-1);
            }
        }
        // isInitView is set before lazyLoadData, so a fragment that was already visible loads now
        // instead of waiting for the next visibility change.
        isInitView = true;
        lazyLoadData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.gallery_recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);

        // Tapping the empty layout retries the current page. It shows state 2 while the request
        // runs and state 1 when there is no network.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getMYActionData(ActivityId);
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });

    }

    /**
     * Called once through lazyLoadData. Each list is created only when null, so rows already kept
     * are not replaced.
     */
    @Override
    public void initData() {
        super.initData();
        if (listBeenThree == null) {
            listBeenThree = new ArrayList<>();
        }
        if (listPhonte == null) {
            listPhonte = new ArrayList<>();
        }
        if (dataBeen == null) {
            dataBeen = new ArrayList<>();

        }
        if (listbean == null) {
            listbean = new ArrayList<>();
        }
        if (dataBeennew == null) {
            dataBeennew = new ArrayList<>();

        }
        if (listBeen == null) {
            listBeen = new ArrayList<>();
        }
        if (resultlistBeanList == null) {
            resultlistBeanList = new ArrayList<>();
        }

        // The adapter is built on dataBeennew. The callbacks change that list and then notify this
        // adapter instead of passing new data.
        actionImageDetailsAdapterTwo = new ActionImageDetailsAdapterThree(getActivity(), dataBeennew);
        actionImageDetailsAdapterTwo.setActivityId(mTitle);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(actionImageDetailsAdapterTwo);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        HomeItemDecoration decoration = new HomeItemDecoration(8, BraletecApp.newInstance());
        decoration.setMagin(2, 2, 2);
        actionImageDetailsAdapterTwo.setOnItemClickLitener(new MyItemClicks(dataBeennew));
        actionImageDetailsAdapterTwo.setOnImageClickListener(new ImageFangda());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        // The first page request. Without a network only state 1 shows, and the empty-layout click
        // can retry.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getMYActionData(ActivityId);
            mDetailLogin = getLogin1();
        } else {
            mEmptyLayout.setErrorType(1);
        }

    }


    /**
     * Sends the logged-in user's id with the request when there is one. Both overloads reply to
     * ShengqingCallback with the current size and index.
     */
    private void getMYActionData(String ActivityId) {
        if (mDetailLogin != null) {
            Uid = "" + mDetailLogin.getId();
            getCompetitionData("5", mTitle, Uid);
        } else {
            getCompetitionData("5", mTitle);
        }


    }

    /**
     * 创建带活动 id 参数的 ActionwholeFragment
     */
    public static ActionwholeFragment newInstance(String activityId) {
        // The bundle key matches the one onCreate reads from its arguments.
        ActionwholeFragment tabFragment = new ActionwholeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("activityId", activityId);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    /**
     * Handles clicks from the recommendation adapter. Each row's tag is its index in
     * resultlistBeanList, and the type id picks the detail screen. Ids 3 and 4 also pass the type
     * id, and any other id opens nothing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.recommend_LL:
                String activityId = "" + resultlistBeanList.get((Integer) v.getTag()).getId();
                int ActionId = resultlistBeanList.get((Integer) v.getTag()).getType().getId();
                if (ActionId == 1) {
                    Intent intent = new Intent(getActivity(), ActionActivityDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    TLog.log("onSuccess: 活动首页的数据  赛事");
                } else if (ActionId == 2) {
                    Intent intent1 = new Intent(getActivity(), ActionActivityshadowDetails.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("activityId", activityId);
                    intent1.putExtra("bundle", bundle1);
                    startActivity(intent1);

                } else if (ActionId == 3) {
                    Intent intent1 = new Intent(getActivity(), ActionActivitySpecialDetails.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("activityId", activityId);
                    bundle1.putString("ActionId", "" + ActionId);
                    intent1.putExtra("bundle", bundle1);
                    startActivity(intent1);
                } else if (ActionId == 4) {
                    Intent intent1 = new Intent(getActivity(), ActionActivitySpecialDetailsTwo.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("activityId", activityId);
                    bundle1.putString("ActionId", "" + ActionId);
                    intent1.putExtra("bundle", bundle1);
                    startActivity(intent1);
                }
                break;
        }
    }

    /**
     * Clears every photo list and then adds one entry per photo in l. Each metadata list receives
     * the photo's insert time, ids receives the photo id and imageUrls receives the photo URL, so
     * all the lists stay the same length.
     */
    private void notifyAdapter(List<ActionThreeBean.ResultListBean.CreateActivityPhotoesBeanX> l) {

        imageUrls.clear();
        pppuProMake.clear();
        pppuProExposureTime.clear();
        pppuProIso.clear();
        pppuProModel.clear();
        pppuProFNumber.clear();
        pppuProDatetime.clear();
        pppuProFocalLength.clear();
        pppuProdatetime.clear();
        pppuLocations.clear();
        pppuTv_xiangji.clear();
        pppuTv_baoguang.clear();
        pppuTv_jiaoduan.clear();
        pppuTv_gaungquan.clear();
        ids.clear();
        for (int i = 0; i < l.size(); i++) {
            pppuProMake.add(l.get(i).getAccessory().getInsert_time());
            pppuProExposureTime.add(l.get(i).getAccessory().getInsert_time());
            pppuProIso.add(l.get(i).getAccessory().getInsert_time());
            pppuProModel.add(l.get(i).getAccessory().getInsert_time());
            pppuProFNumber.add(l.get(i).getAccessory().getInsert_time());
            pppuProDatetime.add(l.get(i).getAccessory().getInsert_time());
            pppuProFocalLength.add(l.get(i).getAccessory().getInsert_time());
            pppuProdatetime.add(l.get(i).getAccessory().getInsert_time());
            pppuLocations.add(l.get(i).getAccessory().getInsert_time());
            pppuTv_xiangji.add(l.get(i).getAccessory().getInsert_time());
            pppuTv_baoguang.add(l.get(i).getAccessory().getInsert_time());
            pppuTv_jiaoduan.add(l.get(i).getAccessory().getInsert_time());
            pppuTv_gaungquan.add(l.get(i).getAccessory().getInsert_time());
            ids.add("" + l.get(i).getId());
            imageUrls.add(l.get(i).getAccessory().getUrl());
        }
    }

    /**
     * Opens the preview only for a position that exists. With 3 URLs, index 3 fails the check (2 <
     * 3) and only logs. ids and isHiddle_f come from the fields, not from the parameters.
     */
    private void showImagePager(Context context, ArrayList<String> imageArray, ArrayList<String> pppuProMake,
                                ArrayList<String> pppuProExposureTime, ArrayList<String> pppuProIso, ArrayList<String> pppuProModel,
                                ArrayList<String> pppuProFNumber, ArrayList<String> pppuProDatetime, ArrayList<String> pppuProFocalLength, int index,
                                ArrayList<String> pppuProdatetime, ArrayList<String> pppuLocations, ArrayList<String> pppuTv_xiangji, ArrayList<String> pppuTv_baoguang, ArrayList<String> pppuTv_jiaoduan, ArrayList<String> pppuTv_gaungquan
    ) {
        if (imageArray == null || imageArray.size() == 0) {

        } else {
            if (imageArray.size() - 1 < index) {
                TLog.log("当前图片位置错误");
            } else {

                ImagePreviewActivity.showImagePreview(context, index,
                        imageArray, pppuProMake, pppuProExposureTime, pppuProIso, pppuProModel, pppuProFNumber, pppuProDatetime,
                        pppuProFocalLength, ids, isHiddle_f, pppuProdatetime, pppuLocations, pppuTv_xiangji, pppuTv_baoguang, pppuTv_jiaoduan, pppuTv_gaungquan);

            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d("context   " + getClass().getSimpleName());

    }

    /**
     * The visibility flag is updated before lazyLoadData, so the first time the fragment becomes
     * visible after its view is built, initData runs.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.d("isVisibleToUser " + isVisibleToUser + "   " + getClass().getSimpleName());
        // 在这里判断
        if (isVisibleToUser) {
            isVisible = true;
            // 第一次加载
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Runs initData at most once. Clearing isFirstLoad also makes a later onCreateView attach the
     * existing adapter to its new RecyclerView.
     */
    private void lazyLoadData() {
        if (isFirstLoad) {
            LogUtil.d("第一次加载 " + " isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        } else {
            LogUtil.d("不是第一次加载" + " isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());

        }
        // 如果View加载完成，同时Fragment可见，同时是第一次加载
        if (isFirstLoad && isVisible && isInitView) {
            LogUtil.d("完成数据第一次加载   " + getClass().getSimpleName());
            // 加载数据
            initData();
            isFirstLoad = false;
            return;
        } else {
            LogUtil.d("不加载   " + getClass().getSimpleName());
        }
    }

    /**
     * Login info is refreshed on each return to this screen, and then the row left in
     * currentPosition is updated.
     */
    @Override
    public void onResume() {
        super.onResume();
        mDetailLogin = getLogin1();

        if (currentPosition != -1) {
            // With no recorded vote, the stored position is only cleared.
            if (currentDianZanCount == 0) {
                currentPosition = -1;
                return;
            }
            // Marks the row as voted and adds one to its user's total, for example 7 becomes 8,
            // then redraws just that row.
            dataBeennew.get(currentPosition).setIsVote(1);
            int VoteSum = dataBeennew.get(currentPosition).getActivityUser().getVoteSum();
            dataBeennew.get(currentPosition).getActivityUser().setVoteSum(VoteSum + 1);
            actionImageDetailsAdapterTwo.notifyItemChanged(currentPosition);
            currentPosition = -1;
        } else {

        }
    }

    /**
     * 人气排名三级界面点赞
     *
     * @param info
     */
    private void getDainzanctionData(int info) {
        // info is the activity user id of the clicked row, and the reply goes to DianzanCallback.
        xUtilsParams.getDIazanAction(DianzanCallback, info);
    }

    /**
     * 人气排名三级界面放大
     */
    Callback.CacheCallback FangdaCallback = new SimpleCallback() {


        @Override
        public void onSuccess(String result) {
            // Photo lists are rebuilt on each reply, but listBeenThree keeps growing across
            // replies.
            listPhonte.clear();
            listPhonte.clear();
            TLog.log("onSuccess: 找到活参加人的所有照片（活动比赛3级界面):  " + result);
            Gson gson = new Gson();
            ActionThreeBean tostBean = gson.fromJson(result, ActionThreeBean.class);
            List<ActionThreeBean.ResultListBean> listBeen = tostBean.getResultList();

            listBeenThree.addAll(listBeen);

            for (int i = 0; i < listBeen.size(); i++) {
                // Flattens the photos of every returned entry into one list, in entry order.
                listPhonte.addAll(listBeen.get(i).getCreateActivityPhotoes());
            }
            notifyAdapter(listPhonte);
            // The preview always opens at the first photo.
            showImagePager(getActivity(), imageUrls, pppuProMake, pppuProExposureTime,
                    pppuProIso, pppuProModel, pppuProFNumber, pppuProDatetime,
                    pppuProFocalLength, 0, pppuProdatetime, pppuLocations, pppuTv_xiangji, pppuTv_baoguang, pppuTv_jiaoduan, pppuTv_gaungquan);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 找到活参加人的所有照片（活动比赛3级界面):  " + ex.toString());
        }
    };


    /**
     * 查找参赛人员
     */
    Callback.CacheCallback CompetitionCallback = new SimpleCallback() {


        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 查找参赛人员(人气):  " + result);
            Gson gson = new Gson();
            try {

                CompeBean obj = gson.fromJson(result, CompeBean.class);
                if (obj.isResult()) {
                    listBeen.clear();
                    List<CompeBean.ResultListBean> list = obj.getResultList();
                    listBeen.addAll(list);
                    // filter1 returns dataBeen as it is, so every row in dataBeen is appended
                    // here.
                    dataBeennew.addAll(filter1(dataBeen, listBeen));
                    mEmptyLayout.setErrorType(-1);
                    actionImageDetailsAdapterTwo.notifyDataSetChanged();
                }
            } catch (Exception e) {
                TLog.log(e.toString() + "onSuccess: 查找参赛人员(人气):****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 查找参赛人员(人气):  " + ex.toString());
        }
    };

    private void getFangdaData(String cond) {
        TLog.log("onError: 人气排名  cond:  " + cond);
        // The reply goes to FangdaCallback, which opens the image preview.
        xUtilsParams.getMatchThreeAction(FangdaCallback, cond);
    }

    private void getCompetitionData(final String kind, final String aid, final String uid) {
        // size and index are read at call time, so the scroll listener raises index before
        // calling.
        xUtilsParams.CompetitionAction(ShengqingCallback, kind, aid, uid, size, index);

    }

    private void getCompetitionData(final String kind, final String aid) {
        xUtilsParams.CompetitionAction(ShengqingCallback, kind, aid, size, index);
    }

    /**
     * Opens the clicked row's works screen. The row is stored in both mposition and the static
     * currentPosition so onResume can update it on return.
     */
    class ImageFangda implements OnImageClickListener {


        @Override
        public void onItemClick(ArrayList<String> mData, int position) {
            mposition = position;
            currentPosition = mposition;
            Intent intent = new Intent(getActivity(), PersonAllWorksActivity.class);
            intent.putExtra("ResultListBean", dataBeennew.get(mposition));
            intent.putExtra("enableJoin", dataBeennew.get(mposition).isEnableJoin());
            // Tells the opened screen which fragment sent it.
            intent.putExtra("Fragment_Class", "TheMostNewWorksFragment");
            startActivity(intent);

        }
    }

    LoginInfoDetail mDetailLogin;
    String Uid;

    /**
     * Returns allmodle as it is. The mymodle list does not affect the result.
     */
    public static List<ActionPaimingBean.ResultListBean> filter1(List<ActionPaimingBean.ResultListBean> allmodle, List<CompeBean.ResultListBean> mymodle) {

        return allmodle;


    }

    /*************************
     * 推荐活动
     *******************************************/
    Callback.CacheCallback getRecommendCalback = new SimpleCallback() {


        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 活动详情的数据:  " + result);
            Gson gson = new Gson();
            try {

                RecommendActionBean obj = gson.fromJson(result, RecommendActionBean.class);
                resultlistBeanList.clear();
                // The field now refers to the server's list. A parse failure instead sets
                // empty-layout state 3.
                resultlistBeanList = obj.getResultlist();
                recommendActionadapter.setActivitiesBeanList(resultlistBeanList);
                recommendActionadapter.notifyDataSetChanged();
            } catch (Exception e) {
                mEmptyLayout.setErrorType(3);
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 活动详情的数据:  " + ex.toString());
        }
    };

    private void initRecommendData(String activityId) {
        // The include-field list and the "0" and "5" values are sent exactly as written.
        xUtilsParams.findRecommendAction(getRecommendCalback, activityId, "creator|head|cover|type|activityConclusions|accessory|activityExt|licence", "0", "5");
    }

    /**
     * Builds a header view for recommended activities. The adapter is created before the request
     * starts, so the callback has an adapter to fill. This fragment is the click listener, so
     * onClick receives the row clicks.
     */
    public View initRecommendView(String activityId) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_recommend_action, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);

        view.setLayoutParams(lp);
        recommendActionadapter = new RecommendActionAdapter(getActivity());
        recommendRecyclerView = (RecyclerView) view.findViewById(R.id.recommend_recyclerview);
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recommendRecyclerView.setAdapter(recommendActionadapter);

        recommendActionadapter.setOnClickListener(this);
        initRecommendData(activityId);

        return view;
    }

    /**
     * A row click sends a vote when the user is logged in and otherwise opens the login screen.
     */
    class MyItemClicks implements OnItemClickListener {

        public MyItemClicks(List<ActionPaimingBean.ResultListBean> homepageImgs) {
            this.mDatass = homepageImgs;
        }

        List<ActionPaimingBean.ResultListBean> mDatass;

        @Override
        public void onItemClick(View view, int position) {
            // mposition must be set before the request, because DianzanCallback uses it to find
            // the row to update.
            mposition = position;
            if (mDetailLogin != null) {
                getDainzanctionData(dataBeennew.get(position).getActivityUser().getId());
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }

        }

    }


}
