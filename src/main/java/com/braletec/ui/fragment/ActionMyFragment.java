/*
 * Shows one user's own entries in an activity as a paged list, with their photos, and loads it the
 * first time the page is both built and visible. The entry request (ShengqingCallback) fills
 * dataBeennew one page at a time. It then asks for the photos of the first entry's activity user,
 * and FangdaCallback puts them in listPhonte and rebuilds the per-photo string lists that an image
 * tap sends to the preview screen. The scroll listener moves index forward for each further page.
 * A refresh broadcast, or a return to the screen with the upload flag set, resets index to 0 and
 * reloads. When paging runs out, a recommendation view is added as a footer and filled by its own
 * request.
 */
package com.braletec.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.braletec.ui.activity.ImagePreviewActivity;
import com.braletec.ui.activity.LoginActivity;
import com.braletec.ui.adapter.ActionImageMyAdapter;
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

/**
 * Holds the page counter, the loaded lists and the preview data that the request callbacks fill
 * and the click handlers read.
 */
public class ActionMyFragment extends BaseFragment {
    /**
     * onCreate replaces this with the "activityId" argument, so the default text stays only when
     * no arguments were set.
     */
    private String aid = "Defaut Value";
    public static final String TITLE = "title";
    View view;
    private RecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private EmptyLayout mEmptyLayout;
    /**
     * Zero-based page counter sent with every entry request. 0 means a fresh load that clears
     * earlier rows, the scroll listener raises it, and a failed load-more lowers it again.
     */
    private int index = 0;
    /**
     * Page size sent with every entry request and also passed to the footer-state helper.
     */
    private int size = 10;
    List<ActionPaimingBean.ResultListBean> dataBeen;
    List<ActionPaimingBean.ResultListBean.ActivityUserBean> listbean;
    List<ActionThreeBean.ResultListBean> listBeenThree;
    List<ActionThreeBean.ResultListBean.CreateActivityPhotoesBeanX> listPhonte;
    /**
     * Rows the entry adapter shows; ShengqingCallback appends each page here and empties it first
     * when index is 0.
     */
    List<ActionPaimingBean.ResultListBean> dataBeennew;
    List<CompeBean.ResultListBean> listBeen;
    LoginInfoDetail mDetailLogin;
    ActionImageMyAdapter actionImageDetailsAdapter;
    /**
     * notifyAdapter rebuilds the image URL list and the pppu lists below together, one entry per
     * photo, so position i in each list belongs to the i-th photo in listPhonte.
     */
    private ArrayList<String> imageUrls = new ArrayList<String>();
    private ArrayList<String> pppuProMake = new ArrayList<String>();
    private ArrayList<String> pppuProExposureTime = new ArrayList<String>();
    private ArrayList<String> pppuProIso = new ArrayList<String>();
    private ArrayList<String> pppuProModel = new ArrayList<String>();
    private ArrayList<String> pppuProFNumber = new ArrayList<String>();
    private ArrayList<String> pppuProDatetime = new ArrayList<String>();
    private ArrayList<String> pppuProFocalLength = new ArrayList<String>();
    /**
     * Photo ids as text, one per photo, passed to the preview along with the URLs.
     */
    private ArrayList<String> ids = new ArrayList<String>();

    private ArrayList<String> pppuProdatetime = new ArrayList<String>();
    private ArrayList<String> pppuLocations = new ArrayList<String>();
    private ArrayList<String> pppuTv_xiangji = new ArrayList<String>();
    private ArrayList<String> pppuTv_baoguang = new ArrayList<String>();
    private ArrayList<String> pppuTv_jiaoduan = new ArrayList<String>();
    private ArrayList<String> pppuTv_gaungquan = new ArrayList<String>();
    /**
     * Lazy-load flags: isVisible follows setUserVisibleHint, isInitView turns true once
     * onCreateView has built the view, and isFirstLoad turns false after the single call to
     * initData.
     */
    private boolean isVisible = false;
    private boolean isInitView = false;
    private boolean isFirstLoad = true;
    /**
     * Row position of the last tap, written by both click handlers and read by DianzanCallback to
     * pick the row it updates.
     */
    private int mposition;
    String kind, Uid;
    /**
     * True after a non-empty page or a failed request, false after an empty page or a parse
     * failure. The scroll listener asks for another page only while it is true.
     */
    private boolean hasMore = false;
    /**
     * Set by the scroll listener. It decides whether an empty page shows the end footer with
     * recommendations or the no-data state.
     */
    private boolean isLoadMore;
    private boolean isHiddle_f = false;// 是否隐藏查看详情
    TextView reCommend_textview;
    RecyclerView recommendRecyclerView;
    RecommendActionAdapter recommendActionadapter;
    List<RecommendActionBean.ResultlistBean> resultlistBeanList;
    /**
     * Condition text built in onCreate; for example aid "42" gives "{activity:{id:42}}". The
     * refresh broadcast passes it to getMYActionData.
     */
    private String ActivityId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These arguments come from newInstance. Without them aid keeps its default and kind and
        // ActivityId stay null.
        if (getArguments() != null) {
            aid = getArguments().getString("activityId");
            kind = getArguments().getString("i");
            ActivityId = "{activity:{id:" + aid + "}}";
            TLog.log("onSuccess: ActionMyFragment:  " + aid);
        }
        mDetailLogin = getLogin1();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: register the receiver, find the views, mark the view as built, then
        // try the lazy load.
        view = inflater.inflate(R.layout.action_details_layoutfragemtn, container, false);
        registerBroadReceived();
        initView();
        isInitView = true;
        // If setUserVisibleHint(true) arrived before the view existed, isInitView was still false
        // then, so this call is the one that does the first load.
        lazyLoadData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.gallery_recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        // The login is read again here so the retry click below sees the current login.
        mDetailLogin = getLogin1();

        // Tapping the empty layout retries. With a network and a login it reloads; otherwise it
        // sets the error type used for a missing login or a missing network.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BraletecApp.checkNetworkAvailable()) {
                    if (mDetailLogin != null) {
                        getMYActionData(aid);
                    } else {
                        mEmptyLayout.setErrorType(6);
                    }
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // Each list is created only if it is still null, so the ones already created are reused.
        if (dataBeen == null) {
            dataBeen = new ArrayList<>();
        }
        if (listbean == null) {
            listbean = new ArrayList<>();
        }
        if (listBeenThree == null) {
            listBeenThree = new ArrayList<>();
        }
        if (listPhonte == null) {
            listPhonte = new ArrayList<>();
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
        // The adapter gets dataBeennew and listPhonte, the same list objects the callbacks later
        // clear and fill before notifying it.
        actionImageDetailsAdapter = new ActionImageMyAdapter(getActivity(), dataBeennew, listPhonte);
        // Wrapping the adapter lets the loading footer and the recommendation view be added after
        // the entry rows.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(actionImageDetailsAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        HomeItemDecoration decoration = new HomeItemDecoration(8, BraletecApp.newInstance());
        decoration.setMagin(2, 2, 2);

        actionImageDetailsAdapter.setOnImageClickListener(new ImageFangda());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(decoration);
        // Paging depends on this listener, whose onLoadNextPage asks for the next page when the
        // list nears its end.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // The first load makes the same network and login check as the retry click, and sets error
        // type 2 before the request starts.
        if (BraletecApp.checkNetworkAvailable()) {
            if (mDetailLogin != null) {
                mEmptyLayout.setErrorType(2);
                getMYActionData(aid);
            } else {
                mEmptyLayout.setErrorType(6);
            }
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    //动态查找参加活动的id，获取自己参赛的活动
    private void getMYActionData(String mTitle) {
        // Uid is the login id turned into text; without a login the request is sent without a user
        // id.
        if (mDetailLogin != null) {
            Uid = mDetailLogin.getId() + "";
            getCompetitionData("3", aid, Uid);//获取活动比赛列表，参赛人员用
        } else {
            getCompetitionData("3", aid);//获取活动比赛列表，参赛人员用
        }
    }

    /**
     * Always sets "i" to "4", so fragments made here have kind "4" and never switch on the
     * adapter's comment option.
     */
    public static ActionMyFragment newInstance(String activityId) {
        ActionMyFragment tabFragment = new ActionMyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("activityId", activityId);
        bundle.putString("i", "4");
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    /**
     * 人气排名点击点赞
     */

    private void getDainzanctionData(int info) {
        // Sends the vote for the given id; DianzanCallback handles the reply and updates the row
        // at mposition.
        xUtilsParams.getDIazanAction(DianzanCallback, info);
    }

    /**
     * 查找该活动的所有照片（活动比赛3级界面）
     */
    private void getFangdaData(String cond) {
        TLog.log("onError: " + "人气排名  " + "cond:  " + cond);
        // cond is the "{id:N}" text built in ShengqingCallback; the reply goes to FangdaCallback,
        // which replaces listPhonte.
        xUtilsParams.getMatchThreeAction(FangdaCallback, cond);
    }

    /**
     *     我的活动作品
     */
    Callback.CacheCallback ShengqingCallback = new SimpleCallback() {

        // If result is false, it shows resultMsg as a toast and the no-data state. A null or empty
        // list ends paging; otherwise the rows are appended and the photos requested.
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: " + "我的活动作品:  " + result);
            Gson gson = new Gson();
            try {
                ActionPaimingBean obj = gson.fromJson(result, ActionPaimingBean.class);
                if (obj.isResult()) {
                    List<ActionPaimingBean.ResultListBean> list = obj.getResultList();
                    int befrom = dataBeen.size();
                    // A null list and an empty list are handled the same way below.
                    if (list == null) {
                        hasMore = false;
                        // When a later page comes back empty, the footer shows the end and the
                        // recommendation view is added as one more footer. An empty first page
                        // shows the no-data state instead.
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                            mHeaderAndFooterRecyclerViewAdapter.addFooterView(initRecommendView(aid));
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, true,size, LoadingFooter.State.NoData, null);
                            mEmptyLayout.setErrorType(-1);
                        }
                    } else if (list.size() == 0) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                            mHeaderAndFooterRecyclerViewAdapter.addFooterView(initRecommendView(aid));
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, true, size, LoadingFooter.State.NoData, null);
                            mEmptyLayout.setErrorType(-1);
                        }
                    } else {
                        hasMore = true;
                        // Page 0 is a fresh load (first load, reload on resume or broadcast), so
                        // earlier rows are cleared before appending. Later pages only append.
                        if (index == 0) {
                            dataBeen.clear();
                            listbean.clear();
                            dataBeennew.clear();
                        }
                        dataBeennew.addAll(list);
                        // The photo lookup sends the first entry's activity-user id, for example
                        // id 7 gives "{id:7}".
                        int ImageUserID = dataBeennew.get(0).getActivityUser().getId();
                        String ImageUserIDD = "{id:" + ImageUserID + "}";
                       // Every non-empty page starts a photo request, and its reply replaces the
                       // whole photo list.
                       getFangdaData(ImageUserIDD);
                        // kind comes from the "i" argument. If no arguments were given it stays
                        // null and comments are not enabled.
                        if ("3".equals(kind)) {
                            actionImageDetailsAdapter.setComment(true);
                        }
                        if (list.size() < 1) {
                            // 失败或已经没有更多数据了
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);

                        } else {

                            //正常添加多条数据
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            // On a fresh load the list scrolls back to the top.
                            if (index == 0) {
                                mRecyclerView.scrollToPosition(0);
                            }

                        }
                    }
                } else {
                    // The server's message is shown as a toast before the list switches to the
                    // no-data state.
                    String resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");
                    ShowToast(getActivity(), resultMsg);
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, true, size, LoadingFooter.State.NoData, null);
                    mEmptyLayout.setErrorType(-1);
                }

            } catch (Exception e) {
                // A failure while parsing or applying a page shows no-data only on page 0. On
                // later pages it just stops further paging through hasMore.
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
            TLog.log("onError: " + "我的活动作品:  " + ex.toString());
            // hasMore stays true so the user can retry by scrolling. For example, a failed page 3
            // sets index back to 2, and the next scroll raises it to 3 and asks for it again.
            hasMore = true;
            if (index > 0) {
                index--;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            } else {
                // A first-page failure sets error type 1, the same type initData sets when there
                // is no network.
                mEmptyLayout.setErrorType(1);
            }
        }


    };

    Callback.CacheCallback DianzanCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: " + "人气排名点赞:  " + result);
            Gson gson = new Gson();
            // The vote count is read from the row at mposition before parsing. For example, 4
            // becomes 5 on success.
            int VoteSum = dataBeennew.get(mposition).getIsVote();
            TLog.log("onSuccess: " + "人气排名点赞:  " + VoteSum);
            // The TostBean result is only logged; the decision below reads "result" from the JSON
            // again.
            TostBean tostBean = gson.fromJson(result, TostBean.class);
            if (tostBean.isResult()) {
                TLog.log("onSuccess: " + "人气排名点赞:  " + tostBean.isResult() + "   " + tostBean.getResultMsg());
            } else {
                TLog.log("onSuccess: " + "人气排名点赞:  " + tostBean.isResult() + "   " + tostBean.getResultMsg());
            }
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");
            // On success the row gets enableJoin and the higher count, and notifyItemChanged
            // redraws just that row. The toast with resultMsg shows either way.
            if (isSuccess) {
                dataBeennew.get(mposition).setEnableJoin(true);
                dataBeennew.get(mposition).setIsVote(VoteSum + 1);
                actionImageDetailsAdapter.notifyItemChanged(mposition);
                TLog.log("onSuccess: " + "全部作品点赞: " + result);
            }
            ShowToast(getActivity(), resultMsg);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: " + "人气排名:  " + ex.toString());
        }
    };

    Callback.CacheCallback FangdaCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            // listPhonte is cleared first, so each reply replaces the previous photos.
            listPhonte.clear();
            TLog.log("onSuccess: " + "找到活参加人的所有照片（活动比赛3级界面): " + " " + result);
            Gson gson = new Gson();
            ActionThreeBean tostBean = gson.fromJson(result, ActionThreeBean.class);
            List<ActionThreeBean.ResultListBean> listBeen = tostBean.getResultList();
            // Each result adds all its photos in order, so listPhonte ends up as their joined
            // sequence.
            listBeenThree.addAll(listBeen);
            for (int i = 0; i < listBeen.size(); i++) {
                listPhonte.addAll(listBeen.get(i).getCreateActivityPhotoes());
            }
            // The preview lists are rebuilt from the new photos before the adapter redraws, so a
            // tapped position matches the preview data.
            notifyAdapter(listPhonte);
            mEmptyLayout.setErrorType(-1);
            actionImageDetailsAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: " + "找到活参加人的所有照片（活动比赛3级界面):  " + ex.toString());
        }
    };
    //放大查看照片
    private void notifyAdapter(List<ActionThreeBean.ResultListBean.CreateActivityPhotoesBeanX> photos) {
        //照片url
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

        // Each photo adds exactly one entry to each list, at the same position in all of them.
        for (int i = 0; i < photos.size(); i++) {


            pppuProMake.add(photos.get(i).getAccessory().getInsert_time());
            pppuProExposureTime.add(photos.get(i).getAccessory().getInsert_time());
            pppuProIso.add(photos.get(i).getAccessory().getInsert_time());
            pppuProModel.add(photos.get(i).getAccessory().getInsert_time());
            pppuProFNumber.add(photos.get(i).getAccessory().getInsert_time());
            pppuProDatetime.add(photos.get(i).getAccessory().getInsert_time());
            pppuProFocalLength.add(photos.get(i).getAccessory().getInsert_time());

            pppuProdatetime.add(photos.get(i).getAccessory().getInsert_time());
            pppuLocations.add(photos.get(i).getAccessory().getInsert_time());
            pppuTv_xiangji.add(photos.get(i).getAccessory().getInsert_time());
            pppuTv_baoguang.add(photos.get(i).getAccessory().getInsert_time());
            pppuTv_jiaoduan.add(photos.get(i).getAccessory().getInsert_time());
            pppuTv_gaungquan.add(photos.get(i).getAccessory().getInsert_time());
            // The photo id is stored as text, for example 15 gives "15".
            ids.add(photos.get(i).getId() + "");
            // The preview opens this URL list at the tapped position.
            imageUrls.add(photos.get(i).getAccessory().getUrl());
        }
    }


    /**
     * 点击查看大图
     *
     * @param context
     * @param imageArray
     * @param index
     */
    private void showImagePager(Context context, ArrayList<String> imageArray, ArrayList<String> pppuProMake, ArrayList<String> pppuProExposureTime,
                                ArrayList<String> pppuProIso, ArrayList<String> pppuProModel, ArrayList<String> pppuProFNumber, ArrayList<String> pppuProDatetime,
                                ArrayList<String> pppuProFocalLength, int index, ArrayList<String> pppuProdatetime, ArrayList<String> pppuLocations, ArrayList<String> pppuTv_xiangji,
                                ArrayList<String> pppuTv_baoguang, ArrayList<String> pppuTv_jiaoduan, ArrayList<String> pppuTv_gaungquan) {
        // Nothing happens when no photos have loaded yet.
        if (imageArray == null || imageArray.size() == 0) {
            return;
        }
        // A position past the last URL is logged and ignored. For example, with 3 URLs the valid
        // positions are 0 to 2, so index 3 gives 2 < 3 and returns.
        if (imageArray.size() - 1 < index) {
            TLog.log("当前图片位置错误");
            return;
        }
        // Besides its arguments, this passes the ids field and isHiddle_f to the preview screen.
        ImagePreviewActivity.showImagePreview(context, index, imageArray, pppuProMake, pppuProExposureTime, pppuProIso, pppuProModel, pppuProFNumber,
                pppuProDatetime, pppuProFocalLength, ids, isHiddle_f, pppuProdatetime, pppuLocations, pppuTv_xiangji, pppuTv_baoguang, pppuTv_jiaoduan, pppuTv_gaungquan);
    }

    /**
     * Set as the adapter's image listener in initData. It opens the preview from the fragment's
     * own lists, so the position has to index imageUrls.
     */
    class ImageFangda implements OnImageClickListener {
        @Override
        public void onItemClick(ArrayList<String> mData, int position) {
            // Stores the tapped position. The vote callback uses it to choose which row to
            // update.
            mposition = position;
            showImagePager(getActivity(), imageUrls, pppuProMake, pppuProExposureTime, pppuProIso, pppuProModel, pppuProFNumber, pppuProDatetime, pppuProFocalLength, mposition, pppuProdatetime, pppuLocations, pppuTv_xiangji, pppuTv_baoguang, pppuTv_jiaoduan, pppuTv_gaungquan);
        }
    }

    /**
     * Votes for the tapped row when a login exists, and otherwise opens the login screen.
     */
    class MyItemClicks implements OnItemClickListener {
        List<ActionPaimingBean.ResultListBean> mDatass;

        //构造方法，参数是我们的数据源
        public MyItemClicks(List<ActionPaimingBean.ResultListBean> homepageImgs) {
            this.mDatass = homepageImgs;
        }

        @Override
        public void onItemClick(View view, int position) {
            // DianzanCallback updates the row at mposition; the row's activity-user id is sent as
            // the vote target.
            mposition = position;
            //判断登录
            if (mDetailLogin != null) {
                // The vote target is the activity-user id of the row at the tapped position in
                // dataBeennew.
                getDainzanctionData(dataBeennew.get(position).getActivityUser().getId()); //点赞
            } else {
                // Without a login no vote is sent; only the login screen opens.
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only logs the class name on attach.
        LogUtil.d("context   " + getClass().getSimpleName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Hiding the page only clears the flag. It does not cancel a request already sent.
        LogUtil.d("isVisibleToUser " + isVisibleToUser + "   " + getClass().getSimpleName());
        //setUserVisibleHint()有可能在fragment的生命周期外被调用
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Runs initData at most once, when all three flags agree. onCreateView and setUserVisibleHint
     * both call it, so whichever makes the condition true does the load.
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
            // The flag is cleared after initData, so later visibility changes only log.
            isFirstLoad = false;
        } else {
            LogUtil.d("不加载   " + getClass().getSimpleName());
        }
    }

    /**
     * Sends the user id along with the shared index and size; the reply goes to ShengqingCallback.
     */
    private void getCompetitionData(String kind, String aid, String uid) {
        xUtilsParams.CompetitionAction(ShengqingCallback, kind, aid, uid, size, index);

    }

    /**
     * Same request without a user id, sent when no login exists.
     */
    private void getCompetitionData(String kind, String aid) {
        xUtilsParams.CompetitionAction(ShengqingCallback, kind, aid, size, index);

    }

    public static List<ActionPaimingBean.ResultListBean> filter1(List<ActionPaimingBean.ResultListBean> allmodle, List<CompeBean.ResultListBean> mymodle) {
        return allmodle;
    }

    /**
     * 推荐活动
     */
    public View initRecommendView(String activityId) {
        // Inflating with a null parent drops the layout's own params, so the params set next make
        // the footer full width with wrapping height.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_recommend_action, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        recommendActionadapter = new RecommendActionAdapter(getActivity());
        recommendRecyclerView = (RecyclerView) view.findViewById(R.id.recommend_recyclerview);
        reCommend_textview = (TextView) view.findViewById(R.id.recommend_textview);
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recommendRecyclerView.setAdapter(recommendActionadapter);
        // The fragment itself is given to the recommendation adapter as its click listener.
        recommendActionadapter.setOnClickListener(this);
        // Recommendations are requested right away. The view is returned empty and filled later by
        // getRecommendCalback.
        initRecommendData(activityId);
        return view;
    }

    private void initRecommendData(String activityId) {
        // The request carries the given activity id, a fixed field list and two fixed text
        // arguments.
        xUtilsParams.findRecommendAction(getRecommendCalback, activityId, "creator|head|cover|type|activityConclusions|accessory|activityExt|licence", "0", "5");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When ActionActivityDetails.currentworksImage is non-zero on resume, the list reloads
        // from page 0, and ShengqingCallback then clears the old rows.
        if (ActionActivityDetails.currentworksImage!=0) {
            index = 0;
            getMYActionData(aid);
            TLog.log("onSuccess " + "活动详情的数据  设置为已经上传图片:  ");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver that onCreateView registered.
        unRegisterBroadReceived();
    }

    public void registerBroadReceived() {
        IntentFilter filter = new IntentFilter();
        // Only the "game_work_Refresh" action is matched, and onReceive checks the action again.
        filter.addAction("game_work_Refresh");
        getContext().registerReceiver(receiver, filter);
    }

    public void unRegisterBroadReceived() {
        getContext().unregisterReceiver(receiver);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            //刷新
            if ("game_work_Refresh".equals(intent.getAction())) {
                // A refresh starts from page 0, so the next reply replaces the rows instead of
                // appending.
                index = 0;
                getMYActionData(ActivityId);
            }
        }
    };

    Callback.CacheCallback getRecommendCalback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: " + "请求推荐活动:  " + result);
            Gson gson = new Gson();
            try {
                RecommendActionBean obj = gson.fromJson(result, RecommendActionBean.class);
                if (obj.isResult()) {
                    // The old list is cleared, then the field points to the server's list. A
                    // missing list makes size() throw, and the catch sets error type 3.
                    resultlistBeanList.clear();
                    resultlistBeanList = obj.getResultlist();
                    if (resultlistBeanList.size() == 0) {
                        // With no recommendations, the title text is hidden.
                        reCommend_textview.setVisibility(View.GONE);
                    }
                }

                // The adapter gets the current list even when result is false, so the earlier
                // list, empty at first, stays shown.
                recommendActionadapter.setActivitiesBeanList(resultlistBeanList);
                recommendActionadapter.notifyDataSetChanged();
            } catch (Exception e) {
                mEmptyLayout.setErrorType(3);
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: " + "活动详情的数据:  " + ex.toString());
        }
    };
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Further scroll triggers are ignored while a request is loading or after the end or
            // no-data state, so one scroll cannot start duplicate requests.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd || state == LoadingFooter.State.NoData) {
                return;
            }
            // With no data list or no more pages, the footer only shows the end.
            if (dataBeen == null || !hasMore) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);

            } else {
                isLoadMore = true;
                if (BraletecApp.checkNetworkAvailable()) {
                    // index rises before the request, and ShengqingCallback's onError lowers it
                    // again on failure.
                    index++;
                    // The Loading state makes later onLoadNextPage calls return early until a
                    // callback changes the footer.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);
                    getMYActionData(aid);
                } else {
                    // The index is not advanced without a connection, so the next successful
                    // scroll asks for the same page.
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                }
            }
        }
    };
    /**
     *     查找参赛人员(人气)，
     */
    Callback.CacheCallback CompetitionCallback = new SimpleCallback() {

        // Parses the participant list, replaces listBeen with it, appends filter1's result to
        // dataBeennew and gives the list to the adapter.
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: " + "查找参赛人员(人气): " + " " + result);
            Gson gson = new Gson();

            try {
                CompeBean obj = gson.fromJson(result, CompeBean.class);
                if (obj.isResult()) {
                    listBeen.clear();
                    List<CompeBean.ResultListBean> list = obj.getResultList();
                    listBeen.addAll(list);
                    dataBeennew.addAll(filter1(dataBeen, listBeen));
                    mEmptyLayout.setErrorType(-1);
                    actionImageDetailsAdapter.setResultListBeanList(list);
                    // kind is null when no arguments were given. The call then throws after the
                    // rows were already added, and the catch below only logs.
                    if (kind.equals("3")) {
                        actionImageDetailsAdapter.setComment(true);
                    }
                    actionImageDetailsAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // Failures here are only logged; the list and the empty layout keep their state.
                TLog.log(e.toString() + "onSuccess: " + "查找参赛人员(人气):****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: " + "查找参赛人员(人气):  " + ex.toString());
        }
    };
}
