/*
 * Shows a paged list of one activity's contest entries, fetched through xUtilsParams requests and
 * drawn by ActionImageDetailsAdapterFive inside a header/footer adapter. Loading is lazy:
 * onCreateView builds the views, and lazyLoadData calls initData only once, when the fragment is
 * both created and visible; initData sets up the lists, adapter and scroll listener and requests
 * the first page. ShengqingCallback appends each page to dataBeen and dataBeennew, and the
 * endless-scroll listener raises index to fetch further pages while hasMore stays set. When a
 * load-more request returns no items, a footer of recommended activities is added, and its items
 * open detail screens chosen by type. A "game_work_Refresh" broadcast sends paging back to the
 * first page, and in master mode the adapter's comment button opens a popup that posts a comment.
 */
package com.braletec.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.ActionThreeBean;
import com.braletec.bean.CompeBean;
import com.braletec.bean.GetPrizeBean;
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
import com.braletec.ui.activity.PersonAllWorksActivityGetAY;
import com.braletec.ui.adapter.ActionImageDetailsAdapterFive;
import com.braletec.ui.adapter.RecommendActionAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.HomeItemDecoration;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.EditTextSpuer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

/**
 * 设 置 ViewPager 的显示Fragment
 * 全部作品
 */

public class GetPrizeFragment extends BaseFragment implements View.OnClickListener {
    View view;
    private RecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;
    /**
     * Replaced in onCreate when arguments exist; otherwise this text is sent as the activity id
     * unchanged.
     */
    private String aid="Defaut Value";
    /**
     * Zero-based page number sent with every list request; ShengqingCallback clears the lists when
     * it is 0, and onError steps it back after a failed load-more.
     */
    private int index = 0;
    /**
     * Page size passed to the list requests and to the footer helper calls.
     */
    private int size = 10;
    public static final String TITLE = "title";
    /**
     * Stays false in this class and is handed to ImagePreviewActivity as it is.
     */
    private boolean isHiddle_f = false;
    /**
     * imageUrls and the metadata lists below are parallel: entry i of each belongs to photo i.
     * notifyAdapter rebuilds them, and showImagePager passes them to the preview.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private ArrayList<String> pppuProMake = new ArrayList<>();
    private ArrayList<String> pppuProExposureTime = new ArrayList<>();
    private ArrayList<String> pppuProIso = new ArrayList<>();
    private ArrayList<String> pppuProModel = new ArrayList<>();
    private ArrayList<String> pppuProFNumber = new ArrayList<>();
    private ArrayList<String> pppuProDatetime = new ArrayList<>();
    private ArrayList<String> pppuProFocalLength = new ArrayList<>();
    /**
     * Photo ids as text, kept in the same order as imageUrls.
     */
    private ArrayList<String> ids = new ArrayList<>();
    private ArrayList<String> pppuProdatetime = new ArrayList<>();
    private ArrayList<String> pppuLocations = new ArrayList<>();
    private ArrayList<String> pppuTv_xiangji = new ArrayList<>();
    private ArrayList<String> pppuTv_baoguang = new ArrayList<>();
    private ArrayList<String> pppuTv_jiaoduan = new ArrayList<>();
    private ArrayList<String> pppuTv_gaungquan = new ArrayList<>();
    /**
     * isVisible and isInitView must both be true before lazyLoadData will run initData;
     * isFirstLoad then keeps it from running a second time.
     */
    private boolean isVisible = false;
    private boolean isInitView = false;
    /**
     * Read from the arguments in initData; decides whether the comment button opens the popup or
     * only shows a toast.
     */
    boolean isMaster;
    private boolean isFirstLoad = true;
    /**
     * Written by ShengqingCallback and read by the scroll listener; onError sets it true so that a
     * later scroll can retry the failed page.
     */
    private boolean hasMore = false;
    List<ActionThreeBean.ResultListBean> listBeenThree;
    List<ActionThreeBean.ResultListBean.CreateActivityPhotoesBeanX> listPhonte;
    ActionImageDetailsAdapterFive actionImageDetailsAdapterTwo;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Both lists receive every page. dataBeennew is the list the adapter was built with and the
     * one the click handlers index by position; dataBeen is what the scroll listener checks and
     * what filter1 sorts.
     */
    List<GetPrizeBean.ResultListBean> dataBeen;
    List<GetPrizeBean.ResultListBean> dataBeennew;
    List<CompeBean.ResultListBean> listBeen;
    /**
     * Set true by the scroll listener. ShengqingCallback uses it to tell an empty next page, which
     * gets the recommend footer, from an empty first page, which gets the no-data state.
     */
    private boolean isLoadMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional here. For example, aid "42" gives ActivityId
        // "{activity:{id:42}}".
        if (getArguments() != null) {
            aid = getArguments().getString("activityId");
            ActivityId = "{activity:{id:" + aid + "}}";
            TLog.log("onSuccess: gaoshan2:  " + aid);
        }
        // When this login is present, list requests include the user id; when it is null, they are
        // sent without one.
        mDetailLogin = getLogin1();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.actionmylayoutfragemtn, container, false);
        // Registered on each view creation and unregistered in onDestroy.
        registerBroadReceived();
        // Views must be found before isInitView is set, because lazyLoadData may call initData
        // right away and initData uses mRecyclerView and mEmptyLayout.
        initView();
        isInitView = true;
        lazyLoadData();
        return view;
    }


    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.gallery_recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        // Built here so the popup already exists before any comment button in the adapter can be
        // tapped.
        initPopupWindow();
        // Tapping the empty layout retries the request for the current index, but only when the
        // network check passes; otherwise it shows error type 1 again.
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


    @Override
    public void initData() {
        super.initData();
        // Each list is created only if absent, so the same instances stay shared with the adapter
        // and the callbacks.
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
        // The adapter holds dataBeennew itself, so later addAll calls on that list appear after
        // notifyDataSetChanged.
        actionImageDetailsAdapterTwo = new ActionImageDetailsAdapterFive(getActivity(), dataBeennew);
        // Unlike onCreate, this reads the arguments without a null check, so the fragment must be
        // given a Bundle.
        isMaster = getArguments().getBoolean("isMaster", false);
        actionImageDetailsAdapterTwo.setMaster(isMaster);
        // The wrapper allows footer views, such as the loading-state footer and the recommend
        // list, to be added below the entries.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(actionImageDetailsAdapterTwo);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        HomeItemDecoration decoration = new HomeItemDecoration(8, BraletecApp.newInstance());
        decoration.setMagin(2, 2, 2);
        // Row clicks go to MyItemClicks, image clicks to ImageFangda, and other adapter buttons to
        // this fragment's onClick.
        actionImageDetailsAdapterTwo.setOnItemClickLitener(new MyItemClicks(dataBeennew));
        actionImageDetailsAdapterTwo.setOnImageClickListener(new ImageFangda());
        actionImageDetailsAdapterTwo.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(decoration);

        // Attached before the first request so that paging works as soon as data arrives.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Requests the first page at the current index, which is 0 on first load.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getMYActionData(ActivityId);
        } else {
            mEmptyLayout.setErrorType(1);
        }


    }

String Uid;
    private String ActivityId;
    LoginInfoDetail mDetailLogin;
    /**
     * Chooses the request overload based on login: with a login the user id is sent as text (id 17
     * becomes "17"); without one the uid argument is left out. Both use kind "6" and the field
     * aid.
     */
    private void getMYActionData(String ActivityId) {
        if (mDetailLogin != null) {
            Uid = ""+mDetailLogin.getId();
            getCompetitionData("6", aid, Uid);
        } else {
            getCompetitionData("6",aid);
        }
    }

    /**
     * Returns an ActionwholeFragment, not a GetPrizeFragment, with the activity id it reads.
     */
    public static ActionwholeFragment newInstance(String activityId) {
        ActionwholeFragment tabFragment = new ActionwholeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("activityId", activityId);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    /**
     * Opens PersonAllWorksActivityGetAY for the tapped entry. It passes the entry, its enableJoin
     * flag and the fragment's "isOver" argument, which getBoolean reads as false when absent. The
     * tapped position is stored in mposition.
     */
    class ImageFangda implements OnImageClickListener {
        @Override
        public void onItemClick(ArrayList<String> mData, int position) {
            mposition = position;

            Intent intent = new Intent(getActivity(), PersonAllWorksActivityGetAY.class);

            intent.putExtra("ResultListBean", dataBeennew.get(mposition));
            intent.putExtra("enableJoin",dataBeennew.get(mposition).getActivityUser().isEnableJoin());
            intent.putExtra("isOver", getArguments().getBoolean("isOver"));
            startActivity(intent);
        }
    }

    /**
     * Last tapped position, shared by ImageFangda and DianzanCallback; DianzanCallback updates the
     * entry at this index in dataBeennew.
     */
    private int mposition;

    class MyItemClicks implements OnItemClickListener {
        List<GetPrizeBean.ResultListBean> mDatass;

        public MyItemClicks(List<GetPrizeBean.ResultListBean> homepageImgs) {
            this.mDatass = homepageImgs;
        }

        @Override
        public void onItemClick(View view, int position) {
        }
    }

    /**
     * Clears every parallel list and then refills them in photo order. Each metadata list gets the
     * accessory's insert time, ids gets the photo id as text, and imageUrls gets the accessory
     * URL. An empty photo list leaves all lists empty, so showImagePager then returns early.
     */
    private void notifyAdapter(List<ActionThreeBean.ResultListBean.CreateActivityPhotoesBeanX> photos) {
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
            ids.add("" + photos.get(i).getId());
            imageUrls.add(photos.get(i).getAccessory().getUrl());
        }

    }

    private void showImagePager(Context context, ArrayList<String> imageArray, ArrayList<String> pppuProMake, ArrayList<String> pppuProExposureTime, ArrayList<String> pppuProIso, ArrayList<String> pppuProModel, ArrayList<String> pppuProFNumber,
                                ArrayList<String> pppuProDatetime, ArrayList<String> pppuProFocalLength, int index, ArrayList<String> pppuProdatetime, ArrayList<String> pppuLocations, ArrayList<String> pppuTv_xiangji, ArrayList<String> pppuTv_baoguang
            , ArrayList<String> pppuTv_jiaoduan, ArrayList<String> pppuTv_gaungquan) {
        // A null or empty image list opens nothing.
        if (imageArray == null || imageArray.size() == 0) {
            return;
        }

        // Rejects an index past the last image: with 3 images and index 3, 2 < 3, so it logs and
        // returns.
        if (imageArray.size() - 1 < index) {
            TLog.log("当前图片位置错误");
            return;
        }

        // Passes the fields ids and isHiddle_f, not parameters, together with the lists given in
        // the call.
        ImagePreviewActivity.showImagePreview(context, index, imageArray, pppuProMake, pppuProExposureTime, pppuProIso, pppuProModel, pppuProFNumber, pppuProDatetime, pppuProFocalLength, ids, isHiddle_f, pppuProdatetime, pppuLocations, pppuTv_xiangji, pppuTv_baoguang, pppuTv_jiaoduan, pppuTv_gaungquan);
    }

    /**
     * Handles one page of the entry list. A response whose result flag is false leaves all state
     * unchanged.
     */
    Callback.CacheCallback ShengqingCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 全部作品:  " + result);
            Gson gson = new Gson();
            try {
                GetPrizeBean obj = gson.fromJson(result, GetPrizeBean.class);
                if (obj.isResult()) {
                    List<GetPrizeBean.ResultListBean> list = obj.getResultList();
                    // A null list and an empty list are handled the same way: hasMore becomes
                    // false. During load-more the footer shows TheEnd and a recommend view is
                    // appended; on a first load the footer shows NoData and the empty layout is
                    // set to -1.
                    if (list == null) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size,
                                    LoadingFooter.State.TheEnd, null);
                            // Each time this runs, a new recommend footer is built, and its data
                            // request is sent.
                            mHeaderAndFooterRecyclerViewAdapter.addFooterView(initRecommendView(aid));
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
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
                            mHeaderAndFooterRecyclerViewAdapter.addFooterView(initRecommendView(aid));
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                        } else {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, true, size,
                                    LoadingFooter.State.NoData, null);
                            mEmptyLayout.setErrorType(-1);
                        }

                    } else {
                        // On page 0 the three lists are cleared first, so a refresh replaces the
                        // entries instead of appending to them.
                        hasMore = true;
                        if (index == 0) {
                            dataBeen.clear();
                            listbean.clear();
                            dataBeennew.clear();
                        }

                        dataBeen.addAll(list);
                        // Both entry lists get the same page, and listbean gets each entry's user
                        // in the same order.
                        dataBeennew.addAll(list);
                        for (int i = 0; i < list.size(); i++) {
                            listbean.add(list.get(i).getActivityUser().getUser());
                        }

                        mEmptyLayout.setErrorType(-1);
                        actionImageDetailsAdapterTwo.notifyDataSetChanged();
                        if (list.size() < 1) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size,
                                    LoadingFooter.State.TheEnd, null);
                        } else {
                            // The Normal footer state lets the scroll listener ask for the next
                            // page. Page 0 also scrolls to the top so that a refresh shows the
                            // start.
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            if (index == 0) {

                                mRecyclerView.scrollToPosition(0);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Parse errors, or a null inside an entry, show NoData only on the first page;
                // hasMore is cleared either way, so paging stops.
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
            // hasMore stays true so that scrolling can retry. index is stepped back because the
            // scroll listener raised it before sending: a failed page 2 sets index to 1, and the
            // next scroll asks for page 2 again. A failed first page shows error type 1.
            hasMore = true;
            if (index > 0) {
                index--;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size,
                        LoadingFooter.State.NetWorkError, null);
            } else {
                mEmptyLayout.setErrorType(1);
            }
            TLog.log("onError: 全部作品:  " + ex.toString());
        }
    };

    /**
     * Set from the tag of the tapped comment button and sent as the target id by comment(); it is
     * 0 until a button is tapped.
     */
    int auid;

    /**
     * Handles a vote response for the entry at mposition. The vote count is read before the
     * update, so a success turns 5 into 6, marks enableJoin, and redraws only that row. The
     * resultMsg is shown as a toast in every case.
     */
    Callback.CacheCallback DianzanCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 全部作品点赞:  " + result);
            Gson gson = new Gson();
            TostBean tostBean = gson.fromJson(result, TostBean.class);
            int VoteSum = dataBeennew.get(mposition).getActivityUser().getVoteSum();
            TLog.log("onSuccess: 人气排名点赞:  " + VoteSum);
            if (tostBean.isResult()) {
                TLog.log("onSuccess: 全部作品点赞:  " + tostBean.isResult() + "   " + tostBean.getResultMsg());
            } else {
                TLog.log("onSuccess: 全部作品点赞:  " + tostBean.isResult() + "   " + tostBean.getResultMsg());
            }
            // The success decision uses this separate JSON read of "result", not tostBean.
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");

            String resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");

            if (isSuccess) {
                dataBeennew.get(mposition).getActivityUser().setEnableJoin(true);
                dataBeennew.get(mposition).getActivityUser().setVoteSum(VoteSum + 1);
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Master mode shows the popup centred on the list and stores the button's tag as auid;
            // the tag must be an Integer, or the cast throws. Other users get only a toast.
            case R.id.comment_imageview:
                if (isMaster) {
                    commentPopupWindow.showAtLocation(mRecyclerView, Gravity.CENTER, 0, 0);
                    auid = (int) v.getTag();
                } else {
                    Toast.makeText(getActivity(), "当前登录账号不是大师", Toast.LENGTH_SHORT).show();
                }
                break;
            // The send button inside the popup.
            case R.id.comment_textview:
                comment();
                break;
            // The tag is a position in resultlistBeanList. The type id 1 to 4 picks the detail
            // screen; 3 and 4 also pass the type as text, and any other id opens nothing.
            case R.id.recommend_LL:
                String activityId = "" + resultlistBeanList.get((int) v.getTag()).getId();
                int ActionId = resultlistBeanList.get((int) v.getTag()).getType().getId();
                if (ActionId == 1) {
                    Intent intent = new Intent(getActivity(), ActionActivityDetails.class);
                    Bundle bundle = new Bundle();

                    bundle.putString("activityId", activityId);
                    // The activity id travels inside a nested Bundle stored under the extra key
                    // "bundle".
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    TLog.log("onSuccess: 活动首页的数据 " + " 赛事");
                } else if (ActionId == 2) {
                    Intent intent = new Intent(getActivity(), ActionActivityshadowDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else if (ActionId == 3) {
                    Intent intent = new Intent(getActivity(), ActionActivitySpecialDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);

                    bundle.putString("ActionId", ActionId + "");
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else if (ActionId == 4) {
                    Intent intent = new Intent(getActivity(), ActionActivitySpecialDetailsTwo.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);

                    bundle.putString("ActionId", ActionId + "");
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    PopupWindow commentPopupWindow;
    EditTextSpuer commentEditText;
    TextView commentTextView;

    private void initPopupWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.comment_popupwindow, null);
        // The third argument makes the popup focusable so that its edit text can take keyboard
        // input; the next calls let a touch outside the popup dismiss it.
        commentPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        commentPopupWindow.setTouchable(true);
        commentPopupWindow.setOutsideTouchable(true);
        commentPopupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        commentEditText = (EditTextSpuer) view.findViewById(R.id.comment_edittext);
        commentTextView = (TextView) view.findViewById(R.id.comment_textview);
        // Routes the send button to this fragment's onClick.
        commentTextView.setOnClickListener(this);
    }

    /**
     * The popup is dismissed on both success and failure; the edit text keeps its content.
     */
    Callback.CacheCallback CommentCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess:  " + result);
            Gson gson = new Gson();
            ShowToast(getActivity(), "评论成功,等待后台审核");
            commentPopupWindow.dismiss();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError:  " + ex.toString());
            ShowToast(getActivity(), "失败");
            commentPopupWindow.dismiss();
        }
    };

    private void comment() {
        // Sends the typed text with auid as text.
        xUtilsParams.comment(CommentCallback, commentEditText.getText().toString(), "" + auid);
    }


    /**
     * Loads the photos of all participants, rebuilds the parallel lists from them, and opens the
     * preview at the first image.
     */
    Callback.CacheCallback FangdaCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            listPhonte.clear();
            listPhonte.clear();
            TLog.log("onSuccess: 找到活参加人的所有照片（活动比赛3级界面):  " + result);

            Gson gson = new Gson();
            ActionThreeBean tostBean = gson.fromJson(result, ActionThreeBean.class);
            List<ActionThreeBean.ResultListBean> listBeen = tostBean.getResultList();
            // listBeenThree keeps adding results across calls, while listPhonte is cleared at the
            // start of each response.
            listBeenThree.addAll(listBeen);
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

    private void getFangdaData(String cond) {
        TLog.log("onError: 人气排名  cond:  " + cond);
        // Passes cond to the request unchanged.
        xUtilsParams.getMatchThreeAction(FangdaCallback, cond);
    }

    private void getDainzanctionData(int info) {
        // Sends the vote request; DianzanCallback then updates the entry at mposition.
        xUtilsParams.getDIazanAction(DianzanCallback, info);
    }

    private void getCompetitionData(String kind, String aid, String uid) {
        // Both overloads send the size and index that are current at call time, so index must
        // already point at the page wanted.
        xUtilsParams.CompetitionAction(ShengqingCallback, kind, aid, uid, size, index);
    }

    private void getCompetitionData(String kind, String aid) {
        xUtilsParams.CompetitionAction(ShengqingCallback, kind, aid, size, index);
    }

    /**
     * Asks for the next page only when the footer is idle and the last response left hasMore set;
     * index goes up only when a request is sent, so a page not loaded while offline is requested
     * again.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // Returns early while a load is running or after TheEnd or NoData has been set, so
            // those states stop paging until a response or a refresh changes the footer.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd
                    || state == LoadingFooter.State.NoData) {
                return;
            }

            if (dataBeen != null && hasMore) {
                isLoadMore = true;
                // loading more
                if (braletecApp.checkNetworkAvailable()) {
                    // Raised before the request is sent, so ShengqingCallback sees the new page
                    // number and onError can step it back.
                    index++;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size,
                            LoadingFooter.State.Loading, null);
                    getMYActionData(ActivityId);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size,
                            LoadingFooter.State.NetWorkError, null);
                }


            } else {
                // the end
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size,
                        LoadingFooter.State.TheEnd, null);

            }

        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d("context   " + getClass().getSimpleName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        LogUtil.d("isVisibleToUser " + isVisibleToUser + "   " + getClass().getSimpleName());
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
        // Calls the parent last, after the flags are updated and a load may have started.
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void lazyLoadData() {
        if (isFirstLoad) {
            LogUtil.d("第一次加载 " + " isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        } else {
            LogUtil.d("不是第一次加载" + " isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        }
        // A load starts only when all three flags agree, and isFirstLoad is cleared so that later
        // visibility changes do not repeat it.
        if (isFirstLoad && isVisible && isInitView) {
            LogUtil.d("完成数据第一次加载   " + getClass().getSimpleName());
            initData();
            isFirstLoad = false;
        } else {
            LogUtil.d("不加载   " + getClass().getSimpleName());
        }
    }

    /**
     * Replaces listBeen with the response, lets filter1 mark and sort dataBeen, and appends the
     * sorted dataBeen to dataBeennew before redrawing. A null result list makes addAll throw,
     * which is caught and logged.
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
     * Users taken from each loaded entry, in the same order as dataBeen.
     */
    List<GetPrizeBean.ResultListBean.ActivityUserBean.UserBean> listbean;


    /**
     * Compares every entry against every vote record by activity-user id. A match whose isVote is
     * 1 sets enableJoin true; nothing sets it back to false. For example, entry user 7 matched
     * with a vote record for user 7 and isVote 1 becomes enabled. The list is then sorted in place
     * with a comparator made from a new ResultListBean, and the same list is returned.
     */
    public static List<GetPrizeBean.ResultListBean> filter1(List<GetPrizeBean.ResultListBean> allmodle, List<CompeBean.ResultListBean> mymodle) {
        for (int i = 0; i < allmodle.size(); i++) {
            for (int j = 0; j < mymodle.size(); j++) {
                if (allmodle.get(i).getActivityUser().getId() == mymodle.get(j).getActivityUser().getId()) {
                    if (mymodle.get(j).getIsVote()==1){
                        allmodle.get(i).getActivityUser().setEnableJoin(true);
                    }
                }
            }
        }

        Comparator<GetPrizeBean.ResultListBean> comparator = new GetPrizeBean.ResultListBean();
        Collections.sort(allmodle, comparator);
        return allmodle;
    }

    RecyclerView recommendRecyclerView;
    RecommendActionAdapter recommendActionadapter;
    TextView reCommend_textview;
    List<RecommendActionBean.ResultlistBean> resultlistBeanList;

    /**
     * Builds a new footer view on each call with full-width layout params. The recommend fields
     * are reassigned, so the latest footer's adapter is the one getRecommendCalback fills. Its
     * item clicks reach onClick as recommend_LL.
     */
    public View initRecommendView(String activityId) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_recommend_action, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        recommendActionadapter = new RecommendActionAdapter(getActivity());
        recommendRecyclerView = (RecyclerView) view.findViewById(R.id.recommend_recyclerview);
        reCommend_textview = (TextView) view.findViewById(R.id.recommend_textview);
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recommendRecyclerView.setAdapter(recommendActionadapter);
        recommendActionadapter.setOnClickListener(this);
        initRecommendData(activityId);
        return view;
    }

    private void initRecommendData(String activityId) {
        // Requests the recommended activities for this activity, with the field list string and
        // the string arguments "0" and "5".
        xUtilsParams.findRecommendAction(getRecommendCalback,
                activityId,
                "creator|head|cover|type|activityConclusions|accessory|activityExt|licence", "0",
                "5");
    }

    Callback.CacheCallback getRecommendCalback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 请求推荐活动:  " + result);
            Gson gson = new Gson();
            try {
                RecommendActionBean obj = gson.fromJson(result, RecommendActionBean.class);
                if (obj.isResult()) {
                    // The shared list is cleared and then replaced by the response list. The
                    // header text is hidden when that list is empty.
                    resultlistBeanList.clear();
                    resultlistBeanList = obj.getResultlist();
                    if (resultlistBeanList.size() == 0) {
                        reCommend_textview.setVisibility(View.GONE);
                    } else {
                        reCommend_textview.setVisibility(View.VISIBLE);
                    }
                }
                // Runs even when the result flag is false, so the adapter is refreshed with
                // whatever list is current. A null list from the response throws above and sets
                // error type 3.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreateView.
        unRegisterBroadReceived();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("game_work_Refresh".equals(intent.getAction())) {
                // Going back to page 0 makes ShengqingCallback clear the lists and scroll to the
                // top when the response arrives.
                index = 0;
                getMYActionData(ActivityId);
            }
        }

    };


    public void registerBroadReceived() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("game_work_Refresh");
        // Needs an attached fragment, because getContext supplies the Context that registers the
        // receiver.
        getContext().registerReceiver(receiver, filter);
    }

    public void unRegisterBroadReceived() {
        getContext().unregisterReceiver(receiver);
    }
}
