/*
 * Shows one shared work and its comments, keyed by the "auid" intent extra. The screen has a
 * header with the avatar, nickname, decoded info text, post time, nine-grid photos and the vote,
 * comment and share counts, and below it a paged comment list in one RecyclerView. onCreate
 * registers a refresh receiver, binds views in initView, then initData installs the adapter and
 * header and starts two requests: the detail through getData and comment page `index` through
 * getCommentData. The xUtils callbacks write shared state (`obj`, `datas`, `index`, `hasMore`,
 * `isLoadMore`) that the click, vote, share and paging handlers read. After a comment is posted or
 * the broadcast arrives, both requests are re-issued from page 0.
 */
package com.braletec.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.CommentBean;
import com.braletec.bean.ImageDetailBean;
import com.braletec.bean.ImageSendMessageBean;
import com.braletec.bean.LiabilityCommit;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.OldPhotoCollectionBean;
import com.braletec.bean.OldPhotoUserDetailBean;
import com.braletec.http.XUtilsParams;
import com.braletec.inter.OnCommentListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.CommentsListReplyAdapter;
import com.braletec.ui.adapter.ShaituImageDetailCommentAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.ui.recyclerView.RecyclerViewUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.EnCode;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.StringUtil;
import com.braletec.utils.TLog;
import com.braletec.utils.Utils;
import com.braletec.widget.LGNineGrideView;
import com.braletec.widget.TimeRR;
import com.braletec.widget.Umeng;
import com.umeng.socialize.UMShareAPI;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;

/**
 * Listens to its own root layout changes to detect the soft keyboard, receives Umeng share
 * results, and handles taps on nine-grid cells. Plain view clicks go to the inherited onClick,
 * because views register `this` as their listener.
 */
public class OldPhotoUerDetailActivity extends BaseActivity implements View.OnLayoutChangeListener, Umeng.ShareListener, LGNineGrideView.OnItemClickListener{

    /**
     * Id from the "auid" extra. It is sent with the detail, comment, send-comment and share
     * requests, and it is parsed to an int for the vote request.
     */
    public String auId;
    private View mView;
    private RecyclerView mRecyclerView;

    private LayoutInflater mInflater;
    private CommentsListReplyAdapter mActivityCommentDetailAdapter;
    private RecyclerView mButtomRecyclerView;
    private ShaituImageDetailCommentAdapter mImageDetailCommentAdapter;
    private EmptyLayout mEmptyLayout;
    private Toolbar mToolbar;
    private EditText mEditText;
    private TextView mTextView;
    private RelativeLayout mRelativeLayoutET;
    private Button mSend;
    private View activityRootView;
    private TextView mAttention;
    private TextView mTVComment1;
    private TextView mTVLike1;
    private ImageView mTVCollect;
    private ImageView mTVComment;
    private ImageView mTVLike;
    private TextView mJUbao;
    private RelativeLayout mRelativeLayout;
    private ImageView shot_avatar;
    private TextView mTVSign;
    private TextView mTVNikeName;
    private String mCustomNumber;
    public String mNumber;
    /**
     * Starts as the same "auid" extra and is replaced by the poster's user id once the detail
     * response succeeds.
     */
    public String mUserId;
    private ImageOptions options;
    private ImageOptions option;
    private ImageView imageViewright;

    private View headerView;
    /**
     * Photo URLs in grid order; rebuilt on each bindHeadDatas so that grid position i matches
     * photo i.
     */
    List<String> mUrls = new ArrayList<>();

    LGNineGrideView LgView;
    ImageView CircleImageView;
    TextView shot_name;
    TextView shot_names;
    TextView favorite_sum;
    TextView comment_sum;
    TextView love_sum;
    TextView tv_time;
    ImageView icon_dianzhan;
    private List<LiabilityCommit.ResultListBean> listBeanList = new ArrayList<>();
    RelativeLayout rl_old_photot_detail_love;
    RelativeLayout rl_old_photot_detail_comment;
    RelativeLayout rl_old_photot_detail_share;
    RelativeLayout mContent_no_laouty;
    LinearLayout ll_all_comment_count;
    TextView tv_all_comment_count;

    /**
     * Keyboard detection threshold: on a 1920-pixel-high display keyHeight is 640, so the root
     * must shrink or grow by more than 640 pixels to count as the keyboard opening or closing.
     */
    private int screenHeight = 0;
    private int keyHeight = 0;

    private ArrayList<ImageDetailBean.DataBean.CreatePhotoesBean> mPhotoList = new ArrayList<>();
    /**
     * Backing list of the comment adapter; page 0 results replace it and later pages append to it.
     */
    List<CommentBean.ResultListBean> datas = new ArrayList<>();
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    LoginInfoDetail mDetailLogin;
    private boolean isHelper = false;
    private boolean isHiddle_f = false;
    public OldPhotoCollectionBean.ResultListBean resultListBean;

    /**
     * These lists are parallel: entry i of each describes the same photo, as filled by
     * notifyAdapter and passed to the preview.
     */
    private ArrayList<String> imageUrls = new ArrayList<String>(); // 图片url集合
    private ArrayList<String> pppuProMake = new ArrayList<String>(); // 图片的详细信息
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
     * Paging state: `index` is the zero-based page sent to the server and `size` is the page size.
     * `hasMore` decides whether scrolling to the end requests another page. `isLoadMore` picks the
     * footer shown for an empty page.
     */
    private boolean isLoadMore = false;
    private boolean hasMore = false;
    private int index = 0;
    private int size = 10;
    /**
     * True once the user has opened the comment input; onLayoutChange shows the input bar on
     * keyboard open only when this is set.
     */
    private boolean TextEditVi = false;
    /**
     * Last successfully parsed detail response; null until the first success. The share button
     * checks it, while onSuccess and onClickItem dereference it directly.
     */
    OldPhotoUserDetailBean obj;

    /**
     * Counts copied from the last detail response; they are logged but the header text is set from
     * the bean itself.
     */
    int Lovesum;
    int Comit;
    int Favir;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the receiver is registered before views exist, and initView must run
        // before initData because initData uses mRecyclerView, mEmptyLayout and mInflater, which
        // initView assigns.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_old_photo_user_detail);

        Intent intent0 = getIntent();
        resultListBean = (OldPhotoCollectionBean.ResultListBean) intent0.getSerializableExtra("ResultListBean");
        auId = intent0.getStringExtra("auid");
        mUserId = intent0.getStringExtra("auid");
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); // 获取屏幕高度
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3
        TextEditVi = false;
        registerBroadReceived();
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();

        // Two xUtils image option sets: a rectangular one with the memory cache off, and a
        // circular one with the avatar placeholder.
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setFadeIn(true)
                .setFailureDrawableId(R.drawable.dangkr_no_picture_small)
                .setLoadingDrawableId(R.drawable.dangkr_no_picture_small)
                .setUseMemCache(false)//设置是否使用内存缓存
                .build();

        option = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.mipmap.nav_icon_avatar)
                .setFailureDrawableId(R.mipmap.nav_icon_avatar)
                .build();


        mInflater = LayoutInflater.from(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        activityRootView = findViewById(R.id.root_layout);
        mTextView = (TextView) findViewById(R.id.textview_center);
        mRelativeLayoutET = (RelativeLayout) findViewById(R.id.rl_et_bottom_view);
        mSend = (Button) findViewById(R.id.btn_send);
        // The send button routes to onClick, which checks login before posting.
        mSend.setOnClickListener(this);
        mEditText = (EditText) findViewById(R.id.et_comment);
        initToolbar();

        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // Tapping the empty layout retries. With a network it switches to type 2 and reloads the
        // detail and the current comment page `index`; without a network it shows type 1.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getData();
                    getCommentData(auId);
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });

    }

    /**
     * Binds the header views only; the vote listener is attached later in bindHeadDatas because it
     * needs the response bean.
     */
    private void initHeaderView(View view) {

        LgView = (LGNineGrideView) view.findViewById(R.id.lgview);
        CircleImageView = (ImageView)view.findViewById(R.id.shot_avatar);

        shot_name = (TextView) view.findViewById(R.id.shot_name);
        shot_names = (TextView) view.findViewById(R.id.shot_names);
        favorite_sum = (TextView) view.findViewById(R.id.favorite_sum);
        comment_sum = (TextView) view.findViewById(R.id.comment_sum);
        love_sum = (TextView) view.findViewById(R.id.love_sum);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        icon_dianzhan = (ImageView) view.findViewById(R.id.icon_dianzhan);
        rl_old_photot_detail_love = (RelativeLayout) view.findViewById(R.id.rl_old_photot_detail_love);
        rl_old_photot_detail_comment = (RelativeLayout) view.findViewById(R.id.rl_old_photot_detail_comment);
        rl_old_photot_detail_share = (RelativeLayout) view.findViewById(R.id.rl_old_photot_detail_share);
        mContent_no_laouty = (RelativeLayout) view.findViewById(R.id.content_no_laouty);

        ll_all_comment_count = (LinearLayout) view.findViewById(R.id.ll_all_comment_count);
        tv_all_comment_count = (TextView) view.findViewById(R.id.tv_all_comment_count);

        rl_old_photot_detail_comment.setOnClickListener(this);
        rl_old_photot_detail_share.setOnClickListener(this);
        ll_all_comment_count.setOnClickListener(this);
    }

    /**
     * Fills the header from one detail response. The avatar loads through Glide from the head
     * image URL when a user is present, otherwise the launcher icon is shown. Then come the time,
     * grid photos, vote state and counts, and finally the vote click listener that captures this
     * bean.
     */
    public void bindHeadDatas(final OldPhotoUserDetailBean.DataBean resultBeanList) {
            mUrls.clear();

            if(resultBeanList.getE() != null) {


            if(resultBeanList.getE().getUser() != null){
                Glide.with(this)
                        .load(resultBeanList.getE().getUser().getHead().getXxappUrl())
                        .dontAnimate()
                        .placeholder(R.drawable.nav_icon_avatar)
                        .error(R.drawable.nav_icon_avatar)
                        .into(CircleImageView);
            }else {
                CircleImageView.setImageResource(R.mipmap.ic_launcher);
            }

                shot_name.setText(resultBeanList.getE().getUser().getNickname());

            if (resultBeanList.getE().getInfo() != null){
                // Info text is passed through EnCode.URLDecode before display; a null info clears
                // the field.
                shot_names.setText("" + EnCode.URLDecode(resultBeanList.getE().getInfo()));
            }else {
                shot_names.setText("");

            }

        }else{
                CircleImageView.setImageResource(R.mipmap.ic_launcher);
        }

            // Parses inserttime with the pattern "yyyy-MM-dd HH:mm:ss" and hands the Date to
            // TimeRR.showDate for display; any parse failure is printed and leaves tv_time
            // unchanged.
            try {
                String Time_HOUs = resultBeanList.getE().getInserttime();
                DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String Rimed = TimeRR.showDate(dateFormat2.parse(Time_HOUs), "yyyy-MM-dd HH:mm:ss");
                tv_time.setText(Rimed);
            }catch (Exception e){
                System.out.println(e);
            }

            // Takes each photo's accessory xappUrl in list order, so grid cell i opens photo i in
            // onClickItem.
            if (resultBeanList.getE().getCreateActivityPhotoes() != null){
                for (int i = 0; i < resultBeanList.getE().getCreateActivityPhotoes().size(); i++) {
                    mUrls.add(resultBeanList.getE().getCreateActivityPhotoes().get(i).getAccessory().getXappUrl());

                }
            }
        LgView.setUrls(mUrls);
        LgView.setIsChildEnableClick(true);
        LgView.setOnItemClickListener(this);
        // With exactly one photo, the grid receives that photo's width and height so it can size
        // the single image.
        if(mUrls.size() == 1){
            LgView.setOnePhotoAttribute(resultBeanList.getE().getCreateActivityPhotoes().get(0).getAccessory().getWidth(),resultBeanList.getE().getCreateActivityPhotoes().get(0).getAccessory().getHeight());
        }


        CircleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Vote icon and count colour follow the server's isIsVote flag each time the header is
        // rebound, including after a refresh.
        setLoveState(resultBeanList.isIsVote());



        // Counts are concatenated with "" because TextView.setText(int) would treat a bare int as
        // a string resource id.
        love_sum.setText(""+resultBeanList.getE().getVoteSum()+"");
        comment_sum.setText(""+resultBeanList.getE().getCommentSum()+"");
        tv_all_comment_count.setText(""+resultBeanList.getE().getCommentSum()+"");
        // favorite_sum shows the share count, which the share-success callback later increments
        // locally.
        favorite_sum.setText(""+resultBeanList.getE().getShareSum()+"");


        // Voting is one-way and optimistic. Only an unvoted bean reacts: it is flagged, recoloured
        // and its count is bumped locally before the request is sent. For example, 5 votes display
        // as 6 at once, and DianzanCallback never changes that number.
        rl_old_photot_detail_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!resultBeanList.isIsVote()){
                    resultBeanList.setIsVote(true);
                    setLoveState(true);
                    resultBeanList.getE().setVoteSum(resultBeanList.getE().getVoteSum()+1);
                    love_sum.setText(""+resultBeanList.getE().getVoteSum()+"");
                    // Integer.parseInt throws NumberFormatException if auId is not a decimal
                    // integer.
                    getDainzanctionData(Integer.parseInt(auId));
                }

            }
        });

    }

    /**
     * Voted state uses an orange count with the selected praise icon; unvoted uses a grey count
     * with the default icon.
     */
    public void setLoveState(boolean IsLove){
        if(IsLove){
            love_sum.setTextColor(Color.parseColor("#ff6801"));
            icon_dianzhan.setImageResource(R.drawable.com_icon_praise_new_selected);
        }else {
            love_sum.setTextColor(Color.parseColor("#757575"));
            icon_dianzhan.setImageResource(R.drawable.com_icon_praise_new_default);
        }
    }

    /**
     * Looks up the bottom list inside a footer view; initFooterData reads mButtomRecyclerView, so
     * this must run first.
     */
    private void initFooterView(View mFooterView) {
        mButtomRecyclerView = (RecyclerView) mFooterView.findViewById(R.id.buttom_recyclerView);

    }

    /**
     * Sets the centre title and the back icon; the navigation button simply finishes the activity.
     */
    public void initToolbar() {

        mTextView.setText("TA的作品");
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mTextView.setOnClickListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Wires the comment list. The reply adapter is wrapped in the header/footer adapter and
     * installed with a one-column grid manager and the load-more listener. The header is inflated
     * and bound before the first requests, so bindHeadDatas finds its views ready.
     */
    @Override
    public void initData() {
        super.initData();



        mActivityCommentDetailAdapter = new CommentsListReplyAdapter(this, datas);
        mActivityCommentDetailAdapter.setOnCommentListener(new MyCommentClick());
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(
                mActivityCommentDetailAdapter);
        //设置Adapter
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        //设置布局管理器
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        //添加滑动监听器
        mRecyclerView.addOnScrollListener(mOnScrollListener);

           // Inflated with a null parent because RecyclerViewUtils attaches it as the list header.
           headerView = mInflater.inflate(R.layout.head_old_photo_join_detail, null);
           initHeaderView(headerView);
           RecyclerViewUtils.setHeaderView(mRecyclerView, headerView);

           if (braletecApp.checkNetworkAvailable()) {
                mEmptyLayout.setErrorType(2);
                getData();
                getCommentData(auId);
            } else {
                mEmptyLayout.setErrorType(1);
            }

        // The value read here is the first visible position. When it is 0 or below (the header at
        // the top, or -1 with nothing shown), the bottom input bar is hidden; otherwise it is
        // shown.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (lastVisibleItem <= 0) {//滑动到顶部
                    mRelativeLayoutET.setVisibility(View.GONE);
                } else {
                    mRelativeLayoutET.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Root layout changes feed onLayoutChange, which is how the keyboard is detected.
        activityRootView.addOnLayoutChangeListener(this);
    }

    /**
     * A drop of the root's bottom by more than keyHeight means the keyboard opened. With keyHeight
     * 640, a change from 1800 to 1000 (800) shows the bar, but only after the user chose to
     * comment. A rise of more than keyHeight hides it. Zero bottoms are skipped because they occur
     * before the first real layout.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight) && TextEditVi) {
            mRelativeLayoutET.setVisibility(View.VISIBLE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            mRelativeLayoutET.setVisibility(View.GONE);
        }
    }


    //加载更多
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            // datas is initialised at declaration, so in practice hasMore decides this branch.
            if (datas != null && hasMore) {
                isLoadMore = true;
                if (braletecApp.checkNetworkAvailable()) {
                    index = index + 1;
                    RecyclerViewStateUtils.setFooterViewState(OldPhotoUerDetailActivity.this, mRecyclerView, true, size,
                            LoadingFooter.State.Loading, null);
                    getCommentData(auId);
                } else {
                    RecyclerViewStateUtils.setFooterViewState(OldPhotoUerDetailActivity.this, mRecyclerView, true, size,
                            LoadingFooter.State.NetWorkError, null);
                }
            } else {
                RecyclerViewStateUtils.setFooterViewState(OldPhotoUerDetailActivity.this, mRecyclerView, true, size,
                        LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Requests the detail for auId; getDetailCallback parses it and rebinds the header.
     */
    private void getData() {
        xUtilsParams.getActivityUser(getDetailCallback, auId);
    }

    /**
     * Copies the photos, then attaches a one-column list over listBeanList to the bottom recycler
     * found by initFooterView.
     */
    private void initFooterData(ImageDetailBean mData) {
        mPhotoList.clear();
        mPhotoList.addAll(mData.getData().getCreatePhotoes());
        mImageDetailCommentAdapter = new ShaituImageDetailCommentAdapter(this, listBeanList);
        mButtomRecyclerView.setAdapter(mImageDetailCommentAdapter);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mButtomRecyclerView.setLayoutManager(manager);
    }

    /**
     * 获取详情的回调函数
     */
    private Callback.CacheCallback getDetailCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 请求图片详情回调函数 分享: " + result);
            try {
                obj = gson.fromJson(result, OldPhotoUserDetailBean.class);
                if (obj.isResult()) {
                    mUserId = obj.getData().getE().getUser().getId()+"";
                    OldPhotoUserDetailBean.DataBean.EBean dataBean = obj.getData().getE();
                    Lovesum = dataBean.getVoteSum();
                    Comit = dataBean.getCommentSum();
                    Favir = dataBean.getShareSum();
                    TLog.log("onSuccess: 请求图片详情回调函数 分享: "+Lovesum+ "   "+Comit + "    "+Favir);
                    bindHeadDatas(obj.getData());
                }
            } catch (Exception e) {
                mEmptyLayout.setErrorType(3);
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // Network failure of the detail request sets the empty layout to type 1.
            mEmptyLayout.setErrorType(1);
            TLog.log("onSuccess:  onError 请求图片详情回调函数 分享: " + ex.toString());
        }
    };

    /**
     * 获取评论数据
     */
    public void getCommentData(String imageId) {
        xUtilsParams.getActivityComment(getClassifiableCommentCallback, imageId, "1", size, index);
    }

    /**
     * 获取评论信息的回调
     */
    Callback.CacheCallback getClassifiableCommentCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: : " + result);
            try {
                CommentBean obj = gson.fromJson(result, CommentBean.class);
                List<CommentBean.ResultListBean> list = obj.getResultList();
                int size = list.size();
                // Empty page. During load-more it shows TheEnd. On a first load it leaves a Normal
                // footer, clears the empty layout and shows the no-comments view.
                if (list == null || size == 0) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(OldPhotoUerDetailActivity.this, mRecyclerView, true, OldPhotoUerDetailActivity.this.size,
                                LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(OldPhotoUerDetailActivity.this, mRecyclerView, true, OldPhotoUerDetailActivity.this.size,
                                LoadingFooter.State.Normal, null);
                        mEmptyLayout.setErrorType(-1);
                        mContent_no_laouty.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Non-empty page: page 0 replaces the list and later pages append. For
                    // example, page 0 returns 10 so 10 are shown, page 1 returns 3 so 13 are
                    // shown, and page 2 returns none so hasMore turns false.
                    hasMore = true;
                    if (index == 0) {
                        datas.clear();
                    }
                    datas.addAll(list);
                    mActivityCommentDetailAdapter.notifyDataSetChanged();
                    mEmptyLayout.setErrorType(-1);
                    mContent_no_laouty.setVisibility(View.GONE);
                    if (list.size() < 1) {
                        RecyclerViewStateUtils.setFooterViewState(OldPhotoUerDetailActivity.this, mRecyclerView, true, OldPhotoUerDetailActivity.this.size,
                                LoadingFooter.State.TheEnd, null);
                    } else {
                        // A Normal footer lets the load-more listener request the next page.
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                    }
                }
            } catch (Exception e) {
                // On a parse failure the no-comments view appears only for the first page, and
                // paging stops because hasMore is false.
                if (index == 0) {
                    mContent_no_laouty.setVisibility(View.VISIBLE);
                }
                hasMore = false;
                TLog.log(e.toString() + "****" + e.getMessage());
                mEmptyLayout.setErrorType(1);
            }
        }

        // Request failure. hasMore stays true so the user can retry. A load-more failure undoes
        // the earlier increment (page 2 failing returns `index` to 1, so the next scroll asks for
        // 2 again) and shows NetWorkError. A first-page failure sets the empty layout to type 1.
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            hasMore = true;
            if (index > 0) {
                index = index - 1;
                RecyclerViewStateUtils.setFooterViewState(OldPhotoUerDetailActivity.this, mRecyclerView, true, OldPhotoUerDetailActivity.this.size,
                        LoadingFooter.State.NetWorkError, null);
            } else {
                mEmptyLayout.setErrorType(1);
            }
        }
    };


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (!Utils.isFastDoubleClick()) {// 防止重复快速点击
            switch (v.getId()) {
                case R.id.rl_old_photot_detail_comment:
                    TextEditVi = true;
                    openComment();
                    break;
                case R.id.rl_old_photot_detail_share:
                    String sharers = XUtilsParams.Ecode6();
                    if(sharers.indexOf(".htm") != -1){

                        StringBuffer stringBuffer = new StringBuffer(sharers);
                        stringBuffer.insert(sharers.indexOf(".htm"), "@mb");
                        sharers = stringBuffer.toString();
                    }

                    // Sharing needs a loaded detail; until getDetailCallback succeeds the click
                    // does nothing.
                    if (obj == null || obj.getData() == null || obj.getData().getE() == null) {
                        break;
                    }
                    // Html.fromHtml turns the info markup into plain text for the share
                    // description.
                    String StrImage = String.valueOf(Html.fromHtml(obj.getData().getE().getInfo()));
                    String Name = obj.getData().getE().getTitle();
                    String url = "";
                    String nickName = obj.getData().getE().getUser().getNickname().toString();
                    TLog.log("onSuccess: 活动详情的数据 分享: " + sharers);
                    // Uses the work's accessory xappUrl as the share image when present and
                    // non-empty; otherwise the app icon resource overload of initShare is used.
                    if (obj.getData().getE().getAccessory() != null){
                        if(!StringUtil.isEmpty(obj.getData().getE().getAccessory().getXappUrl())) {
                            url = obj.getData().getE().getAccessory().getXappUrl();
                        }
                    }
                    if (StringUtil.isEmpty(url)) {
                        Umeng umeng = new Umeng(this);
                        umeng.initShare(Name, nickName + "//" + StrImage, StrImage, sharers, R.mipmap.braletec_icon, this).show();
                    }else {
                        Umeng umeng = new Umeng(this);
                        umeng.initShare(Name, nickName + "//" + StrImage, StrImage, sharers, url, this).show();
                    }
                    break;
                case R.id.ll_all_comment_count:
                    TextEditVi = true;
                    openComment();
                    break;
                case R.id.btn_send:
                    // Sending requires a logged-in user; without one the login screen opens and
                    // the typed text stays in the field.
                    mDetailLogin = getLogin();
                    if (mDetailLogin == null) {
                        startActivity(new Intent(this, LoginActivity.class));
                    } else {
                        sendMessage();
                    }
                    break;
            }
        }
    }

    /**
     * Focuses the input and toggles the soft keyboard; because it is a toggle, a keyboard that is
     * already shown gets hidden instead.
     */
    private void openComment() {
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public String mMessage;

    /**
     * Trims the input and rejects empty text with a toast. Otherwise it URL-encodes the text and
     * posts it for auId, and exceptions from encoding or posting are ignored.
     */
    private void sendMessage() {
        mMessage = mEditText.getText().toString().trim();
        if (mMessage == null || mMessage.equals("")) {
            ShowToast(this, "评论不能为空");
            return;
        } else {
            try {
                String Message = EnCode.URLEncode(mMessage);
                xUtilsParams.addActivitycomment(getSendCallback, auId, Message);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 评论之后刷新评论的回调函数
     */
    private Callback.CacheCallback getSendCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);

            Gson gson = new Gson();
            ImageSendMessageBean obj = gson.fromJson(result, ImageSendMessageBean.class);
            if (obj.isResult()) {
                ShowToast(OldPhotoUerDetailActivity.this, obj.getResultMsg());
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                mEditText.setText("");
                addCommentsetState();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

    /**
     * Rebuilds the parallel preview lists from the photo list. Every metadata list receives the
     * photo's inserttime, ids receives the photo id, and imageUrls receives accessory getUrl (the
     * grid itself shows xappUrl).
     */
    private void notifyAdapter(List<OldPhotoUserDetailBean.DataBean.EBean.CreateActivityPhotoesBean> l) {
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
            pppuProMake.add(l.get(i).getInserttime());
            pppuProExposureTime.add(l.get(i).getInserttime());
            pppuProIso.add(l.get(i).getInserttime());
            pppuProModel.add(l.get(i).getInserttime());
            pppuProFNumber.add(l.get(i).getInserttime());
            pppuProDatetime.add(l.get(i).getInserttime());
            pppuProFocalLength.add(l.get(i).getInserttime());
            pppuProdatetime.add(l.get(i).getInserttime());
            pppuLocations.add(l.get(i).getInserttime());
            pppuTv_xiangji.add(l.get(i).getInserttime());
            pppuTv_baoguang.add(l.get(i).getInserttime());
            pppuTv_jiaoduan.add(l.get(i).getInserttime());
            pppuTv_gaungquan.add(l.get(i).getInserttime());
            ids.add(l.get(i).getId() + "");
            imageUrls.add(l.get(i).getAccessory().getUrl());
        }
    }

    /**
     * Opens the preview only for a valid position: with 3 images, index 3 fails 2 < 3, is logged
     * and ignored. The ids field and isHiddle_f (false) are passed along with the parameters.
     */
    private void showImagePager(Context context, ArrayList<String> imageArray, ArrayList<String> pppuProMake, ArrayList<String> pppuProExposureTime, ArrayList<String> pppuProIso, ArrayList<String> pppuProModel, ArrayList<String> pppuProFNumber, ArrayList<String> pppuProDatetime, ArrayList<String> pppuProFocalLength, int index, ArrayList<String> pppuProdatetime, ArrayList<String> pppuLocations, ArrayList<String> pppuTv_xiangji, ArrayList<String> pppuTv_baoguang, ArrayList<String> pppuTv_jiaoduan, ArrayList<String> pppuTv_gaungquan) {
        if (imageArray == null || imageArray.size() == 0) {
            return;
        } else if (imageArray.size() - 1 < index) {
            TLog.log("当前图片位置错误");
            return;
        }
        ImagePreviewActivity.showImagePreview(context, index, imageArray, pppuProMake, pppuProExposureTime, pppuProIso, pppuProModel, pppuProFNumber, pppuProDatetime, pppuProFocalLength, ids, isHiddle_f, pppuProdatetime, pppuLocations,
                pppuTv_xiangji, pppuTv_baoguang, pppuTv_jiaoduan, pppuTv_gaungquan);
    }

    /**
     * Sends the vote for the numeric work id; the header count was already raised before this
     * call.
     */
    private void getDainzanctionData(int info) {
        xUtilsParams.getDIazanAction(DianzanCallback, info);
    }

    /**
     * Shows the server's resultMsg as a toast whether or not result is true; the locally raised
     * vote count is left as is.
     */
    org.xutils.common.Callback.CacheCallback DianzanCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 人气排名点赞:  " + result);
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");
            if (isSuccess) {
                TLog.log("onSuccess: 全部作品点赞: " + result);
            }
            ShowToast(OldPhotoUerDetailActivity.this, resultMsg);

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 人气排名:  " + ex.toString());
        }
    };

    /**
     * Resets to page 0 so the comment callback replaces the list, and refetches the detail so the
     * header counts and vote state come from the server.
     */
    public void addCommentsetState() {
        index = 0;
        getCommentData(auId);
        getData();

    }


    /**
     * Forwards activity results to UMShareAPI so the Umeng share flow can deliver its result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /*
    分享成功数量回调
     */
    @Override
    public void onSuccess() {
        obj.getData().getE().setShareSum(obj.getData().getE().getShareSum()+1);
        favorite_sum.setText(""+obj.getData().getE().getShareSum()+"");
        xUtilsParams.ShareAction(homeCallbac1k, auId, "1");
    }

    @Override
    public void onError() {

    }

    @Override
    public void onCancel() {

    }

    /**
     * Result of the share report; both outcomes are only logged.
     */
    org.xutils.common.Callback.CacheCallback homeCallbac1k = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 图片分享:  " + result);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 图片分享:  " + ex.toString());
        }
    };

    /**
     * Opens other screens from comment rows. Each handler reads datas at the adapter-reported
     * position and packs its extras into a Bundle under the "bundle" key.
     */
    public class MyCommentClick extends OnCommentListener {

        @Override
        public void OnNameClick(String name, int id) {
            Intent intent = new Intent(OldPhotoUerDetailActivity.this, AuthorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("ppuId", ""+id);
            bundle.putString("nickname", name);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }

        @Override
        public void OnCommentClick(View view, int position) {
            Intent intent = new Intent(OldPhotoUerDetailActivity.this, AllCommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "type_bg_pic");
            bundle.putString("comment_type", "comment");
            bundle.putSerializable("person", datas.get(position).getData());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }

        @Override
        public void OnReplyClick(View view, int position) {
            // Reply mode also passes the first child reply's creator nickname and id, so that
            // comment must have at least one child.
            Intent intent = new Intent(OldPhotoUerDetailActivity.this, AllCommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "type_bg_pic");
            bundle.putString("comment_type", "reply");
            bundle.putSerializable("person", datas.get(position).getData());
            bundle.putString("child_name",""+datas.get(position).getChildren().get(0).getCreator().getNickname());
            bundle.putString("child_id",""+datas.get(position).getChildren().get(0).getCreator().getId());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }

        @Override
        public void OnCommentMoreClick(View view, int position) {
            Intent intent = new Intent(OldPhotoUerDetailActivity.this, AllCommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "type_bg_pic");
            bundle.putString("comment_type", "watch_comment");
            bundle.putSerializable("person", datas.get(position).getData());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }

    }

    /**
     * Unregisters the receiver registered in onCreate; every registration here is paired with this
     * single unregister.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterBroadReceived();
    }

    /**
     * 发送刷新评论的广播
     */
    public void sendBroadcast() {
        Intent intent = new Intent();
        intent.setAction("game_comment_Refresh");
        sendBroadcast(intent);
    }

    /**
     * Any "game_comment_Refresh" broadcast reloads page 0 of comments and the detail.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            addCommentsetState();
        }
    };

    public void registerBroadReceived() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("game_comment_Refresh");
        registerReceiver(receiver, filter);
    }

    public void unRegisterBroadReceived() {
        unregisterReceiver(receiver);
    }


    /**
     * Rebuilds the preview lists from the current detail response, then opens the preview at the
     * tapped grid position.
     */
    @Override
    public void onClickItem(int position, View view) {
        notifyAdapter(obj.getData().getE().getCreateActivityPhotoes());
        showImagePager(OldPhotoUerDetailActivity.this, imageUrls, pppuProMake, pppuProExposureTime, pppuProIso, pppuProModel, pppuProFNumber, pppuProDatetime, pppuProFocalLength, position, pppuProdatetime, pppuLocations, pppuTv_xiangji, pppuTv_baoguang, pppuTv_jiaoduan, pppuTv_gaungquan);
    }

}
