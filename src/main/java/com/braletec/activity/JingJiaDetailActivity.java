/*
 * Shows the detail screen for one auction item whose id arrives in the intent's "bundle" extra.
 * requestDetail starts the flow, and its callback fills a header view laid on top of a
 * RecyclerView before firing follow-up requests for like and collect state, comments, bid records,
 * bidding properties and, when present, an image gallery. A main-thread Handler ticks once per
 * second toward the start or end time and reloads the detail when the countdown runs out. A
 * broadcast receiver reacts to login, like, edit, bid and sign-up events by clearing the header
 * containers and reloading. Login state is shared through SharedPreferences (list, mUser), and
 * callbacks rely on fields set by earlier ones, such as edit_type and the leader fields.
 */
package com.braletec.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.iwgang.countdownview.CountdownView;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.adapter.DetailImageAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.http.HostConfig;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.base.recyclerView.ExStaggeredGridLayoutManager;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.base.recyclerView.HeaderSpanSizeLookup;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.ui.recyclerView.RecyclerViewUtils;
import com.braletec.bean.Comment;
import com.braletec.bean.DetailImage;
import com.braletec.bean.DetailJingjiaBean;
import com.braletec.bean.Jingjiabidding;
import com.braletec.bean.Jingjiajilu;
import com.braletec.bean.LoginInfoDate;
import com.braletec.inter.SimpleCallback;
import com.braletec.inter.ViewPagerOnTouch;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TDevice;
import com.braletec.utils.TLog;
import com.braletec.utils.EmptyLayout;
import com.braletec.widget.dialog.DialogHelper;
import com.braletec.widget.dialog.ImageMenuDialog;
import com.braletec.widget.dialog.ReportDialog;
import com.braletec.widget.dialog.WaitDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 竞拍详情Activity
 */
public class JingJiaDetailActivity extends BaseActivity implements CountdownView.OnCountdownEndListener {
    /**
     * Created lazily by showWaitDialog and set back to null by hideWaitDialog, so a show after a
     * hide builds a new dialog.
     */
    private WaitDialog _waitDialog;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private ImageOptions options;
    private RecyclerView mRecyclerView;
    private RecyclerView jingjia_gallery;
    private DetailJingjiaBean.DataEntity mDetail;
    /**
     * imageList backs the horizontal gallery adapter, and imageList1 backs the main recycler's
     * adapter and is emptied in initData. tempList holds the last gallery page parsed by
     * imageBack, and the scroll listener reads it too.
     */
    private List<DetailImage> imageList, imageList1, tempList;
    private DetailImageAdapter mDataAdapter;
    private ImageView ivCover, ivUserIcon,iv_qrcode;
    private TextView tvTitle, tvUserName, tvDesc, tv_lable,tv_baozheng_price,tv_biaoqian,tv_biaoci,tv_baoming;
    private Button btnSend;
    private EditText etComment;
    /**
     * Header countdown. It is started with millisecond values returned by TimeDifference.
     */
    CountdownView mCvCountdownView;
    /**
     * pskpid comes from the intent bundle and keys the bid-record, deposit-state and bid-screen
     * calls. The similarly named pskpId field is filled from the detail response instead.
     */
    private String jingjiaName,jingJiaTypeId,pskpid;
    private TextView  tv_time_lable01,tv_time_lable, tv_time, tv_jiajia_price, tv_qipai_price, tv_pic_price,tv_state_01,tv_state_02,tv_upload_date;
    private LinearLayout ll_banci,ll_time01,ll_time02,llCommentSquare,ll_baozhengjin,ll_paipin_property,ll_comment_jingjia;
    /**
     * Parallel lists that must stay aligned by index: slot 0 holds the cover image and its camera
     * metadata, and later slots hold gallery images. All eight are handed together to
     * showImagePager.
     */
    private ArrayList<String> imagePagers, pppuProMake, pppuProExposureTime, pppuProIso, pppuProModel, pppuProFNumber, pppuProDatetime, pppuProFocalLength;
    private List<Comment> commentList;
    private List<Jingjiajilu.DataEntity> JingjiajiluList;
    /**
     * Login records read from SharedPreferences. The field is null when nothing is stored, and
     * entry 0 is treated as the current user.
     */
    private List<LoginInfoDate> list;
    private SharedPreferences sp;
    private ImageView imageBtn_shoucang, imageBtn_dianzan, imageBtn_pinglun, imageBtn_myshare;
    private EmptyLayout mErrorLayout;
    /**
     * currentPage is the page number sent with the gallery request. pageRows is only passed to the
     * footer state helper.
     */
    private int currentPage = 0;
    private int pageRows = 10;
    /**
     * Gates both showWaitDialog and hideWaitDialog. While false, neither touches the dialog.
     */
    protected boolean _isVisible = true;
    private LayoutInflater mInflater;
    /**
     * Set from the first stored login entry by refreshUserState. It is left unchanged when the
     * stored list is absent or empty, and a null value makes the like, collect and comment actions
     * redirect to login.
     */
    private LoginInfoDate mUser;
    private boolean isCollected, isLoved;
    private View headerView;
    /**
     * Copies of detail fields set in showBaseView and forwarded to the edit screen from the edit
     * icon in onClick.
     */
    private String hostId, phSellForm, pptTypeId, goodId, edit_type, image_name, image_sort, image_biaoqian, image_sale, image_starttime, image_endtime, image_info;
    private Double image_low_price, image_add_price;
    /**
     * Ids kept in step with slot 0 of imagePagers. showBaseView replaces index 0 on every reload.
     */
    private List<String> listId = new ArrayList<>();
    private int collectNum;
    private String sysNoewTime;
    /**
     * Last value computed by TimeDifference, in milliseconds.
     */
    long timeDiff;
    /**
     * Built once for the auction-end dialog in the handler's case 1. Because it stays non-null
     * afterwards, that dialog is shown at most once per activity instance.
     */
    AlertDialog.Builder builder;
    /**
     * porderType and baozhengjinPrice receive no values in this class other than these initial
     * ones. baozhengjinPrice is both displayed as the deposit and sent to the bid screen. The
     * leader fields (playerUserId, playerSuccessPrice and others) are filled by showJingJisJilu01.
     */
    private String playerUserId,playerSuccessPrice,playerSuccessPriceUser,picName,imageId,picId,jingjiaType,pskpIsSuccess,playerIsSuccess,playerPayState,jiaJiaFuDuPrice,qiPaiJiaPrice,porderType = "04",baozhengjinPrice = "300",pskpId;
    /**
     * commentHost prefixes commenter avatar paths. hasMore is the gallery response's "more" value,
     * which the scroll listener compares with "yes".
     */
    private String commentHost, hasMore, sellForm;
    private Jingjiabidding.DataEntity jingjiabidList;
    /**
     * Request codes chosen from tv_baoming's text when the bid screen opens. onActivityResult
     * handles none of them specially.
     */
    private static final int BAOZHENGJIN_COMMIT= 8;
    private static final int BAOZHENGJIN_CHUJIA= 9;
    private static final int BAOZHENGJIN_ZHIFU= 10;
    /**
     * Seconds left on the end countdown, decremented by the handler. Being static, it is shared by
     * every instance of this activity.
     */
    static int miaojian1;
    /**
     * Seconds left on the start countdown, decremented by the handler's case 2.
     */
    int miaojian2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent must carry a "bundle" extra, because getBundleExtra returns null without one
        // and the next lines dereference it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        imageId = bundle.getString("imageId");
        jingJiaTypeId = bundle.getString("jingJiaTypeId");
        pskpid = bundle.getString("pskpid");
        // initView must run before initData, because initData uses mRecyclerView and mErrorLayout,
        // which are bound here.
        initView();
        initData();
    }

    @Override
    public void initView() {
        // Binds only the activity-level views. The header widgets are bound later, in
        // initHeaderView, once the header layout is inflated.
        super.initView();
        setStatuBar(1);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        btnSend = (Button) findViewById(R.id.btn_send);
        etComment = (EditText) findViewById(R.id.et_comment);
        mErrorLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        mInflater = LayoutInflater.from(this);
        actionbar_left_img.setOnClickListener(this);
        actionbar_sao.setOnClickListener(this);
        actionbar_right_text.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the error layout to type 2, the same type initData sets before its
                // first request, and then retries the detail load. A success moves it to 4 and a
                // failure to 1.
                mErrorLayout.setErrorType(2);
                requestDetail();
            }
        });
        // The receiver is registered here and unregistered in onDestroy, so each initView call
        // must be matched by one destroy.
        registerBroadcast();
    }

    private void registerBroadcast() {
        // Listens for five actions. The two literal strings are sent elsewhere after a bid or a
        // sign-up completes.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Contacts.LOGIN_BROCAST);
        filter.addAction(Contacts.DOLIKE_BROCAST);
        filter.addAction(Contacts.SHICHANG_ALTER_REFRESH);
        filter.addAction("jingjia_success");
        filter.addAction("jingjia_baoming-success");
        registerReceiver(mReceiver, filter);
    }
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action is tested by its own if, so exactly one branch matches any given intent.
            // Login reloads the stored user list and mUser, then reloads the detail.
            if (intent.getAction().equals(Contacts.LOGIN_BROCAST)) {
                SharedPreferences sharedPreferences = getSharedPreferences(Contacts.PREF_NAME_LOGIN, Context.MODE_PRIVATE);
                list = BraletecApp.String2SceneList(sharedPreferences.getString(Contacts.PREF_NAME_LOGIN, null));
                refreshUserState();
                // The three header containers are only ever appended to by network callbacks.
                // Clearing them before requestDetail keeps a reload from stacking duplicate rows.
                llCommentSquare.removeAllViews();
                ll_comment_jingjia.removeAllViews();
                ll_paipin_property.removeAllViews();
                requestDetail();
            }
            // Marks the item as liked locally and updates the icon without asking the server.
            // hideWaitDialog is called in case a wait dialog is showing.
            if (intent.getAction().equals(Contacts.DOLIKE_BROCAST)) {
                hideWaitDialog();
                isLoved = true;
                imageBtn_dianzan.setImageResource(isLoved ? R.drawable.my_dianzan_checked : R.drawable.my_dianzan);
            }
            if(intent.getAction().equals(Contacts.SHICHANG_ALTER_REFRESH)){
                // jingjiaType is set in showBaseView, so this branch assumes a detail has already
                // loaded. For "1" only the texts change; any other value resets the header to the
                // "即将开始" look and restarts the countdown from the edited start time.
                if (jingjiaType.equals("1")) {
                    tvTitle.setText(intent.getStringExtra("name"));
                    tv_lable.setText(intent.getStringExtra("biaoqian"));
                    tvDesc.setText(intent.getStringExtra("desc"));
                } else {
                    ll_time01.setVisibility(View.VISIBLE);
                    ll_time02.setVisibility(View.GONE);
                    tv_time_lable.setText("即将开始");
                    tv_time_lable01.setVisibility(View.VISIBLE);
                    tv_time_lable.setBackground(getResources().getDrawable(R.drawable.shape_green_choiced));
                    // Measures from sysNoewTime, the server clock captured at the last detail
                    // load, not from the current time. The "starttime" extra is parsed as it
                    // arrives, without StringReplaceDateT.
                    long time = TimeDifference(StringUtils.StringReplaceDateT(sysNoewTime), intent.getStringExtra("starttime"));
                    // Equivalent to time > 0. For example, a start thirty seconds after
                    // sysNoewTime gives 30000 and keeps the upcoming layout; zero or a negative
                    // value switches to the "剩余时间" layout and hides tv_baoming.
                    if (time >= 0 && time != 0) {
                        mCvCountdownView.start(time);
                    } else {
                        ll_time01.setVisibility(View.VISIBLE);
                        ll_time02.setVisibility(View.GONE);
                        tv_time_lable.setText("剩余时间");
                        tv_time_lable.setBackground(getResources().getDrawable(R.drawable.shape_myinfo_choiced));
                        tv_time_lable01.setVisibility(View.GONE);
                        tv_baoming.setVisibility(View.INVISIBLE);
                    }
                    mCvCountdownView.start(time);
                    tvTitle.setText(intent.getStringExtra("name"));
                    tv_lable.setText(intent.getStringExtra("biaoqian"));
                    tv_qipai_price.setText(intent.getStringExtra("dijia"));
                    tv_jiajia_price.setText(intent.getStringExtra("jiajiafudu"));
                    tvDesc.setText(intent.getStringExtra("desc"));
                    // Only "2" and "3" change the sell-form label, and both hide ll_banci. Any
                    // other value leaves the label as it was.
                    if (intent.getStringExtra("quanxian").equals("2")) {
                        tv_biaoqian.setText("卖版权");
                        ll_banci.setVisibility(View.GONE);
                    } else if (intent.getStringExtra("quanxian").equals("3")) {
                        tv_biaoqian.setText("只卖使用权");
                        ll_banci.setVisibility(View.GONE);
                    }
                }
            }
            // After a bid, every header container is cleared and the detail is reloaded, which
            // also reloads the bid records.
            if(intent.getAction().equals("jingjia_success")){
                llCommentSquare.removeAllViews();
                ll_comment_jingjia.removeAllViews();
                ll_paipin_property.removeAllViews();
                requestDetail();
            }
            if(intent.getAction().equals("jingjia_baoming-success")){
                llCommentSquare.removeAllViews();
                ll_comment_jingjia.removeAllViews();
                ll_paipin_property.removeAllViews();
                // Setting the text to "出价" makes the next click on tv_baoming take the
                // BAOZHENGJIN_CHUJIA path.
                tv_baoming.setText("出价");
                requestDetail();
            }
        }
    };

    private void refreshUserState() {
        // Reads the same preference key that initData and the receiver read, so all three see the
        // same login list.
        sp = getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE);
        List<LoginInfoDate> temp = BraletecApp.String2SceneList(sp.getString(Contacts.PREF_NAME_LOGIN, null));
        if (temp != null && temp.size()!=0) {
            mUser = temp.get(0);
        }
    }

    @Override
    public void initData() {
        // Shows the default action bar at once. showBaseView may switch it to an owner variant
        // after the detail loads.
        initActionBarData();
        SharedPreferences sharedPreferences = getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE);
        list = BraletecApp.String2SceneList(sharedPreferences.getString(Contacts.PREF_NAME_LOGIN, null));
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888. The memory cache is turned
        // off for every bind that uses these options.
        options = new ImageOptions.Builder()
                .setConfig(Bitmap.Config.RGB_565)//设置位图颜色
                .setFadeIn(true)//淡入效果
                .setLoadingDrawableId(R.drawable.lodings)
                .setFailureDrawableId(R.drawable.lodings)
                .setUseMemCache(false)
                .build();
        refreshUserState();
        // Nothing in this class adds to imageList1, so after this clear the main list shows only
        // the header view. Gallery images go to the separate jingjia_gallery instead.
        if (imageList1 == null)
            imageList1 = new ArrayList<>();
        imageList1.clear();
        if (mDataAdapter == null)
            mDataAdapter = new DetailImageAdapter(this, imageList1);
        mDataAdapter.setOnItemClickListener(new DetailImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Adds one to the position because slot 0 of imagePagers is the cover, so gallery
                // item 0 opens pager index 1.
                showImagePager(JingJiaDetailActivity.this, imagePagers, pppuProMake, pppuProExposureTime, pppuProIso, pppuProModel, pppuProFNumber, pppuProDatetime, pppuProFocalLength, position + 1);
            }
        });
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // Two vertical spans. The span lookup is built from the wrapping adapter and the manager's
        // span count.
        ExStaggeredGridLayoutManager manager = new ExStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) mRecyclerView.getAdapter(), manager.getSpanCount()));
        mRecyclerView.setLayoutManager(manager);
        // Inflated without a parent and then attached as the RecyclerView's header by
        // RecyclerViewUtils.
        headerView = mInflater.inflate(R.layout.detail_jingjia_header_view, null);
        initHeaderView(headerView);
        RecyclerViewUtils.setHeaderView(mRecyclerView, headerView);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // Moved to type 2 before the first request. detailBack later moves it to 4 on success or 1
        // on failure.
        mErrorLayout.setErrorType(2);
        requestDetail();
    }
    private void initHeaderView(View view) {
        // All these widgets live in the header layout. They must be bound before any network
        // callback runs, because the callbacks write straight into them.
        jingjia_gallery = (RecyclerView) view.findViewById(R.id.jingjia_gallery);
        mCvCountdownView = (CountdownView) view.findViewById(R.id.cv_countdownView);
        ll_banci = (LinearLayout) view.findViewById(R.id.ll_banci);
        llCommentSquare = (LinearLayout) view.findViewById(R.id.ll_comment_square);
        ll_comment_jingjia = (LinearLayout) view.findViewById(R.id.ll_comment_jingjia);
        ll_baozhengjin = (LinearLayout) view.findViewById(R.id.ll_baozhengjin);
        ll_paipin_property = (LinearLayout) view.findViewById(R.id.ll_paipin_property);
        ivCover = (ImageView) view.findViewById(R.id.iv_cover);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivUserIcon = (ImageView) view.findViewById(R.id.iv_usericon);
        tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        imageBtn_dianzan = (ImageView) view.findViewById(R.id.imageBtn_dianzan);
        imageBtn_pinglun = (ImageView) view.findViewById(R.id.imageBtn_pinglun);
        imageBtn_shoucang = (ImageView) view
                .findViewById(R.id.imageBtn_shoucang);
        imageBtn_myshare = (ImageView) view.findViewById(R.id.imageBtn_myshare);
        tv_biaoci = (TextView) view.findViewById(R.id.tv_biaoci);
        ll_time01 = (LinearLayout) view.findViewById(R.id.ll_time01);
        tv_time_lable = (TextView) view.findViewById(R.id.tv_time_lable);
        tv_time_lable01 = (TextView) view.findViewById(R.id.tv_time_lable01);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        ll_time02 = (LinearLayout) view.findViewById(R.id.ll_time02);
        tv_state_01 = (TextView) view.findViewById(R.id.tv_state_01);
        tv_state_02 = (TextView) view.findViewById(R.id.tv_state_02);
        iv_qrcode = (ImageView) view.findViewById(R.id.iv_qrcode);
        tv_lable = (TextView) view.findViewById(R.id.tv_lable);
        tv_pic_price = (TextView) view.findViewById(R.id.tv_pic_price);
        tv_qipai_price = (TextView) view.findViewById(R.id.tv_qipai_price);
        tv_jiajia_price = (TextView) view.findViewById(R.id.tv_jiajia_price);
        tv_baozheng_price = (TextView) view.findViewById(R.id.tv_baozheng_price);
        tv_upload_date = (TextView) view.findViewById(R.id.tv_upload_date);
        tv_biaoqian = (TextView) view.findViewById(R.id.tv_biaoqian);
        tv_baoming = (TextView) view.findViewById(R.id.tv_baoming);
        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cover opens the pager at index 0, its reserved slot in imagePagers.
                showImagePager(JingJiaDetailActivity.this, imagePagers, pppuProMake, pppuProExposureTime, pppuProIso, pppuProModel, pppuProFNumber, pppuProDatetime, pppuProFocalLength, 0);
            }
        });


        imageBtn_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are sent to the login screen without any request being made.
                if (mUser == null) {
                    redirectToLogin();
                    return;
                }
                // An existing like is cancelled through the server, and cancelLove updates the
                // icon. Otherwise DoLikeActivity opens with the item's details, and the liked
                // state arrives later through DOLIKE_BROCAST.
                if (isLoved)
                    xUtilsParams.cancelLove(imageId, mUser.getPpuId(), cancelLove);
                else
                {
                    Intent intent=new Intent(JingJiaDetailActivity.this,DoLikeActivity.class);
                    Bundle  bundle=new Bundle();
                    bundle.putString("picName",picName);//照片名称
                    // The value under "picPpuId" is pskpId from the detail response, not the
                    // intent's pskpid.
                    bundle.putString("picPpuId",pskpId);//拍品上拍id
                    bundle.putString("picId",picId);//照片id
                    bundle.putString("hostId",hostId);//user id
                    bundle.putString("porderType",porderType);//订单类型
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            }
        });


        imageBtn_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUser == null) {
                    redirectToLogin();
                    return;
                }
                // The wait dialog is dismissed by both the success and the error path of either
                // collect callback.
                showWaitDialog();
                if (isCollected) {
                    xUtilsParams.cancelCollect(imageId, mUser.getPpuId(), cancelCollect);
                } else
                    xUtilsParams.commitCollect(imageId, mUser.getPpuId(), commitCollect);
            }
        });
        imageBtn_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the comment box focusable and toggles the soft keyboard. The comment
                // itself is submitted through btn_send.
                etComment.setFocusable(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });


        ll_baozhengjin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        // Opens the deposit screen without passing any data.
                        Intent intent = new Intent(JingJiaDetailActivity.this, BaoZhengJin.class);
                        startActivity(intent);
            }
        });
        tv_baoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Login is checked through list here rather than through mUser as the other
                    // actions do.
                    if (list == null) {
                      Intent intent = new Intent(JingJiaDetailActivity.this, LoginActivity.class);
                      startActivity(intent);
                      }else {
                        // The button's current text picks the request code. "出价" uses
                        // BAOZHENGJIN_CHUJIA, "支付" uses BAOZHENGJIN_ZHIFU, and any other text uses
                        // BAOZHENGJIN_COMMIT. All three branches send the same extras, including
                        // the button text as "baozhengjin".
                        if (tv_baoming.getText().toString().equals("出价")){
                          Intent intent = new Intent(JingJiaDetailActivity.this, JingjiaBaoMingActivity.class);
                            intent.putExtra("imageId", imageId);
                            intent.putExtra("pskpid", pskpid);
                            intent.putExtra("baozhengjin", tv_baoming.getText().toString());
                            intent.putExtra("playerSuccessPrice", playerSuccessPrice);
                            intent.putExtra("jiaJiaFuDuPrice", jiaJiaFuDuPrice);
                            intent.putExtra("qiPaiJiaPrice", qiPaiJiaPrice);
                            intent.putExtra("baozhengjinPrice", baozhengjinPrice);
                          startActivityForResult(intent, BAOZHENGJIN_CHUJIA);
                      }else if(tv_baoming.getText().toString().equals("支付")){
                            Intent intent = new Intent(JingJiaDetailActivity.this, JingjiaBaoMingActivity.class);
                            intent.putExtra("imageId", imageId);
                            intent.putExtra("pskpid", pskpid);
                            intent.putExtra("playerSuccessPrice", playerSuccessPrice);
                            intent.putExtra("baozhengjin", tv_baoming.getText().toString());
                            intent.putExtra("jiaJiaFuDuPrice", jiaJiaFuDuPrice);
                            intent.putExtra("qiPaiJiaPrice", qiPaiJiaPrice);
                            intent.putExtra("baozhengjinPrice", baozhengjinPrice);
                            startActivityForResult(intent, BAOZHENGJIN_ZHIFU);
                        } else {
                        Intent intent = new Intent(JingJiaDetailActivity.this, JingjiaBaoMingActivity.class);
                        intent.putExtra("imageId", imageId);
                        intent.putExtra("pskpid", pskpid);
                        intent.putExtra("baozhengjin", tv_baoming.getText().toString());
                        intent.putExtra("playerSuccessPrice", playerSuccessPrice);
                        intent.putExtra("jiaJiaFuDuPrice", jiaJiaFuDuPrice);
                        intent.putExtra("qiPaiJiaPrice", qiPaiJiaPrice);
                        intent.putExtra("baozhengjinPrice", baozhengjinPrice);
                        startActivityForResult(intent, BAOZHENGJIN_COMMIT);
                    }
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code falls through to default, so this screen refreshes after bidding only
        // through the broadcasts handled in mReceiver.
        switch (requestCode) {
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here balances registerBroadcast.
        unregisterReceiver(mReceiver);
        // Dropping all pending messages stops the countdown chains, so no tick reaches the views
        // after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showImagePager(Context context, ArrayList<String> imageArray, ArrayList<String> pppuProMake, ArrayList<String> pppuProExposureTime, ArrayList<String> pppuProIso,
                                ArrayList<String> pppuProModel, ArrayList<String> pppuProFNumber, ArrayList<String> pppuProDatetime, ArrayList<String> pppuProFocalLength, int index) {
        // A null or empty image list opens nothing.
        if (imageArray == null || imageArray.size() == 0)
            return;
        // Rejects an index past the end. For example, with a cover plus two gallery images (size
        // 3), index 3 gives 2 < 3, so the call only logs.
        if (imageArray.size() - 1 < index) {
            TLog.log("当前图片位置错误");
        } else
            ImagePreviewActivity.showImagePreview(context, index, imageArray, pppuProMake, pppuProExposureTime, pppuProIso, pppuProModel, pppuProFNumber, pppuProDatetime, pppuProFocalLength, (ArrayList<String>) listId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left_img:
                // When the launching bundle sets "isStartAct", MainActivity is started before this
                // screen finishes. onBackPressed follows the same path.
                Bundle bundle = getIntent().getBundleExtra("bundle");
                if (bundle.getBoolean("isStartAct")) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.actionbar_sao:
                // edit_type is set by showBaseView, so the edit icon assumes a detail has loaded.
                // "0" also sends phSellForm and "1" leaves it out, while any other value does
                // nothing.
                if (edit_type.equals("0")) {
                    Bundle bundle1 = new Bundle();
                    Intent intent = new Intent(JingJiaDetailActivity.this, AlterDetailActivity.class);
                    bundle1.putString("image_type","竞价");
                    bundle1.putString("goodId", goodId);
                    bundle1.putString("pptTypeId", pptTypeId);
                    bundle1.putString("phSellForm", phSellForm);
                    bundle1.putString("edit_type", edit_type);
                    bundle1.putString("image_name", image_name);
                    bundle1.putString("image_sort", image_sort);
                    bundle1.putString("image_biaoqian", image_biaoqian);
                    bundle1.putString("image_sale", image_sale);
                    // putDouble takes a primitive, so image_low_price and image_add_price must be
                    // non-null when these lines run.
                    bundle1.putDouble("image_low_price", image_low_price);
                    bundle1.putDouble("image_add_price", image_add_price);
                    bundle1.putString("image_starttime", image_starttime);
                    bundle1.putString("image_endtime", image_endtime);
                    bundle1.putString("image_info", image_info);
                    intent.putExtra("bundleDetail", bundle1);
                    startActivity(intent);
                }
                if (edit_type.equals("1")) {
                    Bundle bundle1 = new Bundle();
                    Intent intent = new Intent(JingJiaDetailActivity.this, AlterDetailActivity.class);
                    bundle1.putString("image_type","竞价");
                    bundle1.putString("goodId", goodId);
                    bundle1.putString("pptTypeId", pptTypeId);
                    bundle1.putString("edit_type", edit_type);
                    bundle1.putString("image_name", image_name);
                    bundle1.putString("image_sort", image_sort);
                    bundle1.putString("image_biaoqian", image_biaoqian);
                    bundle1.putString("image_sale", image_sale);
                    bundle1.putDouble("image_low_price", image_low_price);
                    bundle1.putDouble("image_add_price", image_add_price);
                    bundle1.putString("image_starttime", image_starttime);
                    bundle1.putString("image_endtime", image_endtime);
                    bundle1.putString("image_info", image_info);
                    intent.putExtra("bundleDetail", bundle1);
                    startActivity(intent);
                }
                break;
            case R.id.actionbar_right_text:
                // The constructor builds and shows its own confirmation dialog, so creating the
                // object is enough.
                new MyDeletetDialog(this, imageId);
                break;
            case R.id.btn_send:
                if (mUser == null) {
                    redirectToLogin();
                    return;
                }
                // The text is trimmed first, so input made only of whitespace counts as empty and
                // is rejected.
                String comment = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    Toast.makeText(this, "您还没有写评论呢", Toast.LENGTH_SHORT).show();
                    return;
                }
                showWaitDialog();
                // commitCommentBack later reads etComment again to render the new row, so the box
                // is cleared only in that callback.
                xUtilsParams.commitComment(imageId, mUser.getPpuId(), comment, commitCommentBack);
                break;
            default:
                break;
        }
    }

    private void deleteTheItem(String imageId) {
        // With no connection, the error layout switches to type 1 and no request is sent.
        if (TDevice.hasInternet()) {
            xUtilsParams.RevocationPublishedReq(revocationPublishBack, imageId);
        } else
            mErrorLayout.setErrorType(1);
    }

    public class MyDeletetDialog extends AlertDialog {
        /**
         * The confirmation is built by a separate Builder and shown from the constructor. Its
         * buttons dismiss and cancel this outer instance, and only the positive button calls
         * deleteTheItem.
         */
        public MyDeletetDialog(Context context, final String imageId) {
            super(context);
            AlertDialog.Builder builder = new Builder(context);
            Activity activity = (Activity) context;
            builder.setTitle("")
                    .setMessage("确定撤销么").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteTheItem(imageId);
                    MyDeletetDialog.this.dismiss();
                    MyDeletetDialog.this.cancel();
                }
            })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TLog.log("取消");
                            MyDeletetDialog.this.dismiss();
                            MyDeletetDialog.this.cancel();
                        }
                    })
                    .create().show();
        }
    }

    public Callback.CacheCallback revocationPublishBack = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            // After a successful revoke, JINGJIA_REFRESH is broadcast so listening screens can
            // reload, and this screen finishes.
            super.onSuccess(result);
            showshortToast("撤销成功");
            Intent sendIntent = new Intent();
            sendIntent.setAction(Contacts.JINGJIA_REFRESH);
            sendBroadcast(sendIntent);
            finish();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

    @Override
    public void onBackPressed() {
        // Same exit rule as the action-bar back arrow in onClick.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle.getBoolean("isStartAct")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);

        }
        finish();
    }

    private void redirectToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 初始化actionbar相关UI
     */
    private void initActionBarData() {
        // 0 and 8 are the values of View.VISIBLE and View.GONE. The title is the item id prefixed
        // with "编号".
        setActionbarIsVisible(0,0,8);
        actionbar_center_text.setTextSize(20);
        setActionbarContent(R.drawable.login_fanhui_android, "编号" + imageId, "");
    }

    /**
     * Owner layout used when edit_type is "0": the revoke text ("撤销") and the edit icon are both
     * shown.
     */
    private void initMyStartActionBarData() {
        actionbar_center_text.setTextSize(20);
        setActionbarIsVisible(0, 8, 8, 0,0);
        setActionbarContent(R.drawable.login_fanhui_android, "编号" + imageId, R.string.activity_revocation);
        actionbar_right_text.setText("撤销");
        actionbar_sao.setVisibility(View.VISIBLE);
        actionbar_sao.setImageResource(R.drawable.new_mine_edit);
    }
    /**
     * 初始化我的投稿详情页actionbar相关UI
     */
    private void initMyIngActionBarData() {
        // Used when edit_type is "1". The last visibility flag is 8, unlike the start and end
        // variants, while the edit icon stays visible.
        actionbar_center_text.setTextSize(20);
        setActionbarIsVisible(0, 8, 8, 0,8);
        setActionbarContent(R.drawable.login_fanhui_android, "编号" + imageId, R.string.activity_revocation);
        actionbar_sao.setVisibility(View.VISIBLE);
        actionbar_sao.setImageResource(R.drawable.new_mine_edit);
    }

    /**
     * 初始化我的投稿详情页actionbar相关UI
     */
    private void initMyEndActionBarData() {
        // Used when edit_type is "2". The revoke text is shown but the edit icon is hidden.
        actionbar_center_text.setTextSize(20);
        setActionbarIsVisible(0, 8, 8, 0,0);
        setActionbarContent(R.drawable.login_fanhui_android, "编号" + imageId, R.string.activity_revocation);
        actionbar_right_text.setText("撤销");
        actionbar_sao.setVisibility(View.GONE);
        actionbar_sao.setImageResource(R.drawable.new_mine_edit);
    }

    /**
     * 请求拍品详情
     */
    private void requestDetail() {
        // Logged-in users send their id so the server can tailor the response. Guests send null.
        // With no connection, only the error layout changes.
        if (TDevice.hasInternet()) {
            if (list != null) {
                xUtilsParams.ImageDetailReq(detailBack, imageId, list.get(0).getPpuId());
            } else {
                xUtilsParams.ImageDetailReq(detailBack, imageId, null);
            }
        } else {
            mErrorLayout.setErrorType(1);
        }
    }

    /**
     * 请求拍品状态
     */
    private void requestState() {
        // Like, collect and comment flags apply per user, so nothing is requested for guests.
        if (TDevice.hasInternet()&& mUser != null) {
            xUtilsParams.checkImageState(imageId, mUser.getPpuId(), getState);
        }
    }

    /**
     * 请求保证金状态
     */
    private void requestBaoMingState() {
        // Asks whether the current user has paid the deposit for the pskpid from the intent.
        // getBaoMingState then decides how tv_baoming looks.
        if (TDevice.hasInternet()&& mUser != null) {
            xUtilsParams.IsCashAppReq(getBaoMingState, mUser.getPpuId(),pskpid);
        }
    }

    /**
     * 请求拍品详情图集
     */
    private void requestImages() {
        if (TDevice.hasInternet()) {
            // Requests up to 100 gallery images of page currentPage.
            xUtilsParams.getDetailImageList(currentPage, 100, imageId, imageBack);
        }
    }

    /**
     * 请求评论
     */
    private void requestComments() {
        if (TDevice.hasInternet()) {
            xUtilsParams.getDetailComment(imageId, getCommentBack);
        }
    }

    /**
     * 请求竞价状态（领先者）
     */
    private void requestSeckillPlaye() {
        if (TDevice.hasInternet()) {
            // Bid records are keyed by the intent's pskpid.
            xUtilsParams.SeckillPlayerReq(skekillBack, pskpid);
        }
    }

    /**
     * 请求竞价信息
     */
    private void requestBiddingProperty() {
        if (TDevice.hasInternet()) {
            // The response is rendered by biddingPropertyBack into ll_paipin_property.
            xUtilsParams.BiddingPropertyReq(biddingPropertyBack, imageId);
        }
    }

    /**
     * 竞拍基本属性初始化
     */
    private void showJingJiaBid(View view, Jingjiabidding.DataEntity jingjiabid) {
        // Fills one property row. Prefixing with "" turns each getter's value into text, so a null
        // value shows as "null".
        TextView tvPicname = ((TextView) view.findViewById(R.id.tv_biding_picname));
        TextView tvType = ((TextView) view.findViewById(R.id.tv_biding_pictype));
        TextView tvId = ((TextView) view.findViewById(R.id.tv_biding_picid));
        TextView tvUserName = ((TextView) view.findViewById(R.id.tv_biding_username));
        TextView tvHeigh = ((TextView) view.findViewById(R.id.tv_biding_heigh));
        TextView tvWidch = ((TextView) view.findViewById(R.id.tv_biding_width));
        TextView tvDec = ((TextView) view.findViewById(R.id.tv_biding_dec));
        // The name comes from image_name, set in showBaseView, not from the bidding entity.
        tvPicname.setText("" + image_name);
        tvType.setText("" + jingjiabid.getPhPhotoTypeShow());
        tvId.setText("" + jingjiabid.getPhId());
        tvUserName.setText("" + jingjiabid.getPhPhotoUserShow());
        tvHeigh.setText("" + jingjiabid.getPhPicHeight());
        tvWidch.setText("" + jingjiabid.getPhPicWidth());
        tvDec.setText("" + jingjiabid.getPhDesc());
    }

    /**
     * 出局竞价记录初始化
     */
    private void showJingJisJilu(View view, Jingjiajilu.DataEntity jingjiajilu) {
        // Renders a non-leading bid row with the "出局" label in the default colours.
        TextView tvOrder = ((TextView) view.findViewById(R.id.tv_jingjia_order));
        TextView tvName = ((TextView) view.findViewById(R.id.tv_jingjia_name));
        TextView tvPrice = ((TextView) view.findViewById(R.id.tv_jingjia_price));
        tvName.setText("" + jingjiajilu.getPlayerUserName());
        tvPrice.setText("" + jingjiajilu.getPlayerSuccessPrice());
        tvOrder.setText("出局");
    }

    /**
     * 领先竞价记录初始化
     */
    private void showJingJisJilu01(View view, Jingjiajilu.DataEntity jingjiajilu) {
        // Renders the leading bid in orange and also records the leader fields. getBaoMingState
        // uses them to decide on the "支付" button, and the end-of-countdown handler uses them for
        // the winner dialog.
        TextView tvOrder = ((TextView) view.findViewById(R.id.tv_jingjia_order));
        TextView tvName = ((TextView) view.findViewById(R.id.tv_jingjia_name));
        TextView tvPrice = ((TextView) view.findViewById(R.id.tv_jingjia_price));
        tvName.setText("" + jingjiajilu.getPlayerUserName());
        tvPrice.setText("" + jingjiajilu.getPlayerSuccessPrice());
        playerUserId = jingjiajilu.getPlayerUserId();
        playerSuccessPrice = "" + jingjiajilu.getPlayerSuccessPrice();
        playerSuccessPriceUser = "" + jingjiajilu.getPlayerUserName();
        playerIsSuccess = jingjiajilu.getPlayerIsSuccess();
        playerPayState = jingjiajilu.getPlayerPayState();
        tvOrder.setText("领先");
        tvOrder.setTextColor(getResources().getColor(R.color.orange));
        tvName.setTextColor(getResources().getColor(R.color.orange));
        tvPrice.setTextColor(getResources().getColor(R.color.orange));
    }

    /**
     * comment初始化
     */
    private void showComment(View view, final Comment comment) {
        // The avatar URL is commentHost followed by the stored photo path, so getCommentBack must
        // set commentHost before rows are built.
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
                // Tapping a commenter's avatar opens AuthorActivity, sending the commenter id
                // under the key "phId".
                Intent intent = new Intent(JingJiaDetailActivity.this, AuthorActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("userName", comment.getPpcoObserverName());
                bundle.putString("phId", comment.getPpcoObserverId());
                intent.putExtra("bundle",bundle);
                startActivity(intent);
            }
        });
    }



    /**
     * 图片信息基本属性初始化
     */
    private void showBaseView(final DetailJingjiaBean.DataEntity bean) {
        // Copies the detail into fields, chooses the action bar by ownership and edit_type, sets
        // the countdown state, fills the texts and images, and rebuilds slot 0 of the image lists.
        // It runs on every successful detail load.
        picName = bean.getPhImageName();
        picId = bean.getPhId();
        hostId = bean.getPhPhoneUser().getPpuId();
        pskpId = bean.getPskpId();
        phSellForm = bean.getPhSellForm();
        pptTypeId = bean.getPhPhotoType().getPptTypeId();
        goodId = bean.getPhId();
        edit_type = bean.getEditType();
        image_name = bean.getPhTitle();
        image_sort = bean.getPhPhotoType().getPptTypeId();
        image_biaoqian = bean.getPhTag();
        image_sale = bean.getPhSellForm();
        image_low_price = bean.getPhStartPrice();
        image_add_price = bean.getPhEachNum();
        image_starttime = bean.getPhBeginTime();
        image_endtime = bean.getPhEndTime();
        image_info = bean.getPhDesc();
        // The server time kept here is what the receiver later measures edited start times
        // against.
        sysNoewTime = bean.getSysNowTime();
        pskpIsSuccess = "" + bean.getPskpIsSuccess();
        TLog.log("" + pskpIsSuccess);
        // Guests and non-owners get the default bar. For the owner, edit_type picks a variant, and
        // for "0" tv_baoming is also hidden.
        if (list == null) {
            initActionBarData();
        } else if (list.get(0).getPpuId().equals(bean.getPhPhoneUser().getPpuId())) {
            if (edit_type.equals("0")) {
                initMyStartActionBarData();
                tv_baoming.setVisibility(View.GONE);
            }
            if (edit_type.equals("1")) {
                initMyIngActionBarData();
            }
            if(edit_type.equals("2")){
                initMyEndActionBarData();
            }
        } else {
            initActionBarData();
        }
        jingjiaType = bean.getEditType();
        // Type "1" counts down to the end time. For example, a server time of 12:00:00 and an end
        // of 12:05:00 give 300000 ms, so the handler starts at 300 seconds.
        if (jingjiaType.equals("1")) {
            ll_time01.setVisibility(View.VISIBLE);
            ll_time02.setVisibility(View.GONE);
            tv_time_lable.setText("剩余时间");
            tv_time_lable.setBackground(getResources().getDrawable(R.drawable.shape_myinfo_choiced));
            tv_time_lable01.setVisibility(View.GONE);
            long time = TimeDifference(StringUtils.StringReplaceDateT(bean.getSysNowTime()), StringUtils.StringReplaceDateT(bean.getPhEndTime()));
            if (time >= 0 && time != 0) {
                mCvCountdownView.start(time);
                Message message = handler.obtainMessage(1);
                // Converting to whole seconds drops any remainder, for example 90500 ms becomes
                // 90.
                message.arg1 = (int) (time/1000);
                TLog.log("message.arg1 = (int) (time / 1000);  " + message.arg1);
                // Removing pending what-1 messages first keeps a reload from running two tick
                // chains side by side.
                handler.removeMessages(1);
                handler.sendMessage(message);
            } else {
                // A non-positive remaining time shows "已结束" in both state labels.
                ll_time01.setVisibility(View.GONE);
                ll_time02.setVisibility(View.VISIBLE);
                tv_state_01.setText("已结束");
                tv_state_02.setText("已结束");
            }
        } else if (jingjiaType.equals("0")) {
            tv_baoming.setVisibility(View.GONE);
            ll_time01.setVisibility(View.VISIBLE);
            ll_time02.setVisibility(View.GONE);
            tv_time_lable.setText("即将开始");
            tv_time_lable01.setVisibility(View.VISIBLE);
            tv_time_lable.setBackground(getResources().getDrawable(R.drawable.shape_green_choiced));
            long time = TimeDifference(StringUtils.StringReplaceDateT(bean.getSysNowTime()), StringUtils.StringReplaceDateT(bean.getPhBeginTime()));
            if (time >= 0 && time != 0) {
                mCvCountdownView.start(time);
                Message message = handler.obtainMessage(2);
                message.arg2 = (int) (time / 1000);
                handler.removeMessages(2);
                handler.sendMessageDelayed(message ,1000);
            } else {
                // A start time already reached switches to the "剩余时间" look and makes tv_baoming
                // invisible while keeping its space.
                ll_time01.setVisibility(View.VISIBLE);
                ll_time02.setVisibility(View.GONE);
                tv_time_lable.setText("剩余时间");
                tv_time_lable.setBackground(getResources().getDrawable(R.drawable.shape_myinfo_choiced));
                tv_time_lable01.setVisibility(View.GONE);
                tv_baoming.setVisibility(View.INVISIBLE);
            }
            // Starts the countdown with the computed value on both branches.
            mCvCountdownView.start(time);
        } else {
            // Every other edit_type shows the finished state with the end time followed by "结束"
            // and hides tv_baoming.
            ll_time01.setVisibility(View.GONE);
            ll_time02.setVisibility(View.VISIBLE);
            tv_state_01.setText("已结束");
            tv_state_01.setBackground(getResources().getDrawable(R.color.gray));
            tv_state_02.setText(StringUtils.StringReplaceDateT(bean.getPhEndTime()) + "结束");
            tv_baoming.setVisibility(View.GONE);
        }
        tvTitle.setText(bean.getPhTitle());
        // The cover and QR image URLs are PICTURE_HOST, a slash and the stored path.
        x.image().bind(ivCover, HostConfig.PICTURE_HOST + "/" + bean.getPhThumbnailUrl(), options);
        x.image().bind(iv_qrcode, HostConfig.PICTURE_HOST + "/" +  bean.getPhCodeUrl(), options);
        tv_qipai_price.setText("" + bean.getPhStartPrice());
        qiPaiJiaPrice = "" + bean.getPhStartPrice();
        tv_jiajia_price.setText("" + bean.getPhEachNum());
        jiaJiaFuDuPrice = "" + bean.getPhEachNum();
        // The deposit label always shows baozhengjinPrice, whatever the detail contains.
        tv_baozheng_price.setText(baozhengjinPrice);
        x.image().bind(ivUserIcon, HostConfig.PICTURE_HOST + "/" +  bean.getPhPhoneUser().getPpuHeadPhoto(), options);
        tv_lable.setText(bean.getPhTag());
        tv_pic_price.setText("" + bean.getPhPrice());
        tvUserName.setText(bean.getPhPhoneUser().getPpuNickname());
        tvDesc.setText(bean.getPhDesc());
        sellForm = bean.getPhSellForm();
        // Sell form "1", "2" and "3" each get a label, and only "3" shows ll_banci with the use
        // count. Other values leave the label unchanged.
        if (bean.getPhSellForm().equals("1")) {
            tv_biaoqian.setText("不卖");
        } else if (bean.getPhSellForm().equals("2")) {
            tv_biaoqian.setText("卖版权");
        } else if (bean.getPhSellForm().equals("3")) {
            tv_biaoqian.setText("只卖使用权");
            ll_banci.setVisibility(View.VISIBLE);
            tv_biaoci.setText("" + bean.getPhUseCount());
        }
        tv_upload_date.setText("" + StringUtils.StringReplaceDateT(bean.getPhCreatetime()));

        if (imagePagers == null)
            imagePagers = new ArrayList<>();
        if (pppuProMake == null)
            pppuProMake = new ArrayList<>();
        if (pppuProExposureTime == null)
            pppuProExposureTime = new ArrayList<>();
        if (pppuProIso == null)
            pppuProIso = new ArrayList<>();
        if (pppuProModel == null)
            pppuProModel = new ArrayList<>();
        if (pppuProFNumber == null)
            pppuProFNumber = new ArrayList<>();
        if (pppuProDatetime == null)
            pppuProDatetime = new ArrayList<>();
        if (pppuProFocalLength == null)
            pppuProFocalLength = new ArrayList<>();
        // Slot 0 holds the cover image and its metadata, so on a reload the old cover entries are
        // dropped from every list before the new ones are inserted.
        if (imagePagers.size() > 0) {
            imagePagers.remove(0);
            pppuProMake.remove(0);
            pppuProExposureTime.remove(0);
            pppuProIso.remove(0);
            pppuProModel.remove(0);
            pppuProFNumber.remove(0);
            pppuProDatetime.remove(0);
            pppuProFocalLength.remove(0);
            listId.remove(0);
        }
        // The pager's cover URL joins phHostAddress with the thumbnail path, a different base from
        // the one used for ivCover.
        imagePagers.add(0, bean.getPhHostAddress() + bean.getPhThumbnailUrl());
        pppuProMake.add(0, bean.getPhProMake());
        pppuProExposureTime.add(0, bean.getPhProExposureTime());
        pppuProIso.add(0, bean.getPhProIso());
        pppuProModel.add(0, bean.getPhProModel());
        pppuProFNumber.add(0, bean.getPhProFNumber());
        pppuProDatetime.add(0, bean.getPppuProDatetime());
        pppuProFocalLength.add(0, bean.getPhProFocalLength());
        listId.add(0, bean.getPhId());

        // The listener captures this bean, so after a reload it opens the author from the newest
        // detail.
        ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JingJiaDetailActivity.this, AuthorActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("userName", bean.getPhPhoneUser().getPpuNickname());
                bundle.putString("phId", bean.getPhPhoneUser().getPpuId());
                intent.putExtra("bundle",bundle);
                startActivity(intent);
            }
        });

        imageBtn_myshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the share image URL and the item's HTML page to showOptionMenu.
                showOptionMenu(HostConfig.PICTURE_HOST + bean.getPhThumbnailUrl(), bean.getPhHtmlPath());
            }
        });
    }


    /**
     * 加载竞拍图集
     */
    private void initJingJiaGalleryData() {
        // Replaces mDataAdapter with a new adapter over imageList. From then on the field no
        // longer refers to the adapter inside the main recycler's wrapper.
        if (imageList == null)
            imageList = new ArrayList<>();
        mDataAdapter = new DetailImageAdapter(this, imageList);
        mDataAdapter.setOnItemClickListener(new DetailImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Offsets the position by one for the same reason as the main list: slot 0 of the
                // pager lists is the cover.
                showImagePager(JingJiaDetailActivity.this, imagePagers, pppuProMake, pppuProExposureTime, pppuProIso, pppuProModel, pppuProFNumber,
                        pppuProDatetime, pppuProFocalLength, position + 1);
            }
        });

        mDataAdapter.setViewPagerOnTouch(new ViewPagerOnTouch() {
            @Override
            public void viewPagerOntouch() {
                // The touch listener returns false, so it never consumes events and the gallery
                // keeps its normal scrolling.
                jingjia_gallery.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                        }
                        return false;
                    }
                });
            }
        });

        jingjia_gallery.setAdapter(mDataAdapter);
        // A single-span horizontal layout shows the gallery as one scrolling row.
        StaggeredGridLayoutManager manager1 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        jingjia_gallery.setLayoutManager(manager1);
    }

    /**
     * 计算剩余时间
     **/
    public long TimeDifference(String nowTime, String endTime) {
        // Both strings must match "yyyy-MM-dd HH:mm:ss". A parse failure is only printed, and that
        // Date stays null.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = null;
        Date end = null;
        try {
            now = df.parse(nowTime);
            end = df.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The result is end minus now in milliseconds and is negative when end is earlier. For
        // example, an end ninety seconds after now gives 90000.
        timeDiff = end.getTime() - now.getTime();
        return timeDiff;
    }

    /**
     * 底部分享栏点击事件
     */
    private void showOptionMenu( String url, final String htmlUrl) {
        // Both dialogs are built up front. The report dialog's widgets are looked up here so the
        // listeners below can capture them.
        final ImageMenuDialog dialog = new ImageMenuDialog(this, 8);
        final ReportDialog reportDialog = new ReportDialog(this);
        RadioGroup check_group = (RadioGroup) reportDialog.findViewById(R.id.check_group);
        RadioButton report_transgress = (RadioButton) reportDialog.findViewById(R.id.report_transgress);
        RadioButton report_violentErotica = (RadioButton) reportDialog.findViewById(R.id.report_violentErotica);
        RadioButton report_swindle = (RadioButton) reportDialog.findViewById(R.id.report_swindle);
        LinearLayout ll_edit_report = (LinearLayout) reportDialog.findViewById(R.id.ll_edit_report);
        final EditText edit_report = (EditText) reportDialog.findViewById(R.id.edit_report);
        final TextView surplus_words = (TextView) reportDialog.findViewById(R.id.surplus_words);
        ll_edit_report.setVisibility(View.GONE);
        // The tag holds the chosen report reason and stays "" until a radio button is checked.
        check_group.setTag("");
        edit_report.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the characters left out of 200. For example, 35 typed characters display
                // 165.
                surplus_words.setText("" + (200 - edit_report.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.show();
        dialog.setCancelable(true);
        dialog.setOnMenuClickListener(new ImageMenuDialog.OnMenuClickListener() {
            @Override
            public void onClick(LinearLayout menuItem) {
                switch (menuItem.getId()) {
                    case R.id.ll_wechat:
                        showShare(Wechat.NAME, url, htmlUrl);
                        break;
                    case R.id.ll_wechat_friend:
                        showShare(WechatMoments.NAME, url, htmlUrl);
                        break;
                    case R.id.ll_sina:
                        showShare(SinaWeibo.NAME, url, htmlUrl);
                        break;
                    case R.id.ll_qq:
                        showShare(QQ.NAME, url, htmlUrl);
                        break;
                    case R.id.ll_qq_zone:
                        showShare(QZone.NAME, url, htmlUrl);
                        break;
                    case R.id.ll_report:
                        TLog.log("点击了举报");
                        dialog.dismiss();
                        reportDialog.show();
                        // The listener is attached when the report item is chosen. For "other",
                        // the tag is the EditText's live Editable, so later typing is reflected in
                        // it.
                        check_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                switch (checkedId) {
                                    case R.id.report_transgress:
                                        check_group.setTag(report_transgress.getText());
                                        ll_edit_report.setVisibility(View.GONE);
                                        break;
                                    case R.id.report_violentErotica:
                                        check_group.setTag(report_violentErotica.getText());
                                        ll_edit_report.setVisibility(View.GONE);
                                        break;
                                    case R.id.report_swindle:
                                        check_group.setTag(report_swindle.getText());
                                        ll_edit_report.setVisibility(View.GONE);
                                        break;
                                    case R.id.report_other:
                                        check_group.setTag(edit_report.getText());
                                        ll_edit_report.setVisibility(View.VISIBLE);
                                        break;
                                    default:
                                        check_group.setTag("");
                                        ll_edit_report.setVisibility(View.GONE);
                                        break;
                                }
                            }
                        });
                        reportDialog.setCancelable(false);
                        // Only the cancel and close buttons are handled here, and both just
                        // dismiss the report dialog.
                        reportDialog.setOnMenuClickListener(new ReportDialog.OnMenuClickListener() {
                            @Override
                            public void onClick(View menuItem) {
                                switch (menuItem.getId()) {
                                    case R.id.btn_cancel:
                                        reportDialog.dismiss();
                                        break;
                                    case R.id.close_dialog:
                                        reportDialog.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        break;
                    case R.id.ll_cancel:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
                // Runs after every menu item, so the menu closes after a share, a report or a
                // cancel alike.
                dialog.dismiss();
            }
        });
    }

    /**
     * 通过ShareSDK分享到指定平台
     *
     * @param platform
     * @param imgUrl
     */
    private void showShare(String platform, String imgUrl, String htmlUrl) {
        // With no connection or an empty image URL, a toast is shown and nothing is shared.
        if (!TDevice.hasInternet()) {
            Toast.makeText(this, R.string.error_canno_connect_server, Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(imgUrl)) {
            showshortToast("请提供正确的图片地址");
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        // Turns off SSO login during authorization and uses ShareSDK's dialog-style editor.
        oks.disableSSOWhenAuthorize();
        //设置对话框模式
        oks.setDialogMode();
        oks.setPlatform(platform);

        // Each supported platform gets the image, title and text. WeChat and Moments add the page
        // through setUrl, and QQ and QZone through setTitleUrl.
        if (platform.equals(SinaWeibo.NAME)) {
            oks.setImageUrl(imgUrl);
            oks.setTitle("分享图片");
            oks.setText("分享图片");
        }
        if (platform.equals(Wechat.NAME)) {
            oks.setImageUrl(imgUrl);
            oks.setTitle("分享图片");
            oks.setText("分享图片");
            oks.setUrl(htmlUrl);
        }
        if (platform.equals(WechatMoments.NAME)) {
            oks.setImageUrl(imgUrl);
            oks.setTitle("分享图片");
            oks.setText("分享图片");
            oks.setUrl(htmlUrl);
        }
        if (platform.equals(QQ.NAME)) {
            oks.setImageUrl(imgUrl);
            oks.setTitle("分享图片");
            oks.setText("分享图片");
            oks.setTitleUrl(htmlUrl);
        }
        if (platform.equals(QZone.NAME)) {
            oks.setImageUrl(imgUrl);
            oks.setTitleUrl(htmlUrl);
            oks.setTitle("分享图片");
            oks.setText("分享图片");
        }
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 请求拍品详情回调
     */
    private Callback.CacheCallback<String> detailBack = new SimpleCallback() {
        // Loads everything that depends on the item. showBaseView must run before the follow-up
        // requests, because their callbacks read edit_type and the other fields it sets.
        @Override
        public void onSuccess(String result) {
            TLog.log("竞价：" + result);
            boolean data = JsonUtils.getBooleanFromJson(result, "success");
            if (data) {
                // 4 is the error-layout type set on success. Any failure, including success =
                // false, sets 1.
                mErrorLayout.setErrorType(4);
                TLog.log("详情数据格式" + result);
                mDetail = JsonUtils.toBean(JsonUtils.getStringFromJson(result, "data"), DetailJingjiaBean.DataEntity.class);
                showBaseView(mDetail);

                requestState();//请求拍品状态

                requestComments();//请求评论

                requestSeckillPlaye();//请求竞价状态

                requestBiddingProperty();//请求竞价属性

                // The gallery is requested and shown only when phIsPics is "2".
                if ("2".equals(mDetail.getPhIsPics())) {
                    jingjia_gallery.setVisibility(View.VISIBLE);
                    requestImages();
                } else
                    jingjia_gallery.setVisibility(View.GONE);

                // When pskpUpdateRecord is "00", an update request is sent whose result is only
                // logged.
                if (mDetail.getPskpUpdateRecord().equals("00")){
                    xUtilsParams.UpdateJingjiaReq(updateJingjia, mDetail.getPskpId());
                }

            } else
                mErrorLayout.setErrorType(1);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mErrorLayout.setErrorType(1);
        }
    };

    /**
     * 请求评论回调
     */
    Callback.CacheCallback<String> getCommentBack = new SimpleCallback() {
        // Accepts any "success" value other than "no" or "error". Rows are appended, so the
        // container is expected to be empty, which the reload paths ensure.
        @Override
        public void onSuccess(String result) {
            TLog.log(result + "评论列表");
            String success = JsonUtils.getStringFromJson(result, "success");
            if (!success.equals("no") && !success.equals("error")) {
                commentHost = JsonUtils.getStringFromJson(result, "host");
                String data = JsonUtils.getStringFromJson(result, "reList");

                if (commentList != null)
                    commentList.clear();
                commentList = JsonUtils.toListBean(data, Comment.class);
                llCommentSquare.setVisibility(View.VISIBLE);
                if (commentList == null || commentList.size() == 0)
                    return;
                // At most five comments are shown inline. Beyond that, a footer opens
                // CommentActivity with the full list.
                for (int i = 0; i < commentList.size() && i < 5; i++) {
                    View view = mInflater.inflate(R.layout.recycler_detail_comment_item, null);
                    showComment(view, commentList.get(i));
                    llCommentSquare.addView(view);
                }
                if (commentList.size() > 5) {
                    View moreView = mInflater.inflate(R.layout.recycler_detail_comment_footer, null);
                    llCommentSquare.addView(moreView);
                    moreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(JingJiaDetailActivity.this, CommentActivity.class);
                            Bundle bundle = new Bundle();
                           bundle.putString("imageId", imageId);
                           intent.putExtra("bundle",bundle);
                            startActivity(intent);
                        }
                    });
                } else
                    llCommentSquare.getChildAt(commentList.size()-1).findViewById(R.id.line).setVisibility(View.GONE);
            }
        }
    };

    /**
     * 请求竞价属性回调
     */
    Callback.CacheCallback<String> biddingPropertyBack = new SimpleCallback() {
        // Parses the whole response with Gson and adds a single property row. With no data, the
        // container is made visible but left empty.
        @Override
        public void onSuccess(String result) {
            TLog.log("请求竞价属性记录:" + result);
            Gson gson = new Gson();
            Jingjiabidding jingjiabid = gson.fromJson(result, Jingjiabidding.class);
            jingjiabidList = jingjiabid.getData();
             ll_paipin_property.setVisibility(View.VISIBLE);
            if (jingjiabidList == null)
                return;
            View view = mInflater.inflate(R.layout.recycler_detail_jingjiabiding_item, null);
            showJingJiaBid(view, jingjiabidList);
            ll_paipin_property.addView(view);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Any failure only shows a connection-error toast.
            showshortToast(R.string.error_canno_connect_server);
        }
    };

    /**
     * 竞拍状态回调
     */
    Callback.CacheCallback<String> skekillBack = new SimpleCallback() {
        // The deposit-state request is fired first, whatever the outcome here, and its callback
        // reads the leader fields that this method sets.
        @Override
        public void onSuccess(String result) {
            requestBaoMingState();
            String success = JsonUtils.getStringFromJson(result, "success");
            if (!success.equals("no") && !success.equals("error")) {
                String data = JsonUtils.getStringFromJson(result, "data");
                if (JingjiajiluList != null)
                    JingjiajiluList.clear();
                JingjiajiluList = JsonUtils.toListBean(data, Jingjiajilu.DataEntity.class);
               ll_comment_jingjia.setVisibility(View.VISIBLE);
                // A header row opening the full record list is added first, so record rows start
                // at child index 1.
                jingjiaallView = mInflater.inflate(R.layout.recycler_detail_jingpin_header, null);
                ll_comment_jingjia.addView(jingjiaallView);
                jingjiaallView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            Intent intent = new Intent(JingJiaDetailActivity.this, SeckillPlayerActivity.class);
                            intent.putExtra("pskpid", pskpid);
                            startActivity(intent);
                    }
                });
                if (JingjiajiluList == null || JingjiajiluList.size() == 0)
                    return;
                     for (int i = 0; i < JingjiajiluList.size() && i < 5; i++) {
                        jiluview = mInflater.inflate(R.layout.recycler_detail_jingjiajilu_item, null);
                        // Only the first record is drawn as the leader through showJingJisJilu01.
                        // The others, up to index 4, are drawn as outbid.
                        if(i==0){
                            showJingJisJilu01(jiluview, JingjiajiluList.get(i));
                        }else{
                            showJingJisJilu(jiluview, JingjiajiluList.get(i));
                        }
                        ll_comment_jingjia.addView(jiluview);
                    }
                if (JingjiajiluList.size() > 5) {
                    jilumoreView = mInflater.inflate(R.layout.recycler_detail_comment_footer, null);
                    ll_comment_jingjia.addView(jilumoreView);
                    jilumoreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           Intent intent = new Intent(JingJiaDetailActivity.this, SeckillPlayerActivity.class);
                            intent.putExtra("pskpid", pskpid);
                            startActivity(intent);
                        }
                     });
                }else
                    ll_comment_jingjia.getChildAt(JingjiajiluList.size()).findViewById(R.id.line).setVisibility(View.GONE);
            }
        }
    };

    /**
     * 请求图集回调
     */
    Callback.CacheCallback<String> imageBack = new SimpleCallback() {
        // Accepts any "success" value other than "no". An empty page returns before the lists or
        // the gallery change.
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("image:" + result);
            String success = JsonUtils.getStringFromJson(result, "success");
            hasMore = JsonUtils.getStringFromJson(result, "more");
            if (!success.equals("no")) {
                String data = JsonUtils.getStringFromJson(result, "comList");
                if (imageList == null)
                    imageList = new ArrayList<>();
                tempList = JsonUtils.toListBean(data, DetailImage.class);
                if (tempList == null || tempList.size() <= 0) {
                    return;
                }
                // imageList is replaced, not appended, so an existing gallery adapter is told its
                // whole data set changed. initJingJiaGalleryData then builds a fresh adapter anyway.
                int lastIndex = imageList.size();
                if(imageList.size() != 0){
                    imageList.clear();
                }
                // imageList is emptied and refilled, so it always holds only the latest page.
                imageList.addAll(tempList);
                if (jingjia_gallery.getAdapter() == mDataAdapter) mDataAdapter.notifyDataSetChanged();
                for (int i = 0; i < tempList.size(); i++) {
                    if (imagePagers == null)
                        imagePagers = new ArrayList<>();
                    if (pppuProMake == null)
                        pppuProMake = new ArrayList<>();
                    if (pppuProExposureTime == null)
                        pppuProExposureTime = new ArrayList<>();
                    if (pppuProIso == null)
                        pppuProIso = new ArrayList<>();
                    if (pppuProModel == null)
                        pppuProModel = new ArrayList<>();
                    if (pppuProFNumber == null)
                        pppuProFNumber = new ArrayList<>();
                    if (pppuProDatetime == null)
                        pppuProDatetime = new ArrayList<>();
                    if (pppuProFocalLength == null)
                        pppuProDatetime = new ArrayList<>();
                    // Removing before adding moves an existing URL to the end instead of
                    // duplicating it. The metadata lists are appended to every time.
                    imagePagers.remove(tempList.get(i).getHost() + tempList.get(i).getPicThumPath());
                    imagePagers.add(tempList.get(i).getHost() + tempList.get(i).getPicThumPath());
                    pppuProMake.add(tempList.get(i).getPppuProMake());
                    pppuProExposureTime.add(tempList.get(i).getPppuProExposureTime());
                    pppuProIso.add(tempList.get(i).getPppuProIso());
                    pppuProModel.add(tempList.get(i).getPppuProModel());
                    pppuProFNumber.add(tempList.get(i).getPppuProFNumber());
                    pppuProDatetime.add(tempList.get(i).getPppuProDatetime());
                    pppuProFocalLength.add(tempList.get(i).getPppuProFocalLength());
                }
                // Rebuilds the gallery adapter after the lists are updated.
                initJingJiaGalleryData();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("image error");
        }
    };

    /**
     * 取消收藏回调
     */
    Callback.CacheCallback<String> cancelCollect = new SimpleCallback() {
        // A "collect" of "true" means the item is still collected, so the cancel failed.
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            hideWaitDialog();
            String data = JsonUtils.getStringFromJson(result, "collect");
            if (data.equals("true")) {
                Toast.makeText(JingJiaDetailActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                isCollected = true;
            } else if (data.equals("false")) {
                isCollected = false;
                // The stored collect total from the first login entry drops by one, for example 7
                // becomes 6, and is saved. The LOGIN_BROCAST sent next also reaches this
                // activity's receiver, which reloads the detail.
                collectNum = list.get(0).getPpuCollSum() - 1;
                saveCollectNum(collectNum);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Contacts.LOGIN_BROCAST);
                sendIntent.putExtra(Contacts.isLogin, true);
                sendBroadcast(sendIntent);
            }
            imageBtn_shoucang.setImageResource(isCollected ? R.drawable.my_shouchang_checked : R.drawable.my_shoucang);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            hideWaitDialog();
            showshortToast("操作失败");
        }
    };

    /**
     * 收藏回调
     */
    Callback.CacheCallback<String> commitCollect = new SimpleCallback() {
        // "noAllow" is the reply for the user's own image. Only "true" raises the stored total by
        // one, updates the icon and broadcasts the change.
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            hideWaitDialog();
            TLog.log("collect:" + result);
            String data = JsonUtils.getStringFromJson(result, "collect");
            if (data.equals("noAllow")) {
                Toast.makeText(JingJiaDetailActivity.this, "不能收藏自己的图片", Toast.LENGTH_SHORT).show();
                isCollected = false;
            } else {
                if (data.equals("true")) {
                    isCollected = true;
                    collectNum = list.get(0).getPpuCollSum() + 1;
                    saveCollectNum(collectNum);
                    imageBtn_shoucang.setImageResource(isCollected ? R.drawable.my_shouchang_checked : R.drawable.my_shoucang);
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Contacts.LOGIN_BROCAST);
                    sendIntent.putExtra(Contacts.isLogin, true);
                    sendBroadcast(sendIntent);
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
     * 取消点赞回调
     */
    Callback.CacheCallback<String> cancelLove = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            // The server's "love" flag after cancelling decides the icon, so a failed cancel
            // leaves it checked.
            super.onSuccess(result);
            hideWaitDialog();
            isLoved = JsonUtils.getBooleanFromJson(result, "love");
            imageBtn_dianzan.setImageResource(isLoved ? R.drawable.my_dianzan_checked : R.drawable.my_dianzan);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            hideWaitDialog();
            showshortToast("操作失败");
        }
    };

    /**
     * 点赞回调
     */
    Callback.CacheCallback<String> commitLove = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            // Same handling as cancelLove, using the flag returned after a like.
            super.onSuccess(result);
            hideWaitDialog();
            isLoved = JsonUtils.getBooleanFromJson(result, "love");
            imageBtn_dianzan.setImageResource(isLoved ? R.drawable.my_dianzan_checked : R.drawable.my_dianzan);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            hideWaitDialog();
            showshortToast("点赞失败");
        }
    };


    /**
     * 拍品状态回调
     */
    Callback.CacheCallback<String> getState = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            // Takes the like, collect and comment flags from one response and updates all three
            // icons.
            super.onSuccess(result);
            isLoved = JsonUtils.getBooleanFromJson(result, "love");
            isCollected = JsonUtils.getBooleanFromJson(result, "collect");
            isCommented = JsonUtils.getBooleanFromJson(result, "comment");
            imageBtn_dianzan.setImageResource(isLoved ? R.drawable.my_dianzan_checked : R.drawable.my_dianzan);
            imageBtn_shoucang.setImageResource(isCollected ? R.drawable.my_shouchang_checked : R.drawable.my_shoucang);
            imageBtn_pinglun.setImageResource(isCommented ? R.drawable.my_pinglun_checked : R.drawable.my_pinglun);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

    /**
     * 保证金状态回调
     */
    private boolean isCard;
    Callback.CacheCallback<String> getBaoMingState = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // "isCash" tells whether the deposit is paid. Together with edit_type and the leader
            // fields, it decides tv_baoming.
            isCard = JsonUtils.getBooleanFromJson(result,"isCash");
                // In edit_type "1", a paid deposit shows the "出价" button. Without one, the button
                // is left as it was.
                if(edit_type.equals("1") && isCard){
                    tv_baoming.setVisibility(View.VISIBLE);
                    tv_baoming.setText("出价");
                }
                if(edit_type.equals("2") && !StringUtils.isEmpty(playerUserId)){
                    // In edit_type "2", "支付" appears only for the current user as the successful
                    // leader ("1") with pay state "00" and a paid deposit. Any other case hides
                    // it.
                    if(isCard && playerIsSuccess.equals("1") && playerUserId.equals(list.get(0).getPpuId()) && playerPayState.equals("00")){
                        tv_baoming.setVisibility(View.VISIBLE);
                        tv_baoming.setText("支付");
                    }else{
                        tv_baoming.setVisibility(View.GONE);
                    }
                }
                if (edit_type.equals("2") && StringUtils.isEmpty(playerUserId)){
                    tv_baoming.setVisibility(View.GONE);
                }
                // A pay state of "01" hides the button even if an earlier check just showed it.
                if(edit_type.equals("2") && "01".equals(playerPayState)){
                    tv_baoming.setVisibility(View.GONE);
                }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };


    /**
     * 评论提交回调
     */
    Callback.CacheCallback<String> commitCommentBack = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            // An "emoji" value of "no" means the text was accepted. Anything else shows a toast
            // that emoji are not allowed.
            super.onSuccess(result);
            hideWaitDialog();
            String emoji = JsonUtils.getStringFromJson(result, "emoji");
            TLog.log(emoji);
            if (emoji.equals("no")) {

                String success = JsonUtils.getStringFromJson(result, "success");
                if (success.equals("no")) {
                    Toast.makeText(JingJiaDetailActivity.this, "提交评论失败", Toast.LENGTH_SHORT).show();
                } else {
                    // The new row is built locally from the typed text and mUser instead of
                    // reloading the comment list.
                    View view = mInflater.inflate(R.layout.recycler_detail_comment_item, null);
                    ImageView ivUserIcon = (ImageView) view.findViewById(R.id.iv_icon);
                    TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                    TextView tvComment = (TextView) view.findViewById(R.id.tv_comment);
                    tvComment.setText(etComment.getText().toString().trim());
                    x.image().bind(ivUserIcon, mUser.getPpuHeadPhoto(), options);
                    tvName.setText(mUser.getPpuNickname());

                    // Five children means five comments and no footer. The fifth is dropped, the
                    // new one goes on top and a footer is added, which leaves five rows plus the
                    // footer.
                    if (llCommentSquare.getChildCount() == 5) {
                        llCommentSquare.removeViewAt(4);
                        llCommentSquare.addView(view, 0);
                        View moreView = mInflater.inflate(R.layout.recycler_detail_comment_footer, null);
                        llCommentSquare.addView(moreView);
                        moreView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(JingJiaDetailActivity.this, CommentActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("imageId", imageId);
                                intent.putExtra("bundle",bundle);
                                startActivity(intent);
                            }
                        });
                    } else if (llCommentSquare.getChildCount() >= 6) {
                        llCommentSquare.removeViewAt(4);
                        llCommentSquare.addView(view, 0);
                    } else if(llCommentSquare.getChildCount() < 1){
                        requestComments();
                    }else{
                        llCommentSquare.addView(view, 0);
                    }
                    // Cleared only after the row's text has been read above.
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
            Toast.makeText(JingJiaDetailActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 添加 ui 控制
     */
    public WaitDialog showWaitDialog() {
        // Uses the default loading string resource.
        return showWaitDialog(R.string.loading);
    }

    public WaitDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    public WaitDialog showWaitDialog(String message) {
        // Builds the dialog only once and updates its message on later calls. Returns null when
        // _isVisible is false.
        if (_isVisible == true) {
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

    public void hideWaitDialog() {
        // Setting the field to null after dismissal makes the next showWaitDialog build a new
        // dialog.
        if (_isVisible == true && _waitDialog != null) {
            try {
                _waitDialog.dismiss();
                _waitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEnd(CountdownView cv) {
        // Only logs the tag of the finished countdown. The reloads at the end of a countdown come
        // from the handler.
        Object tag = cv.getTag();
        if (tag != null) {
            TLog.log("wg", "tag = " + tag.toString());
        }
    }

    /**
     * 滑动到底部加载
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        // While the footer is loading nothing happens. Without a non-empty last gallery page, or
        // when hasMore is not "yes", the footer shows the end. Otherwise it shows loading and the
        // page number advances.
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
            } else if ((tempList == null || tempList.size() == 0)
                    || !hasMore.equals("yes")) {
                RecyclerViewStateUtils.setFooterViewState(JingJiaDetailActivity.this, mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
            } else {
                RecyclerViewStateUtils.setFooterViewState(JingJiaDetailActivity.this, mRecyclerView, pageRows, LoadingFooter.State.Loading, null);
                ++currentPage;
            }
        }
    };

    /**
     * Views from the latest skekillBack run: the record header, the last record row and the "more"
     * footer.
     */
    View jingjiaallView;
    View jiluview;
    View jilumoreView;

    /**
     * Set by getState and drives the comment icon.
     */
    private boolean isCommented;

    Callback.CacheCallback updateJingjia=new SimpleCallback(){

        // The update result is only logged.
        @Override
        public void onSuccess(String result) {
            TLog.log("修改竞价状态"+result);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log(ex.toString()+ex.getMessage());
        }
    };

    void  saveCollectNum(int commentNum){
        // Writes the count into the last login entry and saves the whole list back under the same
        // key. commit writes synchronously.
        SharedPreferences sharedPreferences = getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        list.get(list.size()-1).setPpuCollSum(commentNum);
        editor.putString(Contacts.PREF_NAME_LOGIN, BraletecApp.SceneList2String(list));
        editor.commit();
    }

    /**
     * Created on the main thread, so ticks run there and may touch views. what 1 counts down to
     * the end and what 2 counts down to the start, each re-sending itself once per second.
     */
    private Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                   // The stored count is decremented before testing. For example, arg1 = 3 from
                   // showBaseView gives 2 at once, 1 a second later and 0 a second after that,
                   // when the end branch runs.
                   miaojian1 = msg.arg1;
                   miaojian1--;
                    TLog.log("1418:" +
                            "miaojian1------------;     " + miaojian1);
                   if (miaojian1 <= 0 ) {
                       TLog.log("1420:" + "miaojian1--;     " +miaojian1+ "   playerSuccessPriceUser : " +playerSuccessPriceUser );
                       // With no leader recorded, the detail is simply reloaded. Otherwise a
                       // dialog names the winner, and its button reloads the detail.
                       if ( StringUtils.isEmpty(playerSuccessPriceUser) ){
                           llCommentSquare.removeAllViews();
                           ll_comment_jingjia.removeAllViews();
                           ll_paipin_property.removeAllViews();
                           requestDetail();
                       }else{
                           if (builder == null){
                    builder= new AlertDialog.Builder(JingJiaDetailActivity.this);
                   builder.setTitle("竞拍提示")
                           .setMessage("恭喜“" + playerSuccessPriceUser + "”竞拍成功！")
                           .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog, int which) {
                                   llCommentSquare.removeAllViews();
                                   ll_comment_jingjia.removeAllViews();
                                   // Unlike other reloads, the winner dialog's button also clears
                                   // ll_baozhengjin.
                                   ll_baozhengjin.removeAllViews();
                                   ll_paipin_property.removeAllViews();
                                   requestDetail();
                               }
                           }).show();
                }
             }
           }else{
        Message message = handler.obtainMessage(1);
        message.arg1 = miaojian1;
        handler.sendMessageDelayed(message ,1000);
    }
     break;
                case 2:
                    // This branch reloads only below zero. For example, arg2 = 3 with the first
                    // delay of one second gives 2, 1, 0 and then −1, about four seconds after
                    // showBaseView.
                    miaojian2 = msg.arg2;
                    miaojian2--;
                    if (miaojian2 < 0){
                        llCommentSquare.removeAllViews();
                        ll_comment_jingjia.removeAllViews();
                        ll_paipin_property.removeAllViews();
                        requestDetail();
                    } else{
                        Message message = handler.obtainMessage(2);
                        message.arg2 = miaojian2;
                        handler.sendMessageDelayed(message ,1000);
                    }
                    break;
    }
}
};

}
