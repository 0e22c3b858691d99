package com.braletec.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.Bean;
import com.braletec.bean.BuyerBeanw;
import com.braletec.bean.CommentBean;
import com.braletec.bean.DataModel;
import com.braletec.bean.Dingdan;
import com.braletec.bean.DoLikeBean;
import com.braletec.bean.HuaLangAttentionBean;
import com.braletec.bean.ImageDetailBean;
import com.braletec.bean.ImageSendMessageBean;
import com.braletec.bean.LiabilityCommit;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.SetMoenyBean;
import com.braletec.bean.ZhifuBean;
import com.braletec.http.XUtilsParams;
import com.braletec.inter.ByteCallback;
import com.braletec.inter.ImageOnClickListenerLast;
import com.braletec.inter.OnCommentListener;
import com.braletec.inter.OnItemClickListenerOther;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.CommentsListReplyAdapter;
import com.braletec.ui.adapter.ImageBiddingButtomAdapter;
import com.braletec.ui.adapter.ImageDetailAdapter;
import com.braletec.ui.adapter.ReportAdapter;
import com.braletec.ui.fragment.LibraryAllFragment;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.ui.recyclerView.RecyclerViewUtils;
import com.braletec.utils.Contacts;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.MathUtil;
import com.braletec.utils.PictureLoadingUtil;
import com.braletec.utils.StringUtil;
import com.braletec.utils.TLog;
import com.braletec.utils.XuanZeDoLikeHelper;
import com.braletec.widget.CodeDialog;
import com.braletec.widget.CustomDoLikeDialog;
import com.braletec.widget.Umeng;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CacheCallback;
import org.xutils.image.ImageOptions;

/**
 * Implements OnLayoutChangeListener to detect the soft keyboard and OnRefreshListener for
 * pull-to-refresh. Every view registered with setOnClickListener(this) is routed through the
 * single onClick switch on view id further down.
 */
public class ImageDetailBiddingActivity extends BaseActivity implements View.OnLayoutChangeListener,
        SwipeRefreshLayout.OnRefreshListener {

    //menu on the header
    private ImageView mTVLike;
    private ImageView mTVComment;
    private ImageView Jubao;
    private ImageView mTVCollect;
    private TextView mTvBanQuan;
    private ImageView mUserImage;
    private TextView mTVLike1;
    private TextView mTVComment1;
    private TextView mTVName;
    private TextView mTVNikeName;
    private TextView mTVSign;
    private TextView mTVTime;
    private TextView mTVCollect1;
    private ImageView codeImage;
    private TextView mtvDialog;
    private Toolbar mToolbar;
    private TextView mTextView;
    private ImageView imageViewright;
    private CustomDoLikeDialog mCustomDoLikeDialog;

    RelativeLayout mContent_no_laouty;
    CommentsListReplyAdapter mCommentDetailAdapter;
    private RecyclerView mRecyclerView;

    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = null;

    /* 存放所有的activiBean实体类 */
    private List<DataModel.ActiviBean> models = new ArrayList<DataModel.ActiviBean>();
    private DataModel.ActiviBean model = null;
    /** 选中的商品. */
    private List<List<DataModel.ActiviBean>> dataModelList =
            new ArrayList<List<DataModel.ActiviBean>>();

    /**
     * options to use
     */
    private ImageOptions options;
    LinearLayoutManager manager;

    private RelativeLayout mRelativeLayout;
    private RelativeLayout mRelativeLayoutBuy;
    private RelativeLayout mRelativeLayoutET;
    private LinearLayout linearLayout;
    private EditText mEditText;
    private Button mSend;
    private View mFooterView;
    private EmptyLayout mEmptyLayout;

    private LinearLayout ll_all_comment_count;
    private TextView tv_all_comment_count;
    private View activityRootView;
    private View headerView;

    //RecyclerView
    private RecyclerView mButtomRecyclerView;
    private SwipeRefreshLayout refresh_layout;

    private List<SetMoenyBean.ResultListBean> resultListBeanList;
    private List<LiabilityCommit.ResultListBean> listBeanList;
    private RecyclerView mButtomRecyclerview;
    private ImageBiddingButtomAdapter mImageBiddingButtomAdapter;
    private TextView Bottom_tv_right;
    private ImageDetailAdapter mImageDetailAdapter;
    private LayoutInflater mInflater;
    private List<String> mDatas;

    public String imageId;
    private String id;
    /* PopupWindow里面的控件*/
    private View popupWindowView;
    private EditText popupWindowEditText;
    private TextView popupWindowTextView;
    private RelativeLayout relativeLayout;
    private PopupWindow popupWindow;
    private RecyclerView popupWindowRecyclerView;
    private ReportAdapter reportAdapter;
    private List<String> list;
    /**
     * These three counters come from the detail response and are re-printed by PicCallback. Comit
     * is also raised by one locally in successComment, so the count changes before the server is
     * asked again.
     */
    int Comit; //评论数
    int Lovesum; //点赞数
    int Favir; //收藏数
    int sellSuccessNum;

    /**
     * Holds the latest auction-state response. The pay branch of onClick reads its order, so that
     * branch works only after getauctionPicCallback has stored a response here.
     */
    private BuyerBeanw objjinpai;
    private String from;
    private TextView mTextViewNum;
    private Bitmap bitmap, bitmap1;
    private CodeDialog codeDialog;
    /**
     * Set in bidingDataView; when the server sends no sell number it falls back to the string
     * "15".
     */
    private String sellNum;

    /**
     * Reads the imageId and from extras, then derives the keyboard threshold. For example, a 1920
     * px tall screen gives keyHeight = 640, so onLayoutChange treats any shrink or grow of more
     * than 640 px as the keyboard showing or hiding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail_bidding);
        //get transfer data from previous activity.
        Intent intent = getIntent();
        imageId = intent.getStringExtra("imageId");
        from = intent.getStringExtra("from");
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();//获取屏幕高度
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3

        // The receiver registered here is removed in onDestroy, so the two calls stay paired over
        // the activity's life.
        registerBroadReceived();
        // initView must run first: initData uses refresh_layout, mButtomRecyclerView and
        // mEmptyLayout, which only initView looks up.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCodeData(imageId);
        // Paging restarts at 0 so the reloaded comment list replaces the old one.
        index = 0;
        isLoadMore = false;
        getCommentData();

        // Auction state and follow/like/collect state are tied to a user, so they are requested
        // only when getLogin() returns someone; the user's id is kept in id for later state
        // queries.
        mDetailLogin = getLogin();
        if (mDetailLogin != null) {
            id = "" + mDetailLogin.getId();
            getauctionPicData(imageId);
            setFollow(id, imageId);

        }
        //设置输入框的状态
        activityRootView.addOnLayoutChangeListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        options = new ImageOptions.Builder()

                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP) // 占位图片
                .setConfig(Bitmap.Config.RGB_565)
                .setFadeIn(true) // 淡入式
                .setFailureDrawableId(R.drawable.dangkr_no_picture_small) // 加载失败后显示图片
                .setLoadingDrawableId(R.drawable.dangkr_no_picture_small) // 加载中显示的图片
                .setUseMemCache(false) // 不使用内存缓存
                .build();

        //create the object of the Custom Dialog
        mCustomDoLikeDialog = new CustomDoLikeDialog(this);
        mInflater = LayoutInflater.from(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_center);
        // The like dialog must be constructed on the line above before this lookup, because the
        // view is searched inside the dialog and not in the activity layout.
        mtvDialog = (TextView) mCustomDoLikeDialog.findViewById(R.id.tv_like_money);
        imageViewright = (ImageView) findViewById(R.id.imageView_right);
        refresh_layout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        // Sets the colours the pull-to-refresh spinner cycles through; the refresh gesture then
        // calls onRefresh.
        refresh_layout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        refresh_layout.setOnRefreshListener(this);
        mButtomRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        Bottom_tv_right = (TextView) findViewById(R.id.bottom_tv_right);

        activityRootView = findViewById(R.id.root_layout);
        mSend = (Button) findViewById(R.id.btn_send);
        mEditText = (EditText) findViewById(R.id.et_comment);
        // setting a listener.
        mtvDialog.setOnClickListener(this);
        mSend.setOnClickListener(this);
        Bottom_tv_right.setOnClickListener(this);
        // setting the Tool Bar.
        initToolbar();

        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // Tapping the empty layout retries a failed load. With a network it sets error type 2 and
        // repeats the detail, code and comment requests, plus the login-gated state requests.
        // Without a network it sets type 1 again.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean hasValue = BraletecApp.checkNetworkAvailable();
                if (hasValue) {
                    mEmptyLayout.setErrorType(2);
                    getData();
                    getCodeData(imageId);

                    getCommentData();

                    mDetailLogin = getLogin();
                    if (mDetailLogin != null) {
                        id = "" + mDetailLogin.getId();
                        //获取竞拍状态
                        getauctionPicData(imageId);
                        //设置关注状态
                        setFollow(id, imageId);
                    }
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });
    }

    /**
     * @category initializing the Tool Bar.
     */
    public void initToolbar() {
        imageViewright.setOnClickListener(this);
        mTextView.setText("详情");
        imageViewright.setBackgroundResource(R.mipmap.nav_but_share);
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


    /* #################################################
     * data init and notify adapter.
     * ################################################/
     */
    @Override
    public void initData() {
        super.initData();



        // ReyclerView
        if (resultListBeanList == null) {
            resultListBeanList = new ArrayList<SetMoenyBean.ResultListBean>();
        }
        if (listBeanList == null) {
            listBeanList = new ArrayList<LiabilityCommit.ResultListBean>();
        }
        if (mDatas == null) {
            mDatas = new ArrayList<String>();
        }

        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mButtomRecyclerView.setLayoutManager(manager);
        // datas is the list getClassifiableCommentCallback clears and fills; the adapter is
        // notified after each change. CommentClick turns taps on names, comments and replies into
        // screen launches.
        mCommentDetailAdapter = new CommentsListReplyAdapter(this, datas);
        mCommentDetailAdapter.setOnCommentListener(new CommentClick());
        // The wrapper is what lets RecyclerViewUtils put the detail header above the comments and
        // lets RecyclerViewStateUtils show a loading footer below them.
        headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mCommentDetailAdapter);
        mButtomRecyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
        // The endless listener calls onLoadNextPage near the bottom of the list, which requests
        // the next comment page.
        mButtomRecyclerView.addOnScrollListener(mOnScrollListener);

        headerView = mInflater.inflate(R.layout.detail_image_bidding_header, null);
        mFooterView = mInflater.inflate(R.layout.detail_image_bidding_footer, null);

        // initHeaderView also looks up the input bar and buy bar, which the scroll listener and
        // onLayoutChange need. It also creates mImageDetailAdapter, which bidingDataView and
        // notifyAdapter notify.
        initHeaderView(headerView);
        initFooterView(mFooterView);

        // Needs mButtomRecyclerview, so it runs after initFooterView has found that list inside
        // the footer layout.
        initFooterData();

        RecyclerViewUtils.setHeaderView(mButtomRecyclerView, headerView);
        RecyclerViewUtils.setFooterView(mRecyclerView, mFooterView);


        //判断网络连接
        boolean hasValue = BraletecApp.checkNetworkAvailable();
        if (hasValue) {
            mEmptyLayout.setErrorType(2);
            //获取图片详情信息
            getData();
            // On first load the bid records are fetched here as well. onResume and onRefresh do
            // not fetch them; they are fetched again only after a successful bid.
            getCommentData();

            //获取出价记录
            getMeonyData(imageId);
            //生成二维码
            getCodeData(imageId);
            //获取竞拍状态
            getauctionPicData(imageId);
            mDetailLogin = getLogin();
            if (mDetailLogin != null) {
                id = "" + mDetailLogin.getId();
                //设置关注状态
                setFollow(id, imageId);
            }
        } else {
            mEmptyLayout.setErrorType(1);
        }

        // Hides the comment input bar while the header is the first visible row and shows it once
        // the user scrolls into the comments.
        mButtomRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // findFirstVisibleItemPosition returns 0 for the header and -1
                // (RecyclerView.NO_POSITION) when no row is visible, so both cases hide the bar.
                if (firstVisibleItemPosition <= 0) {
                    mRelativeLayoutET.setVisibility(View.GONE);
                } else {
                    mRelativeLayoutET.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * screenHeight and keyHeight are set once in onCreate. isHiddle_f is passed unchanged to
     * ImagePreviewActivity in showImagePager.
     */
    private int screenHeight = 0;//屏幕高度
    private boolean isHiddle_f = true;
    private int keyHeight = 0; //软件盘弹起后所占高度阀值

    /**
     * Starts the detail request; getDetailCallback parses the reply and calls bidingDataView,
     * which fills the header.
     */
    private void getData() {
        //获取图片详情
        xUtilsParams.ImageDetailAction(getDetailCallback, imageId);
    }

    //获取图片详情回调函数
    private CacheCallback getDetailCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 请求图片详情回调函数 分享: " + result);
            try {
                obj = gson.fromJson(result, ImageDetailBean.class);
                // When result is false nothing is updated and the empty layout keeps its previous
                // state.
                if (obj.isResult()) {
                    mUserId = "" + obj.getData().getCreator().getId();
                    ImageDetailBean.DataBean dataBean = obj.getData();
                    Lovesum = dataBean.getLoveSum();
                    Comit = dataBean.getCommentSum();
                    Favir = dataBean.getFavoriteSum();
                    TLog.log("onSuccess: 请求图片详情回调函数 分享: " + Lovesum + "   " + Comit + "    " + Favir);
                    mTVLike1.setText("" + Lovesum);
                    mTVCollect1.setText("" + Favir);
                    mTVComment1.setText("" + Comit);
                    tv_all_comment_count.setText("" + Comit);
                    mUserId = "" + dataBean.getCreator().getId();
                    if (obj.getData().getInfo() != null) {
                        Info = "" + obj.getData().getInfo();
                    } else {
                        Info = "";
                    }
                    bidingDataView(obj);
                }
            } catch (Exception e) {
                mEmptyLayout.setErrorType(3);
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            mEmptyLayout.setErrorType(1);
            TLog.log("onSuccess:  onError 请求图片详情回调函数 分享: " + ex.toString());
        }
    };

    /**
     * The response bytes only gate the update: when they are non-null, a 60x60 code bitmap is
     * built locally from XUtilsParams.Ecode() and shown in the header.
     */
    private ByteCallback getClassifiableCodeCallback = new ByteCallback() {

        @Override
        public void onSuccess(byte[] result) {
            super.onSuccess(result);
            if (result != null) {
                String sharers = XUtilsParams.Ecode();
                bitmap = CodeUtils.createImage(sharers, 60, 60, null);
                codeImage.setImageBitmap(bitmap);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

    /**
     * Requests the code for this image; the reply goes to getClassifiableCodeCallback.
     */
    public void getCodeData(String imageId) {
        xUtilsParams.getCode(getClassifiableCodeCallback, 45, "" + imageId);
    }


    /**
     * @param ImageUserId
     * @category 设置关注
     */
    public void setFollow(String ImageUserId) {
        xUtilsParams.SetaddFollowction(SetFollowCallback, ImageUserId);
    }


    /**
     * @category 设置关注回调函数
     */
    CacheCallback SetFollowCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            HuaLangAttentionBean obj = gson.fromJson(result, HuaLangAttentionBean.class);
            if (obj.getResultMsg().toString().equals("关注成功")) {
                ShowToast(ImageDetailBiddingActivity.this, obj.getResultMsg());
                mAttention.setText("已关注");
                mAttention.setBackgroundResource(R.mipmap.icon_bg_dianzan);
                mAttention.setTextColor(getResources().getColor(R.color.white));
            }
            if (obj.getResultMsg().toString().equals("取消关注")) {
                mAttention.setText("关注");
                mAttention.setBackgroundResource(R.mipmap.icon_attention_default);
                mAttention.setTextColor(getResources().getColor(R.color.orange));
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 用户关注:  " + ex.toString());
        }
    };

    /**
     * @param imageId
     * @category 设置收藏
     */
    public void SetCollectionData(String imageId) {
        xUtilsParams.SetCollection(SetCollectCallback, imageId);
    }

    /**
     * @category 设置收藏回调函数
     */
    CacheCallback SetCollectCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            HuaLangAttentionBean obj = gson.fromJson(result, HuaLangAttentionBean.class);
            // On success the detail and the per-user state are both reloaded, so the collect count
            // and the star icon come from the server rather than being changed locally. Either way
            // the server message is shown as a toast.
            if (obj.isResult()) {
                getData();
                setFollow(id, imageId);
                ShowToast(ImageDetailBiddingActivity.this, obj.getResultMsg());
            } else {
                ShowToast(ImageDetailBiddingActivity.this, obj.getResultMsg());
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }
    };

    /**
     * click send and let the EditText state to default.
     */
    private void sendMessage() {
        mMessage = mEditText.getText().toString().trim();
        // Because of trim, input made only of spaces counts as empty and shows a toast instead of
        // sending.
        if (mMessage == null || mMessage.length() == 0) {
            ShowToast(ImageDetailBiddingActivity.this, "评论不能为空");
        } else {
            xUtilsParams.SetComment(getSendCallback, imageId, mMessage);
        }
    }

    private CacheCallback getSendCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            ImageSendMessageBean obj = gson.fromJson(result, ImageSendMessageBean.class);
            // Only on success are the keyboard hidden and the input cleared. On failure the typed
            // text stays so the user can retry.
            if (obj.isResult()) {
                ShowToast(ImageDetailBiddingActivity.this, obj.getResultMsg());
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                mEditText.setText("");
                successComment();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

    /**
     * @category 图片评论
     */
    private int index = 0;
    private int size = 5;
    private boolean isLoadMore = false;

    /**
     * The "2" argument is passed as it stands. Every reset of the list sets index to 0 and
     * isLoadMore to false before calling this.
     */
    public void getCommentData() {
        xUtilsParams.getActivityComment(getClassifiableCommentCallback, imageId, "2", size, index);
    }


    //请求评论回调函数
    CacheCallback getClassifiableCommentCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            // The spinner is stopped before parsing, so a pull-to-refresh ends even when parsing
            // fails below.
            refresh_layout.setRefreshing(false); /// 设置是否在刷新

            TLog.log("onSuccess: : " + result);
            try {
                CommentBean obj = gson.fromJson(result, CommentBean.class);
                List<CommentBean.ResultListBean> list = obj.getResultList();
                list.size();
                // An empty page ends paging. During load-more the footer shows the end state; on a
                // reload the footer goes back to normal and the empty-comments layout is shown.
                if (list == null || list.size() == 0) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(ImageDetailBiddingActivity.this, mButtomRecyclerView, true, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(ImageDetailBiddingActivity.this, mButtomRecyclerView, true, size, LoadingFooter.State.Normal, null);
                        mContent_no_laouty.setVisibility(View.VISIBLE);
                    }
                } else {
                    hasMore = true;
                    // Page 0 replaces the old list and later pages append. For example, after a
                    // refresh, index 0 clears five old comments and adds the five new ones;
                    // scrolling then fetches index 1 and appends it.
                    if (index == 0) {
                        datas.clear();
                    }
                    datas.addAll(list);
                    mCommentDetailAdapter.notifyDataSetChanged();
                    //切换布局
                    mContent_no_laouty.setVisibility(View.GONE);
                    if (list.size() < 1) {
                        RecyclerViewStateUtils.setFooterViewState(ImageDetailBiddingActivity.this, mButtomRecyclerView, true, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(mButtomRecyclerView, LoadingFooter.State.Normal);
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
            // A network error sets hasMore back to true, so a later scroll may request again.
            hasMore = true;
            refresh_layout.setRefreshing(false); /// 设置是否在刷新
        }
    };
    /**
     * Set by the comment callback: true after a non-empty page or a network error, false after an
     * empty page or a parse failure. onLoadNextPage refuses to load while it is false.
     */
    private boolean hasMore = false;
    /**
     * Runs when the list nears its end and decides whether to fetch the next comment page.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mButtomRecyclerView);

            // A request already in flight, or a list that reached the end, keeps a second scroll
            // event from sending a duplicate request.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            // With no comments yet, or after the server signalled no more, the footer is reset to
            // normal and nothing is requested.
            if (datas == null || datas.size() == 0 || !hasMore) {
                RecyclerViewStateUtils.setFooterViewState(ImageDetailBiddingActivity.this, mButtomRecyclerView, true, size, LoadingFooter.State.Normal, null);
                return;
            }
            // index is advanced before the request. Offline, it is put back, so the next scroll
            // asks for the page that was missed.
            isLoadMore = true;
            index++;
            if (BraletecApp.checkNetworkAvailable()) {
                //loading view
                RecyclerViewStateUtils.setFooterViewState(ImageDetailBiddingActivity.this, mButtomRecyclerView, true, size, LoadingFooter.State.Loading, null);
                getCommentData();
            } else {
                index--;
                RecyclerViewStateUtils.setFooterViewState(ImageDetailBiddingActivity.this, mButtomRecyclerView, true, size, LoadingFooter.State.NetWorkError, null);
            }
        }
    };

    /**
     * @category 查询图片的各种状态
     */
    org.xutils.common.Callback.CacheCallback PicCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onError:  查询图片的各种状态:  " + result);
            Gson gson = new Gson();
            Bean obj = gson.fromJson(result, Bean.class);
            Bean.DataBean dataBean = obj.getData();
            // Follow is set both ways: non-zero gives the followed look, zero gives the default
            // look.
            if (dataBean.getFollow() != 0) {
                mAttention.setText("已关注");
                mAttention.setBackgroundResource(R.mipmap.icon_bg_dianzan);
                mAttention.setTextColor(getResources().getColor(R.color.white));
                mTVLike1.setText("" + Lovesum);
                mTVCollect1.setText("" + Favir);
                mTVComment1.setText("" + Comit);
                tv_all_comment_count.setText("" + Comit);
            }
            if (dataBean.getFollow() == 0) {
                mAttention.setText("关注");
                mAttention.setBackgroundResource(R.mipmap.icon_attention_default);
                mAttention.setTextColor(getResources().getColor(R.color.orange));
            }
            // Zero love or comment flags change nothing, so those views keep their previous look.
            // Collection is the only flag whose else branch resets its icon and colour.
            if (dataBean.getLove() != 0) {

                mTVLike1.setTextColor(Color.parseColor("#ff6801"));
                mTVLike.setImageResource(R.mipmap.icon_thumb_up_02);
                mTVLike1.setText("" + Lovesum);
                mTVCollect1.setText("" + Favir);
                mTVComment1.setText("" + Comit);
                tv_all_comment_count.setText("" + Comit);
            }
            if (dataBean.getLove() == 0) {
            }
            if (dataBean.getComment() != 0) {

                mTVComment1.setTextColor(Color.parseColor("#ff6801"));
                mTVComment.setImageResource(R.mipmap.icon_speech_bubble4_02);
                mTVLike1.setText("" + Lovesum);
                mTVCollect1.setText("" + Favir);
                mTVComment1.setText("" + Comit);
                tv_all_comment_count.setText("" + Comit);
            }
            if (dataBean.getComment() == 0) {
            }
            if (dataBean.getCollection() != 0) {
                mTVCollect1.setTextColor(Color.parseColor("#ff6801"));
                mTVCollect.setImageResource(R.mipmap.icon_star_02);
                mTVLike1.setText("" + Lovesum);
                mTVCollect1.setText("" + Favir);
                mTVComment1.setText("" + Comit);

                tv_all_comment_count.setText("" + Comit);
            } else {
                mTVCollect1.setTextColor(getResources().getColor(R.color.action_name));
                mTVCollect.setImageResource(R.mipmap.icon_star_up);
                mTVLike1.setText("" + Lovesum);
                mTVCollect1.setText("" + Favir);
                mTVComment1.setText("" + Comit);
                tv_all_comment_count.setText("" + Comit);
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError:  查询图片的各种状态:  " + ex.toString());
        }
    };

    /**
     * @category 出价记录回调函数
     */
    org.xutils.common.Callback.CacheCallback getCopyCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log(" onSuccess :出价记录:   " + result);
            Gson gson = new Gson();
            resultListBeanList.clear();
            SetMoenyBean obj = gson.fromJson(result, SetMoenyBean.class);
            List<SetMoenyBean.ResultListBean> list = obj.getResultList();
            resultListBeanList.addAll(list);
            mImageBiddingButtomAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log(" onSuccess onError:出价记录:   " + ex.toString());
        }
    };

    /**
     * use the HeaderView to set the information.
     */
    private void bidingDataView(ImageDetailBean mData) {
        mPhotoList.clear();
        mDatas.clear();
        tag = "";
        // The tags and info are read through the field obj, which getDetailCallback sets to the
        // same object it passes in as mData.
        info = obj.getData().getInfo();
        mDatas.add(info);
        // Preset tags come first, then user-defined tags, each followed by "@". For example,
        // preset tags A and B with user tag C give "A@B@C@"; with no tags of either kind an empty
        // string is added, so mDatas always holds two entries here.
        if (obj.getData().getCreateTags().size() == 0 && obj.getData().getCreateUserDefindTags().size() == 0) {
            mDatas.add(""+tag);
        } else if (obj.getData().getCreateTags().size() != 0 && obj.getData().getCreateUserDefindTags().size() == 0) {
            for (int i = 0; i < obj.getData().getCreateTags().size(); i++) {
                tag = tag + obj.getData().getCreateTags().get(i).getName() + "@";
            }
            mDatas.add(tag);
        } else if (obj.getData().getCreateTags().size() == 0 && obj.getData().getCreateUserDefindTags().size() != 0) {
            for (int i = 0; i < obj.getData().getCreateUserDefindTags().size(); i++) {
                tag = tag + obj.getData().getCreateUserDefindTags().get(i).getName() + "@";
            }
            mDatas.add(tag);
        } else if (obj.getData().getCreateTags().size() != 0 && obj.getData().getCreateUserDefindTags().size() != 0) {
            for (int i = 0; i < obj.getData().getCreateTags().size(); i++) {
                tag = tag + obj.getData().getCreateTags().get(i).getName() + "@";
            }
            for (int i = 0; i < obj.getData().getCreateUserDefindTags().size(); i++) {
                tag = tag + obj.getData().getCreateUserDefindTags().get(i).getName() + "@";
            }
            mDatas.add(tag);
        }
        TLog.log("onSuccess: 地区一级界面点击图片分类之后传到二级界面:1  " + info + "   " + tag);
        // mPhotoList must be filled before notifyAdapter, which reads the first photo's title from
        // it for every preview entry.
        mPhotoList.addAll(mData.getData().getCreatePhotoes());
        mImageDetailAdapter.setInfo(info);
        notifyAdapter(mData.getData().getCreatePhotoes());
        // Glide shows the default avatar while loading and on failure; dontAnimate skips the fade.
        Glide.with(this).load(mData.getData().getCreator().getHead().getXxappUrl()).dontAnimate().error(R.drawable.nav_icon_avatar).placeholder(R.drawable.nav_icon_avatar).into(mUserImage);


        mTVName.setText(mData.getData().getTitle());
        mTVNikeName.setText(mData.getData().getCreator().getNickname());
        mTVSign.setText(mData.getData().getCreator().getSign());
        mTVTime.setText(mData.getData().getCreatetime());
        // This price text is a placeholder; the maxPrice text set further down replaces it in the
        // same view.
        mTextViewNum.setText(mData.getData().getPrice() + "元");
        String cctimes = "" + mData.getData().getCopyright();


        int Copyright = mData.getData().getCopyright();
        int Edition = mData.getData().getEdition();

        // A missing sell number falls back to "15"; the sell success count is copied in both
        // branches.
        if (mData.getData().getSellNum() == null) {
            sellNum = "15";
            sellSuccessNum = mData.getData().getSellSuccessNum();
        } else {
            sellNum = "" + mData.getData().getSellNum();
            sellSuccessNum = mData.getData().getSellSuccessNum();
        }

        if (Copyright == 1) {
            if (sellSuccessNum == Edition) {
                mTvBanQuan.setText("版权1/" + Edition + "次");
            } else if (sellSuccessNum > Edition) {
                mTvBanQuan.setText("版权1/" + Edition + "次");
            } else {
                mTvBanQuan.setText("版权0/" + Edition + "次");
            }
        }
        if (Copyright == 2) {
            mTvBanQuan.setText("只有查看权利不可买卖");
        }

        // Each price comes back as a double and is cut to an int, dropping any fraction; for
        // example 99.9 becomes 99. EachPrice is kept because the bid button later sends it as the
        // bid step.
        maxPrice = new Double(mData.getData().getMaxPrice()).intValue();
        mTextViewNum.setText("￥" + maxPrice);
        Bail = new Double(mData.getData().getBail()).intValue();
        Mbaozhegj.setText("￥" + Bail);
        EachPrice = new Double(mData.getData().getEachPrice()).intValue();
        Mjiajiafudu.setText("￥" + EachPrice);
        StartPrice = new Double(mData.getData().getStartPrice()).intValue();
        Mstartpic.setText("￥" + StartPrice);
        mEmptyLayout.setErrorType(-1);
    }

    private TextView Mbaozhegj;
    private TextView Mjiajiafudu;
    private TextView Mstartpic;


    /** 区域2，介绍点赞，分享，二维码, 关注. */
    private void initHeaderView(View view) {
        mRelativeLayout = (RelativeLayout) view.findViewById(R.id.rl_number_need_know);
        // The input bar and buy bar live in the activity layout, not in the header, so they are
        // found with the activity's findViewById.
        mRelativeLayoutET = (RelativeLayout) findViewById(R.id.rl_et_bottom_view);
        mRelativeLayoutBuy = (RelativeLayout) findViewById(R.id.rl_bottom_view);
        mRelativeLayoutBuy.setOnClickListener(this);
        mTVLike = (ImageView) view.findViewById(R.id.tv_image_like);
        mTVComment = (ImageView) view.findViewById(R.id.tv_image_comment);
        mTVCollect = (ImageView) view.findViewById(R.id.tv_image_collect);

        Jubao = (ImageView) view.findViewById(R.id.tv_image_jubao);
        mTVLike1 = (TextView) view.findViewById(R.id.tv_image_like1);
        mTVComment1 = (TextView) view.findViewById(R.id.tv_image_comment1);
        mTVCollect1 = (TextView) view.findViewById(R.id.tv_image_collect1);

        mUserImage = (ImageView) view.findViewById(R.id.user_img);
        mUserImage.setOnClickListener(this);
        codeImage = (ImageView) view.findViewById(R.id.code_image);

        mTVName = (TextView) view.findViewById(R.id.production_name);
        mTVNikeName = (TextView) view.findViewById(R.id.user_name);
        mTVSign = (TextView) view.findViewById(R.id.user_sign);
        mTVTime = (TextView) view.findViewById(R.id.production_time);

        mAttention = (TextView) view.findViewById(R.id.btn_attention);
        mTvBanQuan = (TextView) view.findViewById(R.id.textView14);
        Mbaozhegj = (TextView) view.findViewById(R.id.baozhegj);
        Mjiajiafudu = (TextView) view.findViewById(R.id.jiajiafudu);
        Mstartpic = (TextView) view.findViewById(R.id.startpic);
        mTextViewNum = (TextView) view.findViewById(R.id.tv_sell_real_number);

        mRelativeLayout.setOnClickListener(this);
        Jubao.setOnClickListener(this);
        mTVLike.setOnClickListener(this);
        mTVCollect.setOnClickListener(this);
        mTVComment.setOnClickListener(this);
        codeImage.setOnClickListener(this);
        mAttention.setOnClickListener(this);
        ll_all_comment_count = (LinearLayout) view.findViewById(R.id.ll_all_comment_count);
        tv_all_comment_count = (TextView) view.findViewById(R.id.tv_all_comment_count);
        mEditText = (EditText) findViewById(R.id.et_comment);
        //头部评论
        mContent_no_laouty = (RelativeLayout) view.findViewById(R.id.content_no_laouty);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.works_recyclerview);
        // The adapter is handed the same mPhotoList and mDatas that bidingDataView refills, so a
        // notifyDataSetChanged is enough to show new data.
        mImageDetailAdapter = new ImageDetailAdapter(this, mPhotoList, mDatas);
        // At this point tag is still empty, because no detail has been loaded yet.
        mImageDetailAdapter.setTag(tag);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mImageDetailAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mImageDetailAdapter.setOnImageClickListener(new OnItemClickListener());

        // A one-column grid, so photos are stacked vertically one per row.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        ll_all_comment_count.setOnClickListener(this);
        // Giving the title focus in touch mode keeps the focus on the header text instead of on an
        // input field when the screen opens.
        mTVName.setFocusable(true);
        mTVName.setFocusableInTouchMode(true);
        mTVName.requestFocus();

        // Choosing an option marks isHelper, stores the option text in mNumber and records the
        // position with the helper. It then replaces the dialog button's click handler to match
        // the option: a custom amount, a plain like, or a preset tip amount.
        mCustomDoLikeDialog.mDialogAdapter.setOnItemClickListener(new OnItemClickListenerOther() {
            @Override
            public void onItemClick(View view, int position) {
                isHelper = true;
                mNumber = mCustomDoLikeDialog.mDatas.get(position);
                XuanZeDoLikeHelper xz=XuanZeDoLikeHelper.getXuanZeDoLikeHelper();
                xz.setNumber(position);
                mCustomDoLikeDialog.mDialogAdapter.notifyDataSetChanged();
                // The custom option shows the amount input; its confirm click sends a tip only
                // when MathUtil.isMatches accepts the text with 2 as the second argument and the
                // text is non-empty. The rejection toast asks for an amount with at most two
                // decimal places.
                if (mNumber.equals("自定义")) {
                    mCustomDoLikeDialog.mRelativeLayout.setVisibility(View.VISIBLE);
                    mCustomDoLikeDialog.mRelativeLayout.setVisibility(View.VISIBLE);
                    //设置监听
                    mCustomDoLikeDialog.mTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCustomDoLikeDialog.mEditText.requestFocus();
                            String mCustomNumber = mCustomDoLikeDialog.mEditText.getText().toString().trim();
                            if (!MathUtil.isMatches(mCustomNumber, 2)) {
                                ShowToast(ImageDetailBiddingActivity.this, "请输入正确自定义打赏金额，且最多保留两位小数");
                            } else {
                                if (mCustomNumber.length() != 0) {
                                    xUtilsParams.DoLikeAction(getDoLikeCallback, imageId, mCustomNumber);
                                } else {
                                    ShowToast(ImageDetailBiddingActivity.this, "请输入具体金额");
                                }
                            }
                        }
                    });
                } else if (mNumber.equals("赞一次")) {
                    mCustomDoLikeDialog.mRelativeLayout.setVisibility(View.GONE);
                    //设置监听
                    mCustomDoLikeDialog.mTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            xUtilsParams.addLovAction(getAddLoveCallback, imageId);
                        }
                    });
                } else {
                    mCustomDoLikeDialog.mRelativeLayout.setVisibility(View.GONE);
                    //设置监听
                    mCustomDoLikeDialog.mTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            xUtilsParams.DoLikeAction(getDoLikeCallback, imageId, mNumber);
                        }
                    });
                }
            }
        });
        // This default handler is in effect only until the first option is chosen, because
        // choosing one installs a new handler. In both branches it sends a plain like; the
        // branches differ only in which entry they copy into mNumber.
        mCustomDoLikeDialog.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHelper) {
                    int posssitn=XuanZeDoLikeHelper.getNumber();
                    mNumber = mCustomDoLikeDialog.mDatas.get(posssitn);
                    xUtilsParams.addLovAction(getAddLoveCallback, imageId);
                }else if(!isHelper){
                    mNumber = mCustomDoLikeDialog.mDatas.get(0);
                    xUtilsParams.addLovAction(getAddLoveCallback, imageId);
                }
            }
        });
    }
    private String Pace = "";
    private String Info = "";

    /**
     * The footer layout holds only the bid-record list; initFooterData wires it up.
     */
    private void initFooterView(View mFooterView) {
        mButtomRecyclerview = (RecyclerView) mFooterView.findViewById(R.id.buttom_recyclerView);
    }

    private ImageDetailBean obj;

    /**
     * The bid-record adapter gets both listBeanList and resultListBeanList; getCopyCallback
     * refills resultListBeanList. Item taps go to the onClick class below.
     */
    private void initFooterData() {
        mImageBiddingButtomAdapter = new ImageBiddingButtomAdapter(this, listBeanList, resultListBeanList);

        GridLayoutManager manager = new GridLayoutManager(ImageDetailBiddingActivity.this, 1);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mButtomRecyclerview.setAdapter(mImageBiddingButtomAdapter);
        mButtomRecyclerview.setLayoutManager(manager);
        mImageBiddingButtomAdapter.setOnItemClickListener(new onClick());
    }

    /**
     * Position 0 opens the deposit screen for this image; every other position opens the screen
     * with more records. Both pass imageId.
     */
    class onClick implements com.braletec.inter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            if (position == 0) {
                Intent intent = new Intent(ImageDetailBiddingActivity.this, BaozhengjActivity.class);
                intent.putExtra("imageId", imageId);
                startActivity(intent);
            } else {
                Intent intent = new Intent(ImageDetailBiddingActivity.this, SeeMoreCommentActivity.class);
                intent.putExtra("imageId", imageId);
                startActivity(intent);
            }
        }
    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh() {
        boolean hasValue = BraletecApp.checkNetworkAvailable();
        if (hasValue) {
            index = 0;
            isLoadMore = false;
            //获取图片详情信息
            getData();
            //生成二维码
            getCodeData(imageId);
            getCommentData();

            mDetailLogin = getLogin();
            if (mDetailLogin != null) {
                id = "" + mDetailLogin.getId();
                //获取竞拍状态
                getauctionPicData(imageId);
                //设置关注状态
                setFollow(id, imageId);
            }
            refresh_layout.setRefreshing(true); // 设置是否在刷新
        } else {
            refresh_layout.setRefreshing(false); // 设置是否在刷新
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.btn_send:
                mDetailLogin = getLogin();
                if (mDetailLogin != null) {
                    sendMessage();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.rl_bottom_view:
                mDetailLogin = getLogin();
                if (mDetailLogin == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.bottom_tv_right:
                mDetailLogin = getLogin();
                if (mDetailLogin != null) {
                    // The button's label, set by getauctionPicCallback, selects the action: pay
                    // the deposit, bid, pay, or download. The labels for not started, failed and
                    // ended match no branch, so tapping them does nothing.
                    if (Bottom_tv_right.getText().toString().equals("缴纳保证金")) {
                        xUtilsParams.participateIamgeRequest(participateCallback, imageId);
                    } else if (Bottom_tv_right.getText().toString().equals("出价")) {
                        // A bid sends EachPrice as a string, so its value is the truncated bid
                        // step from the last detail response; before any detail arrives it is 0.
                        xUtilsParams.picBiddingIamgeRequest(picBiddingCallback, imageId, "" + EachPrice);
                    } else if (Bottom_tv_right.getText().toString().equals("付款")) {
                        // Builds a one-item list for the order screen from obj, the first photo's
                        // thumbnail and the order in objjinpai. It nests that list inside
                        // dataModelList and passes it as a Serializable extra. The lists are
                        // cleared first so repeated taps do not pile up items.
                        Intent intent = new Intent(this, Order_detailsActivity1.class);
                        models.clear();
                        dataModelList.clear();
                        model = new DataModel.ActiviBean();
                        model.setID(imageId);
                        model.setName(obj.getData().getTitle());
                        model.setUrl(mPhotoList.get(0).getThumbnailurl());
                        model.setPices("" + objjinpai.getOrder().getPrice());
                        models.add(model);
                        dataModelList.add(models);
                        intent.putExtra("name", "" + objjinpai.getOrder().getSellerName());
                        intent.putExtra("number", "" + objjinpai.getOrder().getPrice());
                        intent.putExtra("order", "" + objjinpai.getOrder().getNo());
                        intent.putExtra("orderid", "" + objjinpai.getOrder().getId());
                        intent.putExtra("orderTime", "" + objjinpai.getOrder().getInserttime());
                        intent.putExtra(Contacts.Is_Shopping, (Serializable) dataModelList);
                        startActivity(intent);

                    } else if (Bottom_tv_right.getText().toString().equals("立即下载")) {
                        ShowToast(this, "正在下载...");
                        // Every photo is downloaded. The timestamp and the loop index keep names
                        // unique when titles repeat, and downloadName is a field read when saveImg
                        // starts.
                        for (int i = 0; i < mPhotoList.size(); i++) {
                            downloadUrl = mPhotoList.get(i).getAccessory().getOriginalUrl();
                            downloadName = mPhotoList.get(i).getTitle() + System.currentTimeMillis() + "_" + i + ".jpeg";
                            saveImg(downloadUrl);
                        }

                    }

                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.ll_all_comment_count:
                openComment();
                break;

            case R.id.user_img:
                mDetailLogin = getLogin();
                if (mDetailLogin != null) {
                    Intent intent = new Intent(this, AuthorActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ppuId", "" + obj.getData().getCreator().getId());
                    bundle.putString("nickname", obj.getData().getCreator().getNickname());
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            // Follows or unfollows the creator whose id getDetailCallback stored in mUserId.
            case R.id.btn_attention:
                mDetailLogin = getLogin();
                if (mDetailLogin != null) {
                    setFollow(mUserId);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            // The price label inside the like dialog opens the payment-confirm screen and closes
            // the dialog.
            case R.id.tv_like_money:
                startActivity(new Intent(this, AffirmPayLikeActivity.class));
                mCustomDoLikeDialog.dismiss();
                break;
            // A tap on the small code image opens a dialog with a larger 160x160 code built from
            // the same Ecode() string.
            case R.id.code_image:
                codeDialog = new CodeDialog(this);
                String sharerss = XUtilsParams.Ecode();
                bitmap1 = CodeUtils.createImage(sharerss, 160, 160, null);
                codeDialog.setBitmap(bitmap1);
                codeDialog.show();
                break;
            case R.id.tv_image_like:
                mDetailLogin = getLogin();
                if (mDetailLogin != null) {
                    mCustomDoLikeDialog.show();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_image_comment:
                openComment();
                break;
            case R.id.tv_image_collect:
                mDetailLogin = getLogin();
                if (mDetailLogin != null) {
                    SetCollectionData(imageId);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_image_jubao:
                mDetailLogin = getLogin();
                if (mDetailLogin != null) {
                    getReportPopupwindow();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

                break;
            case R.id.rl_number_need_know:
                startActivity(new Intent(this, BuyerNeedKnowActivity.class));
                break;

            // Tapping the report text field focuses it and toggles the soft keyboard.
            case R.id.popupwindow_report_edi:

                popupWindowEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;

            // An empty text field sends the reason selected in the report list; otherwise the
            // typed, trimmed text is sent instead. The popup closes in both cases.
            case R.id.popupwindow_commit_tex:
                if (popupWindowEditText.getText().toString().equals("")) {
                    String conteion = reportAdapter.getStr();
                    getSaveData("" + imageId, conteion);
                } else {
                    String conteion = popupWindowEditText.getText().toString().trim();
                    getSaveData("" + imageId, conteion);
                }
                popupWindow.dismiss();
                break;

            // Share needs the loaded detail; before the detail arrives the tap is ignored. The
            // first photo's app URL is passed as the share image, with the creator's nickname and
            // sign joined by "//" as the text.
            case R.id.imageView_right:
                 {
                    if (obj == null || obj.getData() == null) {
                        break;
                    }
                    String sharers = XUtilsParams.Ecode();
                    String name = obj.getData().getCreator().getNickname();
                    String title = obj.getData().getTitle();
                    String info = obj.getData().getCreator().getSign();
                    String url = obj.getData().getCreatePhotoes().get(0).getAccessory().getAppUrl();
                    TLog.log("onSuccess: 活动详情的数据 分享: " + sharers);
                    new Umeng(this).initShare(title, name + "//" + info, " ", sharers, url).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Moves focus to the comment field and toggles the soft keyboard so the user can type at once.
     */
    private void openComment() {
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * monitor whether the keyboard popup.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            //隐藏底部栏位
            mRelativeLayout.setVisibility(View.GONE);
            mRelativeLayoutET.setVisibility(View.VISIBLE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            mRelativeLayoutET.setVisibility(View.GONE);
            mRelativeLayout.setVisibility(View.VISIBLE);
        }
    }

//以下与其他界面公用一个接口查询图片状态
    public void setFollow(String pid, String uid) {
        xUtilsParams.PicstateParamsRequest(PicCallback, uid, pid);
    }

    /**
     * Asks for the bid records; getCopyCallback replaces the footer list with them.
     */
    public void getMeonyData(String imageId) {
        xUtilsParams.SetCopyRequest(getCopyCallback, imageId);
    }

    /**
     * Parallel preview lists filled by notifyAdapter: entry i of each list belongs to photo i.
     * showImagePager hands them together to the image preview.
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

    private ArrayList<ImageDetailBean.DataBean.CreatePhotoesBean> mPhotoList = new ArrayList<ImageDetailBean.DataBean.CreatePhotoesBean>();

    /**
     * Clears every preview list and refills them in one pass, so all lists have the same length as
     * the photo list before the photo adapter is notified.
     */
    private void notifyAdapter(List<ImageDetailBean.DataBean.CreatePhotoesBean> l) {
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
            int size = l.get(i).getAccessory().getSize();
            // The size is divided with integers, so the fraction is dropped; for example 2,500,000
            // gives 2441.
            pppuProMake.add("" + l.get(i).getAccessory().getSize() / 1024);
            pppuProExposureTime.add(l.get(i).getCreatetime());
            pppuProIso.add("" + l.get(i).getAccessory().getWidth());
            pppuProModel.add("" + l.get(i).getAccessory().getHeight());
            pppuProFNumber.add(l.get(i).getProIso());
            pppuProDatetime.add(l.get(i).getProDataPrecision());
            pppuProFocalLength.add(l.get(i).getProColorSpace());
            pppuProdatetime.add(l.get(i).getProDatetime());
            // Every entry takes the first photo's title from mPhotoList, not the title of photo i.
            pppuLocations.add(mPhotoList.get(0).getTitle());
            pppuTv_xiangji.add(l.get(i).getProModel());
            pppuTv_baoguang.add(l.get(i).getProShutterSpeedValue());
            pppuTv_jiaoduan.add(l.get(i).getFocalLength());
            pppuTv_gaungquan.add(l.get(i).getProFnumber());
            ids.add("" + l.get(i).getId());
            imageUrls.add(l.get(i).getAccessory().getUrl());
        }
        mImageDetailAdapter.notifyDataSetChanged();

    }

    /**
     * Opens the full-screen preview at index with all the per-photo lists and the field ids. It
     * does nothing for an empty image list and only logs when the index is out of range.
     */
    private void showImagePager(Context context, ArrayList<String> imageArray,
                                ArrayList<String> pppuProMake, ArrayList<String> pppuProExposureTime,
                                ArrayList<String> pppuProIso, ArrayList<String> pppuProModel,
                                ArrayList<String> pppuProFNumber, ArrayList<String> pppuProDatetime,
                                ArrayList<String> pppuProFocalLength, int index, ArrayList<String> pppuProdatetime,
                                ArrayList<String> pppuLocations,
                                ArrayList<String> pppuTv_xiangji,
                                ArrayList<String> pppuTv_baoguang, ArrayList<String> pppuTv_jiaoduan, ArrayList<String> pppuTv_gaungquan

    ) {
        if (imageArray == null || imageArray.size() == 0) {

        } else {
            // With 3 images the last valid index is 2, so index 3 logs the position error instead
            // of opening the preview.
            if (imageArray.size() - 1 < index) {
                TLog.log("当前图片位置错误");
            } else {
                ImagePreviewActivity.showImagePreview(context, index, imageArray,pppuProMake, pppuProExposureTime,
                        pppuProIso, pppuProModel, pppuProFNumber, pppuProDatetime, pppuProFocalLength, ids, isHiddle_f, pppuProdatetime, pppuLocations,
                        pppuTv_xiangji,pppuTv_baoguang,pppuTv_jiaoduan,pppuTv_gaungquan);
            }
        }
    }

    /**
     * @param imageId
     * @category 获取竞拍时候的状态
     */
    public void getauctionPicData(String imageId) {
        xUtilsParams.auctionPicIamgeRequest(getauctionPicCallback, imageId);
    }

    /**
     * @category 竞拍图片详情回调函数
     */
    org.xutils.common.Callback.CacheCallback getauctionPicCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log(" onSuccess :进入竞拍页面:   " + result);
            Gson gson = new Gson();
            objjinpai = gson.fromJson(result, BuyerBeanw.class);
            //竞拍出价状态：nostart 未开始 end 已结束

            if (objjinpai.isResult()) {
                if (objjinpai.getAuctionstate().equals("nostart")) {
                    Bottom_tv_right.setVisibility(View.VISIBLE);
                    Bottom_tv_right.setText("未开始");
                    Bottom_tv_right.setBackgroundResource(R.drawable.longbtn_unpressed_bg1);
                } else if (objjinpai.getAuctionstate().equals("end")) {
                    //已结束
                    if (objjinpai.isIspayorder()) {
                        //竞拍成功
                        if (objjinpai.isIsauctionsuccess()) {
                            // With no order, or any order state other than the two handled, the
                            // button keeps its previous label.
                            if (!objjinpai.getPayauctionorder().equals("noorder")) {
                                if (objjinpai.getPayauctionorder().equals("nopay")) {
                                    Bottom_tv_right.setVisibility(View.VISIBLE);
                                    Bottom_tv_right.setText("付款");
                                    Bottom_tv_right.setBackgroundResource(R.drawable.longbtn_unpressed_bg);
                                } else if (objjinpai.getPayauctionorder().equals("paysuccess")) {
                                    Bottom_tv_right.setVisibility(View.VISIBLE);
                                    Bottom_tv_right.setText("立即下载");
                                    Bottom_tv_right.setBackgroundResource(R.drawable.longbtn_unpressed_bg);
                                }
                            }
                        }
                        //竞拍失败
                        else {
                            Bottom_tv_right.setVisibility(View.VISIBLE);
                            Bottom_tv_right.setText("竞拍失败");
                            Bottom_tv_right.setBackgroundResource(R.drawable.longbtn_unpressed_bg1);
                        }
                    } else {
                        Bottom_tv_right.setVisibility(View.VISIBLE);
                        Bottom_tv_right.setText("已结束");
                        Bottom_tv_right.setBackgroundResource(R.drawable.longbtn_unpressed_bg1);
                    }

                } else {
                    //未结束写出价
                    if (objjinpai.isIspayorder()) {
                        Bottom_tv_right.setVisibility(View.VISIBLE);
                        Bottom_tv_right.setText("出价");
                        Bottom_tv_right.setBackgroundResource(R.drawable.longbtn_unpressed_bg);
                    }
                    else {
                        Bottom_tv_right.setVisibility(View.VISIBLE);
                        Bottom_tv_right.setText("缴纳保证金");
                        Bottom_tv_right.setBackgroundResource(R.drawable.longbtn_unpressed_bg);
                    }
                }

            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log(" onSuccess onError:进入竞拍页面:   " + ex.toString());
        }
    };

    /**
     * @category 缴纳保证金回调函数
     */
    private CacheCallback participateCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log(" onSuccess  :缴纳保证金:   " + result);
            Gson gson = new Gson();
            DoLikeBean obj = gson.fromJson(result, DoLikeBean.class);
            if (obj.isResult()) {
                String orderid = "" + obj.getResultData().getId();
                Intent intent = new Intent(ImageDetailBiddingActivity.this, AffirmPayLikeActivity.class);
                intent.putExtra("name", obj.getResultData().getSellerName());
                intent.putExtra("number", "" + obj.getResultData().getPrice());
                intent.putExtra("order", obj.getResultData().getNo());
                intent.putExtra("orderid", orderid);
                intent.putExtra("baozhengjing", "baozhengjing");
                startActivity(intent);
                getData();
                setFollow(id, imageId);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log(" onSuccess onError:进入竞拍页面:   " + ex.toString());
        }
    };

    /**
     * @category 竞拍回调函数
     */
    private org.xutils.common.Callback.CacheCallback picBiddingCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log(" onSuccess  :竞拍:   " + result);
            boolean isSuccess = JsonUtils.getBooleanFromJson(result,"result");
            String Msg = JsonUtils.getStringFromJson(result,"resultMsg");
            if (isSuccess) {
                TLog.log("onSuccess: 竞拍:  or: " + result);
                ShowToast(ImageDetailBiddingActivity.this, Msg);
                getMeonyData(imageId);
                getData();
            } else {
                TLog.log("onSuccess: 竞拍:  " + result);
                ShowToast(ImageDetailBiddingActivity.this, Msg);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log(" onSuccess onError:竞拍:   " + ex.toString());
        }
    };

    /** add or cancel a like. */
    private org.xutils.common.Callback.CacheCallback getAddLoveCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 赞赏回调-公共:  " + result);
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");
            if (isSuccess) {
                getData();
                setFollow(id, imageId);
                mCustomDoLikeDialog.dismiss();
                TLog.log("onSuccess: 赞赏回调:  or: " + result);
                ShowToast(ImageDetailBiddingActivity.this, resultMsg);
            } else {
                mCustomDoLikeDialog.dismiss();
                TLog.log("onSuccess: 赞赏回调:  " + result);

            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

    /**
     * Handles a tip. On success it opens the payment screen for the returned order and reloads the
     * detail and state, then clears and closes the dialog. The nickname is read from the outer
     * field obj, which is why it is qualified: the local obj here is the tip response.
     */
    private org.xutils.common.Callback.CacheCallback getDoLikeCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 赞赏回调-公共:  " + result);
            Gson gson = new Gson();
            DoLikeBean obj = gson.fromJson(result, DoLikeBean.class);
            if (obj.isResult()) {
                String orderid = "" + obj.getResultData().getId();
                Intent intent = new Intent(ImageDetailBiddingActivity.this, AffirmPayLikeActivity.class);
                intent.putExtra("name", ImageDetailBiddingActivity.this.obj.getData().getCreator().getNickname());
                intent.putExtra("number", "" + obj.getResultData().getPrice());
                intent.putExtra("order", obj.getResultData().getNo());
                intent.putExtra("orderid", orderid);
                startActivity(intent);
                getData();
                setFollow(id, imageId);
                mCustomDoLikeDialog.mEditText.setText("");
                mCustomDoLikeDialog.dismiss();
            } else {
                mCustomDoLikeDialog.dismiss();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            mCustomDoLikeDialog.dismiss();
        }
    };
    /**
     * False until an option in the like dialog is picked; the default dialog handler reads it to
     * decide which entry to copy into mNumber.
     */
    private boolean isHelper = false;
    public String mNumber;

    /**
     * @category 举报弹出框
     */
    private void getReportPopupwindow() {
        popupWindowView = mInflater.inflate(R.layout.popupwindow_report, null);
        popupWindowRecyclerView = (RecyclerView) popupWindowView.findViewById(R.id.popupwindow_report_rec);
        reportAdapter = new ReportAdapter(getApplicationContext());
        list = new ArrayList<>();
        list.add("抄袭、偷窃");
        list.add("发布色情/政治/违法/暴恐内容");
        list.add("复制他人信息，冒充他人");
        list.add("垃圾广告");
        reportAdapter.setList(list);
        popupWindowRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        //设置适配器
        popupWindowRecyclerView.setAdapter(reportAdapter);

        popupWindowTextView = (TextView) popupWindowView.findViewById(R.id.popupwindow_commit_tex);
        popupWindowEditText = (EditText) popupWindowView.findViewById(R.id.popupwindow_report_edi);
        // popupWindow点击事件
        popupWindowTextView.setOnClickListener(this);
        linearLayout = (LinearLayout) popupWindowView.findViewById(R.id.popupwindow_cancel_Lin);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        relativeLayout = (RelativeLayout) findViewById(R.id.root_layout);
        popupWindow = new PopupWindow(popupWindowView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // PopupWindow needs a background drawable for outside touches and the back key to dismiss
        // it, which is why an empty BitmapDrawable is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.contextMenuAnim);
        popupWindow.showAtLocation(relativeLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * @param imageId
     * @category 举报图片数据
     */
    public void getSaveData(String imageId, String content) {
        try {

            xUtilsParams.SaveReprotRequest(SaveReprotCallback, imageId, content);
        } catch (Exception ex) {
            TLog.log("onSuccess: 举报图片-公共:  " + "Exception " + ex.toString());
        }
    }

    /**
     * @category 保存回调
     */
    private org.xutils.common.Callback.CacheCallback SaveReprotCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 举报图片-公共:  " + result);
            boolean isSuccess = JsonUtils.getBooleanFromJson(result,"result");
            String resultMsg = JsonUtils.getStringFromJson(result,"resultMsg");
            if (isSuccess) {
                if ("LibraryAllFragment".equals(from)) {
                    LibraryAllFragment.currentDeate++;
                } else if ("LibrarydetailsActivity".equals(from)) {
                    LibrarydetailsActivity.currentDeate++;
                }
                finish();
                TLog.log("onSuccess: 举报图片:  or: " + result);
            } else {
                TLog.log("onSuccess: 举报图片:  " + result);
            }
            ShowToast(ImageDetailBiddingActivity.this, resultMsg);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess: 举报图片-公共:  " + ex.toString());
        }
    };


    //保存图片的路径
    public static final String DEFAULT_SAVE_IMAGE_PATH = Environment
            .getExternalStorageDirectory()
            + File.separator
            + "BraleTec"
            + File.separator + "braletec_img" + File.separator;
    /**
     * Set inside the download loop just before each saveImg call, which reads downloadName as the
     * target file name.
     */
    public String downloadUrl;
    public String downloadName;

    /**
     * An empty URL is skipped without a message. Otherwise PictureLoadingUtil saves the file under
     * DEFAULT_SAVE_IMAGE_PATH and reports the saved path or a failure in a toast.
     */
    private void saveImg(String url) {
        if (!StringUtil.isEmpty(url)) {
            new PictureLoadingUtil(this,
                    DEFAULT_SAVE_IMAGE_PATH).saveData(url,
                    new PictureLoadingUtil.UrlPCallback() {
                        @Override
                        public void onSuccess(String path) {
                            Toast.makeText(ImageDetailBiddingActivity.this, "图片已保存->  " + path, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(String path) {
                            Toast.makeText(ImageDetailBiddingActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    }, downloadName);
        }
    }

    /**
     * Listens for the comment refresh broadcast so a comment posted on another screen updates the
     * count and list here.
     */
    public void registerBroadReceived() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("game_comment_Refresh");
        registerReceiver(receiver, filter);
    }

    public void unRegisterBroadReceived() {
        unregisterReceiver(receiver);
    }

    /**
     * Each matching broadcast is treated like a successful comment sent from this screen.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            successComment();
        }
    };

    /**
     * Raises the shown comment count by one at once, resets paging to the first page, then reloads
     * the per-user state and the comment list.
     */
    private void successComment() {
        Comit++;
        mTVComment1.setText("" + Comit);
        tv_all_comment_count.setText("" + Comit);
        index = 0;
        isLoadMore = false;
        setFollow(id, imageId);
        getCommentData();
    }

      /**
       * Turns taps inside the comment list into screen launches. Positions index into datas, so
       * they must match the list the adapter currently shows.
       */
      public class CommentClick extends OnCommentListener {
//        查看对方个人主页
        @Override
        public void OnNameClick(String name, int id) {
            Intent intent = new Intent(ImageDetailBiddingActivity.this, AuthorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("ppuId", "" + id);
            bundle.putString("nickname", name);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }

        @Override
        public void OnCommentClick(View view, int position) {
            Intent intent = new Intent(ImageDetailBiddingActivity.this, AllCommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "type_bg_pic");
            bundle.putString("comment_type", "comment");
            // The tapped comment's data travels as a Serializable in the bundle; the comment_type
            // string tells the target screen which mode to open in.
            bundle.putSerializable("person", datas.get(position).getData());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }

        @Override
        public void OnReplyClick(View view, int position) {
            Intent intent = new Intent(ImageDetailBiddingActivity.this, AllCommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "type_bg_pic");
            bundle.putString("comment_type", "reply");
            bundle.putSerializable("person", datas.get(position).getData());
            // A reply tap reads the first child of the comment, so it assumes the comment has at
            // least one reply.
            bundle.putString("child_name", "" + datas.get(position).getChildren().get(0).getCreator().getNickname());
            bundle.putString("child_id", "" + datas.get(position).getChildren().get(0).getCreator().getId());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }

        @Override
        public void OnCommentMoreClick(View view, int position) {
            Intent intent = new Intent(ImageDetailBiddingActivity.this, AllCommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "type_bg_pic");
            bundle.putString("comment_type", "watch_comment");
            bundle.putSerializable("person", datas.get(position).getData());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
    }

    /**
     * Photo taps open the preview from the lists notifyAdapter built; the mPhotoList argument is
     * not used. The second handler shows a 180x180 code dialog.
     */
    class OnItemClickListener implements ImageOnClickListenerLast {
        @Override
        public void OnclickItem(int position, ArrayList<ImageDetailBean.DataBean.CreatePhotoesBean> mPhotoList) {
            showImagePager(ImageDetailBiddingActivity.this, imageUrls, pppuProMake, pppuProExposureTime,
                    pppuProIso, pppuProModel, pppuProFNumber, pppuProDatetime, pppuProFocalLength, position, pppuProdatetime, pppuLocations,
                    pppuTv_xiangji, pppuTv_baoguang, pppuTv_jiaoduan, pppuTv_gaungquan);
        }
        @Override
        public void OnclickItem1(int position) {
            codeDialog = new CodeDialog(ImageDetailBiddingActivity.this);
            String sharerss = XUtilsParams.Ecode();
            bitmap1 = CodeUtils.createImage(sharerss, 180, 180, null);
            codeDialog.setBitmap(bitmap1);
            codeDialog.show();
        }
    }

    /**
     * Further preview lists, cleared and filled alongside the ones above in notifyAdapter.
     */
    private ArrayList<String> pppuProdatetime = new ArrayList<String>();
    private ArrayList<String> pppuLocations = new ArrayList<String>();
    private ArrayList<String> pppuTv_xiangji = new ArrayList<String>();
    private ArrayList<String> pppuTv_baoguang = new ArrayList<String>();
    private ArrayList<String> pppuTv_jiaoduan = new ArrayList<String>();
    private ArrayList<String> pppuTv_gaungquan = new ArrayList<String>();

    /**
     * Cached result of getLogin(); it is refreshed before each login-gated action rather than
     * trusted from an earlier call.
     */
    private LoginInfoDetail mDetailLogin;
    //布局控件
    private TextView mAttention; //关注/取消关注
    public String mMessage;
    //用户id
    public String mUserId;
    /**
     * Auction prices as truncated ints; they stay 0 until bidingDataView runs.
     */
    private int Bail = 0;
    private int EachPrice = 0;
    private int StartPrice = 0;
    private int maxPrice = 0;
    private String tag = "";
    private String info = "";
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterBroadReceived();
    }

    /**
     * Backing list for the comment adapter; page 0 replaces it and later pages append to it.
     */
    List<CommentBean.ResultListBean> datas = new ArrayList<CommentBean.ResultListBean>();

    /**
     * 生成订单回调
     */
    private CacheCallback getqianmCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 生成订单app:  " + result);
            Gson gson = new Gson();
            Dingdan dingdan = gson.fromJson(result, Dingdan.class);
            if (dingdan.isResult()) {
                Intent intent = new Intent(ImageDetailBiddingActivity.this, Order_detailsActivity1.class);

                models.clear();
                dataModelList.clear();

                model = new DataModel.ActiviBean();
                model.setID(imageId);
                model.setName(obj.getData().getTitle());
                model.setUrl(mPhotoList.get(0).getThumbnailurl());
                model.setPices("" + dingdan.getResultData().getPrice());
                model.setINfo(Info);
                models.add(model);
                dataModelList.add(models);

                intent.putExtra("name", dingdan.getResultData().getSellerName());
                intent.putExtra("number", "" + dingdan.getResultData().getPrice());
                intent.putExtra("order", dingdan.getResultData().getNo());
                intent.putExtra("orderid", dingdan.getResultData().getId());
                intent.putExtra("orderTime", dingdan.getResultData().getInserttime());
                intent.putExtra(Contacts.Is_Shopping, (Serializable) dataModelList);
                startActivity(intent);

            } else {
                TLog.log("onSuccess: 生成订单app1111111111111111:  " + dingdan.isResult());
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess:  onError 生成订单app:  " + ex.toString());
        }
    };
    /**
     * 加入购物车
     */
    private CacheCallback CaseCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 加入购物车:  " + result);
            Gson gson = new Gson();
            ZhifuBean zhifuBean = gson.fromJson(result, ZhifuBean.class);
            if (zhifuBean.isResult()) {
                String CasID = zhifuBean.getResultData().getId();
                xUtilsParams.CartsPaassd(getqianmCallback, CasID);
            } else {
                TLog.log("onSuccess: 加入购物车:  " + zhifuBean.isResult());
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess:  onError 加入购物车2:  " + ex.toString());
        }
    };



}
