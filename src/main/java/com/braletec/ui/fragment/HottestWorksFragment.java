/*
 * Shows a paged, lazily loaded list of entries for one activity, lets a logged-in user vote on an
 * entry, and opens a detail screen or image preview. The first page is requested only after both
 * the view exists and the fragment is visible. After that, the scroll listener asks for further
 * pages by raising index. ShengqingCallback appends each response to dataBeennew, the list that
 * backs the adapter, and sets the footer and empty-layout state. A row click stores its position
 * in mposition, which DianzanCallback reads when the vote response arrives. The static
 * currentPosition and currentDianZanCount let onResume apply a vote made on the detail screen.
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

public class HottestWorksFragment extends BaseFragment {

    public static final String TITLE = "title";
    List<RecommendActionBean.ResultlistBean> resultlistBeanList;
    RecommendActionAdapter recommendActionadapter;
    RecyclerView recommendRecyclerView;
    /**
     * Holds the activity id read from the arguments in onCreate. It is sent as the aid of every
     * list request and handed to the list adapter, and the default text stays only when no
     * arguments were set.
     */
    private String mTitle = "Defaut Value";
    /**
     * Built in onCreate as a brace-wrapped string around the id, for example "{activity:{id:12}}"
     * for id "12", and passed into getMYActionData.
     */
    private String ActivityId;
    /**
     * Zero-based page number sent with each list request; 0 means first page, which clears
     * dataBeen and listbean and scrolls to the top.
     */
    private int index = 0;
    /**
     * Page size sent with every list request and passed to each footer-state call.
     */
    private int size = 10;
    /**
     * 是否隐藏图片底部栏
     */
    private boolean isHiddle_f = false;
    List<ActionThreeBean.ResultListBean> listBeenThree;
    List<ActionThreeBean.ResultListBean.CreateActivityPhotoesBeanX> listPhonte;
    /**
     * Entries received from the list requests, cleared only when a first page arrives.
     */
    List<ActionPaimingBean.ResultListBean> dataBeen;
    List<ActionPaimingBean.ResultListBean.ActivityUserBean> listbean;
    /**
     * The list instance the row adapter is built on; callbacks add to it and change its items in
     * place, so adapter notifications show those changes.
     */
    List<ActionPaimingBean.ResultListBean> dataBeennew;
    List<CompeBean.ResultListBean> listBeen;
    /**
     * Current login, or null when not logged in; null makes list requests go out without a user id
     * and makes a row click open LoginActivity instead of voting.
     */
    LoginInfoDetail mDetailLogin;
    String Uid;
    ActionImageDetailsAdapterThree actionImageDetailsAdapterTwo;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Static, so its value outlives this instance; set by ImageFangda and consumed then reset to
     * -1 by onResume.
     */
    public static int currentPosition = -1;//当前position
    /**
     * Static vote flag read by onResume; any nonzero value makes onResume apply one vote to the
     * row at currentPosition.
     */
    public static int currentDianZanCount = 0;//点赞数量
    private RecyclerView mRecyclerView;
    /**
     * imageUrls and the lists below are filled together by notifyAdapter, one entry per photo in
     * the same order, and passed as a set to the image preview.
     */
    private ArrayList<String> imageUrls = new ArrayList<String>();
    private ArrayList<String> pppuProMake = new ArrayList<String>();
    private ArrayList<String> pppuProExposureTime = new ArrayList<String>();
    private ArrayList<String> pppuProIso = new ArrayList<String>();
    private ArrayList<String> pppuProModel = new ArrayList<String>();
    private ArrayList<String> pppuProFNumber = new ArrayList<String>();
    private ArrayList<String> pppuProDatetime = new ArrayList<String>();
    private ArrayList<String> pppuProFocalLength = new ArrayList<String>();
    private ArrayList<String> ids = new ArrayList<String>();

    private ArrayList<String> pppuProdatetime = new ArrayList<String>();
    private ArrayList<String> pppuLocations = new ArrayList<String>();
    private ArrayList<String> pppuTv_xiangji = new ArrayList<String>();
    private ArrayList<String> pppuTv_baoguang = new ArrayList<String>();
    private ArrayList<String> pppuTv_jiaoduan = new ArrayList<String>();
    private ArrayList<String> pppuTv_gaungquan = new ArrayList<String>();
    /**
     * Row of the last click; DianzanCallback reads it when the response arrives, so it must still
     * point at the voted row then.
     */
    private int mposition;
    private EmptyLayout mEmptyLayout;
    View view;
    /**
     * isVisible, isInitView and isFirstLoad gate lazyLoadData so initData runs once, only after
     * both the view exists and the page is visible.
     */
    private boolean isVisible = false;
    private boolean isInitView = false;
    private boolean isFirstLoad = true;
    /**
     * Whether the scroll listener may request another page; set by the list callbacks from the
     * size of the last response.
     */
    private boolean hasMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The value is read from the "activityId" key.
            mTitle = getArguments().getString("activityId");
            ActivityId = "{activity:{id:" + mTitle + "}}";
            TLog.log("onSuccess: gaoshan2:  " + mTitle);
        }
        // Login read here so getMYActionData can pick the request variant even before initData
        // refreshes it.
        mDetailLogin = getLogin1();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.actionmylayoutfragemtn, container, false);
        // initView must run before isInitView is set, because initData, reached through
        // lazyLoadData, uses mRecyclerView and mEmptyLayout found there.
        initView();
        isInitView = true;
        // Covers the case where setUserVisibleHint(true) came before the view existed and
        // therefore loaded nothing.
        lazyLoadData();
        return view;

    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.gallery_recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        // Tapping the empty layout retries: with network it sets type 2 and requests the current
        // index again, otherwise it sets type 1, the type onError also uses.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BraletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getMYActionData(ActivityId);

                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Null checks keep any lists that already exist, so the adapter set up below binds to the
        // same instances the callbacks fill.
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
        actionImageDetailsAdapterTwo = new ActionImageDetailsAdapterThree(getActivity(), dataBeennew);
        actionImageDetailsAdapterTwo.setActivityId(mTitle);

        // The wrapper adapter holds the footer that RecyclerViewStateUtils switches between
        // Loading, TheEnd, NetWorkError and Normal.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(actionImageDetailsAdapterTwo);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        HomeItemDecoration decoration = new HomeItemDecoration(8, BraletecApp.newInstance());
        decoration.setMagin(2, 2, 2);
        // Row clicks start a vote, and image clicks open the entry's detail screen.
        actionImageDetailsAdapterTwo.setOnItemClickLitener(new MyItemClicks(dataBeennew));
        actionImageDetailsAdapterTwo.setOnImageClickListener(new ImageFangda());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // First page request; without network only the empty layout changes, and the user can
        // retry by tapping it.
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getMYActionData(ActivityId);
            mDetailLogin = getLogin1();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    /**
     * Both branches request kind "2" for mTitle using the current size and index; the logged-in
     * branch also sends the user id as a string.
     */
    private void getMYActionData(String ActivityId) {
        if (mDetailLogin != null) {
            Uid = mDetailLogin.getId() + "";
            getCompetitionData("2", mTitle, Uid);
        } else {
            getCompetitionData("2", mTitle);
        }
    }

    // 返回新的 ActionwholeFragment 实例
    public static ActionwholeFragment newInstance(String activityId) {
        ActionwholeFragment tabFragment = new ActionwholeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("activityId", activityId);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    /**
     * Set once the scroll listener asks for a further page; the list callbacks then report an
     * empty or failed response in the footer instead of the empty layout.
     */
    private boolean isLoadMore;
    /**
     * 监听recyclerView 滑动事件
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // A footer already in Loading or TheEnd means a request is pending or the data is
            // exhausted, so no second request is sent.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            if (dataBeen == null || !hasMore) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            } else {
                isLoadMore = true;
                // loading more
                index += 1;
                if (BraletecApp.checkNetworkAvailable()) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);
                    getMYActionData(ActivityId);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                }
            }
        }
    };
    /**
     * 点赞的回调
     */
    Callback.CacheCallback DianzanCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 全部作品点赞:  " + result);
            Gson gson = new Gson();
            TostBean tostBean = gson.fromJson(result, TostBean.class);
            // The vote value is read before the result check so it can be raised by one below, for
            // example from 0 to 1.
            int VoteSum = dataBeennew.get(mposition).getIsVote();
            TLog.log("onSuccess: 人气排名点赞:  " + VoteSum);
            if (tostBean.isResult()) {
                TLog.log("onSuccess: 全部作品点赞:  " + tostBean.isResult() + "   " + tostBean.getResultMsg());
            } else {
                TLog.log("onSuccess: 全部作品点赞:  " + tostBean.isResult() + "   " + tostBean.getResultMsg());
            }
            // The result flag and message are read again from the raw JSON; isSuccess alone
            // decides whether the row changes.
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");
            if (isSuccess) {
                dataBeennew.get(mposition).setEnableJoin(true);
                dataBeennew.get(mposition).setIsVote(VoteSum + 1);
                actionImageDetailsAdapterTwo.notifyItemChanged(mposition);
                TLog.log("onSuccess: 全部作品点赞: " + result);
            }
            ShowToast(getActivity(), resultMsg);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 全部作品点赞:  " + ex.toString());
        }
    };
    /**
     * 全部作品/人气排名的回调
     */
    Callback.CacheCallback ShengqingCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 全部作品:  " + result);
            // 全部作品
            Gson gson = new Gson();
            try {
                ActionPaimingBean obj = gson.fromJson(result, ActionPaimingBean.class);
                if (obj.isResult()) {
                    List<ActionPaimingBean.ResultListBean> list = obj.getResultList();
                    if (list == null) {
                        hasMore = false;
                        // On a later page an empty answer sets the footer to TheEnd, while on the
                        // first load it shows empty layout type 3.
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else if (list.size() == 0) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {
                        // Any non-empty page keeps paging open, even one shorter than size. For
                        // example, 23 entries with size 10 arrive as pages of 10, 10 and 3, and
                        // the request for index 3 returns empty and sets TheEnd.
                        hasMore = true;
                        if (index == 0) {
                            dataBeen.clear();
                            listbean.clear();
                        }
                        dataBeen.addAll(list);
                        dataBeennew.addAll(list);
                        for (int i = 0; i < list.size(); i++) {
                            // listbean receives each entry's activity user, in the same order as
                            // dataBeen.
                            listbean.add(list.get(i).getActivityUser());
                        }
                        // Type -1 is the value used whenever rows are present, here and in
                        // CompetitionCallback.
                        mEmptyLayout.setErrorType(-1);
                        actionImageDetailsAdapterTwo.notifyDataSetChanged();
                        if (list.size() < 1) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            // A Normal footer is what lets the scroll listener's guard pass on the
                            // next scroll to the end.
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            //说明是第一页，如果不是第一页则不滚动到顶部
                            if (index == 0) {
                                mRecyclerView.scrollToPosition(0);
                            }
                        }
                    }
                } else {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                }
            } catch (Exception e) {
                // A parse failure shows the empty layout only for the first page; on later pages
                // the rows already shown stay.
                if (index == 0) {
                    mEmptyLayout.setErrorType(3);
                }
                hasMore = false;
                TLog.log(e.toString() + "****" + e.getMessage());
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // hasMore is set true so that a later scroll to the end can request the page again
            // once the error is gone.
            hasMore = true;
            mEmptyLayout.setErrorType(1);
            TLog.log("onError: 全部作品:  " + ex.toString());
        }

    };

    private void getDainzanctionData(int info) {
        // Sends the vote for the given activity user id, with DianzanCallback as the handler.
        xUtilsParams.getDIazanAction(DianzanCallback, info);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.recommend_LL:  //推荐活动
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
                    bundle1.putString("ActionId", ActionId + "");
                    intent1.putExtra("bundle", bundle1);
                    startActivity(intent1);
                } else if (ActionId == 4) {
                    Intent intent1 = new Intent(getActivity(), ActionActivitySpecialDetailsTwo.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("activityId", activityId);
                    bundle1.putString("ActionId", ActionId + "");

                    intent1.putExtra("bundle", bundle1);
                    startActivity(intent1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 放大图的回调
     */
    Callback.CacheCallback FangdaCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            // listPhonte is emptied before filling, while listBeenThree keeps growing across
            // responses.
            listPhonte.clear();
            listPhonte.clear();
            TLog.log("onSuccess: 找到活参加人的所有照片（活动比赛3级界面):  " + result);
            Gson gson = new Gson();
            ActionThreeBean tostBean = gson.fromJson(result, ActionThreeBean.class);
            List<ActionThreeBean.ResultListBean> listBeen = tostBean.getResultList();
            listBeenThree.addAll(listBeen);
            // Photos from every result entry are joined into one flat list in response order.
            for (int i = 0; i < listBeen.size(); i++) {
                listPhonte.addAll(listBeen.get(i).getCreateActivityPhotoes());
            }
            notifyAdapter(listPhonte);
            showImagePager(getActivity(), imageUrls, pppuProMake, pppuProExposureTime, pppuProIso, pppuProModel, pppuProFNumber, pppuProDatetime, pppuProFocalLength, 0, pppuProdatetime, pppuLocations, pppuTv_xiangji, pppuTv_baoguang, pppuTv_jiaoduan, pppuTv_gaungquan);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 找到活参加人的所有照片（活动比赛3级界面):  " + ex.toString());
        }
    };

    /**
     * 查找参赛人员的回调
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

    /**
     * All fifteen lists are cleared and then receive one entry per photo, so index i refers to the
     * same photo in each. Each metadata list receives the accessory insert time, imageUrls
     * receives the accessory url, and ids receives the photo id as text.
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
            ids.add(l.get(i).getId() + "");
            imageUrls.add(l.get(i).getAccessory().getUrl());
        }
    }

    /**
     * Row clicks become vote requests; the constructor argument is stored, but the click reads
     * dataBeennew directly.
     */
    class MyItemClicks implements OnItemClickListener {
        List<ActionPaimingBean.ResultListBean> mDatass;

        public MyItemClicks(List<ActionPaimingBean.ResultListBean> datass) {
            mDatass = datass;
        }

        @Override
        public void onItemClick(View view, int position) {
            //列表的点赞
            mposition = position;
            int userId = dataBeennew.get(position).getActivityUser().getId();
            // Login is read again at click time, so a login made after the fragment opened allows
            // voting without reloading.
            mDetailLogin = getLogin1();
            if (mDetailLogin != null) {
                getDainzanctionData(userId);
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        }
    }

    /**
     * Opens PersonAllWorksActivity for the clicked row, passing the row bean, its enableJoin flag
     * and this fragment's class name as "Fragment_Class".
     */
    class ImageFangda implements OnImageClickListener {

        @Override
        public void onItemClick(ArrayList<String> mData, int position) {
            mposition = position;
            // Storing the row in the static field lets onResume apply a vote made on the opened
            // screen.
            currentPosition = mposition; //在数组中的位置
            Intent intent = new Intent(getActivity(), PersonAllWorksActivity.class);
            intent.putExtra("ResultListBean", dataBeennew.get(mposition));
            intent.putExtra("enableJoin", dataBeennew.get(mposition).isEnableJoin());
            intent.putExtra("Fragment_Class", "HottestWorksFragment");
            startActivity(intent);
        }
    }

    private void showImagePager(Context context, ArrayList<String> imageArray, ArrayList<String> pppuProMake, ArrayList<String> pppuProExposureTime,
                                ArrayList<String> pppuProIso, ArrayList<String> pppuProModel, ArrayList<String> pppuProFNumber, ArrayList<String> pppuProDatetime,
                                ArrayList<String> pppuProFocalLength, int index, ArrayList<String> pppuProdatetime, ArrayList<String> pppuLocations,
                                ArrayList<String> pppuTv_xiangji, ArrayList<String> pppuTv_baoguang, ArrayList<String> pppuTv_jiaoduan, ArrayList<String> pppuTv_gaungquan) {
        // Nothing opens for an empty url list, and the preview is skipped when index is past the
        // last url. For example, with 3 urls index 3 fails because 3 - 1 < 3.
        if (imageArray == null || imageArray.size() == 0) {
            return;
        }
        if (imageArray.size() - 1 < index) {
            TLog.log("当前图片位置错误");
            return;
        }
        // The preview also receives the ids field and isHiddle_f, which are not parameters of this
        // method.
        ImagePreviewActivity.showImagePreview(context, index, imageArray, pppuProMake, pppuProExposureTime, pppuProIso, pppuProModel, pppuProFNumber, pppuProDatetime,
                pppuProFocalLength, ids, isHiddle_f, pppuProdatetime, pppuLocations, pppuTv_xiangji, pppuTv_baoguang, pppuTv_jiaoduan, pppuTv_gaungquan);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d("context   " + getClass().getSimpleName());
    }

    /**
     * The host can call this before onCreateView; then isInitView is still false and lazyLoadData
     * does nothing until onCreateView calls it.
     */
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

    private void lazyLoadData() {
        if (isFirstLoad) {
            LogUtil.d("第一次加载  isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        } else {
            LogUtil.d("不是第一次加载 isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        }
        // All three flags must hold, and isFirstLoad is cleared afterwards, so later visibility
        // changes never call initData again.
        if (isFirstLoad && isVisible && isInitView) {
            LogUtil.d("完成数据第一次加载   " + getClass().getSimpleName());
            initData();
            isFirstLoad = false;
        } else {
            LogUtil.d("不加载   " + getClass().getSimpleName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; with a stored row and a nonzero vote flag it sets the row's isVote
        // to 1 and raises its user's voteSum by one, for example from 7 to 8. Both branches reset
        // currentPosition to -1 so the vote is applied at most once.
        if (currentPosition != -1) {
            if (currentDianZanCount != 0) {
                dataBeennew.get(currentPosition).setIsVote(1);
                int VoteSum = dataBeennew.get(currentPosition).getActivityUser().getVoteSum();
                dataBeennew.get(currentPosition).getActivityUser().setVoteSum(VoteSum + 1);
                actionImageDetailsAdapterTwo.notifyItemChanged(currentPosition);

                currentPosition = -1;
            } else {
                currentPosition = -1;
            }
        }
    }

    /**
     * 人气数据
     */
    private void getFangdaData(String cond) {
        TLog.log("onError: 人气排名  cond:  " + cond);
        xUtilsParams.getMatchThreeAction(FangdaCallback, cond);
    }

    /**
     * 全部作品/人气排名
     */
    private void getCompetitionData(String kind, String aid, String uid) {
        xUtilsParams.CompetitionAction(ShengqingCallback, kind, aid, uid, size, index);
    }

    private void getCompetitionData(String kind, String aid) {
        xUtilsParams.CompetitionAction(ShengqingCallback, kind, aid, size, index);
    }

    /**
     *推荐活动
     */
    Callback.CacheCallback getRecommendCalback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 活动详情的数据:  " + result);
            Gson gson = new Gson();
            try {
                RecommendActionBean obj = gson.fromJson(result, RecommendActionBean.class);
                resultlistBeanList.clear();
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
        // Asks for the recommendations of the given activity with the listed related fields
        // expanded, passing "0" and "5" as the last two arguments.
        xUtilsParams.findRecommendAction(getRecommendCalback, activityId, "creator|head|cover|type|activityConclusions|accessory|activityExt|licence", "0", "5");
    }

    // 目前不做过滤，原样返回全部作品
    public static List<ActionPaimingBean.ResultListBean> filter1(List<ActionPaimingBean.ResultListBean> allmodle, List<CompeBean.ResultListBean> mymodle) {
        // Returns the same instance it is given, so CompetitionCallback adds the entries of
        // dataBeen to dataBeennew.
        return allmodle;
    }

    /**
     * Builds the recommendation view with a full-width, wrap-height layout. It registers this
     * fragment as the row click listener so taps reach onClick, and starts the recommendation
     * request.
     */
    public View initRecommendView(String activityId) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_recommend_action, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        recommendActionadapter = new RecommendActionAdapter(getActivity());
        recommendRecyclerView = (RecyclerView) view.findViewById(R.id.recommend_recyclerview);
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recommendRecyclerView.setAdapter(recommendActionadapter);
        recommendActionadapter.setOnClickListener(this);
        initRecommendData(activityId);
        return view;
    }
}
