/*
 * Shows one activity's entries as a paged list and lets a logged-in user vote, share, comment on
 * or open an entry; when the pages run out it appends a footer of recommended activities. Loading
 * is lazy: onCreateView and setUserVisibleHint both call lazyLoadData, and it runs initData only
 * once the view exists and the page is visible. initData builds the adapters and requests the
 * first page. The scroll listener then advances index and calls getMYActionData, and
 * ShengqingCallback appends each page to dataBeennew, or rolls index back on failure. Static
 * fields hold the comment popup, the keyboard height and the last opened position, so onResume and
 * the static popup helper can use them.
 */
package com.braletec.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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
import com.braletec.http.XUtilsParams;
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
import com.braletec.ui.activity.Recommended_Activity;
import com.braletec.ui.adapter.ActionImageDetailsAdapterFourNew;
import com.braletec.ui.adapter.RecommendActionAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.HomeItemDecoration;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.SoftKeyboardStateHelper;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.Umeng;
import com.umeng.socialize.UMShareAPI;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

/**
 * Serves as the click listener for the comment icon, the popup's send text, recommendation rows
 * and the view-more button, and as the entry adapter's comment and share listener.
 */
public class ActionwholeFragment extends BaseFragment implements View.OnClickListener, ActionImageDetailsAdapterFourNew.OnCommentClickListener {
    /**
     * Root inflated in onCreateView; initView finds every child through it, so initView only works
     * after inflation.
     */
    View view;
    private RecyclerView mRecyclerView;
    /**
     * Entry adapter built in initData on dataBeennew; it is reached through
     * mHeaderAndFooterRecyclerViewAdapter, which wraps it.
     */
    ActionImageDetailsAdapterFourNew actionImageDetailsAdapterTwo;
    /**
     * Grows with every enlargement response and is never cleared here, while listPhonte is cleared
     * and refilled on each response.
     */
    List<ActionThreeBean.ResultListBean> listBeenThree;
    List<ActionThreeBean.ResultListBean.CreateActivityPhotoesBeanX> listPhonte;
    /**
     * Receives every loaded entry alongside dataBeennew; onLoadNextPage only checks that it is
     * non-null before paging.
     */
    List<ActionPaimingBean.ResultListBean> dataBeen;
    /**
     * Holds the activityUser of each loaded entry, in the same order as dataBeen.
     */
    List<ActionPaimingBean.ResultListBean.ActivityUserBean> listbean;
    /**
     * Backing list handed to the adapter and to MyItemClicks, so it is changed in place with clear
     * and addAll; adapter positions index into it directly.
     */
    List<ActionPaimingBean.ResultListBean> dataBeennew;
    List<CompeBean.ResultListBean> listBeen;
    /**
     * Read from the arguments in initData with a default of false; newInstance puts only
     * activityId, and onClick opens the comment popup only when this is true.
     */
    boolean isMaster;
    /**
     * Id taken from the clicked comment icon's tag; comment() sends it as the target of the new
     * comment.
     */
    int auid;
    public static final String TITLE = "title";
    /**
     * Replaced in onCreate by the activityId argument when arguments exist; it is the id sent with
     * page requests and recommendation lookups.
     */
    private String aid = "Defaut Value";
    /**
     * Zero-based page number sent with each page request; page 0 clears the lists before adding,
     * and later pages are appended.
     */
    private int index = 0;
    /**
     * Page size sent with each request and passed to every footer-state call.
     */
    private int size = 10;
    String Uid;
    /**
     * Built in onCreate by wrapping aid, for example aid 42 gives {activity:{id:42}}; it is passed
     * to getMYActionData, which builds its request from aid.
     */
    private String ActivityId;
    /**
     * Passed unchanged to the image preview; nothing in this class assigns it after declaration.
     */
    private boolean isHiddle_f = false;
    /**
     * imageUrls and the lists below are parallel: notifyAdapter fills them with one entry per
     * photo, so position i in each refers to the same photo.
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
    private EmptyLayout mEmptyLayout;
    /**
     * isVisible, isInitView and isFirstLoad together gate the one-time call to initData in
     * lazyLoadData.
     */
    private boolean isVisible = false;
    private boolean isInitView = false;
    private boolean isFirstLoad = true;
    /**
     * True after a non-empty page or a request error, so scrolling may ask for another page; false
     * after an empty page, a null list or a parse error.
     */
    private boolean hasMore = false;
    /**
     * Captured once in onCreate and decides which request overload getMYActionData uses;
     * MyItemClicks calls getLogin1 again on each click instead.
     */
    LoginInfoDetail mDetailLogin;
    /**
     * Static so the static hiddenpopupWindow can reach it; initPopupWindow replaces it on each
     * open and hiddenpopupWindow sets it back to null.
     */
    public static PopupWindow commentPopupWindow;
    public static EditText commentEditText;
    TextView commentTextView;
    /**
     * Position of the entry last opened through goSingleWork; -1 means none, and onResume resets
     * it to -1 after use.
     */
    public static int currentPosition = -1;
    /**
     * Read by onResume: when it is not 0, the returning entry gains one vote.
     */
    public static int currentDianZanCount = 0;
    /**
     * Position shared by the vote callback, the comment-refresh broadcast and goSingleWork; each
     * of them reads or writes the entry at this index in dataBeennew.
     */
    private int mposition;
    /**
     * Replaced with the server's list on each successful recommendation response; onClick uses row
     * tags as indexes into it.
     */
    List<RecommendActionBean.ResultlistBean> resultlistBeanList;
    /**
     * Recommendation footer set by initRecommendView; the work-refresh broadcast removes it and
     * sets it to null before reloading.
     */
    View footview;
    RecommendActionAdapter recommendActionadapter;
    RecyclerView recommendRecyclerView;
    TextView reCommend_textview;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Set to true by the first next-page load and reset only by the work-refresh broadcast; it
     * decides whether an empty page ends the list with the recommendation footer or shows the
     * empty state.
     */
    private boolean isLoadMore;
    /**
     * 键盘高度
     */
    public static int keyboardHeight = 0;
    /**
     * Root of this fragment's layout; SoftKeyboardStateHelper watches it to learn when the
     * keyboard closes.
     */
    private View activityRootView;

    /**
     * Stores the activity id under the key activityId, which onCreate reads back into aid.
     */
    public static ActionwholeFragment newInstance(String activityId) {
        ActionwholeFragment tabFragment = new ActionwholeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("activityId", activityId);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, aid keeps its default and ActivityId stays null.
        if (getArguments() != null) {
            aid = getArguments().getString("activityId");
            ActivityId = "{activity:{id:" + aid + "}}";
            TLog.log("onSuccess: devuser2:  " + aid);
        }
        // The login is taken once here; a later login does not change which request overload
        // getMYActionData picks.
        mDetailLogin = getLogin1();
        // Starts measuring the keyboard height early so the first comment popup can be placed
        // above the keyboard; it needs the activity, which is attached by now.
        addOnSoftKeyBoardVisibleListener();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.actionmylayoutfragemtn, container, false);
        // Receiver registration happens on each view creation and is undone in onDestroy.
        registerBroadReceived();
        initView();
        // On a later view creation initData does not run again, so the new RecyclerView gets the
        // existing layout manager type, wrapped adapter and scroll listener here, and the empty
        // layout gets error type -1.
        if (!isFirstLoad) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
            mRecyclerView.addOnScrollListener(mOnScrollListener);
            mEmptyLayout.setErrorType(-1);
        }

        /* 懒加载 */
        isInitView = true;
        // Must follow isInitView = true; if the page is already visible this triggers the first
        // load.
        lazyLoadData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.gallery_recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        activityRootView = view.findViewById(R.id.root_layout);
        // Retry tap on the empty layout: with a network it sets error type 2 and requests again
        // with the current index, otherwise it sets error type 1.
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
        // Each list is created only when null, so data already held survives a call here.
        if (listBeenThree == null) listBeenThree = new ArrayList<>();
        if (listPhonte == null) listPhonte = new ArrayList<>();
        if (dataBeen == null) dataBeen = new ArrayList<>();
        if (listbean == null) listbean = new ArrayList<>();
        if (dataBeennew == null) dataBeennew = new ArrayList<>();
        if (listBeen == null) listBeen = new ArrayList<>();
        if (resultlistBeanList == null) resultlistBeanList = new ArrayList<>();
        // The adapter keeps dataBeennew itself, which is why callbacks mutate that list rather
        // than assign a new one.
        actionImageDetailsAdapterTwo = new ActionImageDetailsAdapterFourNew(getActivity(), dataBeennew);
        // getArguments() must be non-null here; the fragment is expected to be created through
        // newInstance.
        isMaster = getArguments().getBoolean("isMaster", false);
        actionImageDetailsAdapterTwo.setMaster(isMaster);
        //包装Adapter,添加头部和底部,同时绑定其他Item类型
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(actionImageDetailsAdapterTwo);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        HomeItemDecoration decoration = new HomeItemDecoration(8, BraletecApp.newInstance());
        decoration.setMagin(2, 2, 2);
        // Item clicks cast votes, image clicks open the entry, and comment and share clicks come
        // back to this fragment.
        actionImageDetailsAdapterTwo.setOnItemClickLitener(new MyItemClicks(dataBeennew));
        actionImageDetailsAdapterTwo.setOnImageClickListener(new ImageFangda());
        actionImageDetailsAdapterTwo.setOnCommentClickListener(this);
        actionImageDetailsAdapterTwo.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        // First page request: error type 2 while requesting, or 1 with no network, in which case
        // the empty layout's click listener retries.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getMYActionData(ActivityId);
        } else {
            mEmptyLayout.setErrorType(1);
        }

    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // The footer state keeps paging to one request at a time: while Loading, after TheEnd
            // or on NoData the scroll is ignored.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);

            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            if (state == LoadingFooter.State.NoData) {
                return;
            }
            // Paging continues only while the last response allowed more; otherwise the footer is
            // set to TheEnd with no request.
            if (dataBeen != null && hasMore) {
                isLoadMore = true;
                // The page index is advanced before the request and rolled back if the request
                // fails, so a retry asks for the same page.
                index++;
                if (braletecApp.checkNetworkAvailable()) {
                    // loading more
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Loading, null);

                    getMYActionData(ActivityId);
                } else {
                    index--;

                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);

                }
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Both overloads post to ShengqingCallback with the current size and index; the user id is
     * added only when a login was captured in onCreate.
     */
    private void getMYActionData(String ActivityId) {
        if (mDetailLogin != null) {
            Uid = "" + mDetailLogin.getId();
            getCompetitionData("5", aid, Uid);
        } else {
            getCompetitionData("5", aid);

        }
    }

    //活动参赛人员接口
    Callback.CacheCallback ShengqingCallback = new SimpleCallback() {

        // Sorts a page response into four outcomes: null or empty list (end or empty state),
        // non-empty list (append), result false (roll back or show error) and a parse failure
        // (stop paging).
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 全部作品:  " + result);
            Gson gson = new Gson();
            try {
                // Parsing and handling share one try block, so an exception anywhere in it ends in
                // the catch branch below.
                ActionPaimingBean obj = gson.fromJson(result, ActionPaimingBean.class);

                if (obj.isResult()) {
                    List<ActionPaimingBean.ResultListBean> list = obj.getResultList();
                    // A null list and an empty list are handled the same way.
                    if (list == null) {

                        hasMore = false;

                        if (isLoadMore) {

                            //the end
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                            // Reaching the end after at least one next-page load adds the
                            // recommendation footer, which initRecommendView inflates and fills
                            // through its own request.
                            mHeaderAndFooterRecyclerViewAdapter.addFooterView(initRecommendView(aid));
                            mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();

                        } else {
                            // When the first page is empty, the footer shows NoData and the empty
                            // layout gets error type -1.
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, true, size, LoadingFooter.State.NoData, null);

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

                        // Any non-empty page allows another page, even one shorter than size.
                        hasMore = true;

                        // Page 0 replaces the lists, which covers both the first load and a reload
                        // after the work-refresh broadcast.
                        if (index == 0) {
                            dataBeen.clear();
                            listbean.clear();
                            dataBeennew.clear();
                        }
                        dataBeen.addAll(list);
                        dataBeennew.addAll(list);
                        // listbean gets one activityUser per entry, keeping it aligned with
                        // dataBeen.
                        for (int i = 0; i < list.size(); i++) {
                            listbean.add(list.get(i).getActivityUser());
                        }
                        mEmptyLayout.setErrorType(-1);

                        actionImageDetailsAdapterTwo.notifyDataSetChanged();

                        if (list.size() < 1) {

                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);

                        } else {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.Normal, null);

                            // Only a fresh first page scrolls back to the top; appended pages keep
                            // the scroll position.
                            if (index == 0) {
                                mRecyclerView.scrollToPosition(0);
                            }
                        }
                    }
                } else if (index > 0) {
                    index--;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            } catch (Exception e) {
                // A parse failure on the first page shows the empty state; on any page it stops
                // further paging.
                if (index == 0) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, true, size, LoadingFooter.State.NoData, null);
                    mEmptyLayout.setErrorType(-1);
                }

                hasMore = false;
                TLog.log(e.toString() + "****" + e.getMessage() + "");
            }

        }


        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Unlike a parse failure, a request error leaves paging allowed, and a later scroll
            // retries the page whose index was just rolled back.
            hasMore = true;
            if (index > 0) {
                index--;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            } else {
                mEmptyLayout.setErrorType(1);
            }
            TLog.log("onError: 全部作品:  " + ex.toString());
        }

    };

    @Override
    public void onItemCommentClick(View view, int position) {
        // A comment tap opens the same entry screen as an image tap, but with isComment true.
        goSingleWork(position, true);
    }

    @Override
    public void onItemShareClick(View view, int position) {
        // The share target comes from XUtilsParams.Ecode1(); the title and text are the entry
        // owner's nickname with a fixed suffix, and the image is the owner's head URL.
        String sharers = XUtilsParams.Ecode1();
        String StrImage = dataBeennew.get(position).getActivityUser().getUser().getHead().getXappUrl();
        String Name = dataBeennew.get(position).getActivityUser().getUser().getNickname() + ":" + "他的作品";
        TLog.log("onSuccess: 活动详情的数据 分享: " + sharers);
        new Umeng(getActivity()).initShare(
                Name,
                Name,
                StrImage,
                sharers, R.mipmap.braletec_icon).show();
    }


    /**
     * 点赞接口
     */
    private void getDainzanctionData(int info) {

        // Sends the vote for the given activity-user id; the result arrives in DianzanCallback,
        // which applies it to the entry at mposition.
        xUtilsParams.getDIazanAction(DianzanCallback, info);
    }

    /**
     * Applies a successful vote to the entry at mposition, which MyItemClicks set before sending
     * the request.
     */
    Callback.CacheCallback DianzanCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 全部作品点赞:  " + result);
            Gson gson = new Gson();
            TostBean tostBean = gson.fromJson(result, TostBean.class);
            // The vote flag is read before the result is checked; on success it is stored back as
            // that value plus one.
            int VoteSum = dataBeennew.get(mposition).getIsVote();
            TLog.log("onSuccess: 人气排名点赞:  " + VoteSum);
            if (tostBean.isResult()) {
                TLog.log("onSuccess: 全部作品点赞:  " + tostBean.isResult() + "   " + tostBean.getResultMsg());
            } else {
                TLog.log("onSuccess: 全部作品点赞:  " + tostBean.isResult() + "   " + tostBean.getResultMsg());

            }
            // Success is taken from the result field of the raw JSON, separately from the TostBean
            // parsed above, and the message to show comes from resultMsg.
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");
            if (isSuccess) {
                // The entry is marked as joined, and its vote flag and the owner's vote total each
                // rise by one.
                dataBeennew.get(mposition).setEnableJoin(true);
                dataBeennew.get(mposition).setIsVote(VoteSum + 1);
                dataBeennew.get(mposition).getActivityUser().setVoteSum(dataBeennew.get(mposition).getActivityUser().getVoteSum() + 1);
                // When the clicked row view is known, its vote count and icon are updated in
                // place; otherwise the whole item is rebound.
                if (ll_vote != null) {
                    TextView tv_action_item_votes = (TextView) ll_vote.findViewById(R.id.tv_action_item_votes);
                    ImageView iv_action_item_votes = (ImageView) ll_vote.findViewById(R.id.iv_action_item_votes);
                    tv_action_item_votes.setTextColor(Color.parseColor("#ff6801"));
                    tv_action_item_votes.setText(dataBeennew.get(mposition).getActivityUser().getVoteSum() + "");
                    iv_action_item_votes.setSelected(true);
                    iv_action_item_votes.setImageResource(R.drawable.icon_vote6);
                } else {
                    actionImageDetailsAdapterTwo.notifyItemChanged(mposition);
                }
                TLog.log("onSuccess: 全部作品点赞: " + result);
            }
            // The server's message is shown whether or not the vote succeeded.
            ShowToast(getActivity(), resultMsg);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 全部作品点赞:  " + ex.toString());
        }
    };
    /**
     * Row view from the last vote click, used by DianzanCallback to update the vote widgets
     * directly.
     */
    View ll_vote;

    /**
     * Item click handler that casts a vote; the list it stores is dataBeennew itself, the same
     * object onItemClick reads.
     */
    class MyItemClicks implements OnItemClickListener {
        List<ActionPaimingBean.ResultListBean> dataBeen;

        public MyItemClicks(List<ActionPaimingBean.ResultListBean> homepageImgs) {
            dataBeen = homepageImgs;
        }

        @Override
        public void onItemClick(View view, int position) {
            // The login is checked fresh on each click, and a logged-out user is sent to
            // LoginActivity instead.
            if (getLogin1() != null) {
                // StringUtils.time_difference2 turns the activity's end and start times into a
                // status text; the two matched texts each show a long toast and send no vote.
                String statue = StringUtils
                        .time_difference2(
                                dataBeennew.get(position).getActivityUser().getActivity().getEndTime(),
                                dataBeennew.get(position).getActivityUser().getActivity().getStartTime());
                switch (statue) {
                    case "活动未开始":
                        BraletecApp.showlongTost("亲，当前活动还没开始偶,看看其他活动呢。");
                        break;
                    case "活动已结束":
                        BraletecApp.showlongTost("亲，当前活动已结束了偶,看看其他活动呢。");
                        break;
                    default:
                        // Position and row view are saved before the request because the callback
                        // needs both to update the entry.
                        mposition = position;
                        ll_vote = view;
                        getDainzanctionData(dataBeennew.get(position).getActivityUser().getId());
                        break;
                }
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));

            }
        }

    }

    /**
     * Image tap handler: it ignores the image list and opens the tapped entry's screen.
     */
    class ImageFangda implements OnImageClickListener {
        @Override
        public void onItemClick(ArrayList<String> mData, int position) {
            goSingleWork(position, false);
        }
    }

    /**
     * Rebuilds every parallel preview list from the given photos: each list is cleared, then gets
     * one entry per photo in order, with ids taken from photo ids and imageUrls from accessory
     * URLs.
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
     * 大图放大
     */
    private void showImagePager(Context context, ArrayList<String> imageArray, ArrayList<String> pppuProMake, ArrayList<String> pppuProExposureTime, ArrayList<String
            > pppuProIso, ArrayList<String> pppuProModel, ArrayList<String> pppuProFNumber, ArrayList<String> pppuProDatetime, ArrayList<String> pppuProFocalLength, int index, ArrayList<String> pppuProdatetime, ArrayList<String> pppuLocations, ArrayList<String> pppuTv_xiangji, ArrayList<String> pppuTv_baoguang, ArrayList<String> pppuTv_jiaoduan, ArrayList<String> pppuTv_gaungquan) {
        //imageArray 图片地址 ids 图片ID
        if (imageArray == null || imageArray.size() == 0) {
            // An empty or null image list opens nothing.
            return;
        }


        // Index must be within the list: with 3 URLs, index 3 gives 2 < 3 and the preview is
        // skipped, while index 2 opens.
        if (imageArray.size() - 1 < index) {
            TLog.log("当前图片位置错误");
            return;
        }
        // The fragment's ids field is passed here rather than a parameter; notifyAdapter keeps it
        // the same length as imageArray.
        ImagePreviewActivity.showImagePreview(context, index, imageArray, pppuProMake, pppuProExposureTime, pppuProIso, pppuProModel,
                pppuProFNumber, pppuProDatetime, pppuProFocalLength, ids, isHiddle_f, pppuProdatetime, pppuLocations, pppuTv_xiangji, pppuTv_baoguang, pppuTv_jiaoduan, pppuTv_gaungquan);
    }

    /**
     * 请求大图接口
     */
    Callback.CacheCallback FangdaCallback = new SimpleCallback() {

        // Handles the response to getFangdaData: it collects the photos of every returned entry
        // and opens the preview at the first one.
        @Override
        public void onSuccess(String result) {
            listPhonte.clear();
            listPhonte.clear();
            TLog.log("onSuccess: 找到活参加人的所有照片（活动比赛3级界面):  " + result);
            Gson gson = new Gson();
            ActionThreeBean tostBean = gson.fromJson(result, ActionThreeBean.class);
            List<ActionThreeBean.ResultListBean> listBeen = tostBean.getResultList();
            // getCreateActivityPhotoes of every entry is appended in order, so the preview shows
            // the photos of all returned entries in sequence.
            listBeenThree.addAll(listBeen);
            for (int i = 0; i < listBeen.size(); i++) {
                listPhonte.addAll(listBeen.get(i).getCreateActivityPhotoes());
            }
            // notifyAdapter must run before showImagePager because the preview reads the lists it
            // fills.
            notifyAdapter(listPhonte);
            showImagePager(getActivity(), imageUrls, pppuProMake, pppuProExposureTime, pppuProIso, pppuProModel,
                    pppuProFNumber, pppuProDatetime, pppuProFocalLength, 0
                    , pppuProdatetime, pppuLocations, pppuTv_xiangji, pppuTv_baoguang, pppuTv_jiaoduan, pppuTv_gaungquan);


        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 找到活参加人的所有照片（活动比赛3级界面):  " + ex.toString());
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
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Runs initData at most once per fragment instance, after both the view is built and the page
     * is visible, whichever of the two happens last.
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
            // Clearing the flag makes every later call a no-op and makes onCreateView rebind the
            // existing adapter instead.
            isFirstLoad = false;
        } else {
            LogUtil.d("不加载   " + getClass().getSimpleName());

        }

    }


    @Override
    public void onResume() {
        // On return from the entry screen opened by goSingleWork, a nonzero currentDianZanCount
        // marks that entry as voted and adds one to its vote total; currentPosition is reset
        // either way.
        super.onResume();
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.comment_imageview:
                // Only a master account gets the comment popup; others see a toast.
                if (isMaster) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is toggled open before the popup is shown so the keyboard
                    // height can be measured.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    addOnSoftKeyBoardVisibleListener();
                    // A new helper is attached on each open; when the keyboard closes it hides the
                    // popup.
                    SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(activityRootView);
                    softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                        @Override
                        public void onSoftKeyboardOpened(int keyboardHeightInPx) {

                        }

                        @Override
                        public void onSoftKeyboardClosed() {
                            hiddenpopupWindow();
                        }
                    });

                    // Each open builds a fresh popup and dims the activity window until it is
                    // dismissed.
                    initPopupWindow();
                    // With no measured keyboard height yet, a fixed y offset of 792 is used; once
                    // measured, the popup sits that many pixels above the bottom.
                    if (keyboardHeight == 0) {
                        commentPopupWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM, keyboardHeight, 792);

                    } else {
                        commentPopupWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, keyboardHeight);

                    }
                    // The comment icon's tag must hold an Integer id, or this cast fails.
                    auid = (int) v.getTag();
                } else {
                    Toast.makeText(getActivity(), "当前登录账号不是大师", Toast.LENGTH_SHORT).show();

                }


                break;
            case R.id.comment_textview:
                comment();
                break;
            case R.id.recommend_LL:
                // The row's tag is its index in resultlistBeanList, which supplies both the
                // activity id and the type id.
                String activityId = "" + resultlistBeanList.get((int) v.getTag()).getId();
                // The type id picks the detail screen: 1, 2, 3 and 4 each open a different
                // activity screen, and any other id opens nothing.
                int ActionId = resultlistBeanList.get((int) v.getTag()).getType().getId();

                //按分组id分发到不同的活动详情
                if (ActionId == 1) {// 赛事活动

                    Intent intent = new Intent(getActivity(), ActionActivityDetails.class);
                    Bundle bundle = new Bundle();
                    // Every detail screen receives the same bundle keys, activityId and ActionId,
                    // inside the extra named bundle.
                    bundle.putString("activityId", activityId);
                    bundle.putString("ActionId", ActionId + "");//分组id为1
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    TLog.log("onSuccess: 活动首页的数据  赛事");
                } else if (ActionId == 2) {//影子活动

                    Intent intent = new Intent(getActivity(), ActionActivityshadowDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);
                    bundle.putString("ActionId", ActionId + "");//分组id为2
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);


                } else if (ActionId == 3) {//专题活动

                    Intent intent = new Intent(getActivity(), ActionActivitySpecialDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);
                    bundle.putString("ActionId", ActionId + "");//分组id为3
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);


                } else if (ActionId == 4) {//专题活动

                    Intent intent = new Intent(getActivity(), ActionActivitySpecialDetailsTwo.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);
                    bundle.putString("ActionId", ActionId + "");//分组id为4
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);


                }

                break;
            case R.id.view_more:
                // Opens the full recommendation list for this activity, passing aid as a string.
                Intent intent2 = new Intent(getActivity(), Recommended_Activity.class);
                intent2.putExtra("activityId", "" + aid);
                startActivity(intent2);

                break;


            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreateView.
        unRegisterBroadReceived();
    }

    /**
     * Either outcome shows a toast and closes the popup; nothing in the list changes.
     */
    Callback.CacheCallback CommentCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: " + " " + result);
            Gson gson = new Gson();
            ShowToast(getActivity(), "评论成功,等待后台审核");
            hiddenpopupWindow();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError:  " + ex.toString());
            ShowToast(getActivity(), "失败");
            hiddenpopupWindow();
        }
    };


    private void comment() {
        // Reads the text from the static commentEditText, so a popup must have been built by
        // initPopupWindow first.
        String comment = commentEditText.getText().toString();
        String id = auid + "";
        // Empty input shows a toast and sends nothing; otherwise the text goes out with auid as
        // the target id.
        if (StringUtils.isEmpty(comment)) {
            ShowToast(getActivity(), "请输入评论");
            return;
        } else {
            xUtilsParams.comment(CommentCallback, comment, id);
        }
    }

    /**
     * 人气排名
     */

    private void getFangdaData(String cond) {
        // Requests the photos behind one entry; FangdaCallback opens the preview with the result.
        TLog.log("onError: 人气排名  cond:  " + cond);
        xUtilsParams.getMatchThreeAction(FangdaCallback, cond);
    }


    /**
     * 全部作品
     */

    private void getCompetitionData(String kind, String aid, String uid) {
        // Logged-in overload: it also sends the user id; both overloads send the current size and
        // index, so index must be set before calling.
        xUtilsParams.CompetitionAction(ShengqingCallback, kind, aid, uid, size, index);
    }

    private void getCompetitionData(String kind, String aid) {
        xUtilsParams.CompetitionAction(ShengqingCallback, kind, aid, size, index);
    }

    private void initRecommendData(String activityId) {
        // Sends the activity id, a fixed list of related fields and two further fixed arguments;
        // the reply fills the footer through getRecommendCalback.
        xUtilsParams.findRecommendAction(getRecommendCalback, activityId, "creator|head|cover|type|activityConclusions|accessory|activityExt|licence", "0", "5");
    }

    /**
     * Fills the recommendation footer; it relies on initRecommendView having created
     * reCommend_textview and recommendActionadapter first.
     */
    Callback.CacheCallback getRecommendCalback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 请求推荐活动:  " + result);
            Gson gson = new Gson();
            try {
                RecommendActionBean obj = gson.fromJson(result, RecommendActionBean.class);
                if (obj.isResult()) {
                    // The old list is cleared and then the field is pointed at the new server
                    // list, which the adapter is given below.
                    resultlistBeanList.clear();
                    resultlistBeanList = obj.getResultlist();
                    // The heading is shown only when there is at least one recommendation.
                    if (resultlistBeanList.size() == 0) {
                        reCommend_textview.setVisibility(View.GONE);
                    } else {
                        reCommend_textview.setVisibility(View.VISIBLE);
                    }
                    recommendActionadapter.setActivitiesBeanList(resultlistBeanList);
                    recommendActionadapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                // A parse failure sets the empty layout to error type 3 and leaves the footer as
                // it was.
                mEmptyLayout.setErrorType(3);
                TLog.log(e.toString() + "****" + e.getMessage() + "");
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 查找推荐活动:  " + ex.toString());
        }
    };

    /**
     * Returns allmodle itself, the same list object, for any input.
     */
    public static List<ActionPaimingBean.ResultListBean> filter1(List<ActionPaimingBean.ResultListBean> allmodle, List<CompeBean.ResultListBean> mymodle) {
        return allmodle;
    }

    public void registerBroadReceived() {
        // Listens for two actions: one bumps an entry's comment count, the other reloads the list
        // from page 0.
        IntentFilter filter = new IntentFilter();

        filter.addAction("game_comment_Refresh");
        filter.addAction("game_work_Refresh");

        getContext().registerReceiver(receiver,filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("game_comment_Refresh".equals(intent.getAction())){
                // The comment count rises on the entry at mposition, the one last opened or voted
                // on.
                dataBeennew.get(mposition).getActivityUser().setCommentSum(dataBeennew.get(mposition).getActivityUser().getCommentSum() + 1);
                actionImageDetailsAdapterTwo.notifyItemChanged(mposition);
            }else if("game_work_Refresh".equals(intent.getAction())){
                // The reload resets paging to page 0 so ShengqingCallback replaces the lists, and
                // removes the recommendation footer so it can be added again once the end is
                // reached.
                isLoadMore = false;
                index = 0;
                if (footview != null){
                    mHeaderAndFooterRecyclerViewAdapter.removeFooterView(footview);
                    footview = null;
                }
                getMYActionData(ActivityId);
            }
        }
    };

    public void unRegisterBroadReceived() {
        // Must be paired with registerBroadReceived; onDestroy calls it.
        getContext().unregisterReceiver(receiver);
    }


    public View initRecommendView(String activityId) {
        // Builds the recommendation footer, stores it in footview so it can be removed later, and
        // starts its data request.
        footview = LayoutInflater.from(getActivity()).inflate(R.layout.view_recommend_action, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,

                ViewGroup.LayoutParams.WRAP_CONTENT);
        // RecyclerView layout params are needed because the view becomes an item of the outer
        // list: full width, height wrapping its content.
        footview.setLayoutParams(lp);
        recommendActionadapter = new RecommendActionAdapter(getActivity());
        recommendRecyclerView = (RecyclerView) footview.findViewById(R.id.recommend_recyclerview);
        reCommend_textview = (TextView) footview.findViewById(R.id.recommend_textview);
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recommendRecyclerView.setAdapter(recommendActionadapter);

        // Both row and view-more clicks from the footer come back to this fragment's onClick.
        recommendActionadapter.setOnClickListener(this);
        recommendActionadapter.setOnClickListener1(this);

        // The request starts before the footer is attached; the callback fills the adapter
        // whenever it arrives.
        initRecommendData(activityId);
        return footview;
    }

    private void initPopupWindow() {
        // Builds a new focusable popup over the full width and dims the activity window to alpha
        // 0.4 until the popup is dismissed.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.comment_popupwindow, null);
        commentPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        commentPopupWindow.setFocusable(true);
        commentPopupWindow.setTouchable(true);
        commentPopupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside can dismiss the popup.
        commentPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        final WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.4f;

        getActivity().getWindow().setAttributes(params);
        // Dismissal restores full window alpha using the same attributes object.
        commentPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        commentEditText = (EditText) view.findViewById(R.id.comment_edittext);
        commentTextView = (TextView) view.findViewById(R.id.comment_textview);
        // The send text routes through onClick to comment().
        commentTextView.setOnClickListener(this);
        //设置是否自动获取焦点
        commentEditText.setFocusable(true);
        //设置是否可以获取焦点
        commentEditText.setFocusableInTouchMode(true);
    }

    public static void hiddenpopupWindow() {
        // Static so other screens can close the popup; it does nothing when no popup is showing.
        if (commentPopupWindow != null && commentPopupWindow.isShowing()) {
            // The input manager is reached through the static edit text's context because a static
            // method has no fragment context.
            InputMethodManager imm = (InputMethodManager) commentEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(commentPopupWindow.getContentView().getWindowToken(), 0);
            }
            commentPopupWindow.dismiss();
            // Clearing the field marks that no popup is open, so a later call returns at once.
            commentPopupWindow = null;


        }
    }

    /**
     * Visibility seen on the previous layout pass; the height is measured only when the keyboard
     * goes from hidden to shown.
     */
    boolean isVisiableForLast = false;
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = null;

    /**
     * 添加软键盘打开关闭监听
     */
    public void addOnSoftKeyBoardVisibleListener() {
        // Once a height is known, no further layout listener is added.
        if (keyboardHeight > 0) return;
        final View decorView = getActivity().getWindow().getDecorView();
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Compares the visible window frame with the decor view's full height to detect
                // the keyboard.
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                //获取可见区域的高度
                int displayHight = rect.bottom - rect.top;
                //获取decorView在不显示软键盘的时候显示高度
                int hight = decorView.getHeight();
                //获取屏幕状态高度
                int statusBarHeight = 0;
                try {
                    // The status bar height is looked up by reflection on the platform's internal
                    // dimension class; if that fails it stays 0 and the keyboard height is not
                    // reduced by it.
                    Class<?> c = Class.forName("com.android.internal.R$dimen");
                    Object obj = c.newInstance();
                    Field field = c.getField("status_bar_height");
                    int x = Integer.parseInt(field.get(obj).toString());
                    statusBarHeight = getContext().getResources().getDimensionPixelSize(x);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //计算键盘可见的临界值
                boolean visible = ((double) displayHight / hight) < 0.8;
                // The keyboard counts as shown when less than 80% of the height is visible.
                if (visible) {
                    //临界值计算高度
                    if (visible == isVisiableForLast) {
                        //如果上次为显示则避免重复添加高度
                    } else {
                        // Example: decor height 1920, visible height 1100 (1100 / 1920 ≈ 0.57,
                        // below 0.8) and status bar 72 give 1920 − 1100 − 72 = 748 pixels.
                        keyboardHeight = (hight - displayHight) - statusBarHeight;
                        TLog.log("获得键盘高度" + keyboardHeight);
                    }
                }
                // Storing the state every pass means a height is taken only on each
                // hidden-to-shown change.
                isVisiableForLast = visible;
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are forwarded to the share library so its callbacks complete.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }

    public void goSingleWork(int position, boolean isComment) {
        // Stores the position both in mposition, for the comment broadcast, and in the static
        // currentPosition, for onResume's vote update after returning.
        mposition = position;
        currentPosition = mposition;
        Intent intent = new Intent(getActivity(), PersonAllWorksActivity.class);
        // The entry object, its enableJoin flag, a source tag and whether to open on comments are
        // passed to PersonAllWorksActivity.
        intent.putExtra("ResultListBean", dataBeennew.get(mposition));
        intent.putExtra("enableJoin", dataBeennew.get(mposition).isEnableJoin());
        intent.putExtra("Fragment_Class", "ActionwholeFragment");
        intent.putExtra("isComment", isComment);
        startActivity(intent);
    }
}
