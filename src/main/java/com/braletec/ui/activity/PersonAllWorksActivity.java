/*
 * Shows one contest participant's works page: a header with avatar, nickname, vote count, vote
 * button and that participant's photo entries, stacked above a paged list of comments with a
 * bottom input bar for posting a new one. onCreate registers a broadcast receiver and builds the
 * views, then initData reads the participant bean from the launching Intent and fires two
 * requests, one for the works and one for the first comment page. Comment paging runs on the
 * shared index and size fields, with the refresh gesture, the endless-scroll listener and the
 * comment callback all reading and writing index, isLoadMore and hasMore. Voting, posting a
 * comment and tapping a photo each go through their own callback or helper, and a posted comment
 * is announced by a broadcast that this screen itself also counts.
 */
package com.braletec.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ActionPaimingBean;
import com.braletec.bean.ActionThreeBean;
import com.braletec.bean.CommentBean;
import com.braletec.bean.ImageSendMessageBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.http.XUtilsParams;
import com.braletec.inter.OnCommentListener;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.CommentsListReplyAdapter;
import com.braletec.ui.adapter.PersonAllWorksAdapter;
import com.braletec.ui.fragment.ActionPopularityFagment;
import com.braletec.ui.fragment.ActionwholeFragment;
import com.braletec.ui.fragment.HottestWorksFragment;
import com.braletec.ui.fragment.TheMostNewWorksFragment;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.ui.recyclerView.RecyclerViewUtils;
import com.braletec.utils.EnCode;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.Umeng;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PersonAllWorksActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, View.OnLayoutChangeListener, OnItemClickListener {
    /**
     * Header inflated in initData and attached above the comments; every header view field is
     * looked up inside it, so initHeadView must run after it is inflated.
     */
    View headView;

    ImageView headImageView;

    TextView nameTextView;

    TextView numberOfVoteTextView;

    /**
     * worksRecyclerView sits inside the header and lists the works; rv_all_comments_content is the
     * outer scrolling list that holds the header and the comments.
     */
    RecyclerView worksRecyclerView;
    RecyclerView rv_all_comments_content;
    PersonAllWorksAdapter personAllWorksAdapter;

    /**
     * Backing list shared with personAllWorksAdapter; findWorksCallback clears and refills it in
     * place, so the adapter keeps the same reference.
     */
    List<ActionThreeBean.ResultListBean> resultListBeanList;

    ImageOptions optionss;
    View all_comment;

    /**
     * Participant passed in by the caller; read in initData and later changed by the vote
     * callback, which raises its vote sum.
     */
    ActionPaimingBean.ResultListBean resultListBean;

    String headURL, nickName;
    LoginInfoDetail mDetailLogin;
    ImageView rightImageView;
    TextView voteButton, tv_all_comment_count;
    /**
     * Filled from intent extras; Fragment_Class picks which fragment's static vote counter is
     * bumped after a successful vote.
     */
    boolean enableJoin = false;
    String Fragment_Class = "";
    String mMessage, auid;
    LinearLayout ll_all_comment_count;
    CommentsListReplyAdapter mCommentDetailAdapter;
    HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter;
    RelativeLayout mRelativeLayoutET, mContent_no_laouty;
    EditText et_comment;
    Button mSend;
    /**
     * Set once the user asks to comment; onLayoutChange shows the input bar on keyboard opening
     * only while this is true.
     */
    private boolean TextEditVi = false;
    /**
     * Comments shown by mCommentDetailAdapter; cleared only when a page with index 0 returns data,
     * otherwise appended to.
     */
    List<CommentBean.ResultListBean> datas = new ArrayList<>();
    LinearLayoutManager manager;
    /**
     * isLoadMore marks that the current request is a follow-on page; hasMore decides whether
     * reaching the end of the list requests another page.
     */
    private boolean isLoadMore = false;
    private boolean hasMore = false;
    SwipeRefreshLayout refresh_layout;
    /**
     * Minimum change in the root view's bottom edge, in pixels, that counts as the soft keyboard
     * opening or closing.
     */
    private int keyHeight = 0;
    private int screenHeight = 0;
    /**
     * Zero-based comment page number and page size sent with each comment request.
     */
    private int index = 0;
    private int size = 10;
    private Toolbar mToolbar;
    TextView mTextView_center;
    View activityRootView;
    private boolean isHiddle_f = false;
    /**
     * Parallel lists rebuilt by notifyAdapter for the image preview; element i of each describes
     * photo i, and ids holds the photo ids.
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
     * True when the caller asked to jump straight to commenting; cleared after the first page
     * triggers the scroll and keyboard.
     */
    boolean isComment;
    /**
     * Displayed comment total, seeded from the bean and raised by the broadcast receiver.
     */
    int currentComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_all_comments);
        // keyHeight is a third of the display height; on a 1920-pixel display it is 640, so the
        // layout must shrink by more than 640 to count as a keyboard.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        keyHeight = screenHeight / 3;
        TextEditVi = false;
        // Registered before the views exist; onDestroy unregisters it, so each creation pairs with
        // one destruction.
        registerBroadReceived();
        initView();
        initData();
    }

    @Override
    public void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        rv_all_comments_content = (RecyclerView) findViewById(R.id.rv_all_comments_content);
        refresh_layout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mRelativeLayoutET = (RelativeLayout) findViewById(R.id.rl_et_bottom_view);
        et_comment = (EditText) findViewById(R.id.et_comment);
        mSend = (Button) findViewById(R.id.btn_send);
        mSend.setOnClickListener(this);
        refresh_layout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        refresh_layout.setOnRefreshListener(this);
        activityRootView = findViewById(R.id.root_layout);
        // Lets onLayoutChange watch the root's bottom edge to detect the keyboard.
        activityRootView.addOnLayoutChangeListener(this);

        initToolbar();

    }



    /**
     * Binds the header views and wires the works list; it reads from headView, so it is only
     * called after initData inflates and attaches the header.
     */
    public void initHeadView() {
        headImageView = (ImageView) headView.findViewById(R.id.head_imageview);
        nameTextView = (TextView) headView.findViewById(R.id.name_textview);
        numberOfVoteTextView = (TextView) headView.findViewById(R.id.number_of_vote_textview);
        worksRecyclerView = (RecyclerView) headView.findViewById(R.id.works_recyclerview);
        voteButton = (TextView) headView.findViewById(R.id.vote_button);
        voteButton.setOnClickListener(this);
        mContent_no_laouty = (RelativeLayout) headView.findViewById(R.id.content_no_laouty);

        ll_all_comment_count = (LinearLayout) headView.findViewById(R.id.ll_all_comment_count);
        tv_all_comment_count = (TextView) headView.findViewById(R.id.tv_all_comment_count);
        // Fresh list handed to the adapter; later refreshes change this same instance.
        resultListBeanList = new ArrayList<>();
        personAllWorksAdapter = new PersonAllWorksAdapter(PersonAllWorksActivity.this, resultListBeanList);
        worksRecyclerView.setLayoutManager(new LinearLayoutManager(PersonAllWorksActivity.this));
        worksRecyclerView.setAdapter(personAllWorksAdapter);
        personAllWorksAdapter.setOnItemClick(PersonAllWorksActivity.this);
        ll_all_comment_count.setOnClickListener(this);
    }

    /**
     * Sets the title, back navigation and a share button that starts hidden.
     */
    public void initToolbar() {
        mTextView_center.setText("TA的作品");
        rightImageView = (ImageView) findViewById(R.id.imageView_right);
        rightImageView.setOnClickListener(this);
        rightImageView.setBackgroundResource(R.mipmap.nav_but_share);
        rightImageView.setVisibility(View.GONE);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds the comment list and header, reads the launch extras, sets the vote button state,
     * then requests works and the first comment page; the requests come last because their
     * callbacks touch views created here.
     */
    @Override
    public void initData() {
        super.initData();
        // Circular avatar options, showing bg_photo while loading and on failure.
        optionss = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.ARGB_8888)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo).build();
        manager = new LinearLayoutManager(PersonAllWorksActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_all_comments_content.setLayoutManager(manager);
        mCommentDetailAdapter = new CommentsListReplyAdapter(PersonAllWorksActivity.this, datas);
        mCommentDetailAdapter.setOnCommentListener(new CommentClick());
        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mCommentDetailAdapter);
        rv_all_comments_content.setAdapter(headerAndFooterRecyclerViewAdapter);
        rv_all_comments_content.addOnScrollListener(mOnScrollListener);
        // The input bar hides whenever the header row is at the top (first visible position 0, or
        // -1 with nothing shown) and appears once the list is scrolled past it.
        rv_all_comments_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition <= 0) {
                    mRelativeLayoutET.setVisibility(View.GONE);
                } else {
                    mRelativeLayoutET.setVisibility(View.VISIBLE);
                }
            }
        });
        // Inflated with no parent and added as the comment list's header, so the whole works
        // section scrolls with the comments.
        headView = LayoutInflater.from(PersonAllWorksActivity.this).inflate(R.layout.activity_person_all_works_new, null);
        RecyclerViewUtils.setHeaderView(rv_all_comments_content, headView);
        initHeadView();

        Intent intent = getIntent();
        // The bean extra is required; each later line dereferences it and its nested activity user
        // and user.
        resultListBean = (ActionPaimingBean.ResultListBean) intent.getSerializableExtra("ResultListBean");
        enableJoin = intent.getBooleanExtra("enableJoin", false);
        Fragment_Class = intent.getStringExtra("Fragment_Class");
        isComment = intent.getBooleanExtra("isComment", false);
        headURL = resultListBean.getActivityUser().getUser().getHead().getXappUrl();
        x.image().bind(headImageView, resultListBean.getActivityUser().getUser().getHead().getXappUrl(), optionss);
        nickName = resultListBean.getActivityUser().getUser().getNickname();
        // Participant record id as a string; used as the target of posted comments.
        auid = "" + resultListBean.getActivityUser().getId();
        TLog.log("onSuccess: 找到活参加人的所有照片（活动比赛3级界面):  resultListBean.isEnableJoin():" + resultListBean.getIsVote());
        currentComment = resultListBean.getActivityUser().getCommentSum();
        tv_all_comment_count.setText(currentComment + "");
        mDetailLogin = getLogin();
        // Vote button: hidden on the participant's own page or after the activity end time;
        // otherwise drawn as voted or not from getIsVote, where 1 means already voted. Guests skip
        // the end-time check.
        if (mDetailLogin != null) {
            if (mDetailLogin.getId() == resultListBean.getActivityUser().getUser().getId()) {
                voteButton.setVisibility(View.GONE);
            } else {
                // The end time is converted by StringUtils.timedate, parsed as a long and compared
                // with the current epoch milliseconds; a non-numeric string makes parseLong throw
                // NumberFormatException.
                if (System.currentTimeMillis() > Long.parseLong(StringUtils.timedate(resultListBean.getActivityUser().getActivity().getEndTime()))){
                    voteButton.setVisibility(View.GONE);
                }else {
                    if (resultListBean.getIsVote() == 1) {
                        voteButton.setText("已投票");
                        voteButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                        voteButton.setBackgroundResource(R.drawable.vote_button_shape1);
                        TLog.log("onSuccess: 找到活参加人的所有照片（活动比赛3级界面):  resultListBean.isEnableJoin():  if");
                    } else {
                        voteButton.setTextColor(Color.parseColor("#ff6801"));
                        voteButton.setText("投票");
                        voteButton.setBackgroundResource(R.drawable.vote_button_shape);
                        TLog.log("onSuccess: 找到活参加人的所有照片（活动比赛3级界面):  resultListBean.isEnableJoin():  else");
                    }
                }
            }

        } else {
            if (resultListBean.getIsVote() == 1) {
                voteButton.setText("已投票");
                voteButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                voteButton.setBackgroundResource(R.drawable.vote_button_shape1);
                TLog.log("onSuccess: 找到活参加人的所有照片（活动比赛3级界面):  resultListBean.isEnableJoin():  if");
            } else {
                voteButton.setTextColor(Color.parseColor("#ff6801"));
                voteButton.setText("投票");
                voteButton.setBackgroundResource(R.drawable.vote_button_shape);
                TLog.log("onSuccess: 找到活参加人的所有照片（活动比赛3级界面):  resultListBean.isEnableJoin():  else");
            }
        }
        nameTextView.setText(resultListBean.getActivityUser().getUser().getNickname());
        numberOfVoteTextView.setText("票数   " + resultListBean.getActivityUser().getVoteSum());
        int ImageUserID = resultListBean.getActivityUser().getId();
        // Query condition for the works request; participant id 57 gives "{id:57}".
        String ImageUserIDD = "{id:" + ImageUserID + "}";
        findWorksData(ImageUserIDD);
        getCommentDatas();
    }
    /**
     * Requests comment page index with size entries for this participant, with type argument "1";
     * the answer lands in getClassifiableCommentCallback.
     */
    private void getCommentDatas() {
        xUtilsParams.getActivityComment(getClassifiableCommentCallback, resultListBean.getActivityUser().getId() + "", "1", size, index);
    }

    private void findWorksData(String cond) {
        TLog.log("onError: 人气排名  cond:  " + cond);
        xUtilsParams.getMatchThreeAction(findWorksCallback, cond);
    }

    /**
     * Vote request for the participant record; the server's answer is handled by DianzanCallback.
     */
    private void getDainzanctionData(int activityUserId) {
        xUtilsParams.getDIazanAction(DianzanCallback, activityUserId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Posting needs a login, checked again on each tap; without one the login screen
            // opens.
            case R.id.btn_send:
                mDetailLogin = getLogin();
                if (mDetailLogin != null) {
                    sendMessage();
                } else {
                    startActivity(new Intent(PersonAllWorksActivity.this, LoginActivity.class));
                }
                break;
            case R.id.vote_button:
                // Voting uses mDetailLogin as last read, in initData or on a send tap.
                if (mDetailLogin != null) {
                    getDainzanctionData(resultListBean.getActivityUser().getId());
                } else {
                    startActivity(new Intent(PersonAllWorksActivity.this, LoginActivity.class));
                }
                break;
            // Tapping the comment count focuses the input and shows the keyboard, with TextEditVi
            // set so the input bar appears.
            case R.id.ll_all_comment_count:
                TextEditVi = true;
                openComment();
                break;
            case R.id.imageView_right:
                // The share link comes from XUtilsParams.Ecode1, with the avatar as image and the
                // nickname in the title.
                String sharers = XUtilsParams.Ecode1();
                String StrImage = headURL;
                String Name = nickName+":" + "他的作品";
                TLog.log("onSuccess: 活动详情的数据 分享: " + sharers);
                Umeng umeng = new Umeng(PersonAllWorksActivity.this);
                umeng.initShare(Name, Name, StrImage, sharers, R.mipmap.braletec_icon).show();
                break;
        }
    }

    /**
     * Sets TextEditVi before toggling the keyboard, so onLayoutChange sees the shrink with comment
     * mode on and shows the input bar.
     */
    private void openComment() {
        TextEditVi = true;
        et_comment.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Pull-to-refresh restarts the comments at page 0 and clears isLoadMore; the spinner stops in
     * the comment callback, or at once when offline.
     */
    @Override
    public void onRefresh() {
        if (braletecApp.checkNetworkAvailable()) {
            isLoadMore = false;
            index = 0;
            getCommentDatas();

            refresh_layout.setRefreshing(true);
        } else {
            refresh_layout.setRefreshing(false);
        }
    }

    /**
     * Endless scroll: when the end is reached and the footer is neither Loading nor TheEnd, it
     * requests the next page if comments exist and hasMore is set.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(rv_all_comments_content);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {

            } else {
                // With no comments or no more pages, the footer returns to Normal and no request
                // goes out.
                if (datas == null || datas.size() == 0 || hasMore == false) {
                    RecyclerViewStateUtils.setFooterViewState(PersonAllWorksActivity.this, rv_all_comments_content, true, size, LoadingFooter.State.Normal, null);
                    return;
                } else {
                    isLoadMore = true;
                    // The page advances before the request; index 2 becomes 3 and page 3 is
                    // requested.
                    index++;
                }
                if (braletecApp.checkNetworkAvailable()) {
                    RecyclerViewStateUtils.setFooterViewState(PersonAllWorksActivity.this, rv_all_comments_content, true, size, LoadingFooter.State.Loading, null);
                    getCommentDatas();
                } else {
                    // Offline undoes the advance, 3 back to 2, so a later retry asks for the same
                    // page, and the footer shows a network error.
                    index--;
                    RecyclerViewStateUtils.setFooterViewState(PersonAllWorksActivity.this, rv_all_comments_content, true, size, LoadingFooter.State.NetWorkError, null);
                }
            }
        }
    };

    /**
     * Parses a comment page: an empty page clears hasMore and shows TheEnd, or on a first load the
     * empty view; a non-empty page replaces (index 0) or extends datas. A parse failure ends
     * paging.
     */
    org.xutils.common.Callback.CacheCallback getClassifiableCommentCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            refresh_layout.setRefreshing(false);
            TLog.log("onSuccess: : " + result);
            try {
                // Only on the first page when launched with isComment: after one second it scrolls
                // by header height minus linear_view height and opens the keyboard, then clears
                // isComment so refreshes don't repeat it.
                if (index == 0) {
                    if (isComment) {
                        rv_all_comments_content.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                View view = headView.findViewById(R.id.linear_view);
                                int h = headView.getHeight()-view.getHeight();
                                rv_all_comments_content.smoothScrollBy(0, h);
                                openComment();
                                isComment=false;
                            }
                        }, 1000);

                    }
                }
                CommentBean dataList = gson.fromJson(result, CommentBean.class);
                List<CommentBean.ResultListBean> result_list = dataList.getResultList();
                int resultCount = result_list.size();
                if (result_list == null || result_list.size() == 0) {
                    hasMore = false;

                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(PersonAllWorksActivity.this, rv_all_comments_content, true, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(PersonAllWorksActivity.this, rv_all_comments_content, true, size, LoadingFooter.State.Normal, null);
                        mContent_no_laouty.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any non-empty page keeps paging open; paging stops once a later page comes
                    // back empty.
                    hasMore = true;
                    if (index == 0) {
                        // Clearing only at index 0 keeps earlier pages during load-more and
                        // replaces the list on refresh.
                        datas.clear();
                    }
                    datas.addAll(result_list);
                    mCommentDetailAdapter.notifyDataSetChanged();
                    mContent_no_laouty.setVisibility(View.GONE);
                    if (result_list.size() < 1) {
                        RecyclerViewStateUtils.setFooterViewState(PersonAllWorksActivity.this, rv_all_comments_content, true, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(rv_all_comments_content, LoadingFooter.State.Normal);
                    }
                }
            } catch (Exception e) {
                if (index == 0) {
                    mContent_no_laouty.setVisibility(View.VISIBLE);
                }
                hasMore = false;
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // A failed request leaves hasMore true so scrolling can retry.
            hasMore = true;
            refresh_layout.setRefreshing(false);

        }
    };

    /**
     * 显示ImagePreview  总的
     *
     * @param context
     * @param imageArray
     * @param index
     */
    private void showImagePager(Context context,
                                ArrayList<String> imageArray,
                                ArrayList<String> pppuProMake,
                                ArrayList<String> pppuProExposureTime,
                                ArrayList<String> pppuProIso,
                                ArrayList<String> pppuProModel,
                                ArrayList<String> pppuProFNumber,
                                ArrayList<String> pppuProDatetime,
                                ArrayList<String> pppuProFocalLength, int index,
                                ArrayList<String> pppuProdatetime,
                                ArrayList<String> pppuLocations,
                                ArrayList<String> pppuTv_xiangji,
                                ArrayList<String> pppuTv_baoguang,
                                ArrayList<String> pppuTv_jiaoduan,
                                ArrayList<String> pppuTv_gaungquan) {
        // An empty list does nothing, and an index past the last image only logs; with 3 images,
        // index 3 is rejected. ids and isHiddle_f come from fields rather than parameters.
        if (imageArray == null || imageArray.size() == 0) {
        } else {
            if (imageArray.size() - 1 < index) {
                TLog.log("当前图片位置错误");
            } else {
                ImagePreviewActivity.showImagePreview(context, index, imageArray, pppuProMake, pppuProExposureTime, pppuProIso,
                        pppuProModel, pppuProFNumber, pppuProDatetime, pppuProFocalLength, ids, isHiddle_f, pppuProdatetime,
                        pppuLocations, pppuTv_xiangji, pppuTv_baoguang, pppuTv_jiaoduan, pppuTv_gaungquan);

            }
        }
    }

    /**
     * Replaces the works list with the server result; a null bean or null list leaves the shown
     * works as they were.
     */
    org.xutils.common.Callback.CacheCallback findWorksCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 找到活参加人的所有照片（活动比赛3级界面):  " + result);
            Gson gson = new Gson();
            ActionThreeBean actionBean = gson.fromJson(result, ActionThreeBean.class);
            if (actionBean == null || actionBean.getResultList() == null) {
                return;
            }
            List<ActionThreeBean.ResultListBean> newResults = actionBean.getResultList();
            resultListBeanList.clear();
            resultListBeanList.addAll(newResults);
            personAllWorksAdapter.setResultListBeanList(resultListBeanList);
            personAllWorksAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 找到活参加人的所有照片（活动比赛3级界面):  " + ex.toString());
        }
    };

    /**
     * On success the vote sum rises by one, the button shows voted and the source fragment's
     * static counter is bumped; the server message is toasted either way.
     */
    org.xutils.common.Callback.CacheCallback DianzanCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 人气排名点赞:  " + result);
            // The sum is read before the update, so a total of 12 becomes 13 on success.
            int VoteSum = resultListBean.getActivityUser().getVoteSum();
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");
            if (isSuccess) {
                resultListBean.setEnableJoin(true);
                resultListBean.getActivityUser().setVoteSum(VoteSum + 1);
                voteButton.setText("已投票");
                voteButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                voteButton.setBackgroundResource(R.drawable.vote_button_shape1);
                numberOfVoteTextView.setText("票数   " + resultListBean.getActivityUser().getVoteSum());

                // The four class names differ, so at most one counter rises per vote.
                if (Fragment_Class.equals("ActionwholeFragment")) {
                    ActionwholeFragment.currentDianZanCount++;
                }
                if (Fragment_Class.equals("TheMostNewWorksFragment")) {
                    TheMostNewWorksFragment.currentDianZanCount++;
                }
                if (Fragment_Class.equals("ActionPopularityFagment")) {
                    ActionPopularityFagment.currentDianZanCount++;
                }
                if (Fragment_Class.equals("HottestWorksFragment")) {
                    HottestWorksFragment.currentDianZanCount++;
                }
                TLog.log("onSuccess: 全部作品点赞: " + result);
            }
            ShowToast(PersonAllWorksActivity.this, resultMsg);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 人气排名:  " + ex.toString());
        }
    };

    /**
     * Trims the input; an empty or whitespace-only entry toasts and sends nothing, otherwise the
     * text is URL-encoded and posted against auid.
     */
    private void sendMessage() {
        mMessage = et_comment.getText().toString().trim();
        if (mMessage == null || mMessage.equals("")) {
            ShowToast(this, "评论不能为空");
        } else {
            try {
                String Message = EnCode.URLEncode(mMessage);
                xUtilsParams.addActivitycomment(getSendCallback, auid, Message);
            } catch (Exception e) {
            }
        }
    }

    /**
     * On a successful post: broadcast, toast, hide the keyboard, clear the input and reload
     * comments from page 0 through onRefresh.
     */
    private org.xutils.common.Callback.CacheCallback getSendCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            ImageSendMessageBean sendResult = gson.fromJson(result, ImageSendMessageBean.class);
            if (sendResult.isResult()) {
                // This screen's own receiver also gets the broadcast, which is how its comment
                // count rises by one.
                sendBroadcast();
                ShowToast(PersonAllWorksActivity.this, sendResult.getResultMsg());
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_comment.getWindowToken(), 0);
                et_comment.setText("");
                onRefresh();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

    /**
     * Detects the keyboard from the root's bottom edge: with keyHeight 640, a bottom going from
     * 1920 to 1100 (a shrink of 820) shows the input bar if comment mode is on; growing by more
     * than 640 hides it and scrolls the list by header height minus linear_view height. Zero
     * bottoms, before layout, are ignored.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight && TextEditVi == true) {
            mRelativeLayoutET.setVisibility(View.VISIBLE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            mRelativeLayoutET.setVisibility(View.GONE);
            // Skips the scroll for layout changes that come before the header is bound.
            if (tv_all_comment_count != null) {
                View view = headView.findViewById(R.id.linear_view);
                int h = headView.getHeight()-view.getHeight();
                rv_all_comments_content.smoothScrollBy(0, h);
            }
        }
    }

    /**
     * Preview lists are built from the first works entry's photos; position picks the starting
     * photo within them.
     */
    @Override
    public void onItemClick(View view, int position) {
        notifyAdapter(resultListBeanList.get(0).getCreateActivityPhotoes());
        showImagePager(PersonAllWorksActivity.this, imageUrls, pppuProMake, pppuProExposureTime, pppuProIso, pppuProModel,
                pppuProFNumber, pppuProDatetime, pppuProFocalLength, position, pppuProdatetime, pppuLocations, pppuTv_xiangji,
                pppuTv_baoguang, pppuTv_jiaoduan, pppuTv_gaungquan);
    }

    /**
     * 填充图片预览所需的各个列表
     *
     * @param photos
     */
    private void notifyAdapter(List<ActionThreeBean.ResultListBean.CreateActivityPhotoesBeanX> photos) {
        // Every list is cleared first so each ends with exactly one entry per photo, aligned by
        // index.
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
            // Each metadata list gets the photo's insert time; ids and imageUrls get its id and
            // attachment URL.
            pppuProMake.add(photos.get(i).getInserttime());
            pppuProExposureTime.add(photos.get(i).getInserttime());
            pppuProIso.add(photos.get(i).getInserttime());
            pppuProModel.add(photos.get(i).getInserttime());
            pppuProFNumber.add(photos.get(i).getInserttime());
            pppuProDatetime.add(photos.get(i).getInserttime());
            pppuProFocalLength.add(photos.get(i).getInserttime());

            pppuProdatetime.add(photos.get(i).getInserttime());
            pppuLocations.add(photos.get(i).getInserttime());
            pppuTv_xiangji.add(photos.get(i).getInserttime());
            pppuTv_baoguang.add(photos.get(i).getInserttime());
            pppuTv_jiaoduan.add(photos.get(i).getInserttime());
            pppuTv_gaungquan.add(photos.get(i).getInserttime());
            ids.add(photos.get(i).getId() + "");

            imageUrls.add(photos.get(i).getAccessory().getUrl());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterBroadReceived();
    }

    /**
     * Adds one to the shown comment count per "game_comment_Refresh" broadcast, including those
     * sent by this screen.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            currentComment++;
            tv_all_comment_count.setText(currentComment+"");
        }
    };

    /**
     * Broadcast with no extras; any receiver registered for this action, here or elsewhere, reacts
     * to it.
     */
    public void sendBroadcast() {
        Intent intent = new Intent();
        intent.setAction("game_comment_Refresh");
        sendBroadcast(intent);
    }

    public void registerBroadReceived() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("game_comment_Refresh");
        registerReceiver(receiver, filter);
    }

    public void unRegisterBroadReceived() {
        unregisterReceiver(receiver);
    }
    /**
     * Opens author or comment screens for a tapped comment row; each comment bundle carries "type"
     * type_bg_pic and a "comment_type" of comment, reply or watch_comment.
     */
    public class CommentClick extends OnCommentListener {
        @Override
        public void OnNameClick(String name, int id) {
            // The author screen receives the id as a string under "ppuId".
            Intent intent = new Intent(PersonAllWorksActivity.this, AuthorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("ppuId", id + "");
            bundle.putString("nickname", name);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }

        @Override
        public void OnCommentClick(View view, int position) {
            Intent intent = new Intent(PersonAllWorksActivity.this, AllCommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "type_bg_pic");
            bundle.putString("comment_type", "comment");
            bundle.putSerializable("person", datas.get(position).getData());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }

        @Override
        public void OnReplyClick(View view, int position) {
            Intent intent = new Intent(PersonAllWorksActivity.this, AllCommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "type_bg_pic");
            bundle.putString("comment_type", "reply");
            bundle.putSerializable("person", datas.get(position).getData());
            // The reply target is the creator of the comment's first child, so this path needs a
            // comment with at least one child, or get(0) throws.
            bundle.putString("child_name", datas.get(position).getChildren().get(0).getCreator().getNickname() + "");
            bundle.putString("child_id", datas.get(position).getChildren().get(0).getCreator().getId() + "");
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }

        @Override
        public void OnCommentMoreClick(View view, int position) {
            Intent intent = new Intent(PersonAllWorksActivity.this, AllCommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "type_bg_pic");
            bundle.putString("comment_type", "watch_comment");
            bundle.putSerializable("person", datas.get(position).getData());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
    }
}
