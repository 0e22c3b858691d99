/*
 * Shows one image's detail page: a header with the cover, author, counts and up to five inline
 * comments, above a two-column staggered grid of further images loaded page by page, with a
 * comment box at the bottom. Control starts in initData, which builds the adapter chain and header
 * and calls requestDetail; that callback fills the header and then starts requestState,
 * requestComments and requestImages. Love, collect and send need a logged-in mUser, otherwise they
 * open the login screen, and a login broadcast reloads mUser from shared preferences. Network
 * callbacks update shared fields (flags, mDetail counts, imageList, imagePagers), and each action
 * request is wrapped by showWaitDialog and hideWaitDialog.
 */
package com.braletec.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braletec.R;
import com.braletec.adapter.DetailImageAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.base.recyclerView.ExStaggeredGridLayoutManager;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.base.recyclerView.HeaderSpanSizeLookup;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.ui.recyclerView.RecyclerViewUtils;
import com.braletec.bean.Comment;
import com.braletec.bean.DetailBean;
import com.braletec.bean.DetailImage;
import com.braletec.bean.LoginInfoDate;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TDevice;
import com.braletec.utils.TLog;
import com.braletec.utils.EmptyLayout;
import com.braletec.widget.dialog.DialogHelper;
import com.braletec.widget.dialog.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class DetailActivity extends BaseActivity {
    private LayoutInflater mInflater;
    private ImageOptions options;
    //recycler相关view
    private DetailImageAdapter mDataAdapter;
    /**
     * Wraps mDataAdapter so the header view can sit at position 0 of the grid; it is rebuilt on
     * every initData call.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private RecyclerView mRecyclerView;
    //recycler的headerView相关的view
    private View headerView;
    private LinearLayout llCommentSquare;
    private ImageView ivCover, ivUserIcon, ivLove, ivCollect, ivComment;
    private TextView tvTitle, tvUserName, tvDesc, tvLoveNum, tvCollectNum, tvCommentNum;
    private LinearLayout llLove, llCollect, llComment;
    //底部发表评论
    private EditText etComment;
    private Button btnSend;
    private List<Comment> commentList;
    /**
     * Host prefix for commenter avatars, set by getCommentBack before any comment row is built,
     * because showComment joins it with each relative photo path.
     */
    private String commentHost;
    //出错提示
    private EmptyLayout mErrorLayout;
    private SharedPreferences sp;
    private boolean isLogin;//是否登陆
    /**
     * Read from the "isOnCom" extra with a default of 2; when the value is 2, onCreate focuses the
     * comment box and toggles the keyboard, so a launch without the extra opens the keyboard.
     */
    private int comment;//是否弹出软件盘
    private LoginInfoDate mUser;
    private String imageId;//图片id
    /**
     * Chooses whether a tap on love sends a cancel or a commit request; it is set from server
     * replies in getState, commitLove and cancelLove.
     */
    private boolean isLoved;//是否喜欢
    private boolean isCollected;//是否收藏
    private boolean isCommented;//是否评论
    /**
     * Zero-based page index sent to getDetailImageList; only onLoadNextPage increments it, right
     * before requesting the next page.
     */
    private int currentPage = 0;//当前页面下来刷新的
    /**
     * Rows requested per page, also passed to the footer state helper when the footer changes to
     * Loading or TheEnd.
     */
    private int pageRows = 10;//每页显示加载条数
    private List<DetailImage> imageList;
    /**
     * Raw "more" string from the last image reply; onLoadNextPage allows another page only when it
     * equals exactly "yes".
     */
    private String hasMore;//是否有更多图片
    private List<String> listId = new ArrayList<>();
    private DetailBean mDetail;
    /**
     * Holds the last parsed page; onLoadNextPage treats null or empty as the end, so an empty page
     * stops paging even when hasMore is "yes".
     */
    private List<DetailImage> tempList;//解析json时的中间list
    /**
     * Full-size URLs for the pager: showBaseView puts the cover at index 0 and imageBack appends
     * grid images in order, so grid position p maps to index p + 1.
     */
    private ArrayList<String> imagePagers;
    /**
     * Gates both showing and hiding of the wait dialog; it starts true and nothing in this class
     * changes it.
     */
    protected boolean _isVisible = true;
    /**
     * Created lazily and set back to null on dismiss, so the next show builds a fresh dialog.
     */
    private WaitDialog _waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // initView must run first: initData uses mRecyclerView, mInflater, mErrorLayout and the
        // imageId that initView reads from the launching bundle.
        initView();
        initData();
        // Uses the flag read at the end of initView; focusing first lets the toggled keyboard
        // target the comment box.
        if (2 == comment) {
            etComment.setFocusable(true);
            etComment.requestFocus();
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void initView() {
        super.initView();
        setStatuBar(1);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        btnSend = (Button) findViewById(R.id.btn_send);
        etComment = (EditText) findViewById(R.id.et_comment);
        mErrorLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        mInflater = LayoutInflater.from(this);
        // Reads imageId from the "bundle" extra, so every later request has its id; a launch
        // without that bundle fails here.
        initActionBarData();
        actionbar_left_img.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        // Tapping the error layout resets it to the same type initData uses before loading, then
        // repeats the detail request.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(2);
                requestDetail();
            }
        });
        // Registered here and unregistered in onDestroy, so the login broadcast can update mUser
        // while this screen is alive.
        registerBroadcast();
        comment = getIntent().getIntExtra("isOpenCom", 2);
    }

    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Contacts.LOGIN_BROCAST);
        registerReceiver(mReceiver, filter);
    }

    /**
     * Reacts only to the login action; refreshUserState then picks up the newly stored user so the
     * next love, collect or send request uses it.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Contacts.LOGIN_BROCAST)) {
                refreshUserState();
            }
        }
    };

    /**
     * Parses the stored login list and takes its first entry as the current user; when the stored
     * value is missing or parses to an empty list, mUser keeps whatever value it had.
     */
    private void refreshUserState() {
        sp = getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
        List<LoginInfoDate> temp = BraletecApp.String2SceneList(sp.getString(Contacts.PREF_NAME_LOGIN, null));
        if (temp != null && temp.size() != 0) {
            mUser = temp.get(0);
        }
    }

    @Override
    public void initData() {
        // RGB_565 uses two bytes per pixel instead of four for ARGB_8888, and memory caching is
        // off; the same options are used for the cover, avatars and comment icons.
        options = new ImageOptions.Builder()
                .setConfig(Bitmap.Config.RGB_565)
                .setFadeIn(true)
                .setUseMemCache(false)
                .build();
        // Loads the user before requestDetail so that requestState, which runs only for a non-null
        // mUser, can fetch the love, collect and comment flags.
        refreshUserState();
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        // Starts from an empty list on each call; the adapter holds this same list, so later
        // addAll calls in imageBack show up in the grid.
        imageList.clear();
        if (mDataAdapter == null) {
            mDataAdapter = new DetailImageAdapter(this, imageList);
        }
        mDataAdapter.setOnItemClickListener(new DetailImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Adds one because index 0 of imagePagers is the cover image, not a grid item.
                showImagePager(DetailActivity.this, imagePagers, position + 1);
            }
        });
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        ExStaggeredGridLayoutManager manager = new ExStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // The lookup receives the wrapper adapter and the span count of 2, so it works with
        // header-shifted positions rather than raw data indices.
        manager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) mRecyclerView.getAdapter(), manager.getSpanCount()));
        mRecyclerView.setLayoutManager(manager);
        // Inflated with no parent; RecyclerViewUtils attaches it to the wrapper adapter as the
        // header.
        headerView = mInflater.inflate(R.layout.detail_header_view, null);
        initHeaderView(headerView);
        RecyclerViewUtils.setHeaderView(mRecyclerView, headerView);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Puts the error layout into the same type as the retry handler before the first detail
        // request.
        mErrorLayout.setErrorType(2);
        requestDetail();
    }

    private void initHeaderView(View view) {
        llCommentSquare = (LinearLayout) view.findViewById(R.id.ll_comment_square);
        ivCover = (ImageView) view.findViewById(R.id.iv_cover);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivUserIcon = (ImageView) view.findViewById(R.id.iv_usericon);
        tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        llLove = (LinearLayout) view.findViewById(R.id.ll_love);
        llCollect = (LinearLayout) view.findViewById(R.id.ll_collect);
        llComment = (LinearLayout) view.findViewById(R.id.ll_comment);
        ivLove = (ImageView) view.findViewById(R.id.iv_love);
        ivCollect = (ImageView) view.findViewById(R.id.iv_collec);
        ivComment = (ImageView) view.findViewById(R.id.iv_comment);
        ivComment = (ImageView) view.findViewById(R.id.iv_comment);
        tvLoveNum = (TextView) view.findViewById(R.id.tv_love_num);
        tvCollectNum = (TextView) view.findViewById(R.id.tv_collect_num);
        tvCommentNum = (TextView) view.findViewById(R.id.tv_comment_num);
        // Index 0 is the cover URL that showBaseView inserted at the head of imagePagers.
        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagePager(DetailActivity.this, imagePagers, 0);
            }
        });
        // Sends a cancel or commit request based on the current isLoved; the chosen callback sets
        // the flag and count from the reply, and the wait dialog covers the request.
        llLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUser == null) {
                    redirectToLogin();
                } else {
                    showWaitDialog();
                    if (isLoved) {
                        xUtilsParams.cancelLove(imageId, mUser.getPpuId(), cancelLove);
                    } else {
                        xUtilsParams.commitLove(imageId, mUser.getPpuId(), commitLove);
                    }
                }
            }
        });
        // Same pattern as love: isCollected picks cancelCollect or commitCollect, and their
        // callbacks handle the reply values.
        llCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUser == null) {
                    redirectToLogin();
                } else {
                    showWaitDialog();
                    if (isCollected) {
                        xUtilsParams.cancelCollect(imageId, mUser.getPpuId(), cancelCollect);
                    } else {
                        xUtilsParams.commitCollect(imageId, mUser.getPpuId(), commitCollect);
                    }
                }
            }
        });
        // Only makes the box focusable and toggles the keyboard; unlike onCreate it does not call
        // requestFocus.
        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etComment.setFocusable(true);
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    /**
     * Reads the "collect" string: "noAllow" shows a toast that the user cannot collect their own
     * image, "true" sets the flag, updates the icon and adds one to the local count, and "false"
     * clears the flag without touching the icon. For example, a count of 7 becomes 8 without a
     * refetch.
     */
    Callback.CacheCallback<String> commitCollect = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            hideWaitDialog();
            TLog.log("collect:" + result);
            String data = JsonUtils.getStringFromJson(result, "collect");
            if (data.equals("noAllow")) {
                Toast.makeText(DetailActivity.this, "不能收藏自己的图片", Toast.LENGTH_SHORT).show();
                isCollected = false;
            } else {
                if (data.equals("true")) {
                    isCollected = true;
                    ivCollect.setImageResource(isCollected ? R.drawable.xiangqing_shoucang_selected : R.drawable.xiangqing_shoucang_normal);
                    mDetail.setPhCollectNum(mDetail.getPhCollectNum() + 1);
                    tvCollectNum.setText("" + mDetail.getPhCollectNum());
                }
                if (data.equals("false")) {
                    isCollected = false;
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            hideWaitDialog();
            showshortToast("收藏失败");
        }
    };

    /**
     * Here "true" means the cancel did not happen, so the flag stays set and a failure toast is
     * shown; "false" subtracts one from the count. The icon is refreshed from the flag after
     * either branch, and any other value changes nothing but the icon.
     */
    Callback.CacheCallback<String> cancelCollect = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            hideWaitDialog();
            String data = JsonUtils.getStringFromJson(result, "collect");
            if (data.equals("true")) {
                Toast.makeText(DetailActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                isCollected = true;
            } else if (data.equals("false")) {
                mDetail.setPhCollectNum(mDetail.getPhCollectNum() - 1);
                tvCollectNum.setText("" + mDetail.getPhCollectNum());
                isCollected = false;
            }
            ivCollect.setImageResource(isCollected ? R.drawable.xiangqing_shoucang_selected : R.drawable.xiangqing_shoucang_normal);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            hideWaitDialog();
            showshortToast("操作失败");
        }
    };

    /**
     * The flag comes from the reply's "love" value, but the count drops by one whatever that value
     * is; with a count of 5 the label shows 4 after any successful reply.
     */
    Callback.CacheCallback<String> cancelLove = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            hideWaitDialog();
            isLoved = JsonUtils.getBooleanFromJson(result, "love");
            ivLove.setImageResource(isLoved ? R.drawable.xiangqing_zan_selected : R.drawable.xiangqing_zan_normal);
            mDetail.setPhLoveNum(mDetail.getPhLoveNum() - 1);
            tvLoveNum.setText("" + mDetail.getPhLoveNum());
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            hideWaitDialog();
            showshortToast("操作失败");
        }
    };
    /**
     * Mirrors cancelLove: the flag comes from the reply and the count always rises by one on
     * success, for example 5 to 6.
     */
    Callback.CacheCallback<String> commitLove = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            hideWaitDialog();
            isLoved = JsonUtils.getBooleanFromJson(result, "love");
            ivLove.setImageResource(isLoved ? R.drawable.xiangqing_zan_selected : R.drawable.xiangqing_zan_normal);
            mDetail.setPhLoveNum(mDetail.getPhLoveNum() + 1);
            tvLoveNum.setText("" + mDetail.getPhLoveNum());
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            hideWaitDialog();
            showshortToast("点赞失败");
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with registerBroadcast in initView; the receiver is removed before the base class
        // finishes destroying the activity.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Only checks the index against the list and logs when it points past the last entry; for
     * example, with 3 URLs an index of 3 fails the check because 3 - 1 < 3.
     */
    private void showImagePager(Context context, ArrayList<String> imageArray, int index) {
        if (imageArray != null && imageArray.size() != 0 && imageArray.size() - 1 < index) {
            TLog.log("当前图片位置错误");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left_img:
                // When the launching bundle sets isStartAct, MainActivity is started before
                // finishing, so leaving does not close the app; onBackPressed repeats the same
                // steps.
                if (getIntent().getBundleExtra("bundle").getBoolean("isStartAct")) {
                    Intent intent = new Intent(DetailActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.btn_send:
                if (mUser == null) {
                    redirectToLogin();
                } else {
                    // This local shadows the int field of the same name; the text is trimmed, so
                    // input made only of spaces counts as empty.
                    String comment = etComment.getText().toString().trim();
                    if (TextUtils.isEmpty(comment)) {
                        Toast.makeText(this, "您还没有写评论呢", Toast.LENGTH_SHORT).show();
                    } else {
                        showWaitDialog();
                        // commitCommentBack later reads the text straight from etComment to build
                        // the new row, so the box is cleared only after that.
                        xUtilsParams.commitComment(imageId, mUser.getPpuId(), comment, commitCommentBack);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBundleExtra("bundle").getBoolean("isStartAct")) {
            Intent intent = new Intent(DetailActivity.this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * The activity is not finished, so the login screen returns here and the login broadcast
     * refreshes mUser in place.
     */
    private void redirectToLogin() {
        Intent intent = new Intent(DetailActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    private void initActionBarData() {
        imageId = getIntent().getBundleExtra("bundle").getString("imageId");
        setActionbarIsVisible(View.VISIBLE, View.VISIBLE, View.GONE);
        actionbar_center_text.setTextSize(20);
        // The title is built from the literal prefix "img-" and the id, for example id 42 gives
        // "img-42" after the label.
        setActionbarContent(R.drawable.login_fanhui_android, "编号：" + "img-" + imageId, "");
    }

    /**
     * Offline, no request is sent and the error layout switches to type 1, the same type used for
     * a failed or unsuccessful reply.
     */
    private void requestDetail() {
        if (TDevice.hasInternet()) {
            xUtilsParams.getDetail(imageId, detailBack);
        } else {
            mErrorLayout.setErrorType(1);
        }
    }

    private Callback.CacheCallback<String> detailBack = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            // Unlike the other callbacks this one does not call super.onSuccess. Only a true
            // "success" value fills the page; a false value or a request error leaves the error
            // layout at type 1.
            boolean data = JsonUtils.getBooleanFromJson(result, "success");
            if (data) {
                mErrorLayout.setErrorType(4);
                TLog.log("" + result);
                // mDetail must be set here before any love, collect or comment reply runs, because
                // those callbacks change its counts.
                mDetail = JsonUtils.toBean(JsonUtils.getStringFromJson(result, "data"), DetailBean.class);
                // The header is filled first, then the three follow-up requests start; each has
                // its own callback and they may finish in any order.
                showBaseView(mDetail);
                requestState();
                requestComments();
                requestImages();
            } else {
                mErrorLayout.setErrorType(1);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mErrorLayout.setErrorType(1);
        }
    };

    /**
     * Sends the state request only when online and logged in; otherwise the three icons keep the
     * images set by the layout.
     */
    private void requestState() {
        if (TDevice.hasInternet()) {
            if (mUser != null) {
                xUtilsParams.checkImageState(imageId, mUser.getPpuId(), getState);
            }
        }
    }

    Callback.CacheCallback<String> getState = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // All three flags are replaced together from one reply, and each icon is set to match
            // its flag.
            isLoved = JsonUtils.getBooleanFromJson(result, "love");
            isCollected = JsonUtils.getBooleanFromJson(result, "collect");
            isCommented = JsonUtils.getBooleanFromJson(result, "comment");
            ivLove.setImageResource(isLoved ? R.drawable.xiangqing_zan_selected : R.drawable.xiangqing_zan_normal);
            ivCollect.setImageResource(isCollected ? R.drawable.xiangqing_shoucang_selected : R.drawable.xiangqing_shoucang_normal);
            ivComment.setImageResource(isCommented ? R.drawable.xiangqing_pinglun_selected : R.drawable.xiangqing_pinglun_normal);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

    /**
     * Offline, the footer goes back to Normal at once so a later scroll can try again instead of
     * staying in Loading.
     */
    private void requestImages() {
        if (TDevice.hasInternet()) {
            xUtilsParams.getDetailImageList(currentPage, pageRows, imageId, imageBack);
        } else {
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        }
    }

    Callback.CacheCallback<String> imageBack = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("image:" + result);
            String success = JsonUtils.getStringFromJson(result, "success");
            hasMore = JsonUtils.getStringFromJson(result, "more");
            // Anything other than "no" counts as success here. The footer returns to Normal
            // either way, which lets onLoadNextPage fire again.
            if (!success.equals("no")) {
                String data = JsonUtils.getStringFromJson(result, "comList");
                if (imageList == null) {
                    imageList = new ArrayList<>();
                }
                // A null or empty page adds nothing, and onLoadNextPage later reads that same
                // tempList to decide on TheEnd.
                tempList = JsonUtils.toListBean(data, DetailImage.class);
                if (tempList != null && tempList.size() > 0) {
                    int lastIndex = imageList.size();
                    imageList.addAll(tempList);
                    // The adapter is wrapped with a header view at position 0, and the wrapper adds
                    // that offset itself, so the inner adapter is notified with data indices. For
                    // example, with 10 images already loaded, a new page starts at index 10.
                    mDataAdapter.notifyItemRangeInserted(lastIndex, tempList.size());
                    // URLs are appended in the order the items were added to imageList, which
                    // keeps grid position p at imagePagers index p + 1.
                    for (int i = 0; i < tempList.size(); i++) {
                        if (imagePagers == null) {
                            imagePagers = new ArrayList<>();
                        }
                        imagePagers.add(tempList.get(i).getHost() + tempList.get(i).getPicurl());
                    }
                }
            }
            // Reset on every success path, including a "no" reply, matching the reset in onError.
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("image error");
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        }
    };

    /**
     * Offline the request is skipped and the comment square keeps whatever it shows.
     */
    private void requestComments() {
        if (TDevice.hasInternet()) {
            xUtilsParams.getDetailComment(imageId, getCommentBack);
        }
    }

    //展示评论
    Callback.CacheCallback<String> getCommentBack = new SimpleCallback() {
        // A "no" or "error" reply returns before the square is made visible. Otherwise up to five
        // rows (indices 0 to 4) are added; with 7 comments that is five rows plus a footer linking
        // to CommentActivity, and with 3 comments three rows with the last divider hidden.
        @Override
        public void onSuccess(String result) {
            TLog.log(result + "评论列表");
            String success = JsonUtils.getStringFromJson(result, "success");
            if (success.equals("no") || success.equals("error")) {
                return;
            }
            commentHost = JsonUtils.getStringFromJson(result, "host");
            String data = JsonUtils.getStringFromJson(result, "reList");
            // The list is cleared and then replaced by a freshly parsed list; only the parsed list
            // is used below.
            if (commentList != null) {
                commentList.clear();
            }
            commentList = JsonUtils.toListBean(data, Comment.class);
            llCommentSquare.setVisibility(View.VISIBLE);
            if (commentList == null || commentList.size() == 0) {
                return;
            }
            for (int i = 0; i < commentList.size(); i++) {
                if (i <= 4) {
                    View view = mInflater.inflate(R.layout.recycler_detail_comment_item, null);
                    showComment(view, commentList.get(i));
                    llCommentSquare.addView(view);
                }
            }
            // The footer only appears when the server sent more than five comments; its click
            // passes imageId to CommentActivity in a "bundle" extra.
            if (commentList.size() > 5) {
                View moreView = mInflater.inflate(R.layout.recycler_detail_comment_footer, null);
                llCommentSquare.addView(moreView);
                moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DetailActivity.this, CommentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("imageId", imageId);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    }
                });
            } else {
                // With 1 to 5 comments the last row is at child index size - 1; its divider line
                // is hidden so the square ends without one.
                llCommentSquare.getChildAt(commentList.size() - 1).findViewById(R.id.line).setVisibility(View.GONE);
            }
        }
    };

    //添加评论之后刷新评论列表
    Callback.CacheCallback<String> commitCommentBack = new SimpleCallback() {
        // The "emoji" value must be "no" to go further; any other value shows a toast that emoji
        // cannot be entered. A "success" of "no" shows a failure toast, and anything else adds the
        // user's comment to the square locally instead of reloading the list.
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            hideWaitDialog();
            String emoji = JsonUtils.getStringFromJson(result, "emoji");
            TLog.log(emoji);
            if (emoji.equals("no")) {
                String success = JsonUtils.getStringFromJson(result, "success");
                if (success.equals("no")) {
                    Toast.makeText(DetailActivity.this, "提交评论失败", Toast.LENGTH_SHORT).show();
                } else {
                    // The row is built from mUser and the text still in etComment, which is why
                    // the box is cleared only at the end of this branch.
                    final View view = mInflater.inflate(R.layout.recycler_detail_comment_item, null);
                    ImageView ivUserIcon = (ImageView) view.findViewById(R.id.iv_icon);
                    TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                    TextView tvComment = (TextView) view.findViewById(R.id.tv_comment);
                    tvComment.setText(etComment.getText().toString().trim());
                    x.image().bind(ivUserIcon, mUser.getPpuHeadPhoto(), options);
                    tvName.setText(mUser.getPpuName());
                    // Five children means five rows and no footer: the fifth row is dropped, the
                    // new row goes first and a footer is added, giving five rows plus footer.
                    if (llCommentSquare.getChildCount() == 5) {
                        llCommentSquare.removeViewAt(4);
                        llCommentSquare.addView(view, 0);
                        final View moreView = mInflater.inflate(R.layout.recycler_detail_comment_footer, null);
                        llCommentSquare.addView(moreView);
                        moreView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(DetailActivity.this, CommentActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("imageId", imageId);
                                intent.putExtra("bundle", bundle);
                                startActivity(intent);
                            }
                        });
                    } else if (llCommentSquare.getChildCount() >= 6) {
                        llCommentSquare.removeViewAt(4);
                        llCommentSquare.addView(view, 0);
                    } else if (llCommentSquare.getChildCount() < 1) {
                        requestComments();
                    } else {
                        llCommentSquare.addView(view, 0);
                    }
                    // The comment count is updated locally, for example 12 becomes 13, without
                    // refetching the detail.
                    mDetail.setPhCommentSum(mDetail.getPhCommentSum() + 1);
                    tvCommentNum.setText("" + mDetail.getPhCommentSum());
                    etComment.getText().clear();
                    try {
                        llCommentSquare.notify();
                    } catch (Exception e) {
                        TLog.log(e.toString());
                    }
                }
            } else {
                showlongToast("不能输入表情");
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            hideWaitDialog();
            Toast.makeText(DetailActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
        }
    };

    //显示评论
    private void showComment(View view, final Comment comment) {
        ImageView ivUserIcon = (ImageView) view.findViewById(R.id.iv_icon);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvComment = (TextView) view.findViewById(R.id.tv_comment);
        tvComment.setText(comment.getPpcoContent());
        TLog.log(commentHost + comment.getPpcoObserverPhoto() + "TOUXIANG");
        x.image().bind(ivUserIcon, commentHost + comment.getPpcoObserverPhoto(), options);
        tvName.setText(comment.getPpcoObserverName());
        ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailActivity.this, PersonalShe.class);
                intent.putExtra(Contacts.USER_ID, comment.getPpcoObserverId());
                intent.putExtra(Contacts.USER_PHOTO, commentHost + comment.getPpcoObserverPhoto());
                intent.putExtra(Contacts.USER_NAME, comment.getPpcoObserverName());
                startActivity(intent);
            }
        });
    }

    /**
     * @param bean 数据填充
     */
    private void showBaseView(final DetailBean bean) {
        tvTitle.setText(bean.getPhTitle());
        x.image().bind(ivCover, bean.getPhHostAddress() + bean.getPhUrl(), options);
        x.image().bind(ivUserIcon, bean.getPhHostAddress() + bean.getPhuHeadPhoto(), options);
        tvUserName.setText(bean.getPhuName());
        tvDesc.setText(bean.getPhDesc());
        tvCollectNum.setText("" + bean.getPhCollectNum());
        tvCommentNum.setText("" + bean.getPhCommentSum());
        tvLoveNum.setText("" + bean.getPhLoveNum());

        if (imagePagers == null) {
            imagePagers = new ArrayList<>();
        }
        // Inserted at index 0 rather than appended, so the cover stays first no matter how many
        // grid URLs are already in the list.
        imagePagers.add(0, bean.getPhHostAddress() + bean.getPhUrl());
        listId.add(0, bean.getPhId());

        // Opens PersonalShe for the image's author, passing the same id, full photo URL and name
        // keys that comment avatars use.
        ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailActivity.this, PersonalShe.class);
                intent.putExtra(Contacts.USER_ID, bean.getPhuId());
                intent.putExtra(Contacts.USER_PHOTO, bean.getPhHostAddress() + bean.getPhuHeadPhoto());
                intent.putExtra(Contacts.USER_NAME, bean.getPhuName());
                startActivity(intent);
            }
        });
    }

    public WaitDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    public WaitDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    /**
     * Reuses an existing dialog and only changes its message; returns null and shows nothing when
     * _isVisible is false.
     */
    public WaitDialog showWaitDialog(String message) {
        if (_isVisible) {
            if (_waitDialog == null) {
                _waitDialog = DialogHelper.getWaitDialog(this, message);
            }
            if (_waitDialog != null) {
                _waitDialog.setMessage(message);
                _waitDialog.show();
            }
            return _waitDialog;
        }
        return null;
    }

    /**
     * After a successful dismiss the reference is cleared so the next show makes a new dialog; if
     * dismiss throws, the stack trace is printed and the old reference is kept.
     */
    public void hideWaitDialog() {
        if (_isVisible && _waitDialog != null) {
            try {
                _waitDialog.dismiss();
                _waitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs when the grid nears its end. A footer already in Loading returns at once, which
     * prevents duplicate page requests. For example, a 10-item page with more "yes" moves
     * currentPage from 0 to 1 and requests again, while more "no" or an empty page sets TheEnd.
     * imageBack puts the footer back to Normal on success or error, so the next scroll can fire
     * again.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            final LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            if (tempList == null || tempList.size() == 0 || !"yes".equals(hasMore)) {
                RecyclerViewStateUtils.setFooterViewState(DetailActivity.this, mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
            } else {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(DetailActivity.this, mRecyclerView, pageRows, LoadingFooter.State.Loading, null);
                //加载更多数据
                currentPage++;
                requestImages();
            }
        }
    };
}
