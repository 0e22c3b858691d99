/*
 * Shows one shared photo post: the author's header, the post's photo grid and a paged list of
 * comments under it, plus like, follow, comment, report and share actions. onCreate registers a
 * refresh receiver, builds the views, then initData starts three asynchronous requests (post
 * detail, first comment page and, when logged in, the viewer's follow/like/comment state) whose
 * callbacks fill the header and list. State shared between callbacks lives in fields: the parsed
 * detail in obj, cached counts, the comment page index and the hasMore/isLoadMore flags. When
 * opened with fromPrint, successful actions bump static counters on ShaituFragment.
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

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.Bean;
import com.braletec.bean.CommentBean;
import com.braletec.bean.HuaLangAttentionBean;
import com.braletec.bean.ImageDetailBean;
import com.braletec.bean.ImageSendMessageBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.http.XUtilsParams;
import com.braletec.inter.ImageOnClickListenerLast;
import com.braletec.inter.OnCommentListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.CommentsListReplyAdapter;
import com.braletec.ui.adapter.ReportAdapter;
import com.braletec.ui.adapter.ShaituImageDetailAdapter;
import com.braletec.ui.adapter.ShaituImageDetailCommentAdapter;
import com.braletec.ui.fragment.ShaituFragment;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.ui.recyclerView.RecyclerViewUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.EnCode;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;
import com.braletec.utils.Utils;
import com.braletec.widget.Umeng;
import com.braletec.widget.dialog.WaitDialog;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Activity that is both the root view's layout listener, used to detect the soft keyboard, and the
 * pull-to-refresh listener; View clicks go to the inherited onClick override.
 */
public class ShaituDetaiShowActivity extends BaseActivity implements View.OnLayoutChangeListener, SwipeRefreshLayout.OnRefreshListener {
    public String mMessage;
    /**
     * Post id read from the "imageId" intent extra; every detail, comment, like, report and state
     * request is keyed on it.
     */
    public String imageId;
    /**
     * Creator id of the post as a string, filled from the detail response and used as the target
     * of the follow button.
     */
    public String mUserId;
    /**
     * Logged-in user's id as a string, set only when getLogin() returns a user; it is the first
     * argument of the state query setFollow(id, imageId).
     */
    String id;
    /**
     * When true, the first comment page scrolls past the header and opens the comment input once;
     * it is then cleared.
     */
    private boolean isComment;
    private RecyclerView mRecyclerView;
    private ShaituImageDetailAdapter mImageDetailAdapter;
    private ShaituImageDetailCommentAdapter mImageDetailCommentAdapter;
    /**
     * Photos of the post, owned here and shared with ShaituImageDetailAdapter, so it is cleared
     * and refilled in place rather than replaced.
     */
    private ArrayList<ImageDetailBean.DataBean.CreatePhotoesBean> mPhotoList = new ArrayList<>();
    private LayoutInflater mInflater;
    private RecyclerView mButtomRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private ImageOptions option;
    private ImageView mUserImage, mTVCollect, imageViewright;
    private ImageView mTVLike, mTVComment;
    private TextView mTVLike1, mTVComment1;
    private EmptyLayout mEmptyLayout;
    /**
     * Passed unchanged to the image preview; nothing shown here changes it.
     */
    private boolean isHelper = false;
    private boolean isHiddle_f = false;

    LinearLayoutManager manager;
    private TextView mTextView;
    private Toolbar mToolbar;
    private ImageOptions options;
    private TextView mTVNikeName;
    private TextView mTVSign;
    private WaitDialog mWaitDialog;
    private LinearLayout linearLayout;
    private RelativeLayout relativeLayout;
    LoginInfoDetail mDetailLogin;
    private RelativeLayout mRelativeLayout, mRelativeLayoutET;
    private EditText mEditText;
    private Button mSend;
    private TextView mAttention;
    RelativeLayout mContent_no_laouty;
    private TextView tv_all_comment_count;
    private LinearLayout ll_all_comment_count;
    /**
     * Together with keyHeight this decides in onLayoutChange whether a shrink or growth of the
     * root view is the keyboard opening or closing.
     */
    private int screenHeight = 0; //屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度阀值
    private View activityRootView;
    private View headerView;
    private View mFooterView;
    private TextView mJUbao;
    /**
     * Parallel lists rebuilt by notifyAdapter with one entry per photo, so position i in each
     * refers to the same photo when they are handed to the image preview.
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
     * Comments shown in the bottom list; CommentsListReplyAdapter reads this same list, so it must
     * only be changed in place followed by a notify.
     */
    List<CommentBean.ResultListBean> datas = new ArrayList<>();

    private View mView;
    /**
     * Zero-based page of comments to request next, with size comments per page; onLoadNextPage
     * moves it forward and failures move it back.
     */
    private int index = 0;
    private int size = 5;
    /**
     * Set on the first scroll-triggered page and cleared only by onRefresh; it decides whether an
     * empty response marks the footer as the end or shows the no-comment layout.
     */
    private boolean isLoadMore = false;
    /**
     * Whether another comment page may exist; the last non-empty response sets it true, an empty
     * or unparsable one sets it false.
     */
    private boolean hasMore = false;
    private RecyclerView popupWindowRecyclerView;
    private ReportAdapter reportAdapter;
    private PopupWindow popupWindow;
    private View popupWindowView;
    private TextView popupWindowTextView;
    private EditText popupWindowEditText;
    private List<String> list;
    CommentsListReplyAdapter mCommentDetailAdapter;
    private SwipeRefreshLayout refresh_layout;
    public String mNumber;
    private String mCustomNumber;
    String tag = "";
    String info = "";
    /**
     * Whether the comment input was asked for; onLayoutChange only swaps to the input bar on a
     * keyboard-open change while it is true.
     */
    private boolean TextEditVi = false;
    /**
     * Parsed post detail from the last successful request; share and initFooterData read it, and
     * it stays null until the first response arrives.
     */
    ImageDetailBean obj;
    /**
     * When true, actions taken here are mirrored into static counters on ShaituFragment so that
     * screen can update without reloading.
     */
    private boolean fromPrint = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the launch extras before any view setup, because initData uses isComment and the
        // callbacks use fromPrint.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shaitudetaishowactivity);
        Intent intent = getIntent();
        imageId = intent.getStringExtra("imageId");
        fromPrint = intent.getBooleanExtra("fromPrint",false);
        isComment = intent.getBooleanExtra("isComment", false);
        //计算软件盘高度
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // The keyboard threshold is a third of the screen height; on a 1920-pixel screen a change
        // of more than 640 pixels in the root's bottom counts as the keyboard.
        keyHeight = screenHeight / 3;
        TextEditVi = false;
        // The receiver is registered here and unregistered in onDestroy; the two must stay paired,
        // since unregistering a receiver that was never registered throws.
        registerBroadReceived();
        // initView must run before initData, which uses the recycler view, empty layout and
        // refresh layout found here.
        initView();
        initData();
    }
    @Override
    public void initView() {
        super.initView();
        // Options for the post photos: a placeholder on load and on failure, 16-bit RGB_565
        // bitmaps and no memory cache.
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)//占位图片的缩放类型
                .setConfig(Bitmap.Config.RGB_565)
                .setFadeIn(true)
                .setFailureDrawableId(R.drawable.dangkr_no_picture_small)//加载失败的图片
                .setLoadingDrawableId(R.drawable.dangkr_no_picture_small)//加载中显示的图片
                .setUseMemCache(false)
                .build();
        // Options for the author's avatar, drawn as a circle with the default avatar icon while
        // loading or on failure.
        option = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFadeIn(true)
                .setCircular(true)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.mipmap.nav_icon_avatar)
                .setFailureDrawableId(R.mipmap.nav_icon_avatar).build();
        mWaitDialog = new WaitDialog(this);
        mInflater = LayoutInflater.from(this);
        refresh_layout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        // The list here is the page's own comment list; initFooterView can later point this field
        // at a list inside the footer layout.
        refresh_layout.setColorSchemeResources(R.color.color1,R.color.color2,R.color.color3,R.color.color4);
        refresh_layout.setOnRefreshListener(this);
        imageViewright = (ImageView) findViewById(R.id.imageView_right);
        mButtomRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        activityRootView = findViewById(R.id.root_layout);
        mTextView = (TextView) findViewById(R.id.textview_center);
        initToolbar();
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // Tapping the empty layout retries the same three requests initData makes, or reports the
        // offline state again if there is still no network.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getData();
                    getCommentData();
                    //已登录时查询关注、点赞状态
                    mDetailLogin = getLogin();
                    if (mDetailLogin != null) {
                        // The user id is taken from the stored login on each retry so a login made
                        // since the last attempt is picked up.
                        id = "" + mDetailLogin.getId();
                        setFollow(id, imageId);
                    }
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });
    }

    /**
     * Binds the header's widgets and the photo grid; the bottom bars, send button and comment
     * field are looked up on the activity's own layout, not on the header.
     */
    private void initHeaderView(View view) {
        mUserImage = (ImageView) view.findViewById(R.id.user_img);
        mTVLike = (ImageView) view.findViewById(R.id.tv_image_like);
        mTVComment = (ImageView) view.findViewById(R.id.tv_image_comment);
        mTVCollect = (ImageView) view.findViewById(R.id.tv_image_jubao);
        // Bottom action bar, swapped with the comment input bar by onLayoutChange and by the photo
        // grid's scroll listener.
        mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_bottom_view);
        mRelativeLayoutET = (RelativeLayout) findViewById(R.id.rl_et_bottom_view);
        mJUbao = (TextView) view.findViewById(R.id.tv_image_jubao_shu);
        mSend = (Button) findViewById(R.id.btn_send);
        // All header buttons share the activity's onClick, which switches on the view id.
        mSend.setOnClickListener(this);
        mJUbao.setOnClickListener(this);
        mTVLike.setOnClickListener(this);
        mTVComment.setOnClickListener(this);
        mTVCollect.setOnClickListener(this);
        mTVLike1 = (TextView) view.findViewById(R.id.tv_image_like1);
        mTVComment1 = (TextView) view.findViewById(R.id.tv_image_comment1);
        mTVNikeName = (TextView) view.findViewById(R.id.user_name);
        mTVSign = (TextView) view.findViewById(R.id.user_sign);
        mAttention = (TextView) view.findViewById(R.id.btn_attention);
        mAttention.setOnClickListener(this);
        ll_all_comment_count = (LinearLayout) view.findViewById(R.id.ll_all_comment_count);
        tv_all_comment_count = (TextView) view.findViewById(R.id.tv_all_comment_count);
        mEditText = (EditText) findViewById(R.id.et_comment);
        mContent_no_laouty = (RelativeLayout) view.findViewById(R.id.content_no_laouty);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.works_recyclerview);
        mImageDetailAdapter = new ShaituImageDetailAdapter(this, mPhotoList);
        mRecyclerView.setAdapter(mImageDetailAdapter);
        // A one-column vertical GridLayoutManager; because it extends LinearLayoutManager, the
        // scroll listener added in initData can cast it to read the first visible position.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Photo taps open the full-screen preview with the parallel lists built by notifyAdapter.
        mImageDetailAdapter.setOnImageClickListener(new OnItemClickListener());
        ll_all_comment_count.setOnClickListener(this);
    }

    /**
     * Points the comment list field at the list inside the given footer layout.
     */
    private void initFooterView(View mFooterView) {
        mButtomRecyclerView = (RecyclerView) mFooterView.findViewById(R.id.buttom_recyclerView);
    }

    /**
     * Sets the title, a share button on the right and a back arrow that finishes the activity.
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
            public void onClick(View v) {
                ShaituDetaiShowActivity.this.finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mButtomRecyclerView.setLayoutManager(manager);
        mCommentDetailAdapter = new CommentsListReplyAdapter(this, datas);
        mCommentDetailAdapter.setOnCommentListener(new CommentClick());
        // The comment adapter is wrapped so a header view can sit above the comments and a loading
        // footer below them.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mCommentDetailAdapter);
        mButtomRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // Endless-scroll listener that asks for the next comment page when the list reaches its
        // end.
        mButtomRecyclerView.addOnScrollListener(mOnScrollListener);
        headerView = mInflater.inflate(R.layout.shaituheader, null);
        mFooterView = mInflater.inflate(R.layout.detail_image_footer_view, null);
        initHeaderView(headerView);
        // The header holds the author row, the photo grid and the action icons, so it scrolls
        // together with the comments.
        RecyclerViewUtils.setHeaderView(mButtomRecyclerView, headerView);
        if (braletecApp.checkNetworkAvailable()) {
            // Error type 2 is set before the requests; the detail callback later sets -1 on
            // success, 3 on a parse failure and 1 on a network error.
            mEmptyLayout.setErrorType(2);
            getData();
            getCommentData();
            //已登录时查询关注、点赞状态
            mDetailLogin = getLogin();
            if (mDetailLogin != null) {
                id = "" + mDetailLogin.getId();
                setFollow(id, imageId);
            }

        } else {
            mEmptyLayout.setErrorType(1);
        }
        // Hides the comment input bar while the photo grid's first item is visible or the grid is
        // empty (position 0 or -1), and shows it once the grid has scrolled past its first item.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                if (position <= 0) {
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
        // The root view is watched for size changes so the keyboard can be detected from its
        // bottom edge.
        activityRootView.addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
        //如果控件的bottom值比oldBottom值小，说明有控件弹了出来，这个弹不是说跳动，而是说突然之间出现在那里, 并大于软键盘的评定值;
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight && TextEditVi) {
            mRelativeLayout.setVisibility(View.GONE);
            mRelativeLayoutET.setVisibility(View.VISIBLE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            mRelativeLayoutET.setVisibility(View.GONE);
            mRelativeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the post detail; getDetailCallback handles the reply.
     */
    private void getData() {
        xUtilsParams.ImageDetailAction(getDetailCallback, imageId);
    }

    //绑定数据
    private void bidingDataView(ImageDetailBean mData) {
        // 图片列表数据
        initFooterData(mData);
        x.image().bind(mUserImage, mData.getData().getCreator().getHead().getUrl(), option);
        mTVNikeName.setText(mData.getData().getCreator().getNickname());
        mTVSign.setText(mData.getData().getCreator().getSign());
        // Error type -1 is set only here, after binding succeeded.
        mEmptyLayout.setErrorType(-1);
    }

    /**
     * Comment, favorite and like counts cached from the last detail response so the state callback
     * can write them back into the labels.
     */
    int Comit, Favir;
    int Lovesum;

    /**
     * Parses the detail reply with Gson; only a reply whose result flag is true updates the counts
     * and binds the views, while a false flag leaves the screen unchanged.
     */
    private org.xutils.common.Callback.CacheCallback getDetailCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 请求图片详情回调函数 分享: " + result);
            try {
                // Stored in the field so share and initFooterData can reach the same parsed detail
                // later.
                obj = gson.fromJson(result, ImageDetailBean.class);
                if (obj.isResult()) {
                    mUserId = "" + obj.getData().getCreator().getId();
                    ImageDetailBean.DataBean dataBean = obj.getData();
                    Lovesum = dataBean.getLoveSum();
                    Comit = dataBean.getCommentSum();
                    Favir = dataBean.getFavoriteSum();
                    TLog.log("onSuccess: 请求图片详情回调函数 分享: " + Lovesum + "   " + Comit + "    " + Favir);
                    mTVLike1.setText("" + Lovesum);
                    mTVComment1.setText("" + Comit);
                    tv_all_comment_count.setText("" + Comit);
                    mUserId = "" + dataBean.getCreator().getId();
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
            // A failed request shows error type 1, the same value used when no network is
            // available.
            mEmptyLayout.setErrorType(1);
            TLog.log("onSuccess:  onError 请求图片详情回调函数 分享: " + ex.toString());
        }
    };

    /**
     * Replaces the grid's photos with the new detail's photos and rebuilds the preview lists; info
     * and tag are read from the obj field, which holds this same detail when called from the
     * callback.
     */
    private void initFooterData(ImageDetailBean mData) {
        mPhotoList.clear();
        info = obj.getData().getInfo();
        tag = obj.getData().getKeyWord();
        mPhotoList.addAll(mData.getData().getCreatePhotoes());
        // The grid adapter is notified only inside notifyAdapter, after the parallel lists have
        // been rebuilt.
        notifyAdapter(mData.getData().getCreatePhotoes());
    }

    /**
     * Requests comment page index with size entries per page; the "2" argument is passed to the
     * request unchanged.
     */
    public void getCommentData() {
        xUtilsParams.getActivityComment(getClassifiableCommentCallback, imageId, "2", size, index);
    }

    /**
     * Handles one page of comments: the first page replaces the list, later pages are appended,
     * and an empty page ends paging.
     */
    org.xutils.common.Callback.CacheCallback getClassifiableCommentCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            // The refresh spinner is stopped on every reply, before parsing, so a parse failure
            // cannot leave it spinning.
            refresh_layout.setRefreshing(false);
            TLog.log("onSuccess: : " + result);
            try {
                // Only on the first page and only when opened with isComment, the list is scrolled
                // and the comment field focused after a one-second delay so the header has been
                // laid out.
                if (index == 0 && isComment) {
                    mButtomRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            View mLinearLayout = headerView.findViewById(R.id.linear_view);
                            // Scroll distance is the header height minus the height of its
                            // linear_view child; for a 1200-pixel header with a 300-pixel child
                            // the list moves 900 pixels.
                            int bw = headerView.getHeight() - mLinearLayout.getHeight();
                            mButtomRecyclerView.smoothScrollBy(0, bw);
                            openComment();
                            isComment = false;
                        }
                    }, 1000);
                }
                CommentBean obj = gson.fromJson(result, CommentBean.class);
                List<CommentBean.ResultListBean> list = obj.getResultList();
                list.size();
                // An empty page ends paging: after a scroll-triggered load the footer shows the
                // end, otherwise the no-comment layout is shown.
                if (list == null || list.size() == 0) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(ShaituDetaiShowActivity.this, mButtomRecyclerView, true, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(ShaituDetaiShowActivity.this, mButtomRecyclerView, true, size, LoadingFooter.State.Normal, null);
                        mContent_no_laouty.setVisibility(View.VISIBLE);
                    }
                } else {
                    hasMore = true;
                    // Page 0 replaces the list, which keeps a pull-to-refresh from duplicating
                    // comments already shown.
                    if (index == 0) {
                        datas.clear();
                    }
                    datas.addAll(list);
                    mCommentDetailAdapter.notifyDataSetChanged();
                    mContent_no_laouty.setVisibility(View.GONE);
                    if (list.size() < 1) {
                        RecyclerViewStateUtils.setFooterViewState(ShaituDetaiShowActivity.this, mButtomRecyclerView, true, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(mButtomRecyclerView, LoadingFooter.State.Normal);
                    }
                }
            } catch (Exception e) {
                // When parsing fails on the first page the no-comment layout is shown; on later
                // pages the existing comments stay, and paging stops either way.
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
            // After a network error, hasMore stays true so scrolling can retry the same page.
            // A failed load-more moves index back.
            hasMore = true;
            if (index > 0) {
                index--;
            }
            refresh_layout.setRefreshing(false);
        }
    };

    /**
     * Sends the follow toggle request for the given user; SetFollowCallback updates the button
     * from the server's message.
     */
    public void setFollow(String ImageUserId) {
        xUtilsParams.SetaddFollowction(SetFollowCallback, ImageUserId);
    }

    /**
     * The button is updated only when the result message exactly matches one of the two strings
     * checked; any other message leaves it as it was.
     */
    org.xutils.common.Callback.CacheCallback SetFollowCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onError: 用户关注:  " + result);
            Gson gson = new Gson();
            HuaLangAttentionBean obj =
                    gson.fromJson(result, HuaLangAttentionBean.class);
            // The matched text is shown as a toast and the button switches to the followed style
            // with white text.
            if (obj.getResultMsg().toString().equals("关注成功")) {
                ShowToast(ShaituDetaiShowActivity.this, obj.getResultMsg());
                mAttention.setText("已关注");
                mAttention.setBackgroundResource(R.mipmap.icon_bg_dianzan);
                mAttention.setTextColor(getResources().getColor(R.color.white));
            }
            // The other matched text switches the button back to the unfollowed style with orange
            // text; no toast is shown in this case.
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
     * Queries the viewer's follow, like and comment state for this post; the first argument is the
     * login id and the second the post id, and they are passed to the request in the order uid,
     * pid.
     */
    public void setFollow(String pid, String uid) {
        xUtilsParams.PicstateParamsRequest(PicCallback, uid, pid);
    }

    /**
     * Each non-zero flag switches its control to the active style; a zero flag only has an effect
     * for follow, which is reset to the unfollowed style.
     */
    org.xutils.common.Callback.CacheCallback PicCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onError:  查询图片的各种状态:  " + result);
            Gson gson = new Gson();
            Bean obj = gson.fromJson(result, Bean.class);
            Bean.DataBean dataBean = obj.getData();
            // The count labels are rewritten from the cached detail counts in each active branch,
            // so they match the latest detail even when this reply arrives after the detail reply.
            if (dataBean.getFollow() != 0) {
                mAttention.setText("已关注");
                mAttention.setBackgroundResource(R.mipmap.icon_bg_dianzan);
                mAttention.setTextColor(getResources().getColor(R.color.white));
                mTVLike1.setText("" + Lovesum);
                mTVComment1.setText("" + Comit);
                tv_all_comment_count.setText("" + Comit);
            }
            if (dataBean.getFollow() == 0) {
                mAttention.setText("关注");
                mAttention.setBackgroundResource(R.mipmap.icon_attention_default);
                mAttention.setTextColor(getResources().getColor(R.color.orange));
            }
            if (dataBean.getLove() != 0) {
                mTVLike1.setTextColor(Color.parseColor("#ff6801"));
                mTVLike.setImageResource(R.mipmap.icon_thumb_up_02);
                mTVLike1.setText("" + Lovesum);
                mTVComment1.setText("" + Comit);
                tv_all_comment_count.setText("" + Comit);
                // Marks the post as liked on ShaituFragment when this screen was opened with
                // fromPrint.
                if(fromPrint){
                    ShaituFragment.isLove = true;
                }
            }
            if (dataBean.getLove() == 0) {

            }
            if (dataBean.getComment() != 0) {
                mTVComment1.setTextColor(Color.parseColor("#ff6801"));
                mTVComment.setImageResource(R.mipmap.icon_speech_bubble4_02);
                mTVLike1.setText("" + Lovesum);
                mTVComment1.setText("" + Comit);
                tv_all_comment_count.setText("" + Comit);
            }
            if (dataBean.getComment() == 0) {

            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError:  查询图片的各种状态:  " + ex.toString());
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps closely following a previous one are dropped by Utils.isFastDoubleClick before any
        // action runs.
        if (!Utils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.btn_send:
                    // Sending, following, liking and reporting require a stored login; without one
                    // the login screen opens and the action is not taken.
                    mDetailLogin = getLogin();
                    if (mDetailLogin != null) {
                        sendMessage();
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                    break;
                case R.id.ll_all_comment_count:
                    // Tapping the comment count or the comment icon sets TextEditVi so the
                    // keyboard-open layout change swaps in the input bar.
                    TextEditVi = true;
                    openComment();
                    break;
                case R.id.btn_attention:
                    mDetailLogin = getLogin();
                    if (mDetailLogin != null) {
                        setFollow(mUserId);
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                    break;
                case R.id.tv_image_like:  //赞
                    mDetailLogin = getLogin();
                    if (mDetailLogin != null) {
                        // On success getAddLoveCallback reloads the detail and the state, so the
                        // like count and icon come from the server rather than being changed here.
                        xUtilsParams.addLovAction(getAddLoveCallback, imageId);
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                    break;
                case R.id.tv_image_comment:  //评论
                    TextEditVi = true;
                    openComment();
                    break;
                case R.id.tv_image_jubao:   //举报
                case R.id.tv_image_jubao_shu:  //举报
                    mDetailLogin = getLogin();
                    if (mDetailLogin != null) {
                        getReportPopupwindow();
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                    break;
                case R.id.popupwindow_cancel_Lin:   //取消
                    popupWindow.dismiss();
                    break;
                case R.id.popupwindow_report_edi:
                    // Focuses the report text and toggles the soft keyboard for it.
                    popupWindowEditText.requestFocus();
                    InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                case R.id.popupwindow_commit_tex:   //提交
                    // If nothing was typed, the reason chosen in the report list is sent;
                    // otherwise the trimmed typed text is sent, and the popup closes in both
                    // cases.
                    if (popupWindowEditText.getText().toString().equals("")) {
                        String conteion = reportAdapter.getStr();
                        getSaveData("" + imageId, conteion);
                    } else {
                        String conteion = popupWindowEditText.getText().toString().trim();
                        getSaveData("" + imageId, conteion);
                    }
                    popupWindow.dismiss();
                    break;
                case R.id.imageView_right: //分享
                    // This needs the detail response. Tapping share before it loads does nothing.
                    if (obj == null) {
                        break;
                    }
                    // The share target comes from XUtilsParams.Ecode2(), with the creator's
                    // nickname as title and signature as text.
                    String sharers = XUtilsParams.Ecode2();
                    String tiele = obj.getData().getCreator().getNickname();
                    String info = obj.getData().getCreator().getSign();
                    TLog.log("onSuccess: 活动详情的数据 分享: " + sharers);
                    // The first photo's app URL is used as the share image; if building the share
                    // throws, for example when there is no first photo, the app icon is used
                    // instead.
                    try {
                        new Umeng(this).initShare(tiele, info, " ",
                                sharers,
                                obj.getData().getCreatePhotoes().get(0).getAccessory().getAppUrl()
                        ).show();
                    } catch (Exception e) {
                        TLog.log("onSuccess: 活动详情的数据 分享: Exception:" + e.toString());
                        new Umeng(this).initShare(tiele, info, " ",
                                sharers,
                                R.mipmap.braletec_icon).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Focuses the comment field and toggles the soft keyboard; TextEditVi is set first so the
     * resulting layout change shows the input bar.
     */
    private void openComment() {
        TextEditVi = true;
        mEditText.requestFocus();
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Routes taps inside a comment to other screens; each handler indexes datas with the adapter
     * position, so the list must not change between binding and the tap.
     */
    public class CommentClick extends OnCommentListener {
        @Override
        public void OnNameClick(String name, int id) {
            Intent intent = new Intent(ShaituDetaiShowActivity.this, AuthorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("ppuId", "" + id);
            bundle.putString("nickname", name);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }

        @Override
        public void OnCommentClick(View view, int position) {
            Intent intent = new Intent(ShaituDetaiShowActivity.this, AllCommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "type_bg_pic");
            bundle.putString("comment_type", "comment");
            bundle.putSerializable("person", datas.get(position).getData());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }

        @Override
        public void OnReplyClick(View view, int position) {
            Intent intent = new Intent(ShaituDetaiShowActivity.this, AllCommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "type_bg_pic");
            bundle.putString("comment_type", "reply");
            bundle.putSerializable("person", datas.get(position).getData());
            bundle.putString("child_name", "" + datas.get(position).getChildren().get(0).getCreator().getNickname());
            bundle.putString("child_id", "" + datas.get(position).getChildren().get(0).getCreator().getId());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }

        @Override
        public void OnCommentMoreClick(View view, int position) {
            Intent intent = new Intent(ShaituDetaiShowActivity.this, AllCommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "type_bg_pic");
            bundle.putString("comment_type", "watch_comment");
            bundle.putSerializable("person", datas.get(position).getData());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
    }

    // 赞
    private org.xutils.common.Callback.CacheCallback getAddLoveCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 赞赏回调-公共:  " + result);
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");
            if (isSuccess) {
                getData();
                // Re-queries the state with the same login id, so the like icon turns active once
                // the server confirms.
                setFollow(id, imageId);
                TLog.log("onSuccess: 赞赏回调: " + " or: " + result);
                if (fromPrint) {
                    // Counts the like on ShaituFragment when opened from there, so that list can
                    // add it without reloading.
                    ShaituFragment.currentDianZanCount++;
                }

            } else {
                TLog.log("onSuccess: 赞赏回调:  " + result);
            }
            // EnCode.URLDecode decodes the message before display.
            ShowToast(ShaituDetaiShowActivity.this, EnCode.URLDecode(resultMsg));
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

    /**
     * Sends the trimmed comment text URL-encoded; an empty text only shows a toast and sends
     * nothing.
     */
    private void sendMessage() {
        mMessage = mEditText.getText().toString().trim();
        if (mMessage == null || mMessage.equals("")) {
            ShowToast(this, "评论不能为空");
        } else {
            try {
                String Message = EnCode.URLEncode(mMessage);
                xUtilsParams.SetComment(getSendCallback, imageId, Message);
            } catch (Exception e) {
            }
        }
    }

    // 发送评论请求网络回调
    private org.xutils.common.Callback.CacheCallback getSendCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            ImageSendMessageBean obj = gson.fromJson(result, ImageSendMessageBean.class);
            if (obj.isResult()) {
                ShowToast(ShaituDetaiShowActivity.this, obj.getResultMsg());
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                mEditText.setText("");
                successComment();
                if(fromPrint){
                    // Counts the new comment on ShaituFragment when opened with fromPrint.
                    ShaituFragment.currentCommentCount++;
                }

            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

    /**
     * Loads the next comment page when the bottom of the list is reached, unless a load is already
     * running, the end was reached, the list is empty or hasMore is false.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // 设置底部加载状态
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mButtomRecyclerView);

            // A page already loading or an end already reached stops here, so a fast scroll cannot
            // start two requests for the same page.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }
            // With no comments or no more pages the footer is reset to the normal state and
            // nothing is requested.
            if (datas == null || datas.size() == 0 || !hasMore) {
                RecyclerViewStateUtils.setFooterViewState(ShaituDetaiShowActivity.this, mButtomRecyclerView, true, size, LoadingFooter.State.Normal, null);
                return;
            } else {
                isLoadMore = true;
                // The page number moves forward before the request. With no network it is
                // rolled back, so that page is asked for again.
                index++;
                if (braletecApp.checkNetworkAvailable()) {
                    RecyclerViewStateUtils.setFooterViewState(ShaituDetaiShowActivity.this, mButtomRecyclerView, true, size, LoadingFooter.State.Loading, null);
                    getCommentData();
                } else {
                    index--;
                    RecyclerViewStateUtils.setFooterViewState(ShaituDetaiShowActivity.this, mButtomRecyclerView, true, size, LoadingFooter.State.NetWorkError, null);
                }
            }
        }
    };

    /**
     * Item listener that opens the screen listing more comments for this post, passing only the
     * post id.
     */
    class onClick implements com.braletec.inter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(ShaituDetaiShowActivity.this, SeeMoreCommentActivity.class);
            intent.putExtra("imageId", imageId);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        if (braletecApp.checkNetworkAvailable()) {
            index = 0;
            isLoadMore = false;
            getData();
            getCommentData();
            refresh_layout.setRefreshing(true);
        } else {
            // Without a network the spinner is stopped straight away and nothing is requested.
            refresh_layout.setRefreshing(false);
        }
    }

    //设置监听
    class OnItemClickListener implements ImageOnClickListenerLast {
        @Override
        public void OnclickItem(int position, ArrayList<ImageDetailBean.DataBean.CreatePhotoesBean> mPhotoList) {
            showImagePager(ShaituDetaiShowActivity.this, imageUrls, pppuProMake,
                    pppuProExposureTime, pppuProIso, pppuProModel, pppuProFNumber,
                    pppuProDatetime, pppuProFocalLength, position, pppuProdatetime, pppuLocations,
                    pppuTv_xiangji, pppuTv_baoguang, pppuTv_jiaoduan, pppuTv_gaungquan);
        }

        @Override
        public void OnclickItem1(int position) {

        }
    }

    /**
     * Rebuilds every parallel preview list from the new photos, clearing them first so a reload
     * does not append a second copy; for three photos each list ends with three entries in photo
     * order.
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
            pppuProMake.add(l.get(i).getCreatetime());
            pppuProExposureTime.add(l.get(i).getCreatetime());
            pppuProIso.add(l.get(i).getCreatetime());
            pppuProModel.add(l.get(i).getCreatetime());
            pppuProFNumber.add(l.get(i).getCreatetime());
            pppuProDatetime.add(l.get(i).getCreatetime());
            pppuProFocalLength.add(l.get(i).getCreatetime());
            pppuProdatetime.add(l.get(i).getCreatetime());
            pppuLocations.add(l.get(i).getCreatetime());
            pppuTv_xiangji.add(l.get(i).getCreatetime());
            pppuTv_baoguang.add(l.get(i).getCreatetime());
            pppuTv_jiaoduan.add(l.get(i).getCreatetime());
            pppuTv_gaungquan.add(l.get(i).getCreatetime());
            ids.add("" + l.get(i).getId());
            // Image URLs come from each photo's accessory URL, while the share action uses the
            // first photo's app URL instead.
            imageUrls.add(l.get(i).getAccessory().getUrl());
        }
        // Notified last, so a tap can only reach showImagePager after the lists match the grid.
        mImageDetailAdapter.notifyDataSetChanged();
    }

    /**
     * 显示图片轮播页
     *
     * @param context 上下文
     */
    private void showImagePager(Context context, ArrayList<String> imageArray, ArrayList<String> pppuProMake, ArrayList<String> pppuProExposureTime
            , ArrayList<String> pppuProIso, ArrayList<String> pppuProModel, ArrayList<String> pppuProFNumber,
                                ArrayList<String> pppuProDatetime, ArrayList<String> pppuProFocalLength,
                                int index, ArrayList<String> pppuProdatetime, ArrayList<String> pppuLocations,
                                ArrayList<String> pppuTv_xiangji, ArrayList<String> pppuTv_baoguang,
                                ArrayList<String> pppuTv_jiaoduan, ArrayList<String> pppuTv_gaungquan) {
        // Returns quietly when there are no image URLs, for example before the detail has loaded.
        if (imageArray == null || imageArray.size() == 0) {
            return;
        }
        // With three images the valid positions are 0 to 2; position 3 gives 2 < 3, so it is only
        // logged and no preview opens.
        if ((imageArray.size() - 1) < index) {
            TLog.log("当前图片位置错误");
        } else {
            ImagePreviewActivity.showImagePreview(context, index, imageArray, pppuProMake, pppuProExposureTime, pppuProIso, pppuProModel,
                    pppuProFNumber, pppuProDatetime, pppuProFocalLength, ids, isHiddle_f, pppuProdatetime, pppuLocations, pppuTv_xiangji, pppuTv_baoguang, pppuTv_jiaoduan,
                    pppuTv_gaungquan);
        }
    }

    /**
     * Builds the report popup from scratch on each open, with four fixed reasons in a list and a
     * free-text field, and shows it full-screen at the bottom of the root layout.
     */
    private void getReportPopupwindow() {
        popupWindowView = mInflater.inflate(R.layout.popupwindow_report, null);
        popupWindowRecyclerView = (RecyclerView) popupWindowView.findViewById(R.id.popupwindow_report_rec);
        reportAdapter = new ReportAdapter(this.getApplicationContext());
        list = new ArrayList<>();
        list.add("抄袭、偷窃");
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
        linearLayout.setOnClickListener(this);

        relativeLayout = (RelativeLayout) findViewById(R.id.root_layout);
        // Focusable with a background drawable and outside touches enabled, so tapping outside or
        // pressing back closes the popup.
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
     * Sends the report for the given post; an exception thrown while building the request is only
     * logged.
     */
    public void getSaveData(String imageId, String content) {
        try {
            xUtilsParams.SaveReprotRequest(SaveReprotCallback, imageId, content);
        } catch (Exception e) {
            TLog.log("onSuccess: 举报图片-公共:  Exception " + e.toString());
        }
    }

    // 举报请求网络回调
    private org.xutils.common.Callback.CacheCallback SaveReprotCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 举报图片-公共:  " + result);
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");
            if (isSuccess) {
                finish();
                if(fromPrint){
                    ShaituFragment.currentDeate++;
                }
                TLog.log("onSuccess: 举报图片: " + " or: " + result);
            } else {
                TLog.log("onSuccess: 举报图片:  " + result);
            }
            ShowToast(ShaituDetaiShowActivity.this, resultMsg);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess: 举报图片-公共:  " + ex.toString());
        }

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * On the "game_comment_Refresh" broadcast, counts a comment on ShaituFragment when opened from
     * there and reloads detail and comments.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(fromPrint){
                ShaituFragment.currentCommentCount++;
            }
            onRefresh();
        }
    };

    @Override
    protected void onDestroy() {
        // Undoes the registration done in onCreate.
        super.onDestroy();
        unRegisterBroadReceived();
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
     * Re-queries the follow, like and comment state and reloads detail and comments, so the
     * comment icon and count reflect the new comment.
     */
    public void successComment() {
        setFollow(id, imageId);
        onRefresh();
    }

}
