/*
 * Shows the detail screen of one online exhibition or event and runs sign-up and payment for it.
 * The activity id comes from the launching intent's bundle. onCreate wires the views, then
 * initData fires three xUtils requests one after another without waiting: detail, participant
 * photos and recommended activities. Each callback parses JSON with Gson and fills its own views
 * and lists. The detail callback stores the activity in mDatasG, which the sign-up, share and
 * creator click handlers read later. Sign-up posts a name and phone; for a paid activity the
 * reply's order id is kept, and a bottom popup lets the user pick WeChat or Alipay before the
 * matching signature request hands off to that payment SDK.
 */
package com.braletec.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ActionBeanX;
import com.braletec.bean.ActionErBean;
import com.braletec.bean.ActionYinzhanImAGEbEAN;
import com.braletec.bean.ApplyBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.RecommendActionBean;
import com.braletec.bean.WxPayBean;
import com.braletec.bean.ZHifuqianmingBean;
import com.braletec.http.XUtilsParams;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.pay.ZhiFuPay;
import com.braletec.ui.adapter.ActionImageYinzhanAdapter;
import com.braletec.ui.adapter.ConclusionAdapter;
import com.braletec.ui.adapter.RecommendActionAdapter;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.SpannerHelper;
import com.braletec.utils.StringUtil;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TDevice;
import com.braletec.utils.TLog;
import com.braletec.widget.MDDialog;
import com.braletec.widget.Umeng;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.image.ImageOptions;

/**
 * 线上影展
 */
public class ActionActivitySpecialDetails extends BaseActivity {

    /**
     * Built once by initPopupWindow. homeSingCallback shows it at the bottom of allLL after a paid
     * sign-up succeeds. The close, return and pay-now handlers dismiss it.
     */
    PopupWindow payPopupWindow;
    private TextView Okactivit, Jiangli;
    private TextView editText2;
    private ImageView action_icon;
    private TextView action_name;
    private ImageView imageView_right;
    private TextView action_Sponsor;
    /**
     * Activity id read from the intent bundle key "activityId". It is passed to the detail, photo,
     * recommendation and sign-up requests and to the view-more screen.
     */
    private String activityIds;
    private Toolbar mToolbar;
    private ImageView imageView3;
    ImageView Icon_ahead;
    private TextView Organizer;
    RecyclerView recommendRecyclerView;
    TextView reCommend_textview;
    List<RecommendActionBean.ResultlistBean> resultlistBeanList;
    RecommendActionAdapter recommendActionadapter;
    List<ActionYinzhanImAGEbEAN.ActivityPhotoesBean.AccessoryBean> ListIamge;
    List<ActionYinzhanImAGEbEAN.ActivityPhotoesBean> ListIamgeTitle;
    List<ActionErBean.ActivityBean.ActivityConclusionsBean> conclusionList;
    private TextView uploadworks;
    String Nickname;
    IWXAPI api;
    ActionBeanX.ActivityBean imgSort;
    private ImageOptions optionss;
    ActionErBean actionErBean;
    ConclusionAdapter conclusionAdapter;
    /**
     * Deadline text from the detail response, or null when the server sends none. The sign-up
     * handler converts it with StringUtils.timedate and compares it against the current time.
     */
    private String time;
    private boolean isHiddle_f = false;

    LinearLayout allLL;
    TextView joinPriceTextView;
    ImageView lineOneImageView;
    ImageView lineTwoImageView;
    ImageView weChatPayImageView;
    ImageView alipayImageView;
    ImageView howToPayImageView;
    LinearLayout linearLayout;
    LinearLayout deadlineLL;
    LinearLayout addressLL;
    TextView deadlineTextView;
    TextView addressTextView;
    TextView conclusionTextView;
    LinearLayout chaKanGengDuoLL;
    TextView chaKanGengDuoTextView;
    ImageView chaKanGengDuoImageView;
    LoginInfoDetail mDetailLogin;
    /**
     * Activity detail set by homeCallback. It stays null until that request succeeds, so click
     * handlers that read it depend on the detail having loaded first.
     */
    ActionErBean.ActivityBean mDatasG;
    /**
     * Cover of the loaded activity. It supplies the header image and, when its url is not empty,
     * the share image.
     */
    ActionErBean.ActivityBean.CoverBean McoverBean;
    TextView howToPayTextView;
    TextView activityNameTextView;
    LinearLayout howToPayLL;
    LinearLayout weChatPayLL;
    LinearLayout alipayLL;
    TextView payNowTextView;
    private TextView mTextView;
    ImageView icon_return;
    /**
     * orderID holds the order id from a successful paid sign-up as text. The pay-now handler
     * parses it into orderId for the signature request.
     */
    Integer orderId;
    String orderID;
    /**
     * Join flag from the detail response. The sign-up handler refuses a second sign-up while it is
     * true.
     */
    private boolean isJoin;
    String realName;
    String phone;
    String ettostring;
    String et1tostring;
    ArrayList<String> mData;
    ActionBeanX Bean;
    List<ActionErBean.ActivityBean.CoverBean> mDatas;
    List<ActionErBean.ActivityBean> mDatasGG;

    /**
     * Handles the activity detail response. It parses an ActionErBean, caches the activity, fills
     * the header, texts, popup labels and conclusions, then attaches the creator and organizer
     * click targets.
     */
    org.xutils.common.Callback.CacheCallback homeCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 活动详情的数据:  " + result);
            Gson gson = new Gson();
            try {
                ActionErBean imgSort;
                imgSort = gson.fromJson(result, ActionErBean.class);
                // isJoin and mDatasG are stored before any view is touched. A later exception in
                // this block therefore still leaves them set.
                isJoin = imgSort.isIsJoin();
                mDatasG = imgSort.getActivity();
                McoverBean = mDatasG.getCover();
                // A missing deadline leaves time null, so the GONE branch below hides the row.
                time = mDatasG.getDeadline() == null ? null : mDatasG.getDeadline().toString();
                if (time == null) {
                    deadlineLL.setVisibility(View.GONE);

                } else {
                    // Only the first 16 characters are kept. A timestamp written as year-month-day
                    // hour:minute:second shows down to the minutes, and a string shorter than 16
                    // characters throws into the catch below.
                    deadlineTextView.setText(time.substring(0, 16));

                }
                if (mDatasG.getAdress() != null) {
                    addressTextView.setText(mDatasG.getAdress().toString());
                }

                action_name.setText(mDatasG.getTitle());
                // Start and end are each cut to 16 characters and joined with " ~ " into one range
                // line.
                action_time.setText(mDatasG.getStartTime().substring(0, 16) + " ~ " + mDatasG.getEndTime().substring(0, 16));
                if (mDatasG.getCreator() != null) {
                    action_Sponsor.setText(mDatasG.getCreator().getNickname());
                    // A tap on the sponsor name opens AuthorActivity. The creator id and nickname
                    // go in a nested bundle under "bundle".
                    action_Sponsor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String Nickname = mDatasG.getCreator().getNickname();
                            Intent intent = new Intent(ActionActivitySpecialDetails.this, AuthorActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("ppuId", mDatasG.getCreator().getId() + "");
                            bundle.putString("nickname", Nickname);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        }
                    });
                }
                if (mDatasG.getTitle() != null) {
                    activityNameTextView.setText(mDatasG.getTitle());
                }

                // The host unit fills Organizer first. The activityExt block further down runs
                // later, so its text and listener replace these whenever activityExt carries an
                // org name.
                if (mDatasG.getHostUnit() == null) {
                    Organizer.setText("");
                } else {

                    Organizer.setText(mDatasG.getHostUnit().toString() + "  >");
                    Organizer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ActionActivitySpecialDetails.this, OrganizationDetail.class);
                            intent.putExtra("org", mDatasG.getHostUnit().toString());
                            startActivity(intent);
                        }
                    });
                }

                // The join price goes to the pay popup's label, e.g. a price of 10.0 shows as
                // "10.0".
                joinPriceTextView.setText(mDatasG.getJoinPrice() + "");
                // Info is HTML. Html.fromHtml strips the markup, and settingLink turns any URLs in
                // the plain text into clickable spans.
                if (mDatasG.getInfo() != null && !mDatasG.getInfo().equals("")) {
                    Spanned info = Html.fromHtml(mDatasG.getInfo());
                    String string = info.toString();
                    SpannableString ss = settingLink(string);
                    editText2.setText(ss);
                } else {
                    editText2.setText("无");
                }
                if (mDatasG.getGuideline() != null && !mDatasG.getGuideline().equals("")) {
                    Okactivit.setText(mDatasG.getGuideline().toString());
                } else {
                    Okactivit.setText("无");
                }
                if (mDatasG.getReward() != null && !mDatasG.getReward().equals("")) {
                    Jiangli.setText(mDatasG.getReward().toString());
                } else {
                    Jiangli.setText("无");
                }
                // The cover loads into the header image. bg_photo is the placeholder while loading
                // and the fallback on error.
                Glide.with(ActionActivitySpecialDetails.this)
                        .load(McoverBean.getUrl())
                        .error(R.drawable.bg_photo)
                        .placeholder(R.drawable.bg_photo)
                        .into(imageView3);
                // A missing creator or head loads null, so the error drawable shows instead.
                Glide.with(ActionActivitySpecialDetails.this)
                        .load(mDatasG.getCreator() != null && mDatasG.getCreator().getHead() != null ? mDatasG.getCreator().getHead().getXxappUrl() : null).dontAnimate()
                        .error(R.drawable.bg_photo)
                        .placeholder(R.drawable.bg_photo)
                        .into(action_icon);

                // The empty layout uses these codes: -1 after a successful load, 2 while loading,
                // 1 with no network or on request error, 3 when parsing fails.
                mEmptyLayout.setErrorType(-1);

                // Opening the creator's page from the avatar requires a login. Without one,
                // LoginActivity opens instead.
                action_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getLogin() != null) {

                            String Nickname = mDatasG.getCreator().getNickname();
                            Intent intent = new Intent(ActionActivitySpecialDetails.this, AuthorActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("ppuId", mDatasG.getCreator().getId() + "");
                            bundle.putString("nickname", Nickname);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);

                        } else {
                            startActivity(new Intent(ActionActivitySpecialDetails.this, LoginActivity.class));

                        }
                    }
                });

                // The end time is converted by StringUtils.timedate, parsed as a long, and
                // compared with System.currentTimeMillis. Once it is past, the upload button turns
                // grey and is disabled.
                if (System.currentTimeMillis() > Long.parseLong(StringUtils.timedate(mDatasG.getEndTime()))) {
                    uploadworks.setText("活动已结束");
                    uploadworks.setBackgroundColor(Color.GRAY);
                    uploadworks.setEnabled(false);
                }

                // Runs after the host-unit block. With an org name, Organizer shows it and the
                // click passes the whole activityExt object to OrganizationDetail. Without one,
                // the text is cleared but an earlier host-unit listener remains.
                if (mDatasG.getActivityExt() == null || mDatasG.getActivityExt().getOrgName() == null) {
                    Organizer.setText("");
                } else {
                    Organizer.setText(mDatasG.getActivityExt().getOrgName() + " ");
                    Organizer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ActionActivitySpecialDetails.this, OrganizationDetail.class);
                            intent.putExtra("org", mDatasG.getActivityExt());
                            startActivity(intent);
                        }
                    });
                }
                // The leading icon stays visible only when the activity level equals 2.
                if (mDatasG.getLevel() != 2) {
                    Icon_ahead.setVisibility(View.GONE);
                }
                // An isConclusion value of 0 hides the conclusion title and list. Any other value
                // replaces the list contents with the server's conclusions and refreshes the
                // adapter.
                if (mDatasG.getIsConclusion() == 0) {
                    conclusionTextView.setVisibility(View.GONE);
                    conclusionRecyclerView.setVisibility(View.GONE);
                } else {
                    conclusionList.clear();
                    conclusionList.addAll(mDatasG.getActivityConclusions());
                    conclusionAdapter.setConclusionList(conclusionList);
                    conclusionAdapter.notifyDataSetChanged();

                }

            } catch (Exception e) {
                // Any exception while filling the views, including a null field dereference, lands
                // here and switches the empty layout to code 3.
                mEmptyLayout.setErrorType(3);
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mEmptyLayout.setErrorType(1);
            TLog.log("onError: 活动详情的数据:  " + ex.toString());
        }
    };
    /**
     * Handles the sign-up response. A free activity only shows a toast. A paid one keeps the order
     * id and opens the pay popup. A failure shows the server message, or a generic one when the
     * message is null.
     */
    org.xutils.common.Callback.CacheCallback homeSingCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 活动影展报名:  " + result);
            Gson gson = new Gson();
            ApplyBean applyBean = gson.fromJson(result, ApplyBean.class);
            if (applyBean.isResult()) {
                // Free is tested by an exact match of the join price with 0.0. Any other price
                // takes the payment path.
                if (mDatasG.getJoinPrice() == 0.0) {
                    ShowToast(ActionActivitySpecialDetails.this, "报名成功 ");

                } else {
                    // The order id is kept as text until the user taps pay now.
                    orderID = applyBean.getData().getId() + "";
                    payPopupWindow.showAtLocation(allLL, Gravity.BOTTOM, 0, 0);

                }
            } else {
                if (applyBean.getResultMsg() != null) {
                    ShowToast(ActionActivitySpecialDetails.this, applyBean.getResultMsg());
                } else {
                    ShowToast(ActionActivitySpecialDetails.this, "报名失败");

                }

            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 活动影展报名:  " + ex.toString());
        }
    };

    /**
     * Handles the participant photo response. Titles go to ListIamgeTitle and each entry's
     * accessory goes to ListIamge at the same index, so the two lists stay aligned for
     * ActionImageYinzhanAdapter.
     */
    org.xutils.common.Callback.CacheCallback YIImageCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 找到活参加人的所有照片（活动比赛3级界面）:  " + result);
            Gson gson = new Gson();
            ActionYinzhanImAGEbEAN imgSort = gson.fromJson(result, ActionYinzhanImAGEbEAN.class);
            List<ActionYinzhanImAGEbEAN.ActivityPhotoesBean> activityPhotoesBeen = imgSort.getActivityPhotoes();
            // Each success appends to both lists without clearing them first. Both lists are the
            // same instances the adapter was built with in initData.
            ListIamgeTitle.addAll(activityPhotoesBeen);
            for (int i = 0; i < activityPhotoesBeen.size(); i++) {
                ListIamge.add(activityPhotoesBeen.get(i).getAccessory());


                TLog.log("onSuccess: 找到活参加人的所有照片（活动比赛3级界面）:  " + activityPhotoesBeen.get(i).getAccessory().getUrl() + "    " + activityPhotoesBeen.get(i).getTitle());

            }

            // The adapter holds these lists by reference, so notifying it is enough to show the
            // new items.
            action_image_adapter.notifyDataSetChanged();

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 找到活参加人的所有照片（活动比赛3级界面）:  " + ex.toString());
        }
    };
    ImageView closeImageView;
    private RecyclerView mRecyclerView;
    private RecyclerView conclusionRecyclerView;
    private EmptyLayout mEmptyLayout;
    private TextView action_time;

    ActionImageYinzhanAdapter action_image_adapter;
    private ImageOptions options;
    private String title;
    private StringBuffer sb;
    private StringBuffer sb1;
    private StringBuffer sb2;

    /**
     * initView must run before initData. initData sets adapters on the recycler views and uses
     * mEmptyLayout, and both are looked up in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laout1);
        Bundle bundle1 = getIntent().getBundleExtra("bundle");
        // actionID is read before initView, because initView and initToolbar branch on its value.
        activityIds = bundle1.getString("activityId");
        actionID = bundle1.getString("ActionId");
        // The phone saved in the "remember_login" preferences prefills the phone field of the
        // sign-up dialog.
        SharedPreferences settings = getSharedPreferences("remember_login", Context.MODE_PRIVATE);
        Nickname = settings.getString("Nickname", null);
        phone = settings.getString("phone", null);
        TLog.log("onSuccess: 活动id:  {activity:{id:186}}" + activityIds);
        initView();
        initData();
    }

    @Override
    public void initView() {
        // This activity is passed as the click listener to the toolbar, upload, expand and
        // recommendation views, so all those taps reach onClick below.
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_center);
        imageView_right = (ImageView) findViewById(R.id.imageView_right);
        imageView_right.setOnClickListener(this);
        Okactivit = (TextView) findViewById(R.id.okactivit);
        Jiangli = (TextView) findViewById(R.id.jiangli);

        imageView3 = (ImageView) findViewById(R.id.imageView3);
        action_icon = (ImageView) findViewById(R.id.action_icon);
        editText2 = (TextView) findViewById(R.id.editText2);
        action_time = (TextView) findViewById(R.id.action_time);
        uploadworks = (TextView) findViewById(R.id.uploadworks);
        action_name = (TextView) findViewById(R.id.action_name);
        Icon_ahead = (ImageView) findViewById(R.id.icon_ahead);
        action_Sponsor = (TextView) findViewById(R.id.action_Sponsor);
        Organizer = (TextView) findViewById(R.id.Organizer);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        conclusionRecyclerView = (RecyclerView) findViewById(R.id.conclusion_recyclerView);
        linearLayout = (LinearLayout) findViewById(R.id.gone_ll);
        chaKanGengDuoLL = (LinearLayout) findViewById(R.id.chakangengduo_ll);
        chaKanGengDuoTextView = (TextView) findViewById(R.id.chakangengduo_textview);
        chaKanGengDuoImageView = (ImageView) findViewById(R.id.chakangengduo_imageview);
        deadlineLL = (LinearLayout) findViewById(R.id.deadline_ll);
        addressLL = (LinearLayout) findViewById(R.id.address_ll);
        deadlineTextView = (TextView) findViewById(R.id.deadline_textview);
        addressTextView = (TextView) findViewById(R.id.address_textview);
        conclusionTextView = (TextView) findViewById(R.id.conclusion_textview);
        allLL = (LinearLayout) findViewById(R.id.all_ll);

        recommendActionadapter = new RecommendActionAdapter(this);
        recommendRecyclerView = (RecyclerView) findViewById(R.id.recommend_recyclerview);
        reCommend_textview = (TextView) findViewById(R.id.recommend_textview);
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        recommendRecyclerView.setAdapter(recommendActionadapter);
        recommendActionadapter.setOnClickListener(this);
        recommendActionadapter.setOnClickListener1(this);

        mTextView.setOnClickListener(this);
        uploadworks.setOnClickListener(this);

        chaKanGengDuoLL.setOnClickListener(this);
        // For ActionId "4" the deadline and address rows are hidden from the start.
        if (actionID.equals("4")) {
            deadlineLL.setVisibility(View.GONE);
            addressLL.setVisibility(View.GONE);
        }
        initToolbar();
        // The popup views are created here, before any request starts. homeCallback writes the
        // join price and activity name into them.
        initPopupWindow();
        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        // Tapping the empty layout retries all three requests when the network is available.
        // Otherwise it keeps showing the no-network state.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    initRecommendData(activityIds);
                    getYIzhanImageData(activityIds);
                    getData();
                } else {
                    mEmptyLayout.setErrorType(1);

                }

            }
        });
    }


    /**
     * Inflates the payment sheet as a full-width, wrap-height, focusable popup. Every control in
     * it routes to onClick through this activity, so the popup needs no listener class of its own.
     */
    private void initPopupWindow() {
        View view = getLayoutInflater().inflate(R.layout.festival_detail_popupwindow, null);
        payPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        payPopupWindow.setTouchable(true);
        payPopupWindow.setOutsideTouchable(true);
        // A background drawable is set so outside touches can dismiss the popup. Older platform
        // versions need one for that.
        payPopupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        joinPriceTextView = (TextView) view.findViewById(R.id.join_price_textview);
        joinPriceTextView.setOnClickListener(this);
        activityNameTextView = (TextView) view.findViewById(R.id.activity_name_textview);
        activityNameTextView.setOnClickListener(this);
        howToPayTextView = (TextView) view.findViewById(R.id.how_to_pay_textview);
        howToPayTextView.setOnClickListener(this);
        payNowTextView = (TextView) view.findViewById(R.id.pay_now_textview);
        payNowTextView.setOnClickListener(this);
        howToPayLL = (LinearLayout) view.findViewById(R.id.how_to_pay_ll);
        howToPayLL.setOnClickListener(this);
        weChatPayLL = (LinearLayout) view.findViewById(R.id.wechat_pay_ll);
        weChatPayLL.setOnClickListener(this);
        alipayLL = (LinearLayout) view.findViewById(R.id.alipay_ll);
        alipayLL.setOnClickListener(this);
        howToPayImageView = (ImageView) view.findViewById(R.id.how_to_pay_iamgeview);
        howToPayImageView.setOnClickListener(this);
        weChatPayImageView = (ImageView) view.findViewById(R.id.wechat_pay_imageview);
        weChatPayImageView.setOnClickListener(this);
        alipayImageView = (ImageView) view.findViewById(R.id.alipay_imageview);
        alipayImageView.setOnClickListener(this);
        lineOneImageView = (ImageView) view.findViewById(R.id.line_one_imageview);
        lineOneImageView.setOnClickListener(this);
        lineTwoImageView = (ImageView) view.findViewById(R.id.line_two_imageview);
        lineTwoImageView.setOnClickListener(this);
        closeImageView = (ImageView) view.findViewById(R.id.close_iamgeview);
        closeImageView.setOnClickListener(this);
        icon_return = (ImageView) view.findViewById(R.id.icon_return);
        icon_return.setOnClickListener(this);

    }

    /**
     * Creates the backing lists only when they are still null. It then binds the photo and
     * conclusion adapters and starts the three network requests.
     */
    @Override
    public void initData() {
        super.initData();
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        if (mDatasGG == null) {
            mDatasGG = new ArrayList<>();
        }
        if (ListIamgeTitle == null) {
            ListIamgeTitle = new ArrayList<>();
        }
        if (ListIamge == null) {
            ListIamge = new ArrayList<>();
        }
        if (conclusionList == null) {
            conclusionList = new ArrayList<>();
        }
        if (resultlistBeanList == null) {
            resultlistBeanList = new ArrayList<>();
        }
        // The photo adapter receives the live ListIamge and ListIamgeTitle lists. YIImageCallback
        // appends to these same objects.
        action_image_adapter = new ActionImageYinzhanAdapter(this, ListIamge, ListIamgeTitle);
        conclusionAdapter = new ConclusionAdapter(this);
        mRecyclerView.setAdapter(action_image_adapter);
        conclusionRecyclerView.setAdapter(conclusionAdapter);
        action_image_adapter.setOnItemClickLitener(new ImageFangda());

        // A GridLayoutManager with a span count of 1 and vertical orientation lays the photos out
        // as a single-column list. The conclusion list below is set up the same way.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        //设置布局管理器
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        GridLayoutManager layoutManagerTwo = new GridLayoutManager(this, 1);
        //设置布局管理器
        layoutManagerTwo.setOrientation(OrientationHelper.VERTICAL);
        conclusionRecyclerView.setLayoutManager(layoutManagerTwo);


        // All three requests are started without waiting for each other, so their callbacks may
        // arrive in any order.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            initRecommendData(activityIds);


            getYIzhanImageData(activityIds);
            getData();

        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    /**
     * Handles every click for the screen: the description toggle, sign-up, the pay popup's
     * controls, recommendations, view more and share. Ids not listed fall through and do nothing.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.chakangengduo_ll:
                // The current label decides the direction. The expand label raises the description
                // to 100 lines with an up arrow; any other label collapses it to 5 lines with a
                // down arrow.
                if (chaKanGengDuoTextView.getText().toString().equals("展开查看更多活动详情")) {
                    chaKanGengDuoTextView.setText("收起活动详情");
                    editText2.setMaxLines(100);
                    chaKanGengDuoImageView.setImageResource(R.drawable.icon_shangjiantou);
                } else {
                    chaKanGengDuoTextView.setText("展开查看更多活动详情");
                    editText2.setMaxLines(5);

                    chaKanGengDuoImageView.setImageResource(R.drawable.icon_xiajiantou);

                }
                break;

            case R.id.uploadworks:
                // Sign-up passes these gates in order: the user is logged in, the deadline has not
                // passed, the user is not the creator, and the user has not joined yet. An
                // anonymous nickname is first sent to profile editing.
                mDetailLogin = getLogin();
                if (mDetailLogin != null) {
                    final int userid = mDetailLogin.getId();
                    final int CoverID = mDatasG.getCreator().getId();
                    // A positive difference between now and the deadline in milliseconds means the
                    // deadline has passed.
                    if (System.currentTimeMillis() - Long.parseLong(StringUtils.timedate(time)) > 0) {
                        ShowToast(ActionActivitySpecialDetails.this, "报名已截止");
                    } else {
                        if (userid != CoverID) {
                            if (!isJoin) {
                                if (mDetailLogin.getNickname().equals("匿名用户")) {
                                    Intent intent = new Intent(ActionActivitySpecialDetails.this, Change_PersonalActivity.class);
                                    startActivity(intent);
                                } else {
                                    // The profile dialog collects a name and phone before the
                                    // sign-up request. Its content operator prefills the login
                                    // nickname and the phone read from preferences in onCreate.
                                    new MDDialog.Builder(ActionActivitySpecialDetails.this)
                                            .setContentView(R.layout.content_dialog)
                                            .setContentViewOperator(new MDDialog.ContentViewOperator() {
                                                @Override
                                                public void operate(View contentView) {
                                                    final EditText et = (EditText) contentView.findViewById(R.id.edit0);
                                                    final EditText et1 = (EditText) contentView.findViewById(R.id.edit1);
                                                    Nickname = mDetailLogin.getNickname();
                                                    realName = mDetailLogin.getRealname();
                                                    et.setText(Nickname);
                                                    et1.setText(phone);


                                                }
                                            })
                                            .setTitle("完善个人资料")
                                            .setNegativeButton(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            })
                                            .setPositiveButton(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            }).setPositiveButtonMultiListener(new MDDialog.OnMultiClickListener() {
                                        @Override
                                        public void onClick(View clickedView, View contentView) {
                                            final EditText et = (EditText) contentView.findViewById(R.id.edit0);
                                            final EditText et1 = (EditText) contentView.findViewById(R.id.edit1);
                                            String ettostring = et.getText().toString();
                                            String et1tostring = et1.getText().toString();
                                            // The name is checked before the phone, so with both
                                            // fields empty only the name prompt appears.
                                            if (stringUtils.isEmpty(ettostring)) {
                                                showshortToast("请输入名称");
                                            } else if (stringUtils.isEmpty(et1tostring)) {
                                                showshortToast("请输入电话号码");
                                            } else {
                                                et.getText().toString();
                                                // The login is read again at confirm time. If it is
                                                // gone by then, LoginActivity opens instead of
                                                // sending the sign-up.
                                                mDetailLogin = getLogin();
                                                if (mDetailLogin != null) {
                                                    try {
                                                        // The result arrives asynchronously in
                                                        // homeSingCallback. This try only catches exceptions
                                                        // thrown while the request is being built.
                                                        getSingUpData(ettostring, et1tostring);
                                                    } catch (Exception e) {
                                                        TLog.log("onSuccess: 活动详情的数据  不能重复报名");

                                                    }

                                                } else {
                                                    startActivity(new Intent(ActionActivitySpecialDetails.this, LoginActivity.class));

                                                }
                                            }

                                        }
                                    }).setWidthMaxDp(600)
                                            .setShowButtons(true)
                                            .create()
                                            .show();

                                }

                            } else {
                                showshortToast("不能重复报名");
                            }
                        } else {

                            ShowToast(ActionActivitySpecialDetails.this, "不能报名自己的活动");

                        }

                    }

                } else {
                    startActivity(new Intent(ActionActivitySpecialDetails.this, LoginActivity.class));
                }
                break;

            // The return icon and close icon both just dismiss the pay popup.
            case R.id.icon_return:
                payPopupWindow.dismiss();
                break;
            case R.id.close_iamgeview:
                payPopupWindow.dismiss();
                break;
            case R.id.how_to_pay_ll:
            case R.id.how_to_pay_textview:
            case R.id.how_to_pay_iamgeview:
                // Toggles the two payment rows and their divider lines together. INVISIBLE keeps
                // their space in the layout, and the arrow flips to match.
                if (weChatPayLL.getVisibility() == View.INVISIBLE) {
                    weChatPayLL.setVisibility(View.VISIBLE);
                    alipayLL.setVisibility(View.VISIBLE);
                    lineOneImageView.setVisibility(View.VISIBLE);
                    lineTwoImageView.setVisibility(View.VISIBLE);
                    howToPayImageView.setImageResource(R.drawable.icon_shangjiantou);
                } else {
                    weChatPayLL.setVisibility(View.INVISIBLE);
                    alipayLL.setVisibility(View.INVISIBLE);
                    lineOneImageView.setVisibility(View.INVISIBLE);
                    lineTwoImageView.setVisibility(View.INVISIBLE);
                    howToPayImageView.setImageResource(R.mipmap.icon_youjiantou);
                }
                break;
            case R.id.wechat_pay_ll:
            case R.id.wechat_pay_imageview:
                // The chosen method is recorded only as this label's text. Pay-now reads that text
                // back to pick the channel.
                howToPayTextView.setText("微信");
                weChatPayImageView.setVisibility(View.VISIBLE);
                alipayImageView.setVisibility(View.INVISIBLE);
                break;
            case R.id.alipay_ll:
            case R.id.alipay_imageview:
                howToPayTextView.setText("支付宝");
                weChatPayImageView.setVisibility(View.INVISIBLE);
                alipayImageView.setVisibility(View.VISIBLE);
                break;
            case R.id.pay_now_textview:
                try {


                    // Label length picks the channel. After choosing WeChat the label "微信" has 2
                    // characters and takes this branch; after choosing Alipay "支付宝" has 3 and
                    // takes the else branch.
                    if (howToPayTextView.getText().toString().length() == 2) {
                        if (TDevice.isWeixinAvilible(this)) {
                            // The WeChat app is launched when installed, otherwise a toast asks
                            // the user to install it. In both cases the signature request below is
                            // still sent.
                            Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                            startActivity(intent);
                        } else {
                            Toast.makeText(ActionActivitySpecialDetails.this, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show();

                        }
                        // Integer.parseInt throws NumberFormatException when orderID is null or
                        // not numeric. The catch below handles it, so no payment request is sent.
                        orderId = Integer.parseInt(orderID);

                        xUtilsParams.WxPyaCartpaater(getWxCallback, orderId);
                    } else {
                        orderId = Integer.parseInt(orderID);

                        xUtilsParams.RequestCartpaater(getZhifuCallback, orderId);

                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    TLog.log("onSuccess: 活动详情的数据:  " + e.toString());
                }

                // The popup closes after pay now whatever the outcome, because this line is
                // outside the try.
                payPopupWindow.dismiss();
                break;
            // The tag on a recommendation row is its position in resultlistBeanList. The type id
            // of that entry picks one of four detail screens; types 3 and 4 also receive ActionId,
            // so the screen can set its title and hidden rows.
            case R.id.recommend_LL:

                String activityId = resultlistBeanList.get((Integer) v.getTag()).getId() + "";
                int ActionId = resultlistBeanList.get((Integer) v.getTag()).getType().getId();

                if (ActionId == 1) {
                    Intent intent = new Intent(this, ActionActivityDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    TLog.log("onSuccess: 活动首页的数据  赛事");


                } else if (ActionId == 2) {
                    Intent intent = new Intent(this, ActionActivityshadowDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);


                } else if (ActionId == 3) {
                    Intent intent = new Intent(this, ActionActivitySpecialDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);
                    bundle.putString("ActionId", ActionId + "");
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);

                } else if (ActionId == 4) {
                    Intent intent = new Intent(this, ActionActivitySpecialDetailsTwo.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);
                    bundle.putString("ActionId", ActionId + "");
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }

                break;
            // View more opens the full recommendation list for this activity id.
            case R.id.view_more:
                Intent intent2 = new Intent(this, Recommended_Activity.class);
                intent2.putExtra("activityId", activityIds + "");
                startActivity(intent2);
                break;
            // Sharing uses the loaded activity's title, the creator nickname and the plain-text
            // info. The cover url is the image when present, otherwise the app icon resource.
            case R.id.imageView_right:
                // mDatasG is null until the detail has loaded, so a tap before then does nothing.
                if (mDatasG == null) {
                    // Leaving the switch here means no share panel opens until the detail has
                    // loaded.
                    break;
                }
                String sharers = XUtilsParams.Ecode5();
                // A null info is shared as an empty string.
                String StrImage = mDatasG.getInfo() == null ? "" : String.valueOf(Html.fromHtml(mDatasG.getInfo()));
                // The share text joins the nickname and the plain-text info with "//".
                String Name = mDatasG.getTitle();
                String url = "";
                String nickName = mDatasG.getCreator().getNickname();

                TLog.log("onSuccess: 活动详情的数据 分享: " + sharers);
                if (McoverBean != null && !StringUtil.isEmpty(McoverBean.getUrl())) {
                    url = McoverBean.getUrl();
                }
                if (StringUtil.isEmpty(url)) {
                    new Umeng(this).initShare(Name, nickName + "//" + StrImage, StrImage, sharers, R.mipmap.braletec_icon).show();


                } else {
                    new Umeng(this).initShare(Name, nickName + "//" + StrImage, StrImage, sharers, McoverBean.getUrl()).show();
                }


                break;


        }
    }

    /**
     * Type id passed by the caller as text. "3" titles the screen as an activity detail and any
     * other value as an exhibition detail; "4" also hides the deadline and address rows in
     * initView.
     */
    private String actionID;

    /**
     * Sets the centered title from actionID, the share icon and the back arrow. The back arrow
     * finishes the activity.
     */
    public void initToolbar() {
        mTextView.setOnClickListener(this);
        if (actionID.equals("3")) {
            mTextView.setText("活动详情");
        } else {
            mTextView.setText("线上影展详情");
        }
        imageView_right.setBackgroundResource(R.mipmap.nav_but_share);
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
     * Requests the activity detail along with the related objects named in the pipe-separated
     * list. The current user id is sent, or an empty string when logged out, and homeCallback
     * reads isJoin from the reply.
     */
    private void getData() {
        xUtilsParams.getTwoAction(homeCallback, activityIds, "creator|head|cover|type|activityConclusions|accessory|activityExt|licence", getLogin() == null ? "" : getLogin().getId() + "");
    }

    /**
     * Returns a SpannableString of the text in which each regex match is colored and clickable. A
     * click opens PhoteWebview with that URL and an empty title.
     */
    public SpannableString settingLink(String
                                               str) {
        // 正则匹配
        Pattern p = Pattern.compile("((https|http|ftp|rtsp|mms)?://)[1]?" +
                "(([0-9a-z_!~*'().&=+$%-]+: )?[0-9a-z_!~*'().&=+$%-]+@)?" + //ftp的user@
                "(([0-9]{1,3}\\.){3}[0-9]{1,3}" + //IP形式的URL
                "|" + //允许IP和DOMAIN（域名）
                "([0-9a-z_!~*'()-]+\\.)*" + //域名 www.
                "([0-9a-z][0-9a-z-]{0,61})?[0-9a-z]\\." + //二级域名
                "[a-z]{2,6})" + // first level domain- .com or .museum
                "(:[0-9]{1,4})?" + //端口:8080
                "((\\/[0-9a-zA-Z_!~*'().;?:@&=+$,%#-]+)+\\/?)", Pattern.CASE_INSENSITIVE);
        String newStr = new String(str);
        Matcher m = p.matcher(str);
        ArrayList<String> arrayList = new ArrayList<String>();
        SpannableString ss = new SpannableString(newStr);
        //用于标示是第几个符合要求的并设置tag
        int i = 0;
        // Each pass wraps the current spannable again, so spans from earlier matches are kept. The
        // counter i gives each match its own tag, starting at 0.
        while (m.find()) {
            String url = m.group();
            int start = str.indexOf(url);
            TLog.log(url);
            // indexOf returns the first position of the matched text in str, and that position
            // sets the span's start and end.
            ss = new SpannerHelper().getInstance(ss, start, start + url.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE).setColorAndClickSpan(Color.parseColor("#ff75a6ff"), i++,
                    new SpannerHelper.OnItemNameClickListener() {
                        @Override
                        public void onNameClick(View v, int tag) {
                            Intent intent = new Intent(ActionActivitySpecialDetails.this, PhoteWebview.class);
                            intent.putExtra("url", url);
                            intent.putExtra("Title", "");
                            startActivity(intent);
                        }
                    }).getSpanner();

        }
        return ss;
    }

    /**
     * Sends the name and phone from the profile dialog for this activity. The reply goes to
     * homeSingCallback.
     */
    private void getSingUpData(String real_name, String phone) {
        xUtilsParams.getSingupAction(homeSingCallback, activityIds, real_name, phone);
    }

    /**
     * Loads the participants' photos for the activity into YIImageCallback.
     */
    private void getYIzhanImageData(String activityIds) {
        xUtilsParams.getYIzhantwoAction(YIImageCallback, activityIds);
    }

    /**
     * Loads recommended activities with the same related-object list as the detail request. The
     * "0" and "5" arguments are passed as given.
     */
    private void initRecommendData(String activityIds) {
        xUtilsParams.findRecommendAction(getRecommendCalback, activityIds, "creator|head|cover|type|activityConclusions|accessory|activityExt|licence", "0", "5");
    }

    class ImageFangda implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
        }
    }

    /**
     * Handles the recommendation response. The list field is replaced by the server's list and
     * handed to the adapter. The header is hidden when the list is empty or the result flag is
     * false.
     */
    org.xutils.common.Callback.CacheCallback getRecommendCalback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 请求推荐活动:  " + result);
            Gson gson = new Gson();

            try {
                RecommendActionBean obj = gson.fromJson(result, RecommendActionBean.class);
                if (obj.isResult()) {
                    resultlistBeanList.clear();
                    // The field now points at the server's list. The recommendation click handler
                    // indexes this list by row tag, so it matches what the adapter shows.
                    resultlistBeanList = obj.getResultlist();
                    if (resultlistBeanList.size() == 0) {
                        reCommend_textview.setVisibility(View.GONE);
                    } else {
                        reCommend_textview.setVisibility(View.VISIBLE);
                    }
                    recommendActionadapter.setActivitiesBeanList(resultlistBeanList);
                    recommendActionadapter.notifyDataSetChanged();
                } else {
                    reCommend_textview.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // A parse failure here also switches the whole screen's empty layout to code 3,
                // even if the detail already loaded.
                mEmptyLayout.setErrorType(3);
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 查找推荐活动:  " + ex.toString());
        }
    };

    /**
     * Releases the Umeng share API tied to this activity when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        UMShareAPI.get( ActionActivitySpecialDetails.this ).release();
    }

    /**
     * Forwards results to UMShareAPI so share flows started from this screen get their callbacks.
     */
    @Override
    protected void onActivityResult ( int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
    }

    /**
     * Handles the WeChat signature response. Its msg field is a JSON string that fastjson parses
     * for the prepay fields, which then fill a PayReq sent through the WeChat SDK.
     */
    private org.xutils.common.Callback.CacheCallback getWxCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 获取支付签名:  " + result);

            Gson gson = new Gson();

            WxPayBean dingdan = gson.fromJson(result, WxPayBean.class);
            if (dingdan.isResult()) {
                String msg = dingdan.getMsg();
                JSONObject jsStr = JSONObject.parseObject(msg);
                String nonce_str = jsStr.getString("nonce_str");
                String time_start = jsStr.getString("time_start");
                String appid = jsStr.getString("appid");
                String sign = jsStr.getString("sign");
                String trade_type = jsStr.getString("trade_type");
                String return_msg = jsStr.getString("return_msg");
                String result_code = jsStr.getString("result_code");
                String mch_id = jsStr.getString("mch_id");
                String sign_app = jsStr.getString("sign_app");
                String prepay_id = jsStr.getString("prepay_id");
                String timestamp = jsStr.getString("timestamp");
                TLog.log("onSuccess: 获取支付签名:" +
                        "nonce_str:  " + nonce_str + "   time_start:" + time_start + "   appid:" + appid + "   sign:" + sign + "   trade_type:" + trade_type + "   return_msg:" + return_msg + "   result_code:" + result_code + "  mch_id:" + mch_id + "  sign_app:" + sign_app + "  prepay_id:" + prepay_id + "  timestamp:" + timestamp);
                // createWXAPI is given a null app id here. The app id the server returned is set
                // on the request itself.
                api = WXAPIFactory.createWXAPI(ActionActivitySpecialDetails.this, null);

                PayReq request = new PayReq();
                request.appId = appid;
                request.partnerId = mch_id;
                request.prepayId = prepay_id;
                // The WeChat SDK expects the fixed package value "Sign=WXPay" for app payments.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = nonce_str;
                request.timeStamp = timestamp;
                // The request is signed with the sign_app field, not the sign field parsed above.
                request.sign = sign_app;

                api.sendReq(request);

            } else {

                TLog.log("onSuccess: 获取支付签名:  ");

            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);

            TLog.log("onSuccess:  onError 获取支付签名:  " + ex.toString());
        }
    };
    /**
     * Handles the Alipay signature response. On success, the msg string is passed unchanged to
     * ZhiFuPay.payV2; otherwise only a log line is written.
     */
    private org.xutils.common.Callback.CacheCallback getZhifuCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 获取支付签名:  " + result);
            Gson gson = new Gson();
            ZHifuqianmingBean dingdan = gson.fromJson(result, ZHifuqianmingBean.class);
            if (dingdan.isResult()) {
                String msg = dingdan.getMsg();

                final ZhiFuPay zhiFuPay = new ZhiFuPay(ActionActivitySpecialDetails.this);
                zhiFuPay.payV2(msg);

            } else {

                TLog.log("onSuccess: 获取支付签名:  ");

            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);

            TLog.log("onSuccess:  onError 获取支付签名:  " + ex.toString());
        }
    };
}
