/*
 * Shows the detail screen for one image work. It fetches the work's detail, sharing QR code, paged
 * comments and the viewer's follow/like/collect state through xUtils requests, then binds them
 * into a header view that sits above a comment list. onCreate reads imageId, registers a
 * comment-refresh receiver, then calls initView and initData; initData fires the requests. Each
 * callback writes shared fields (obj, Lovesum, Comit, Favir, mPhotoList, index) that later clicks
 * and callbacks read. Buy, download, cart, like, collect, follow and report first check getLogin()
 * and open LoginActivity when it returns null. Soft-keyboard height changes swap the action bar
 * for the comment input bar.
 */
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

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.Bean;
import com.braletec.bean.CommentBean;
import com.braletec.bean.DataModel;
import com.braletec.bean.Dingdan;
import com.braletec.bean.DoLikeBean;
import com.braletec.bean.HuaLangAttentionBean;
import com.braletec.bean.ImageDetailBean;
import com.braletec.bean.ImageSendMessageBean;
import com.braletec.bean.LiabilityCommit;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.ZhifuBean;
import com.braletec.http.XUtilsParams;
import com.braletec.inter.ByteCallback;
import com.braletec.inter.ImageOnClickListenerLast;
import com.braletec.inter.OnCommentListener;
import com.braletec.inter.OnItemClickListenerOther;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.CommentsListReplyAdapter;
import com.braletec.ui.adapter.ImageDetailAdapter;
import com.braletec.ui.adapter.ImageDetailCommentAdapter;
import com.braletec.ui.adapter.ReportAdapter;
import com.braletec.ui.fragment.LibraryAllFragment;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.ui.recyclerView.RecyclerViewUtils;
import com.braletec.utils.Contacts;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.EnCode;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.MathUtil;
import com.braletec.utils.PictureLoadingUtil;
import com.braletec.utils.StringUtil;
import com.braletec.utils.TLog;
import com.braletec.utils.Utils;
import com.braletec.utils.XuanZeDoLikeHelper;
import com.braletec.widget.CodeDialog;
import com.braletec.widget.CustomDoLikeDialog;
import com.braletec.widget.Umeng;
import com.braletec.widget.dialog.WaitDialog;
import com.umeng.socialize.UMShareAPI;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 图片详情页面
 */
public class ImageDetailShowActivity extends BaseActivity implements View.OnLayoutChangeListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Downloads go into the BraleTec/braletec_img folder under external storage, with a trailing
     * separator so that file names can be appended directly.
     */
    public static final String DEFAULT_SAVE_IMAGE_PATH = Environment
            .getExternalStorageDirectory() + File.separator + "BraleTec" + File.separator + "braletec_img" + File.separator;
    /**
     * Views from the activity layout are looked up in initView, and views inside the list header
     * are looked up in initHeaderView. Code that touches header fields such as mTVLike1 or
     * tv_all_comment_count only works after initData has inflated the header.
     */
    private Toolbar mToolbar;
    private RecyclerView mButtomRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private View headerView, mFooterView;
    private LayoutInflater mInflater;
    private RecyclerView mRecyclerView;
    private ImageView mUserImage, mTVLike, mTVComment, mTVCollect, Jubao, imageViewright;
    private ImageView mCode_ima;
    private TextView mTVName, mTVNikeName, mTVLike1, mTVComment1, mTVCollect1, mtvDialog;
    private TextView mTextViewBuy, mTextViewNumberType, mTextViewNum, mTextView, mTextViewCard;
    private TextView mTvBanQuan;
    private TextView mTVSign, mTVTime, mAttention;
    private ImageOptions option;
    private Button mSend;
    private EditText mEditText;
    private LinearLayout mLLNumberDetail, linearLayout;
    private View mView, activityRootView;
    private WaitDialog mWaitDialog;
    /**
     * Dialog for likes and paid likes; initPayLike swaps the listener on its confirm text view
     * depending on which amount was picked.
     */
    private CustomDoLikeDialog mCustomDoLikeDialog;
    private CodeDialog codeDialog;
    /**
     * Passed unchanged to ImagePreviewActivity; nothing in this class assigns it again, so it
     * stays true.
     */
    private boolean isHiddle_f = true;
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0;//软件盘弹起后所占高度阀值
    private SwipeRefreshLayout refresh_layout;
    private EmptyLayout mEmptyLayout;
    /**
     * mNumber holds the label of the amount row picked in the like dialog. It is sent as the
     * paid-like amount for fixed rows and compared with the custom and like-once labels.
     */
    public String mMessage, mNumber;
    private String mCustomNumber;
    /**
     * Like, comment and favorite totals copied from the detail response. PicCallback rewrites the
     * counters from these cached values, and successComment raises Comit by one without
     * refetching.
     */
    int Lovesum, Comit, Favir;
    private Bitmap bitmap, bitmap1;
    private RelativeLayout mRelativeLayout, mRelativeLayoutET, relativeLayout;
    public String imageId, mUserId;
    /**
     * Photos of the work. The same list object is handed to ImageDetailAdapter, so initFooterData
     * clears and refills it in place rather than replacing it. Downloads, the order screen
     * thumbnail and the preview titles all read from it.
     */
    private ArrayList<ImageDetailBean.DataBean.CreatePhotoesBean> mPhotoList = new ArrayList<>();
    private List<LiabilityCommit.ResultListBean> listBeanList = new ArrayList<>();
    private List<DataModel.ActiviBean> models = new ArrayList<>();
    /**
     * Scratch item for the order screen; getqianmCallback rebuilds it on every successful order.
     */
    DataModel.ActiviBean model = null;
    private List<List<DataModel.ActiviBean>> dataModelList = new ArrayList<>();
    private ImageDetailAdapter mImageDetailAdapter;
    private ImageDetailCommentAdapter mImageDetailCommentAdapter;
    LoginInfoDetail mDetailLogin;
    /**
     * Last parsed detail response; it stays null until the first successful detail request. The
     * share click checks for that, and the order and paid-like callbacks read title, creator and
     * nickname from it.
     */
    ImageDetailBean obj;
    String Pace = "";
    String Info = "";
    /**
     * Logged-in user's id as text. It is set only when getLogin() returns a user and is passed as
     * the first argument of the two-argument setFollow state query.
     */
    String id;
    /**
     * Parallel lists for the image preview: index i of every list describes photo i. notifyAdapter
     * refills them together, and OnItemClickListener hands them to ImagePreviewActivity.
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
     * Turns true once the user taps any amount row in the like dialog, which tells the initial
     * confirm listener to read the saved position instead of row 0.
     */
    private boolean isHelper = false;
    private ImageOptions options;
    /**
     * Target file name for saveImg. ChooseButton overwrites it before each call, so it must be set
     * immediately before the matching saveImg(url).
     */
    public String downloadName;
    public String downloadUrl;
    /**
     * Sale type from the detail response; showBaseView chooses the bottom bar labels from it.
     */
    private int viewType;
    private String sellNum;
    int sellSuccessNum;
    /**
     * tag is rebuilt in initFooterData as every tag name joined with trailing "@". info is the
     * work's description; both feed ImageDetailAdapter.
     */
    String tag = "", info = "";
    CommentsListReplyAdapter mCommentDetailAdapter;
    private TextView tv_all_comment_count;
    private LinearLayout ll_all_comment_count;
    List<CommentBean.ResultListBean> datas = new ArrayList<>();
    /**
     * Comment paging state: index is the zero-based page number sent with each comment request,
     * size is the page size. isLoadMore tells an empty page whether it came from scrolling or from
     * a first load. hasMore gates further scroll loads.
     */
    private int index = 0;//初始化参数为0；
    private int size = 5;
    private boolean isLoadMore = false;//是否加载更多
    private boolean hasMore = false;
    private PopupWindow popupWindow;
    private View popupWindowView;
    private ReportAdapter reportAdapter;
    private RecyclerView popupWindowRecyclerView;
    private TextView popupWindowTextView;
    private EditText popupWindowEditText;
    RelativeLayout mContent_no_laouty;
    /**
     * Text rows for ImageDetailAdapter, shared by reference: position 0 is the description and
     * position 1 the joined tag string, both written by initFooterData.
     */
    List<String> mDatas;
    public ArrayList<ImageDetailBean.DataBean.CreatePhotoesBean> strings;
    private List<String> list;
    LinearLayoutManager manager;
    String from;

    /**
     * Order matters here: initView must run before initData, because initData uses the recycler
     * view, empty layout and dialogs found there. The receiver is registered first so
     * successComment can be triggered by broadcasts for the whole lifetime of the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail_show);
        Intent intent = getIntent();
        imageId = intent.getStringExtra("imageId");
        from = intent.getStringExtra("from");
        // screenHeight feeds keyHeight, the threshold that onLayoutChange uses to tell a keyboard
        // show or hide apart from small layout changes. Example: a 1920-pixel display gives a
        // threshold of 640.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();//获取屏幕高度
        keyHeight = screenHeight / 3;//阀值设置为屏幕高度的1/3
        registerBroadReceived();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets onLayoutChange watch the root view's bottom edge, from which keyboard visibility is
        // inferred.
        activityRootView.addOnLayoutChangeListener(this);
    }

    @Override
    public void initView() {
        // Two xUtils image option sets are built next. option, the circular avatar style with the
        // avatar icon as placeholder, is the one bound in bidingDataView. RGB_565 stores each
        // pixel in two bytes instead of four.
        super.initView();
        //参数为灰色统一参数
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setFadeIn(true)
                .setFailureDrawableId(R.drawable.dangkr_no_picture_small)
                .setLoadingDrawableId(R.drawable.dangkr_no_picture_small)
                .setUseMemCache(false)
                .build();

        option = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.mipmap.nav_icon_avatar)
                .setFailureDrawableId(R.mipmap.nav_icon_avatar)
                .build();
        mWaitDialog = new WaitDialog(this);
        mCustomDoLikeDialog = new CustomDoLikeDialog(this);
        mInflater = LayoutInflater.from(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        activityRootView = findViewById(R.id.root_layout);
        mTextView = (TextView) findViewById(R.id.textview_center);
        mTextViewCard = (TextView) findViewById(R.id.bottom_tv_left);
        mTextViewBuy = (TextView) findViewById(R.id.bottom_tv_right);
        mTextViewBuy.setOnClickListener(this);
        // This text view lives inside the like dialog's content, so it is looked up on the dialog
        // rather than on the activity.
        mtvDialog = (TextView) mCustomDoLikeDialog.findViewById(R.id.tv_like_money);
        imageViewright = (ImageView) findViewById(R.id.imageView_right);
        refresh_layout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refresh_layout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        refresh_layout.setOnRefreshListener(this);
        mButtomRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_bottom_view);
        mRelativeLayoutET = (RelativeLayout) findViewById(R.id.rl_et_bottom_view);
        mEditText = (EditText) findViewById(R.id.et_comment);
        mSend = (Button) findViewById(R.id.btn_send);
        mtvDialog.setOnClickListener(this);
        mSend.setOnClickListener(this);
        mTextViewCard.setOnClickListener(this);
        initToolbar();
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // Retry handler on the error layout. It repeats initData's load sequence (detail, QR code,
        // comments, and follow state when logged in), or puts the layout back into its offline
        // state when there is still no network.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getData();
                    getCodeData(imageId);
                    getCommentData();
                    mDetailLogin = getLogin();
                    if (mDetailLogin != null) {
                        id = mDetailLogin.getId() + "";
                        setFollow(id, imageId);
                    }
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });
    }

    /**
     * Sets the title, the share icon (routed to onClick's imageView_right case) and the back
     * arrow, which simply finishes the screen.
     */
    public void initToolbar() {
        mTextView.setText("详情");
        imageViewright.setBackgroundResource(R.mipmap.nav_but_share);
        imageViewright.setOnClickListener(this);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mTextView.setOnClickListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Must exist before initHeaderView builds ImageDetailAdapter with it, since the adapter
        // keeps this very list.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mButtomRecyclerView.setLayoutManager(manager);
        // Comments are kept in datas. The header/footer wrapper puts the detail header before
        // them, so the recycler's first position is the header itself.
        mCommentDetailAdapter = new CommentsListReplyAdapter(this, datas);
        mCommentDetailAdapter.setOnCommentListener(new CommentClick());
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mCommentDetailAdapter);
        mButtomRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // Paging listener: reaching the bottom calls onLoadNextPage, which asks for the next
        // comment page.
        mButtomRecyclerView.addOnScrollListener(mOnScrollListener);
        headerView = mInflater.inflate(R.layout.detail_image_header_view, null);
        mFooterView = mInflater.inflate(R.layout.detail_image_footer_view, null);
        // Header views must be found before any callback arrives, because the detail, state and
        // comment callbacks all write into them.
        initHeaderView(headerView);
        RecyclerViewUtils.setHeaderView(mButtomRecyclerView, headerView);
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
            getCodeData(imageId);
            getCommentData();
            // When nobody is logged in, id stays null and the follow/like/collect state query is
            // skipped; those icons keep their layout defaults.
            mDetailLogin = getLogin();
            if (mDetailLogin != null) {
                id = mDetailLogin.getId() + "";
                setFollow(id, imageId);
            }
        } else {
            mEmptyLayout.setErrorType(1);
        }
        // Hooks the like dialog's row and confirm listeners. This only needs the dialog created in
        // initView, not any loaded data.
        initPayLike();
        // Shows the comment input bar once the list has scrolled past the header. Example: first
        // visible position 0 (the header) or -1 (nothing visible) hides it; position 3 shows it.
        mButtomRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
    }

    /**
     * Wires the like dialog. Tapping a row stores the pick and replaces the confirm button's
     * listener with one that matches the row: custom amount, single free like, or fixed amount.
     * The listener set at the end of this method only applies until a row is tapped.
     */
    private void initPayLike() {

        mCustomDoLikeDialog.mDialogAdapter.setOnItemClickListener(new OnItemClickListenerOther() {
            @Override
            public void onItemClick(View view, int position) {
                isHelper = true;
                mNumber = mCustomDoLikeDialog.mDatas.get(position);
                // Saves the picked position in XuanZeDoLikeHelper's shared state so the initial
                // confirm listener can read it back through getNumber(); the dialog list is then
                // refreshed to redraw the selection.
                XuanZeDoLikeHelper.getXuanZeDoLikeHelper();
                XuanZeDoLikeHelper.setNumber(position);
                mCustomDoLikeDialog.mDialogAdapter.notifyDataSetChanged();
                // Custom-amount row: shows the dialog's input area. Confirm validates the typed
                // amount with MathUtil.isMatches(…, 2); the toast shown on failure asks for a
                // valid amount with at most two decimals. A valid amount is sent as a paid like.
                if (mNumber.equals("自定义")) {
                    mCustomDoLikeDialog.mRelativeLayout.setVisibility(View.VISIBLE);
                    mCustomDoLikeDialog.mTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mCustomDoLikeDialog.mEditText.requestFocus();
                            mCustomNumber = mCustomDoLikeDialog.mEditText.getText().toString().trim();
                            if (!MathUtil.isMatches(mCustomNumber, 2)) {
                                ShowToast(ImageDetailShowActivity.this, "请输入正确自定义打赏金额，且最多保留两位小数");
                            } else {
                                // Kept as a separate check so that an empty entry accepted by the
                                // matcher gets its own "enter an amount" toast instead of a
                                // request.
                                if (mCustomNumber.length() != 0) {
                                    xUtilsParams.DoLikeAction(getDoLikeCallback, imageId, mCustomNumber);
                                } else {
                                    ShowToast(ImageDetailShowActivity.this, "请输入具体金额");
                                }
                            }
                        }
                    });
                } else if (mNumber.equals("赞一次")) {
                    mCustomDoLikeDialog.mRelativeLayout.setVisibility(View.GONE);
                    mCustomDoLikeDialog.mTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            xUtilsParams.addLovAction(getAddLoveCallback, imageId);
                        }
                    });
                } else {
                    // Any other row is a fixed amount; confirm sends mNumber, the row's label
                    // text, as the paid-like amount.
                    mCustomDoLikeDialog.mRelativeLayout.setVisibility(View.GONE);
                    mCustomDoLikeDialog.mTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            xUtilsParams.DoLikeAction(getDoLikeCallback, imageId, mNumber);
                        }
                    });
                }
            }
        });

        /**
         * 付费点赞确定事件
         */
        mCustomDoLikeDialog.mTextView.setOnClickListener(new View.OnClickListener() {
            // Default confirm action, used until a row tap replaces this listener. Both branches
            // send a plain like; only mNumber differs, taken from the saved position or from row
            // 0.
            @Override
            public void onClick(View v) {
                if (isHelper) {
                    int posssitn = XuanZeDoLikeHelper.getNumber();
                    mNumber = mCustomDoLikeDialog.mDatas.get(posssitn);
                    xUtilsParams.addLovAction(getAddLoveCallback, imageId);
                } else if (!isHelper) {
                    mNumber = mCustomDoLikeDialog.mDatas.get(0);
                    xUtilsParams.addLovAction(getAddLoveCallback, imageId);
                }
            }
        });
    }

    /**
     * 图片详情请求
     */
    private void getData() {
        // Asks for the work's detail; the result lands in getDetailCallback. Refresh, retry, like
        // and collect all call this again to update counts.
        xUtilsParams.ImageDetailAction(getDetailCallback, imageId);
    }

    /**
     * 请求回调函数,获取图片详情数据
     */
    private org.xutils.common.Callback.CacheCallback getDetailCallback = new SimpleCallback() {
        // Parses the detail and, only when the result flag is true, caches the three counters,
        // shows them and binds everything else through bidingDataView. Any exception during
        // parsing or binding, such as a missing nested object, is caught here and puts the empty
        // layout into an error state.
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 请求图片详情回调函数 分享: " + result);
            try {
                obj = gson.fromJson(result, ImageDetailBean.class);
                if (obj.isResult()) {
                    mUserId = obj.getData().getCreator().getId() + "";
                    ImageDetailBean.DataBean dataBean = obj.getData();
                    Lovesum = dataBean.getLoveSum();
                    Comit = dataBean.getCommentSum();
                    Favir = dataBean.getFavoriteSum();
                    TLog.log("onSuccess: 请求图片详情回调函数 分享: " + Lovesum + "   " + Comit + "    " + Favir);
                    mTVLike1.setText(Lovesum + "");
                    mTVCollect1.setText(Favir + "");
                    mTVComment1.setText(Comit + "");
                    tv_all_comment_count.setText(Comit + "");
                    mUserId = dataBean.getCreator().getId() + "";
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
            // Network failure puts the empty layout into the same state that initData uses when it
            // is offline.
            mEmptyLayout.setErrorType(1);
            TLog.log("onSuccess:  onError 请求图片详情回调函数 分享: " + ex.toString());
        }
    };

    /**
     * Finds every view inside the list header and routes their clicks to onClick.
     * ImageDetailAdapter receives mPhotoList and mDatas by reference, so later in-place updates
     * only need notifyDataSetChanged.
     */
    private void initHeaderView(View headerView) {
        mTextViewNumberType = (TextView) headerView.findViewById(R.id.tv_sell_number_detail);
        mLLNumberDetail = (LinearLayout) headerView.findViewById(R.id.ll_view_sell_detail);
        mView = headerView.findViewById(R.id.view_line);
        mUserImage = (ImageView) headerView.findViewById(R.id.user_img);
        mUserImage.setOnClickListener(this);
        mTVLike = (ImageView) headerView.findViewById(R.id.tv_image_like);
        mTVComment = (ImageView) headerView.findViewById(R.id.tv_image_comment);
        mTVCollect = (ImageView) headerView.findViewById(R.id.tv_image_collect);
        Jubao = (ImageView) headerView.findViewById(R.id.tv_image_jubao);
        mTVLike1 = (TextView) headerView.findViewById(R.id.tv_image_like1);
        mTVComment1 = (TextView) headerView.findViewById(R.id.tv_image_comment1);
        mTVCollect1 = (TextView) headerView.findViewById(R.id.tv_image_collect1);
        mCode_ima = (ImageView) headerView.findViewById(R.id.code_ima);
        mTVName = (TextView) headerView.findViewById(R.id.production_name);
        mTVNikeName = (TextView) headerView.findViewById(R.id.user_name);
        mTVSign = (TextView) headerView.findViewById(R.id.user_sign);
        mTVTime = (TextView) headerView.findViewById(R.id.production_time);
        mAttention = (TextView) headerView.findViewById(R.id.btn_attention);
        mTvBanQuan = (TextView) headerView.findViewById(R.id.copy_right);
        mTextViewNum = (TextView) headerView.findViewById(R.id.tv_sell_real_number);
        mCode_ima.setOnClickListener(this);
        mTVLike.setOnClickListener(this);
        mTVCollect.setOnClickListener(this);
        mTVComment.setOnClickListener(this);
        Jubao.setOnClickListener(this);
        mAttention.setOnClickListener(this);
        ll_all_comment_count = (LinearLayout) headerView.findViewById(R.id.ll_all_comment_count);
        tv_all_comment_count = (TextView) headerView.findViewById(R.id.tv_all_comment_count);
        mEditText = (EditText) findViewById(R.id.et_comment);
        mContent_no_laouty = (RelativeLayout) headerView.findViewById(R.id.content_no_laouty);
        mRecyclerView = (RecyclerView) headerView.findViewById(R.id.works_recyclerview);
        mImageDetailAdapter = new ImageDetailAdapter(this, mPhotoList, mDatas);
        mImageDetailAdapter.setInfo(info);
        mImageDetailAdapter.setTag(tag);
        mRecyclerView.setAdapter(mImageDetailAdapter);
        // A grid with span count 1 lays the photos out one per row, vertically.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mImageDetailAdapter.setOnImageClickListener(new OnItemClickListener());
        ll_all_comment_count.setOnClickListener(this);
    }

    private void initFooterView(View mFooterView) {
    }

    /**
     * Rebuilds the adapter rows from the detail: mDatas becomes [description, joined tags]. The
     * four branches amount to concatenating system tags first, then user-defined tags, each
     * followed by "@". Example: tags A, B and user tag C give "A@B@C@"; no tags give "". Photos
     * are then reloaded and the preview lists rebuilt.
     */
    private void initFooterData(ImageDetailBean mData) {
        mPhotoList.clear();
        mDatas.clear();
        tag = "";
        // Tags and info are read from the obj field while photos come from mData;
        // getDetailCallback passes obj itself, so both refer to the same response.
        info = obj.getData().getInfo();
        mDatas.add(info);
        if (obj.getData().getCreateTags().size() == 0 && obj.getData().getCreateUserDefindTags().size() == 0) {
            mDatas.add("" + tag);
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
        // Must come before notifyAdapter, which reads mPhotoList.get(0) for the preview titles.
        mPhotoList.addAll(mData.getData().getCreatePhotoes());
        mImageDetailAdapter.setInfo(info);
        notifyAdapter(mData.getData().getCreatePhotoes());
    }

    /**
     * 刷新加载
     */
    @Override
    public void onRefresh() {
        // Pull to refresh restarts comment paging at page 0 with isLoadMore off, so the comment
        // callback replaces the list instead of appending. The spinner keeps turning until the
        // comment callback stops it. Offline, it stops at once without any request.
        if (braletecApp.checkNetworkAvailable()) {
            index = 0;
            isLoadMore = false;
            getData();
            getCodeData(imageId);
            getCommentData();
            refresh_layout.setRefreshing(true);
        } else {
            refresh_layout.setRefreshing(false);
        }
    }

    /**
     * 设置底部布局
     */
    private void showBaseView() {
        // Sets the bottom bar for the sale type. The buy button's text matters beyond display,
        // because ChooseButton picks its action by comparing that text. Prices here are
        // placeholders that bidingDataView overwrites. Type 3 has no branch, so the bar keeps
        // whatever state it already had.
        if (viewType == 0) {  //免费
            mLLNumberDetail.setVisibility(View.VISIBLE);
            mView.setVisibility(View.VISIBLE);
            mRelativeLayout.setVisibility(View.VISIBLE);
            mTextViewBuy.setVisibility(View.VISIBLE);
            mTextViewBuy.setText("立即下载");
            mTextViewBuy.setBackgroundResource(R.color.orange);
            mTextViewNumberType.setText("无偿:");
            mTextViewNum.setText("免费下载");
        }

        if (viewType == 1) {
            mLLNumberDetail.setVisibility(View.VISIBLE);
            mView.setVisibility(View.VISIBLE);
            mRelativeLayout.setVisibility(View.VISIBLE);
            mTextViewBuy.setVisibility(View.VISIBLE);
            mTextViewCard.setVisibility(View.VISIBLE);
            mTextViewBuy.setText("立即购买");
            mTextViewCard.setText("加入购物车");
            mTextViewBuy.setBackgroundResource(R.color.orange);
            mTextViewNumberType.setText("平价:");
            mTextViewNum.setText("0￥");
        }

        if (viewType == 2) {
            mLLNumberDetail.setVisibility(View.VISIBLE);
            mView.setVisibility(View.VISIBLE);
            mRelativeLayout.setVisibility(View.VISIBLE);
            mTextViewBuy.setVisibility(View.VISIBLE);
            mTextViewCard.setVisibility(View.VISIBLE);
            mTextViewBuy.setText("立即购买");
            mTextViewCard.setText("加入购物车");
            mTextViewBuy.setBackgroundResource(R.color.orange);
            mTextViewNumberType.setText("特价:");
            mTextViewNum.setText("0￥");
        }

        // Marked in the code as a work that cannot be acted on. The button is hidden, and its text
        // is set so that ChooseButton's "cannot download" branch matches if it is ever tapped.
        if (viewType == 4) { //不能操作的作品
            mRelativeLayout.setVisibility(View.VISIBLE);
            mTextViewBuy.setVisibility(View.GONE);
            mTextViewBuy.setText("不能下载");
        }
    }

    private void bidingDataView(ImageDetailBean mData) {
        viewType = mData.getData().getSellType();
        showBaseView();
        initFooterData(mData);
        x.image().bind(mUserImage, mData.getData().getCreator().getHead().getXappUrl(), option);
        mTVName.setText(mData.getData().getTitle());
        mTVNikeName.setText(mData.getData().getCreator().getNickname());
        mTVSign.setText(mData.getData().getCreator().getSign());
        mTVTime.setText(mData.getData().getCreatetime());
        // Price is kept as text for the order screen. The special-price branch below skips showing
        // it when this text is "null".
        Pace = mData.getData().getPrice() + "";
        if (mData.getData().getInfo() != null) {
            Info = mData.getData().getInfo() + "";
        } else {
            Info = "";
        }
        int Copyright = mData.getData().getCopyright();//0、版权，1、使用权
        int Edition = mData.getData().getEdition();
        // A missing sale limit falls back to "15"; sellSuccessNum is read the same way in both
        // branches.
        if (mData.getData().getSellNum() == null) {
            sellNum = "15";
            sellSuccessNum = mData.getData().getSellSuccessNum();
        } else {
            sellNum = mData.getData().getSellNum() + "";
            sellSuccessNum = mData.getData().getSellSuccessNum();
        }

        TLog.log("onSuccess:  :  Copyright  （0、版权，1、使用权):  " + Copyright + "   Edition  :  " + Edition + "   sellSuccessNum :" + sellSuccessNum + " sellNum  :" + sellNum);

        if (Copyright == 0) {
            if (sellSuccessNum == Edition) {
                if (viewType == 0) {
                    mTvBanQuan.setText("版权");
                    mTextViewCard.setVisibility(View.GONE);
                } else {
                    mTvBanQuan.setText("版权" + sellSuccessNum + "/" + Edition + "次");
                    mTextViewBuy.setVisibility(View.GONE);
                    mTextViewCard.setVisibility(View.GONE);
                }
            } else if (sellSuccessNum > Edition) {
                mTextViewBuy.setVisibility(View.GONE);
                mTextViewCard.setVisibility(View.GONE);
                mTvBanQuan.setText("版权" + Edition + "/" + Edition + "次");
            } else {
                mTvBanQuan.setText("版权" + sellSuccessNum + "/" + Edition + "次");
            }
        }

        // Usage-right sales follow the same count rules. When the count exceeds the limit, the
        // buttons become INVISIBLE instead of GONE, so they keep their space in the bar.
        if (Copyright == 1) {
            if (sellSuccessNum == Edition) {
                mTextViewBuy.setVisibility(View.GONE);
                mTextViewCard.setVisibility(View.GONE);
                mTvBanQuan.setText("使用权" + sellSuccessNum + "/" + Edition + "次");
            } else if (sellSuccessNum > Edition) {
                try {
                    mTextViewBuy.setVisibility(View.INVISIBLE);
                    mTextViewCard.setVisibility(View.INVISIBLE);
                    mTvBanQuan.setText("使用权" + Edition + "/" + Edition + "次");
                } catch (Exception e) {
                    TLog.log("onError: 使用权:  " + e.toString());
                    mTvBanQuan.setText("使用权" + Edition + "/" + Edition + "次");
                }
            } else {
                mTvBanQuan.setText("使用权" + sellSuccessNum + "/" + Edition + "次");
            }
        }
        if (Copyright == 2) {
            mTvBanQuan.setText("只有查看权利不可买卖");
        }
        int selltype = mData.getData().getSellType();
        if (selltype == 0) {
            mTextViewNumberType.setText("无偿");
            mTextViewNum.setText("免费下载");
            mTvBanQuan.setText("版权");
        }
        if (selltype == 1) {
            mTextViewNumberType.setText("平价");
            mTextViewNum.setText(Pace + "元");
        }
        if (selltype == 2) {
            mTextViewNumberType.setText("特价");
            if (!Pace.equals("null")) {
                mTextViewNum.setText(Pace + "元");
            }
        }
        if (selltype == 3) {
            mTextViewNumberType.setText("竞价");
            mTextViewNum.setText(Pace + "元");
        }
        if (selltype == 4) {
            mTextViewNumberType.setText("展示");
            mTextViewNum.setText(Pace + "元");
        }
        // Reached only if nothing above threw, so the empty layout leaves its loading or error
        // state only after the whole detail has been bound.
        mEmptyLayout.setErrorType(-1);
    }

    /**
     * 按钮处理 下载 ---付款 --- 购买
     */
    protected void ChooseButton() {
        // Dispatches on the button text set by showBaseView: buy needs login and creates an order
        // (getqianmCallback opens the order screen), download needs login and saves every photo,
        // and the cannot-download label does nothing.
        String mText = mTextViewBuy.getText().toString().trim();
        if (mText.equals("立即购买")) {
            mDetailLogin = getLogin();
            if (mDetailLogin != null) {
                xUtilsParams.goBuy(getqianmCallback, imageId);
            } else {
                startActivity(new Intent(ImageDetailShowActivity.this, LoginActivity.class));
            }
        } else
        if (mText.equals("不能下载")) {

        } else
        if (mText.equals("立即下载")) {
            mDetailLogin = getLogin();
            if (mDetailLogin != null) {
                ShowToast(this, "正在下载...");
                // Every photo of the work is saved in one pass. downloadName is a shared field
                // that is overwritten on each loop step and read by saveImg right away. The
                // millisecond timestamp and the loop index keep two photos with the same title from
                // getting the same file name.
                for (int i = 0; i < mPhotoList.size(); i++) {
                    downloadUrl = mPhotoList.get(i).getAccessory().getOriginalUrl();
                    downloadName = mPhotoList.get(i).getTitle() + System.currentTimeMillis() + "_" + i + ".jpeg";
                    saveImg(downloadUrl);
                }
            } else {
                startActivity(new Intent(ImageDetailShowActivity.this, LoginActivity.class));
            }
        }
    }

    /**
     * 加入购物车
     */
    protected void ChonShopping() {
        // Only acts when the left button reads "add to cart". The wait dialog shown here is
        // dismissed by AddCaseCallback on success, failure or error. The catch covers an exception
        // thrown while the request is being sent.
        String mText = mTextViewCard.getText().toString().trim();
        if (mText.equals("加入购物车")) {
            mDetailLogin = getLogin();
            if (mDetailLogin != null) {
                try {
                    mWaitDialog.setMessage("加入中...");
                    mWaitDialog.show();
                    xUtilsParams.AndShoppingCart(AddCaseCallback, imageId);
                } catch (Exception e) {
                    mWaitDialog.dismiss();
                }
            } else {
                startActivity(new Intent(ImageDetailShowActivity.this, LoginActivity.class));
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks for which Utils.isFastDoubleClick() returns true are dropped. This guards every
        // case below, including the report popup's submit, so a quick second tap cannot send a
        // request twice.
        if (!Utils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.btn_send://编辑评论 发送按钮
                    mDetailLogin = getLogin();
                    if (mDetailLogin != null) {
                        sendMessage();
                    } else {
                        startActivity(new Intent(ImageDetailShowActivity.this, LoginActivity.class));
                    }
                    break;
                case R.id.bottom_tv_right://按钮处理
                    ChooseButton();
                    break;
                case R.id.bottom_tv_left://加入购物车
                    ChonShopping();
                    break;
                case R.id.ll_all_comment_count:
                    openComment();
                    break;
                // Opens the author's page with the creator id and nickname from the loaded detail.
                // AuthorActivity reads them from a Bundle stored under "bundle", the same shape
                // CommentClick.OnNameClick uses.
                case R.id.user_img:  //作者个人主页信息
                    if (getLogin() != null) {
                        Intent intent = new Intent(this, AuthorActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("ppuId", obj.getData().getCreator().getId() + "");
                        bundle.putString("nickname", obj.getData().getCreator().getNickname());
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(ImageDetailShowActivity.this, LoginActivity.class));
                    }
                    break;
                // Toggles following the work's author. SetFollowCallback updates the button from
                // the server's reply text rather than from local state.
                case R.id.btn_attention: //关注
                    mDetailLogin = getLogin();
                    if (mDetailLogin != null) {
                        setFollow(mUserId);
                    } else {
                        startActivity(new Intent(ImageDetailShowActivity.this, LoginActivity.class));
                    }
                    break;
                // The enlarged QR dialog encodes XUtilsParams.Ecode() at 160×160; the header
                // thumbnail uses 60×60 and the photo-list action 180×180.
                case R.id.code_ima: //分享二维码
                    codeDialog = new CodeDialog(this);
                    bitmap1 = CodeUtils.createImage(XUtilsParams.Ecode(), 160, 160, null);
                    codeDialog.setBitmap(bitmap1);
                    codeDialog.show();
                    break;
                // Opens the like dialog only; the request is sent by whichever confirm listener
                // initPayLike has installed.
                case R.id.tv_image_like: //点赞 请求的是付费点赞标签
                    mDetailLogin = getLogin();
                    if (mDetailLogin != null) {
                        mCustomDoLikeDialog.show();
                    } else {
                        startActivity(new Intent(ImageDetailShowActivity.this, LoginActivity.class));
                    }
                    break;
                case R.id.tv_image_comment: //评论
                    openComment();
                    break;
                case R.id.tv_image_collect: //收藏
                    mDetailLogin = getLogin();
                    if (mDetailLogin != null) {
                        SetCollectionData(imageId);
                    } else {
                        startActivity(new Intent(ImageDetailShowActivity.this, LoginActivity.class));
                    }
                    break;
                case R.id.tv_image_jubao: //举报
                    mDetailLogin = getLogin();
                    if (mDetailLogin != null) {
                        getReportPopupwindow();
                    } else {
                        startActivity(new Intent(ImageDetailShowActivity.this, LoginActivity.class));
                    }
                    break;
                case R.id.popupwindow_report_edi: //举报内容输入框
                    popupWindowEditText.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                // A blank text box falls back to the reason picked in the list
                // (reportAdapter.getStr()); otherwise the typed text is sent. The popup closes at
                // once; SaveReprotCallback finishes the screen if the report succeeds.
                case R.id.popupwindow_commit_tex: //提交举报
                    String get1;
                    if (popupWindowEditText.getText().toString().equals("")) {
                        get1 = reportAdapter.getStr();
                        getSaveData(imageId + "", get1);
                    } else {
                        get1 = popupWindowEditText.getText().toString().trim();
                        getSaveData(imageId + "", get1);
                    }
                    popupWindow.dismiss();
                    break;
                // Sharing waits for the detail to load. It sends the title, "nickname//sign" as
                // text, the QR payload from XUtilsParams.Ecode() and the first photo's app URL as
                // the image through the Umeng share panel.
                case R.id.imageView_right:  //分享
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
                    break;
            }
        }
    }

    /**
     * 打开输入内容框
     */
    private void openComment() {
        // Focuses the comment box and toggles the soft keyboard; onLayoutChange then sees the root
        // shrink and swaps in the comment input bar.
        mEditText.requestFocus();
        InputMethodManager inputMethodManager1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 评论该图
     */
    private void sendMessage() {
        // Trimmed text must be non-empty. It is URL-encoded before SetComment, so characters such
        // as spaces or "&" reach the server intact. An exception while encoding or sending is
        // swallowed, and nothing is shown.
        mMessage = mEditText.getText().toString().trim();
        if (mMessage != null && !mMessage.equals("")) {
            try {
                String Message = EnCode.URLEncode(mMessage);
                xUtilsParams.SetComment(getSendCallback, imageId, Message);
            } catch (Exception e) {
            }
        } else {
            ShowToast(ImageDetailShowActivity.this, "评论不能为空");
        }
    }

    /**
     * 评论请求回调函数
     */
    private org.xutils.common.Callback.CacheCallback getSendCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            // The local obj hides the activity's detail field of the same name, which stays
            // untouched. On success, successComment raises the count and reloads page 0, then the
            // keyboard is hidden and the box emptied.
            ImageSendMessageBean obj = gson.fromJson(result, ImageSendMessageBean.class);
            if (obj.isResult()) {
                successComment();
                ShowToast(ImageDetailShowActivity.this, obj.getResultMsg());
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                mEditText.setText("");
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

    /**
     * 图片点击事件，打开图片预览
     */
    class OnItemClickListener implements ImageOnClickListenerLast {
        /**
         * Photo taps on the list: OnclickItem ignores the list it receives and opens the preview
         * on the parallel lists prepared by notifyAdapter, starting at the tapped position.
         * OnclickItem1 shows a 180×180 QR dialog.
         */
        @Override
        public void OnclickItem(int position, ArrayList<ImageDetailBean.DataBean.CreatePhotoesBean> mPhotoList) {
            showImagePager(ImageDetailShowActivity.this, imageUrls, pppuProMake,pppuProExposureTime,
                                pppuProIso, pppuProModel, pppuProFNumber, pppuProDatetime,
                                pppuProFocalLength, position, pppuProdatetime,pppuLocations,
                    pppuTv_xiangji, pppuTv_baoguang, pppuTv_jiaoduan, pppuTv_gaungquan);
        }

        @Override
        public void OnclickItem1(int position) {
            codeDialog = new CodeDialog(ImageDetailShowActivity.this);
            String sharerss = XUtilsParams.Ecode();
            bitmap1 = CodeUtils.createImage(sharerss, 180, 180, null);
            codeDialog.setBitmap(bitmap1);
            codeDialog.show();
        }
    }

    /**
     * 整理图片预览所需的数据
     */
    private void notifyAdapter(List<ImageDetailBean.DataBean.CreatePhotoesBean> l) {
        // Every preview list is cleared first so repeated loads don't stack entries. Then one
        // entry per photo is appended to each, keeping indexes aligned. Example: 3 photos give 3
        // entries in every list, and pppuLocations gets three copies of photo 0's title. An empty
        // photo list leaves them all empty.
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
            pppuProMake.add(size + "");   ///图片大小
            pppuProExposureTime.add(l.get(i).getCreatetime());
            pppuProIso.add(l.get(i).getAccessory().getWidth() + "");  ///图片宽
            pppuProModel.add(l.get(i).getAccessory().getHeight() + ""); ///图片高
            pppuProFNumber.add(l.get(i).getProIso());
            pppuProDatetime.add(l.get(i).getProDataPrecision());
            pppuProFocalLength.add(l.get(i).getProColorSpace());
            pppuProdatetime.add(l.get(i).getProDatetime());
            pppuLocations.add(mPhotoList.get(0).getTitle());
            pppuTv_xiangji.add(l.get(i).getProModel());
            pppuTv_baoguang.add(l.get(i).getProShutterSpeedValue());
            pppuTv_jiaoduan.add(l.get(i).getFocalLength());
            pppuTv_gaungquan.add(l.get(i).getProFnumber());
            ids.add(l.get(i).getId() + "");//Id
            imageUrls.add(l.get(i).getAccessory().getUrl());
        }
        // The photo adapter shares mPhotoList, which initFooterData has already refilled, so a
        // data-set refresh is enough to redraw it.
        mImageDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the full-screen preview only for a valid start position. Example: 3 URLs with index 3
     * fail the check (2 < 3) and just log. The ids list passed on is the field filled by
     * notifyAdapter, not a parameter.
     */
    private void showImagePager(Context context, ArrayList<String> imageArray, ArrayList<String> pppuProMake,
                                ArrayList<String> pppuProExposureTime,ArrayList<String> pppuProIso,
                                ArrayList<String> pppuProModel, ArrayList<String> pppuProFNumber,
                                ArrayList<String> pppuProDatetime, ArrayList<String> pppuProFocalLength,
                                int index, ArrayList<String> pppuProdatetime, ArrayList<String> pppuLocations,
                                ArrayList<String> pppuTv_xiangji, ArrayList<String> pppuTv_baoguang,
                                ArrayList<String> pppuTv_jiaoduan, ArrayList<String> pppuTv_gaungquan) {

        if (imageArray == null || imageArray.size() == 0) {
            return;
        }

        if (imageArray.size() - 1 < index) {
            TLog.log("当前图片位置错误");
            return;
        }
        ImagePreviewActivity.showImagePreview(context, index, imageArray, pppuProMake,pppuProExposureTime,
                pppuProIso,pppuProModel,pppuProFNumber,pppuProDatetime,pppuProFocalLength,
                ids, isHiddle_f, pppuProdatetime, pppuLocations,pppuTv_xiangji,
                pppuTv_baoguang,pppuTv_jiaoduan,pppuTv_gaungquan);
    }

    /**
     * 关注请求
     */
    public void setFollow(String ImageUserId) {
        // Single-argument form toggles following the given user. The two-argument form below only
        // queries the image's state for the logged-in user.
        xUtilsParams.SetaddFollowction(SetFollowCallback, ImageUserId);
    }

    public void setFollow(String pid, String uid) {
        // The request receives imageId first and the login id second, the reverse of this method's
        // parameter order; every caller passes (id, imageId).
        xUtilsParams.PicstateParamsRequest(PicCallback, uid, pid);
    }

    /**
     * 关注请求回调函数
     */
    org.xutils.common.Callback.CacheCallback SetFollowCallback = new SimpleCallback() {
        // Only the two exact server messages change the button: the success message switches it to
        // the followed look, the cancel message back to the default. Any other reply text leaves
        // it as it was.
        @Override
        public void onSuccess(String result) {
            TLog.log("onError: 用户关注:  " + result);
            Gson gson = new Gson();
            HuaLangAttentionBean obj = gson.fromJson(result, HuaLangAttentionBean.class);
            if (obj.getResultMsg().toString().equals("关注成功")) {
                ShowToast(ImageDetailShowActivity.this, obj.getResultMsg());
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
     * Applies the viewer's state flags, where nonzero means set. Follow switches both ways. Like
     * and comment only turn their highlight on, and collection switches both ways. Each branch
     * also rewrites the counters from the cached Lovesum, Favir and Comit values.
     */
    org.xutils.common.Callback.CacheCallback PicCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onError:  查询图片的各种状态:  " + result);
            Gson gson = new Gson();
            Bean obj = gson.fromJson(result, Bean.class);
            Bean.DataBean dataBean = obj.getData();
            if (dataBean.getFollow() != 0) {
                mAttention.setText("已关注");
                mAttention.setBackgroundResource(R.mipmap.icon_bg_dianzan);
                mAttention.setTextColor(getResources().getColor(R.color.white));
                mTVLike1.setText(Lovesum + "");
                mTVCollect1.setText(Favir + "");
                mTVComment1.setText(Comit + "");
                tv_all_comment_count.setText(Comit + "");
            }
            if (dataBean.getFollow() == 0) {
                mAttention.setText("关注");
                mAttention.setBackgroundResource(R.mipmap.icon_attention_default);
                mAttention.setTextColor(getResources().getColor(R.color.orange));
            }
            //点赞
            if (dataBean.getLove() != 0) {
                mTVLike1.setTextColor(Color.parseColor("#ff6801"));
                mTVLike.setImageResource(R.mipmap.icon_thumb_up_02);
                mTVLike1.setText(Lovesum + "");
                mTVCollect1.setText(Favir + "");
                mTVComment1.setText(Comit + "");
                tv_all_comment_count.setText(Comit + "");
            }
            if (dataBean.getLove() == 0) {
            }
            //评论
            if (dataBean.getComment() != 0) {
                mTVComment1.setTextColor(Color.parseColor("#ff6801"));
                mTVComment.setImageResource(R.mipmap.icon_speech_bubble4_02);
                mTVLike1.setText(Lovesum + "");
                mTVCollect1.setText(Favir + "");
                mTVComment1.setText(Comit + "");
                tv_all_comment_count.setText(Comit + "");
            }
            if (dataBean.getComment() == 0) {
            }
            //收藏
            if (dataBean.getCollection() != 0) {
                mTVCollect1.setTextColor(Color.parseColor("#ff6801"));
                mTVCollect.setImageResource(R.mipmap.icon_star_02);
                mTVLike1.setText(Lovesum + "");
                mTVCollect1.setText(Favir + "");
                mTVComment1.setText(Comit + "");
                tv_all_comment_count.setText(Comit + "");
            }
            if (dataBean.getCollection() == 0) {
                mTVCollect1.setTextColor(getResources().getColor(R.color.action_name));
                mTVCollect.setImageResource(R.mipmap.icon_star_up);
                mTVLike1.setText(Lovesum + "");
                mTVCollect1.setText(Favir + "");
                mTVComment1.setText(Comit + "");
                tv_all_comment_count.setText(Comit + "");
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError:  查询图片的各种状态:  " + ex.toString());
        }
    };

    /**
     * Sends a collect request for the image; the callback reloads detail and state so the star and
     * count reflect the server.
     */
    public void SetCollectionData(String imageIds) {
        xUtilsParams.SetCollection(SetCollectCallback, imageIds);
    }

    /**
     * 收藏请求回调函数
     */
    org.xutils.common.Callback.CacheCallback SetCollectCallback = new SimpleCallback() {
        // A successful collect refetches the detail (for the new favorite count) and the state
        // (for the star). The server's message is shown either way.
        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            HuaLangAttentionBean obj = gson.fromJson(result, HuaLangAttentionBean.class);
            if (obj.isResult()) {
                getData();
                setFollow(id, imageId);
                ShowToast(ImageDetailShowActivity.this, obj.getResultMsg());
            } else {
                ShowToast(ImageDetailShowActivity.this, obj.getResultMsg());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }
    };

    org.xutils.common.Callback.CacheCallback getClassifiableCommentCallback = new SimpleCallback() {

        // Handles one comment page; the refresh spinner stops whatever the outcome. An empty page
        // ends paging. It shows an end footer after a scroll load, or a normal footer plus the "no
        // comments" layout on a first load. A non-empty page replaces the list on page 0 and is
        // appended on later pages.
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            refresh_layout.setRefreshing(false);
            TLog.log("onSuccess: : " + result);
            try {
                CommentBean obj = gson.fromJson(result, CommentBean.class);
                List<CommentBean.ResultListBean> list = obj.getResultList();
                list.size();
                if (list == null || list.size() == 0) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(ImageDetailShowActivity.this, mButtomRecyclerView, true, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(ImageDetailShowActivity.this, mButtomRecyclerView, true, size, LoadingFooter.State.Normal, null);
                        mContent_no_laouty.setVisibility(View.VISIBLE);
                    }
                } else {
                    hasMore = true;
                    if (index == 0) {
                        datas.clear();
                    }
                    datas.addAll(list);
                    mCommentDetailAdapter.notifyDataSetChanged();
                    mContent_no_laouty.setVisibility(View.GONE);
                    if (list.size() < 1) {
                        RecyclerViewStateUtils.setFooterViewState(ImageDetailShowActivity.this, mButtomRecyclerView, true, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(mButtomRecyclerView, LoadingFooter.State.Normal);
                    }
                }
            } catch (Exception e) {
                // A parse failure on the first page shows the empty-comments layout; on later
                // pages the loaded comments stay visible. In both cases paging stops.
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
            // Leaves hasMore true after a network error so that the next scroll to the bottom can
            // try again.
            hasMore = true;
            refresh_layout.setRefreshing(false);
        }
    };

    //查看更多点击事件
    class onClick implements com.braletec.inter.OnItemClickListener {
        /**
         * Opens the full comment list for this image, passing imageId as the only extra.
         */
        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(ImageDetailShowActivity.this, SeeMoreCommentActivity.class);
            intent.putExtra("imageId", imageId);
            startActivity(intent);
        }
    }


    /**
     * 上拉加载更多监听器
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        // Next-page trigger: it does nothing while the footer says loading or end. It needs at
        // least one loaded comment and hasMore. Example: index 0 becomes 1 and the second page of
        // 5 is requested. Offline, index is put back and a network-error footer is shown.
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            //底部加载其他view
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mButtomRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            if (datas != null && datas.size() != 0 && hasMore) {
                isLoadMore = true;
                index++;
                if (braletecApp.checkNetworkAvailable()) {
                    RecyclerViewStateUtils.setFooterViewState(ImageDetailShowActivity.this, mButtomRecyclerView, true, size, LoadingFooter.State.Loading, null);
                    getCommentData();
                } else {
                    index--;
                    RecyclerViewStateUtils.setFooterViewState(ImageDetailShowActivity.this, mButtomRecyclerView, true, size, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                RecyclerViewStateUtils.setFooterViewState(ImageDetailShowActivity.this, mButtomRecyclerView, true, size, LoadingFooter.State.Normal, null);
            }
        }
    };

    /**
     * 评论内部回复点击事件
     */
    public class CommentClick extends OnCommentListener {
        //名称点击
        @Override
        public void OnNameClick(String name, int id) {
            // Comment callbacks open AuthorActivity or AllCommentActivity. Every
            // AllCommentActivity launch sends type "type_bg_pic" and the comment's data as
            // "person", and differs only in comment_type. The reply variant also sends the first
            // child's creator nickname and id.
            Intent intent = new Intent(ImageDetailShowActivity.this, AuthorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("ppuId", id + "");
            bundle.putString("nickname", name);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }

        //评论点击
        @Override
        public void OnCommentClick(View view, int position) {
            Intent intent = new Intent(ImageDetailShowActivity.this, AllCommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "type_bg_pic");
            bundle.putString("comment_type", "comment");
            bundle.putSerializable("person", datas.get(position).getData());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }

        //回复点击
        @Override
        public void OnReplyClick(View view, int position) {
            Intent intent = new Intent(ImageDetailShowActivity.this, AllCommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "type_bg_pic");
            bundle.putString("comment_type", "reply");
            bundle.putSerializable("person", datas.get(position).getData());
            bundle.putString("child_name", "" + datas.get(position).getChildren().get(0).getCreator().getNickname());
            bundle.putString("child_id", "" + datas.get(position).getChildren().get(0).getCreator().getId());
            intent.putExtra("bundle", bundle);
            startActivity(intent);

        }

        //查看更多点击
        @Override
        public void OnCommentMoreClick(View view, int position) {
            Intent intent = new Intent(ImageDetailShowActivity.this, AllCommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "type_bg_pic");
            bundle.putString("comment_type", "watch_comment");
            bundle.putSerializable("person", datas.get(position).getData());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
    }

    /**
     * 获取评论数据
     */
    public void getCommentData() {
        // Requests page number index with size items (5) for this image; results go to
        // getClassifiableCommentCallback.
        xUtilsParams.getActivityComment(getClassifiableCommentCallback, imageId, "2", size, index);
    }

    /**
     * 获取二维码数据
     */
    private ByteCallback getClassifiableCodeCallback = new ByteCallback() {
        @Override
        public void onSuccess(byte[] result) {
            super.onSuccess(result);
            if (result != null) {
                String sharers = XUtilsParams.Ecode();
                bitmap = CodeUtils.createImage(sharers, 60, 60, null);
                mCode_ima.setImageBitmap(bitmap);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

    public void getCodeData(String imageId) {
        xUtilsParams.getCode(getClassifiableCodeCallback, 45, "" + imageId);
    }

    /**
     * 创建订单
     */
    private org.xutils.common.Callback.CacheCallback getqianmCallback = new SimpleCallback() {

        // On a created order it builds the one-item, list-of-lists payload the order screen
        // expects: image id, title, first photo thumbnail, price text and description. The buffers
        // are cleared first so repeated purchases don't pile up items. Seller, price, order
        // number, id and time come from the response.
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 生成订单app:  " + result);
            Gson gson = new Gson();
            Dingdan dingdan = gson.fromJson(result, Dingdan.class);
            if (dingdan.isResult()) {
                Intent intent = new Intent(ImageDetailShowActivity.this, Order_detailsActivity1.class);
                models.clear();
                dataModelList.clear();
                model = new DataModel.ActiviBean();
                model.setID(imageId);   /// 图片 Id
                model.setName(obj.getData().getTitle());
                model.setUrl(mPhotoList.get(0).getThumbnailurl());
                model.setPices(Pace);
                model.setINfo(Info);
                models.add(model);
                dataModelList.add(models);
                intent.putExtra("name", dingdan.getResultData().getSellerName());
                intent.putExtra("number", dingdan.getResultData().getPrice() + "");
                intent.putExtra("order", dingdan.getResultData().getNo());
                intent.putExtra("orderid", dingdan.getResultData().getId());
                intent.putExtra("orderTime", dingdan.getResultData().getInserttime());

                // The nested list is passed as Serializable under Contacts.Is_Shopping; ArrayList
                // is Serializable, so the cast holds as long as the model class is too.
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
     * 不买的 加入购车·
     */
    private org.xutils.common.Callback.CacheCallback AddCaseCallback = new SimpleCallback() {
        // Success and failure both close the wait dialog and show the server's resultMsg, which is
        // read from the raw JSON rather than from the parsed bean.
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 加入购物车不购买:  " + result);
            Gson gson = new Gson();
            ZhifuBean zhifuBean = gson.fromJson(result, ZhifuBean.class);
            String resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");
            if (zhifuBean.isResult()) {
                mWaitDialog.dismiss();
                ShowToast(ImageDetailShowActivity.this, resultMsg);
            } else {
                mWaitDialog.dismiss();
                ShowToast(ImageDetailShowActivity.this, resultMsg);
                TLog.log("onSuccess: 加入购物车不购买:  " + zhifuBean.isResult());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            mWaitDialog.dismiss();
            TLog.log("onSuccess:  onError 加入购物车不购买:  " + ex.toString());
        }
    };

    /**
     * 点赞的请求回调函数
     */
    private org.xutils.common.Callback.CacheCallback getAddLoveCallback = new SimpleCallback() {
        // A free like that succeeds refetches detail and state so the like count and icon update.
        // The dialog closes and the server's message is shown whatever the outcome.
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
            } else {
                mCustomDoLikeDialog.dismiss();
                TLog.log("onSuccess: 赞赏回调:  " + result);
            }
            ShowToast(ImageDetailShowActivity.this, resultMsg);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

    /**
     * 付费点赞的 请求回调函数
     */
    private org.xutils.common.Callback.CacheCallback getDoLikeCallback = new SimpleCallback() {
        // A paid like creates an order; on success it opens AffirmPayLikeActivity with the
        // creator's nickname, price, order number and id. ImageDetailShowActivity.this.obj is
        // needed because the local obj hides the detail field. Detail and state are then reloaded
        // and the custom amount cleared.
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 赞赏回调-公共:  " + result);
            Gson gson = new Gson();
            DoLikeBean obj = gson.fromJson(result, DoLikeBean.class);
            if (obj.isResult()) {
                String orderid = obj.getResultData().getId() + "";
                Intent intent = new Intent(ImageDetailShowActivity.this, AffirmPayLikeActivity.class);
                intent.putExtra("name", ImageDetailShowActivity.this.obj.getData().getCreator().getNickname());
                intent.putExtra("number", obj.getResultData().getPrice() + "");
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
     * 图片保存功能
     */
    private void saveImg(String url) {
        // An empty URL is skipped. The file is written under DEFAULT_SAVE_IMAGE_PATH using
        // downloadName as it is at call time, and each photo gets its own success or failure
        // toast.
        if (!StringUtil.isEmpty(url)) {
            new PictureLoadingUtil(this, DEFAULT_SAVE_IMAGE_PATH)
                    .saveData(url, new PictureLoadingUtil.UrlPCallback() {
                        @Override
                        public void onSuccess(String path) {
                            Toast.makeText(ImageDetailShowActivity.this,
                                    "图片已保存->  " + path, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(String path) {
                            Toast.makeText(ImageDetailShowActivity.this,
                                    "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    }, downloadName);
        }
    }

    /**
     * 举报弹窗
     */
    private void getReportPopupwindow() {
        // Builds a new popup on every call. It has four fixed report reasons, a free-text box and
        // a submit view routed to onClick, and it fills the screen from the bottom of the root
        // layout. A background drawable is set because PopupWindow needs one for outside touches
        // to dismiss it on older Android versions.
        popupWindowView = mInflater.inflate(R.layout.popupwindow_report, null);
        popupWindowRecyclerView = (RecyclerView) popupWindowView.findViewById(R.id.popupwindow_report_rec);
        reportAdapter = new ReportAdapter(getApplicationContext());
        list = new ArrayList<>();
        list.add("抄袭、剽窃");
        list.add("发布色情/政治/违法/暴恐内容");
        list.add("复制他人信息，冒充他人");
        list.add("垃圾广告");
        reportAdapter.setList(list);
        popupWindowRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        popupWindowRecyclerView.setAdapter(reportAdapter);
        popupWindowTextView = (TextView) popupWindowView.findViewById(R.id.popupwindow_commit_tex);
        popupWindowEditText = (EditText) popupWindowView.findViewById(R.id.popupwindow_report_edi);
        popupWindowTextView.setOnClickListener(this);
        linearLayout = (LinearLayout) popupWindowView.findViewById(R.id.popupwindow_cancel_Lin);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.contextMenuAnim);
        popupWindow.showAtLocation(relativeLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 图片举报请求
     */
    public void getSaveData(String imageId, String content) {
        // An exception thrown while sending the report is logged, and no toast is shown for it.
        try {
            xUtilsParams.SaveReprotRequest(SaveReprotCallback, imageId, content);
        } catch (Exception e) {
            TLog.log("onSuccess: 举报图片-公共:  Exception " + e.toString());
        }
    }

    /**
     * 图片举报请求回调函数
     */
    private org.xutils.common.Callback.CacheCallback SaveReprotCallback = new SimpleCallback() {
        // After a successful report, the static counter of the screen named in the "from" extra
        // (either of two library screens) is raised by one, and this screen finishes. Other or
        // missing "from" values only finish. The server's message is shown in all cases.
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 举报图片-公共:  " + result);
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");
            if (isSuccess) {
                if ("LibraryAllFragment".equals(from)){
                    LibraryAllFragment.currentDeate++;
                } else if ("LibrarydetailsActivity".equals(from)){
                    LibrarydetailsActivity.currentDeate++;
                }
                finish();
                TLog.log("onSuccess: 举报图片:  or: " + result);
            } else {
                TLog.log("onSuccess: 举报图片:  " + result);
            }
            ShowToast(ImageDetailShowActivity.this, resultMsg);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess: 举报图片-公共:  " + ex.toString());
        }
    };

    /**
     * Releases the Umeng share API and unregisters the receiver registered in onCreate, keeping
     * the pair balanced.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
        unRegisterBroadReceived();
    }

    /**
     * Forwards results to the Umeng share API so the share flow started from the share button can
     * complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Infers the keyboard from the root's bottom edge, ignoring layouts where either bottom is 0.
     * Example: with keyHeight 640, a bottom moving from 1920 to 1100 (a change of 820) means the
     * keyboard opened, so the action bar hides and the input bar shows. A move back up by more
     * than 640 reverses that.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //根据布局底部的变化判断软键盘是否弹出
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            // 键盘弹起
            mRelativeLayout.setVisibility(View.GONE);
            mRelativeLayoutET.setVisibility(View.VISIBLE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            // 键盘关闭
            mRelativeLayoutET.setVisibility(View.GONE);
            mRelativeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Listens for the "game_comment_Refresh" action; each such broadcast counts as one new
     * comment.
     */
    public void registerBroadReceived() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("game_comment_Refresh");
        registerReceiver(receiver, filter);
    }

    public void unRegisterBroadReceived() {
        unregisterReceiver(receiver);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            successComment();
        }
    };

    /**
     * Updates the comment count locally (one more than before) instead of refetching the detail.
     * It resets paging to page 0 so the reload replaces the list, and refreshes the state query,
     * which can turn the comment highlight on.
     */
    private void successComment() {
        Comit++;
        mTVComment1.setText(Comit + "");
        tv_all_comment_count.setText(Comit + "");
        index = 0;
        isLoadMore = false;
        setFollow(id, imageId);
        getCommentData();
    }

}
