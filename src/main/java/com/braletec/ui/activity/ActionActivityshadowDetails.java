/*
 * Shows the details of one offline exhibition activity, whose id arrives in the launching intent's
 * bundle, and handles signing up for it and paying. onCreate wires the views, then initData builds
 * the lists and adapters and, when the network is up, fires three independent requests: the
 * participants' photos, recommended activities and the activity detail. Each callback fills its
 * own part of the screen. The detail callback also stores mDatasG, time, isJoin, joinPrice, title
 * and McoverBean, which the share button, the sign-up flow and the pay popup read later. A paid
 * sign-up stores the order id and opens the pay popup. Tapping a photo fetches that photo's detail
 * and opens ImagePreviewActivity with parallel lists built from it.
 */
package com.braletec.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.braletec.bean.ActionYinzhanThreeBEan;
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
 * Implements View.OnClickListener so that a single onClick switch serves the share button, the
 * sign-up button, the description toggle, the recommendation adapter's rows and every view inside
 * the pay popup.
 */
public class ActionActivityshadowDetails extends BaseActivity implements View.OnClickListener {
    /**
     * Never reassigned in this class. It is passed unchanged to
     * ImagePreviewActivity.showImagePreview.
     */
    private boolean isHiddle_f = false;
    /**
     * imageUrls and the metadata lists below are parallel: notifyAdapter clears them all and then
     * appends one entry per accessory, so index i in every list refers to the same photo.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * notifyAdapter fills each of these thirteen metadata lists with the accessory's insert time,
     * whatever the list's name.
     */
    private ArrayList<String> pppuProMake = new ArrayList<>();
    private ArrayList<String> pppuProExposureTime = new ArrayList<>();
    private ArrayList<String> pppuProIso = new ArrayList<>();
    private ArrayList<String> pppuProModel = new ArrayList<>();
    private ArrayList<String> pppuProFNumber = new ArrayList<>();
    private ArrayList<String> pppuProDatetime = new ArrayList<>();
    private ArrayList<String> pppuProFocalLength = new ArrayList<>();
    /**
     * Accessory ids as strings. showImagePager reads this field directly rather than taking it as
     * a parameter, so it must be filled before showImagePager runs.
     */
    private ArrayList<String> ids = new ArrayList<>();
    private ArrayList<String> pppuProdatetime = new ArrayList<>();
    private ArrayList<String> pppuLocations = new ArrayList<>();
    private ArrayList<String> pppuTv_xiangji = new ArrayList<>();
    private ArrayList<String> pppuTv_baoguang = new ArrayList<>();
    private ArrayList<String> pppuTv_jiaoduan = new ArrayList<>();
    private ArrayList<String> pppuTv_gaungquan = new ArrayList<>();

    private android.support.v7.widget.Toolbar mToolbar;
    private TextView mTextView;
    private ImageView imageView_right;
    /**
     * Read from the "remember_login" preferences in onCreate and null when absent. It pre-fills
     * the phone field of the sign-up dialog.
     */
    String phone;
    String Nickname;
    String realName;
    /**
     * Id of the activity shown on this screen. The detail, photo, recommendation and sign-up
     * requests all use it.
     */
    private String activityIds;
    private ImageView imageView3;
    private ImageView action_icon;
    private TextView editText2;
    ImageView Icon_ahead;
    private TextView Okactivit;
    private TextView Jiangli;
    private TextView action_time;
    private TextView uploadworks;
    private TextView action_name;
    private TextView action_Sponsor;
    private TextView Organizer;
    private RecyclerView mRecyclerView;
    ActionImageYinzhanAdapter action_image_adapter;
    private ImageOptions options;
    private ImageOptions optionss;
    private StringBuffer sb;
    private StringBuffer sb1;
    private StringBuffer sb2;


    private EmptyLayout mEmptyLayout;
    ActionBeanX Bean;
    ActionBeanX.ActivityBean imgSort;

    List<ActionYinzhanThreeBEan.DataBean.AccessoryBean> beanList;

    LinearLayout chaKanGengDuoLL;
    TextView chaKanGengDuoTextView;
    ImageView chaKanGengDuoImageView;
    TextView deadlineTextView;
    TextView addressTextView;
    LinearLayout allLL;
    LinearLayout deadLineLL;
    RecommendActionAdapter recommendActionadapter;
    private RecyclerView conclusionRecyclerView;
    RecyclerView recommendRecyclerView;
    List<ActionErBean.ActivityBean.ActivityConclusionsBean> conclusionList;
    ConclusionAdapter conclusionAdapter;
    TextView conclusionTextview;
    TextView reCommend_textview;
    IWXAPI api;
    /**
     * Copied from the detail response and shown as the price in the pay popup. It stays 0 until
     * the detail callback succeeds.
     */
    private double joinPrice;
    /**
     * Set from the sign-up response's data id when a paid sign-up succeeds. The pay-now click
     * parses it into orderId.
     */
    String orderID;
    Integer orderId;

    TextView joinPriceTextView;
    TextView activityNameTextView;
    TextView howToPayTextView;
    TextView payNowTextView;
    LinearLayout howToPayLL;
    LinearLayout weChatPayLL;
    LinearLayout alipayLL;
    ImageView howToPayImageView;
    ImageView weChatPayImageView;
    ImageView alipayImageView;
    ImageView closeImageView;
    ImageView lineOneImageView;
    ImageView lineTwoImageView;
    ImageView icon_return;
    /**
     * Created afresh by each showPopupWindow call. The close, return and pay-now cases dismiss it,
     * so those clicks assume the popup has been shown at least once.
     */
    PopupWindow payPopupWindow;
    private String title;
    /**
     * Raw deadline text from the detail response. It stays null when the activity has no deadline,
     * and the sign-up click skips the deadline check in that case.
     */
    private String time;
    /**
     * Whether the current user has already joined, as reported by the detail response. It blocks a
     * second sign-up.
     */
    private boolean isJoin;


    String et1tostring;
    String ettostring;

    /**
     * mDatasG is null until the detail callback succeeds. The share case returns early while it is
     * null.
     */
    List<ActionErBean.ActivityBean> mDatasGG;
    List<ActionErBean.ActivityBean.CoverBean> mDatas;
    List<ActionYinzhanImAGEbEAN.ActivityPhotoesBean.AccessoryBean> ListIamge;
    List<ActionYinzhanImAGEbEAN.ActivityPhotoesBean> ListIamgeTitle;
    ArrayList<String> mData;
    ActionErBean.ActivityBean mDatasG;
    LoginInfoDetail mDetailLogin;
    /**
     * The detail callback replaces this reference with the response's own list. The recommend_LL
     * click indexes it with the row position stored in the clicked view's tag.
     */
    List<RecommendActionBean.ResultlistBean> resultlistBeanList;
    ActionErBean.ActivityBean.CoverBean McoverBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.actionactivityshadowdetai);
        Intent intent=getIntent();
        // Requires a Bundle under the "bundle" extra with an "activityId" string. The
        // recommendation clicks in this class build their intents the same way.
        Bundle bundle=intent.getBundleExtra("bundle");
        activityIds =bundle.getString("activityId");

        // Nickname and phone come from stored login data and may be null. The sign-up dialog later
        // overwrites Nickname with the logged-in user's nickname.
        SharedPreferences sp=getSharedPreferences("remember_login",MODE_PRIVATE);
        Nickname = sp.getString("Nickname",null);
        phone = sp.getString("phone",null);
        TLog.log("onSuccess: 活动id:  "+activityIds);
        // initView must run before initData, because initData uses mRecyclerView,
        // conclusionRecyclerView and mEmptyLayout, which only initView looks up.
        initView();
        initData();


    }
    @Override
    public void initView() {
        super.initView();
        mToolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_center);
        imageView_right = (ImageView) findViewById(R.id.imageView_right);
        // The right toolbar icon is the share button, handled by the imageView_right case in
        // onClick.
        imageView_right.setOnClickListener(this);
        imageView3 = (ImageView)findViewById(R.id.imageView3);

        action_icon = (ImageView) findViewById(R.id.action_icon);

        editText2 = (TextView)findViewById(R.id.editText2);
        Icon_ahead =  (ImageView) findViewById(R.id.icon_ahead);
        Okactivit = (TextView) findViewById(R.id.okactivit);
        Jiangli = (TextView) findViewById(R.id.jiangli);

        action_time = (TextView) findViewById(R.id.action_time);
        uploadworks = (TextView)findViewById(R.id.uploadworks);
        action_name = (TextView) findViewById(R.id.action_name);
        action_Sponsor = (TextView) findViewById(R.id.action_Sponsor);
        Organizer = (TextView) findViewById(R.id.Organizer);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        deadlineTextView=(TextView)findViewById(R.id.deadline_textview);
        addressTextView=(TextView)findViewById(R.id.address_textview);
        chaKanGengDuoLL=(LinearLayout)findViewById(R.id.chakangengduo_ll);
        deadLineLL=(LinearLayout)findViewById(R.id.deadline_ll);
        chaKanGengDuoTextView=(TextView)findViewById(R.id.chakangengduo_textview);
        chaKanGengDuoImageView=(ImageView)findViewById(R.id.chakangengduo_imageview);
        conclusionTextview=(TextView)findViewById(R.id.conclusion_textview);
        conclusionRecyclerView=(RecyclerView)findViewById(R.id.conclusion_recyclerView);
        allLL=(LinearLayout)findViewById(R.id.all_ll);
        // The adapter is created before its RecyclerView is looked up. Both of its listener hooks
        // receive this activity, so taps on its views reach this class's onClick switch.
        recommendActionadapter=new RecommendActionAdapter(ActionActivityshadowDetails.this);
        recommendRecyclerView=(RecyclerView)findViewById(R.id.recommend_recyclerview);
        reCommend_textview=(TextView)findViewById(R.id.recommend_textview);

        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        recommendRecyclerView.setAdapter(recommendActionadapter);
        recommendActionadapter.setOnClickListener(this);
        recommendActionadapter.setOnClickListener1(this);

        chaKanGengDuoLL.setOnClickListener(this);
        Icon_ahead.setOnClickListener(this);
        mTextView.setOnClickListener(this);
        uploadworks.setOnClickListener(this);



        // Called after mTextView, imageView_right and mToolbar are assigned, since initToolbar
        // uses all three.
        initToolbar();

        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        // Tapping the empty layout retries: with a network it shows loading and re-sends the same
        // three requests as initData. Without one it stays on the network-error state.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (braletecApp.checkNetworkAvailable()) {
                    // 2: loading
                    mEmptyLayout.setErrorType(2);
                    getYIzhanImageData(activityIds);
                    initRecommendData(activityIds);
                    getData();
                } else {
                    // 1: network error
                    mEmptyLayout.setErrorType(1);
                }
            }
        });

    }

    /**
     * Builds the pay popup from its layout each time, shows it at the bottom of the screen and
     * dims the window. It is reached only from a successful sign-up whose price is not 0.
     */
    private void showPopupWindow()
    {
        View view =getLayoutInflater().inflate( R.layout.festival_detail_popupwindow, null);
        // The final true makes the popup focusable, and outside touches are also enabled, so a
        // touch outside it or the back key can close it. Closing runs the dismiss listener below.
        payPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        payPopupWindow.setFocusable(true);
        payPopupWindow.setTouchable(true);
        payPopupWindow.setOutsideTouchable(true);
        payPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored to allLL, the screen's root layout, at Gravity.BOTTOM with no offset.
        payPopupWindow.showAtLocation(allLL, Gravity.BOTTOM, 0, 0);





        // Lowers the whole window's alpha to 0.4 while the popup is open. The dismiss listener
        // sets the same captured params object back to 1, so every way of closing the popup
        // restores full opacity.
        final WindowManager.LayoutParams params=getWindow().getAttributes();
        params.alpha=0.4f;
        getWindow().setAttributes(params);
        payPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha=1f;
                getWindow().setAttributes(params);
            }
        });


        // Every popup view is routed to this activity's onClick. Views without a case there, such
        // as the price, the activity name and the divider lines, fall to default and do nothing.
        joinPriceTextView=(TextView) view.findViewById(R.id.join_price_textview);
        joinPriceTextView.setOnClickListener(ActionActivityshadowDetails.this);
        activityNameTextView=(TextView) view.findViewById(R.id.activity_name_textview);
        activityNameTextView.setOnClickListener(ActionActivityshadowDetails.this);
        howToPayTextView=(TextView) view.findViewById(R.id.how_to_pay_textview);
        howToPayTextView.setOnClickListener(ActionActivityshadowDetails.this);
        payNowTextView=(TextView) view.findViewById(R.id.pay_now_textview);
        payNowTextView.setOnClickListener(ActionActivityshadowDetails.this);
        howToPayLL=(LinearLayout) view.findViewById(R.id.how_to_pay_ll);
        howToPayLL.setOnClickListener(ActionActivityshadowDetails.this);
        weChatPayLL=(LinearLayout) view.findViewById(R.id.wechat_pay_ll);
        weChatPayLL.setOnClickListener(ActionActivityshadowDetails.this);
        alipayLL=(LinearLayout) view.findViewById(R.id.alipay_ll);
        alipayLL.setOnClickListener(ActionActivityshadowDetails.this);
        howToPayImageView=(ImageView)view.findViewById(R.id.how_to_pay_iamgeview) ;
        howToPayImageView.setOnClickListener(ActionActivityshadowDetails.this);
        weChatPayImageView=(ImageView)view.findViewById(R.id.wechat_pay_imageview) ;
        weChatPayImageView.setOnClickListener(ActionActivityshadowDetails.this);
        alipayImageView=(ImageView)view.findViewById(R.id.alipay_imageview) ;
        alipayImageView.setOnClickListener(ActionActivityshadowDetails.this);
        lineOneImageView=(ImageView)view.findViewById(R.id.line_one_imageview) ;
        lineOneImageView.setOnClickListener(ActionActivityshadowDetails.this);
        lineTwoImageView=(ImageView)view.findViewById(R.id.line_two_imageview) ;
        lineTwoImageView.setOnClickListener(ActionActivityshadowDetails.this);
        closeImageView=(ImageView)view.findViewById(R.id.close_iamgeview) ;
        closeImageView.setOnClickListener(ActionActivityshadowDetails.this);
        icon_return=(ImageView)view.findViewById(R.id.icon_return) ;
        icon_return.setOnClickListener(ActionActivityshadowDetails.this);



        // Java's double-to-string conversion is used here, so a price of 10 shows as "¥10.0" and
        // 12.5 as "¥12.5".
        joinPriceTextView.setText("¥"+joinPrice);
        activityNameTextView.setText(title);
    }
    @Override
    public void initData() {
        super.initData();
        // Each list is created only if it is null. The adapters below keep references to these
        // same objects, and the callbacks later fill them in place before calling
        // notifyDataSetChanged.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        if (mData == null) {
            mData = new ArrayList<>();
        }
        if (mDatasGG == null) {
            mDatasGG = new ArrayList<>();
        }
        if (ListIamge == null) {
            ListIamge = new ArrayList<>();
        }
        if (ListIamgeTitle == null) {
            ListIamgeTitle = new ArrayList<>();
        }
        if (beanList == null) {
            beanList = new ArrayList<>();
        }
        if (conclusionList == null) {
            conclusionList =new ArrayList<>();
        }
        if (resultlistBeanList == null) {
            resultlistBeanList =new ArrayList<>();
        }
        // The photo adapter receives ListIamge and ListIamgeTitle themselves, so the photo
        // callback's appends are what the adapter displays.
        action_image_adapter = new ActionImageYinzhanAdapter(ActionActivityshadowDetails.this, ListIamge,ListIamgeTitle);
        mRecyclerView.setAdapter(action_image_adapter);

        conclusionAdapter=new ConclusionAdapter(ActionActivityshadowDetails.this);
        conclusionRecyclerView.setAdapter(conclusionAdapter);

        // ImageFangda turns a tap on a photo into a detail request for that photo.
        action_image_adapter.setOnItemClickLitener(new ImageFangda());

        // A GridLayoutManager with a span count of 1 and vertical orientation lays the photos out
        // as a single vertical column. The conclusion list below is set up the same way.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        final GridLayoutManager layoutManagerTwo = new GridLayoutManager(this, 1);
        layoutManagerTwo.setOrientation(OrientationHelper.VERTICAL);
        conclusionRecyclerView.setLayoutManager(layoutManagerTwo);

        // Type 2 shows the loading state. The three requests are independent and their callbacks
        // can arrive in any order. Only the detail callback hides the empty layout, with type -1.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getYIzhanImageData(activityIds);
            initRecommendData(activityIds);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }



    }



    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // The current label text decides the direction. If it equals the expand text, the
            // description opens to 100 lines and the label switches to the collapse text. Any
            // other text collapses it to 2 lines ending in an ellipsis and switches the label
            // back.
            case R.id.chakangengduo_ll:
                if(chaKanGengDuoTextView.getText().toString().equals("展开活动详情"))
                {
                    chaKanGengDuoTextView.setText("收起活动详情");
                    editText2.setMaxLines(100);
                    chaKanGengDuoImageView.setImageResource(R.drawable.icon_shangjiantou);
                }else
                {
                    chaKanGengDuoTextView.setText("展开活动详情");
                    editText2.setMaxLines(2);
                    editText2.setEllipsize(TextUtils.TruncateAt.END);
                    chaKanGengDuoImageView.setImageResource(R.drawable.icon_xiajiantou);
                }
                break;

            // Checks run in this order: logged in, deadline not passed, not the creator's own
            // activity, not already joined, and a nickname other than the anonymous one. Only then
            // does the profile dialog open. Without a login the user goes to LoginActivity.
            case R.id.uploadworks: {
                mDetailLogin = getLogin();
                if (mDetailLogin != null) {
                    int userid = mDetailLogin.getId();
                    int CoverID = mDatasG.getCreator().getId();
                    // The deadline check runs only when time was set. StringUtils.timedate turns
                    // the deadline into a numeric string that is compared with
                    // System.currentTimeMillis as milliseconds, and a positive difference means
                    // the deadline has passed.
                    if (time != null && (System.currentTimeMillis()-Long.parseLong(StringUtils.timedate(time)))>0) {
                        ShowToast(this, "报名已截止");
                    }else if (userid == CoverID) {
                        ShowToast(this, "不能报名自己的活动");
                    }
                    else {
                        if (isJoin) {
                            showshortToast("不能重复报名");
                        } else
                        {
                            // A user whose nickname is still the anonymous default is sent to
                            // Change_PersonalActivity instead of the sign-up dialog.
                            if (mDetailLogin.getNickname().equals("匿名用户"))
                            {
                                Intent intent = new Intent(ActionActivityshadowDetails.this, Change_PersonalActivity.class);
                                startActivity(intent);
                            }
                              else
                            {
                                // The dialog collects a name and a phone number. The content
                                // operator pre-fills the name with the login nickname and the
                                // phone with the value stored in preferences.
                                new MDDialog.Builder(this)
                                        .setContentView(R.layout.content_dialog)
                                        .setContentViewOperator(new MDDialog.ContentViewOperator() {
                                            @Override
                                            public void operate(View contentView) {
                                                EditText et = (EditText)contentView.findViewById(R.id.edit0);
                                                EditText et1 = (EditText)contentView.findViewById(R.id.edit1);
                                                Nickname=mDetailLogin.getNickname();
                                                realName=mDetailLogin.getRealname();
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
                                        })
                                        .setPositiveButtonMultiListener(new MDDialog.OnMultiClickListener() {
                                            @Override
                                            public void onClick(View clickedView, View contentView) {
                                                EditText et = (EditText)contentView.findViewById(R.id.edit0);
                                                EditText et1 = (EditText)contentView.findViewById(R.id.edit1);
                                                String ettostring=et.getText().toString();
                                                String et1tostring=et1.getText().toString();
                                                // The name is validated first and then the phone.
                                                // Only when both are non-empty is a sign-up sent.
                                                if (stringUtils.isEmpty(ettostring))
                                                {
                                                    showshortToast("请输入名称");
                                                }else
                                                if (stringUtils.isEmpty(et1tostring))
                                                {
                                                    showshortToast("请输入电话号码");
                                                }else
                                                {
                                                    et.getText().toString();
                                                    // Re-reads the login before sending, so a user who
                                                    // is no longer logged in is sent to LoginActivity
                                                    // instead.
                                                    mDetailLogin = getLogin();
                                                    if (mDetailLogin != null) {
                                                        // Only exceptions thrown while the request is being
                                                        // built are caught here. The server's answer arrives
                                                        // later in homeSingCallback.
                                                        try {
                                                            getSingUpData(ettostring, et1tostring);
                                                        }catch (Exception e)
                                                        {
                                                            TLog.log("onSuccess: 活动详情的数据  "+"不能重复报名");
                                                        }
                                                    } else {
                                                        startActivity(new Intent(ActionActivityshadowDetails.this, LoginActivity.class));
                                                    }
                                                }

                                            }
                                        })
                                        .setWidthMaxDp(600)
                                        .setShowButtons(true)
                                        .create()
                                        .show();
                            }
                        }
                    }
                } else {
                    startActivity(new Intent(ActionActivityshadowDetails.this,LoginActivity.class));
                }
            }
            break;
            // The return arrow and the close icon in the popup both just dismiss it, and the
            // dismiss listener then restores the window alpha.
            case R.id.icon_return:
                payPopupWindow.dismiss();
                break;
            case R.id.close_iamgeview:
                payPopupWindow.dismiss();
                break;
            // These three cases fall through to one shared toggle. When the payment options are
            // INVISIBLE, they and their divider lines are shown and the arrow icon changes.
            // Otherwise they are all hidden again.
            case R.id.how_to_pay_ll:

            case R.id.how_to_pay_textview:

            case R.id.how_to_pay_iamgeview:
                if(weChatPayLL.getVisibility()==View.INVISIBLE)
                {
                    weChatPayLL.setVisibility(View.VISIBLE);
                    alipayLL.setVisibility(View.VISIBLE);
                    lineOneImageView.setVisibility(View.VISIBLE);
                    lineTwoImageView.setVisibility(View.VISIBLE);
                    howToPayImageView.setImageResource(R.mipmap.icon_top_sanjiao);
                }else
                {
                    weChatPayLL.setVisibility(View.INVISIBLE);
                    alipayLL.setVisibility(View.INVISIBLE);
                    lineOneImageView.setVisibility(View.INVISIBLE);
                    lineTwoImageView.setVisibility(View.INVISIBLE);
                    howToPayImageView.setImageResource(R.mipmap.icon_youjiantou);
                }
                break;
            // Choosing a method only changes the method label and which check mark is visible. The
            // pay-now case later reads that label to choose the payment route.
            case R.id.wechat_pay_ll:
            case R.id.wechat_pay_imageview:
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
                    // The route is chosen by label length. The label set in the wechat_pay case
                    // has two characters, and the one set in the alipay case has three. A length
                    // of 2 takes the WeChat branch, and any other length, including the layout's
                    // initial text, takes the second branch.
                    if (howToPayTextView.getText().toString().length() == 2) {
                        if (TDevice.isWeixinAvilible(this)) {
                            // Opens the WeChat app, or shows a toast when it is not installed.
                            // Either way the request for the payment signature is still sent.
                            Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                            startActivity(intent);
                        } else {
                            Toast.makeText(ActionActivityshadowDetails.this, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show();
                        }
                        // Integer.parseInt throws NumberFormatException for a null or non-numeric
                        // orderID. The catch below then logs it and no payment request is sent.
                        orderId = Integer.parseInt(orderID);
                        xUtilsParams.WxPyaCartpaater(getWxCallback, orderId);
                    } else {
                        orderId = Integer.parseInt(orderID);
                        xUtilsParams.RequestCartpaater(getZhifuCallback, orderId);
                    }
                }catch (NumberFormatException e)
                {
                    e.printStackTrace();
                    TLog.log("onSuccess: 活动详情的数据:  "+e.toString());

                }
            // The popup is dismissed after either branch and after a caught parse failure alike.
            payPopupWindow.dismiss();
            break;

            case R.id.recommend_LL:
                // The clicked row's position is read from the view tag, which must be an Integer.
                // The type id then picks the destination screen: 1, 2, 3 and 4 each open a
                // different details activity, and any other id does nothing.
                String activityId = ""+resultlistBeanList.get((int)v.getTag()).getId();
                int ActionId=resultlistBeanList.get((int)v.getTag()).getType().getId();
                if (ActionId==1) {
                    Intent intent = new Intent(ActionActivityshadowDetails.this, ActionActivityDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId",activityId);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);

                    TLog.log("onSuccess: 活动首页的数据  "+"赛事");
                }else if (ActionId==2)
                {
                    // Type 2 opens another instance of this same activity for the recommended
                    // activity's id.
                    Intent intent = new Intent(ActionActivityshadowDetails.this, ActionActivityshadowDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }else if (ActionId==3)
                {
                    // Types 3 and 4 also pass the type id as an "ActionId" string in the bundle,
                    // which types 1 and 2 do not.
                    Intent intent = new Intent(ActionActivityshadowDetails.this, ActionActivitySpecialDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);
                    bundle.putString("ActionId", ""+ActionId);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);

                }else if (ActionId==4)
                {
                    Intent intent = new Intent(ActionActivityshadowDetails.this, ActionActivitySpecialDetailsTwo.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId",  activityId);
                    bundle.putString("ActionId", ""+ActionId);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
                break;
            case R.id.view_more:
                // Unlike the detail screens, Recommended_Activity gets the id as a direct string
                // extra rather than inside a "bundle" Bundle.
                Intent intent2=new Intent(ActionActivityshadowDetails.this, Recommended_Activity.class);
                intent2.putExtra("activityId",""+activityIds);
                startActivity(intent2);


                break;
            case R.id.imageView_right:
                // Sharing needs the loaded detail, so nothing happens before the detail callback
                // has set mDatasG.
                if (mDatasG == null) {
                    break;
                }

                String sharers =XUtilsParams.Ecode5();
                // The HTML description is reduced to plain text for the share text. A null
                // description becomes an empty string.
                String StrImage =String.valueOf(Html.fromHtml(mDatasG.getInfo() == null ? "" : mDatasG.getInfo()));
                String Name=mDatasG.getTitle();
                String url="";
                String nickName=mDatasG.getCreator().getNickname();
                TLog.log("onSuccess: 活动详情的数据 分享: "+sharers);
                // The cover URL is used as the share image when present. Otherwise the app icon
                // resource is passed instead.
                if(McoverBean != null && !StringUtil.isEmpty(McoverBean.getUrl())){
                    url=McoverBean.getUrl();
                }
                if(StringUtil.isEmpty(url)){
                    new Umeng(this).initShare(Name,nickName+"//"+StrImage, StrImage,sharers,R.mipmap.braletec_icon).show();
                }else{

                    new Umeng(this).initShare(Name,nickName+"//"+StrImage, StrImage,sharers,McoverBean.getUrl()).show();

                }
                break;


            default:
                break;
        }
    }
    /**
     * Sets the toolbar title, the share icon and the navigation icon. Tapping the navigation icon
     * finishes the activity. The title's click listener reaches onClick, which has no case for it.
     */
    public void initToolbar() {
        mTextView.setOnClickListener(this);
        mTextView.setText("线下影展详情");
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

    private void getData() {
        // The pipe-separated string lists the related objects the server should include. The user
        // id argument is an empty string when nobody is logged in, otherwise the login id.
        xUtilsParams.getTwoAction(homeCallback,activityIds,"creator|head|cover|type|activityConclusions|accessory|activityExt|licence",getLogin()==null?"":""+getLogin().getId());
    }
    /**
     * Parses the activity detail, fills the header, the times, the description and the
     * conclusions, and stores the fields the later clicks read. Any exception during parsing or
     * filling switches the empty layout to type 3.
     */
    org.xutils.common.Callback.CacheCallback homeCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 活动详情的数据:  " + result);
            Gson gson = new Gson();
            try {
                // This local imgSort shadows the field of the same name, so the field is not
                // written here.
                ActionErBean imgSort =gson.fromJson(result,ActionErBean.class);

                // isJoin is stored before anything else that could throw, so the sign-up check can
                // still use it even if a later step fails.
                isJoin = imgSort.isIsJoin();
                mDatasG=imgSort.getActivity();
                // McoverBean is read later by the share button and by the Glide load below. A
                // missing cover loads no image below.
                McoverBean=mDatasG.getCover();
                action_name.setText(mDatasG.getTitle());
                // substring(0,16) keeps the first 16 characters, so a "yyyy-MM-dd HH:mm:ss" value
                // shows as "yyyy-MM-dd HH:mm". A shorter string throws
                // StringIndexOutOfBoundsException, which the catch below turns into empty layout
                // type 3.
                action_time.setText(mDatasG.getStartTime().substring(0,16)+" ~ "+mDatasG.getEndTime().substring(0,16));

                // Without a deadline, the row is hidden and time stays unset. The sign-up click
                // then skips the deadline check.
                if (mDatasG.getDeadline()==null)
                {
                    deadLineLL.setVisibility(View.GONE);
                }else
                {
                    time=mDatasG.getDeadline().toString();
                    deadlineTextView.setText(time.substring(0,16));
                }
                // Once the end time has passed, the sign-up button is relabelled, greyed out and
                // disabled, so its click case is no longer reachable.
                if ((System.currentTimeMillis()-Long.parseLong(StringUtils.timedate(mDatasG.getEndTime())))>0) {
                    uploadworks.setText("活动已结束");
                    uploadworks.setBackgroundColor(Color.GRAY);
                    uploadworks.setEnabled(false);
                }
                if (mDatasG.getAdress()!=null)
                {
                    addressTextView.setText(mDatasG.getAdress().toString());
                }
                // The sponsor name opens AuthorActivity with the creator's id as "ppuId" and the
                // nickname, both packed in a "bundle" Bundle.
                if(mDatasG.getCreator()!=null)
                {
                    action_Sponsor.setText(mDatasG.getCreator().getNickname());
                    action_Sponsor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String nickname = mDatasG.getCreator().getNickname();
                            Intent intent = new Intent(ActionActivityshadowDetails.this, AuthorActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("ppuId", "" + mDatasG.getCreator().getId());
                            bundle.putString("nickname", nickname);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        }
                    });

                }
                // The organizer text is set and made clickable only when an org name exists. The
                // whole activityExt object is passed as the "org" extra, so its type must be one
                // that putExtra accepts.
                if (mDatasG.getActivityExt()!=null&&mDatasG.getActivityExt().getOrgName()!=null)
                {
                    Organizer.setText(mDatasG.getActivityExt().getOrgName()+" ");
                    Organizer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(ActionActivityshadowDetails.this,OrganizationDetail.class);
                            intent.putExtra("org",mDatasG.getActivityExt());
                            startActivity(intent);

                        }
                    });
                }else
                {
                    Organizer.setText("");
                }

                // Icon_ahead stays visible only for level 2 activities.
                if (mDatasG.getLevel()!=2)
                {
                    Icon_ahead.setVisibility(View.GONE);
                }
                // Html.fromHtml parses the description and toString drops its formatting.
                // settingLink then adds clickable spans over any URLs found in the plain text.
                if(mDatasG.getInfo()!=null&&!mDatasG.getInfo().equals("")) {
                 Spanned info=Html.fromHtml(mDatasG.getInfo());
                String string=info.toString();
                SpannableString ss = settingLink(string);
                    editText2.setText(ss);
                }else
                {
                    editText2.setText("");
                }
                if(mDatasG.getGuideline()!=null&&!mDatasG.getGuideline().equals("")) {
                Okactivit.setText(mDatasG.getGuideline().toString());}else
                {
                    Okactivit.setText("");
                }
                // An empty or missing reward shows a fixed placeholder text instead.
                if(mDatasG.getReward()!=null&&!mDatasG.getReward().equals("")) {
                Jiangli.setText(mDatasG.getReward().toString());}else
                {
                    Jiangli.setText("无");
                }
                // With a null cover the load gets a null model, and Glide shows the error drawable
                // bg_photo.
                Glide.with(ActionActivityshadowDetails.this).load(McoverBean == null ? null : McoverBean.getUrl())
                        .error(R.drawable.bg_photo).placeholder(R.drawable.bg_photo)
                        .into(imageView3);
                Glide.with(ActionActivityshadowDetails.this).load(mDatasG.getCreator() == null || mDatasG.getCreator().getHead() == null ? null : mDatasG.getCreator().getHead().getXxappUrl())
                        .dontAnimate()
                        .error(R.drawable.bg_photo).placeholder(R.drawable.bg_photo)
                        .into(action_icon);
                // -1: hide the empty layout
                mEmptyLayout.setErrorType(-1);

                // When isConclusion is 0 the conclusion heading and list are hidden. Otherwise the
                // list contents are replaced with the response's conclusions and the adapter is
                // refreshed.
                if (mDatasG.getIsConclusion()==0)
                {
                    conclusionTextview.setVisibility(View.GONE);
                    conclusionRecyclerView.setVisibility(View.GONE);
                }else
                {
                    conclusionList.clear();
                    conclusionList.addAll(mDatasG.getActivityConclusions());
                    conclusionAdapter.setConclusionList(conclusionList);
                    conclusionAdapter.notifyDataSetChanged();
                }

                // Tapping the creator's avatar opens the author page only for a logged-in user,
                // and sends everyone else to LoginActivity.
                action_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getLogin()!=null) {
                            String nickname = mDatasG.getCreator().getNickname();
                            Intent intent = new Intent(ActionActivityshadowDetails.this, AuthorActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("ppuId", "" + mDatasG.getCreator().getId());
                            bundle.putString("nickname", nickname);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        }else
                        {
                            startActivity(new Intent(ActionActivityshadowDetails.this,LoginActivity.class));
                        }
                    }
                });

                if (mDatasG.getLevel()!=2)
                {
                    Icon_ahead.setVisibility(View.GONE);
                }




                // Stored for showPopupWindow, which is reached only after a later sign-up
                // response.
                joinPrice=mDatasG.getJoinPrice();

                // title changes only when the response has one, so a null title leaves the
                // previous value in place.
                if (mDatasG.getTitle() != null) {
                    title =mDatasG.getTitle();

                }
            }catch (Exception e) {
                // 3: no data
                mEmptyLayout.setErrorType(3);
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Type 1 shows the network-error state, and tapping it runs the retry listener from
            // initView.
            mEmptyLayout.setErrorType(1);
            TLog.log("onError: 活动详情的数据:  " + ex.toString());
        }
    };

    /**
     * Returns str as a SpannableString in which each URL-like match is coloured and opens
     * PhoteWebview when tapped. Text with no match comes back with no spans.
     */
    public SpannableString settingLink(String str) {
        // A match needs "://", with the scheme before it optional. After that come an IPv4 host,
        // or a domain ending in 2 to 6 letters, an optional port of 1 to 4 digits, and at least
        // one "/segment" path. A link with no path after the host is therefore not matched.
        Pattern p = Pattern.compile("((https|http|ftp|rtsp|mms)?://)[1]?(([0-9a-z_!~*'().&=+$%-]+: )?[0-9a-z_!~*'().&=+$%-]+@)?"
                        + "(([0-9]{1,3}\\.){3}[0-9]{1,3}"
                        + "|"
                        + "([0-9a-z_!~*'()-]+\\.)*"
                        + "([0-9a-z][0-9a-z-]{0,61})?[0-9a-z]\\."
                        + "[a-z]{2,6})"
                        + "(:[0-9]{1,4})?"
                        + "((\\/[0-9a-zA-Z_!~*'().;?:@&=+$,%#-]+)+\\/?)"
                , Pattern.CASE_INSENSITIVE);

        String newStr = new String(str);
        final Matcher m = p.matcher(str);
        ArrayList<SpannableString> spannableStringList = new ArrayList<>();
        SpannableString ss = new SpannableString(newStr);

        // i counts the matches and is passed to SpannerHelper as each span's position. The click
        // listener ignores that position and opens the URL captured for its own match.
        for (int i = 0; m.find(); i++) {
            final String url = m.group();
            // The span's start comes from the first occurrence of the matched text in str, not
            // from the matcher's own position, so a URL that repeats always resolves to its first
            // occurrence.
            int start = str.indexOf(url);
            final int end = start + url.length();
            TLog.log(url);
            SpannerHelper spannerHelper = new SpannerHelper();
            // Each pass wraps the current ss and takes back the result from getSpanner, so spans
            // from earlier matches carry forward into the returned string.
            ss = spannerHelper.getInstance(ss, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    .setColorAndClickSpan(Color.parseColor("#ff75a6ff"), i, new SpannerHelper.OnItemNameClickListener() {
                        @Override
                        public void onNameClick(View view, int position) {

                            // Opens the tapped URL in PhoteWebview with an empty "Title" extra.
                            Intent intent = new Intent(ActionActivityshadowDetails.this, PhoteWebview.class);
                            intent.putExtra("url", url);
                            intent.putExtra("Title", "");
                            startActivity(intent);
                        }
                    })
                    .getSpanner();
        }

        return ss;
    }

    /**
     * The real_name argument is the name typed into the dialog. This phone parameter shadows the
     * field of the same name.
     */
    private void getSingUpData(String real_name,String phone) {
        xUtilsParams.getSingupAction(homeSingCallback, activityIds,real_name,phone);
    }
    /**
     * Handles the sign-up response. A successful sign-up with a price other than 0 stores the
     * order id and opens the pay popup. A free one only shows a toast. A failure shows the
     * server's message when there is one, or a generic failure text.
     */
    org.xutils.common.Callback.CacheCallback homeSingCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 活动影展报名:  " + result);
            Gson gson = new Gson();
            ApplyBean applyBean =gson.fromJson(result,ApplyBean.class);

            if (applyBean.isResult()) {
                // Only the joinPrice != 0 part decides here. A price of exactly 0 counts as a free
                // sign-up.
                if (Double.valueOf(mDatasG.getJoinPrice()) != null&&mDatasG.getJoinPrice()!=0) {
                    orderID =applyBean.getData().getId() + "";
                    showPopupWindow();
                }else
                {
                    ShowToast(ActionActivityshadowDetails.this,"报名成功");

                }
            }else
            {
                if (applyBean.getResultMsg()!=null) {
                    ShowToast(ActionActivityshadowDetails.this, applyBean.getResultMsg());
                }else
                {
                    ShowToast(ActionActivityshadowDetails.this,"报名失败");
                }
            }
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 活动影展报名:  " + ex.toString());
        }
    };
    private void getYIzhanImageData(String activityId) {
        xUtilsParams.getYIzhantwoAction(YIImageCallback, activityId);
    }
    /**
     * Appends each returned photo's title bean to ListIamgeTitle and its accessory to ListIamge.
     * Nothing is cleared first.
     */
    org.xutils.common.Callback.CacheCallback YIImageCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 找到活参加人的所有照片（活动比赛3级界面）:  " + result);
            Gson gson = new Gson();
           ActionYinzhanImAGEbEAN imgSort =gson.fromJson(result,ActionYinzhanImAGEbEAN.class);
            List<ActionYinzhanImAGEbEAN.ActivityPhotoesBean> activityPhotoesBeen = imgSort.getActivityPhotoes();
            // ListIamgeTitle and ListIamge grow in step, one entry per photo, so an adapter
            // position indexes both. ImageFangda relies on this when it reads the title list by
            // position.
            ListIamgeTitle.addAll(activityPhotoesBeen);

                int size=activityPhotoesBeen.size();
                for (int i=0;i<size;i++)
                {

                    ListIamge.add(activityPhotoesBeen.get(i).getAccessory());
                    TLog.log("onSuccess: 找到活参加人的所有照片（活动比赛3级界面）:  " + activityPhotoesBeen.get(i).getAccessory().getUrl()+"    "+activityPhotoesBeen.get(i).getTitle());
                }

            action_image_adapter.notifyDataSetChanged();
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 找到活参加人的所有照片（活动比赛3级界面）:  " + ex.toString());
        }
    };
    /**
     * cond is the id of the tapped photo. The request asks for that activity_photo together with
     * its accessory.
     */
    private void getFangdaData(String cond) {
        xUtilsParams.getYIzhanThreeAction(FangdaCallback, "accessory", cond, "activity_photo");
    }
    /**
     * Rebuilds the preview data from a single photo's detail and opens the image preview at index
     * 0.
     */
    org.xutils.common.Callback.CacheCallback FangdaCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            mData.clear();
            beanList.clear();
            TLog.log("onSuccess: 找到影展照片详细（影展3级界面）:  " + result);

            Gson gson = new Gson();
            ActionYinzhanThreeBEan tostBean =gson.fromJson(result,ActionYinzhanThreeBEan.class);

            ActionYinzhanThreeBEan.DataBean listBeen = tostBean.getData();
            // beanList is cleared above and receives exactly one accessory here, so each preview
            // shows only the tapped photo.
            beanList.add(listBeen.getAccessory());
            notifyAdapter(beanList);
            // Index 0 is always in range once imageUrls is non-empty, because notifyAdapter has
            // just rebuilt imageUrls from beanList.
            showImagePager(ActionActivityshadowDetails.this, imageUrls,pppuProMake,pppuProExposureTime,pppuProIso, pppuProModel,pppuProFNumber,pppuProDatetime,pppuProFocalLength,0,pppuProdatetime,pppuLocations,pppuTv_xiangji,pppuTv_baoguang,pppuTv_jiaoduan,pppuTv_gaungquan
            );

        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 找到影展照片详细（影展3级界面）:  " + ex.toString());
        }
    };

    /**
     * Clears imageUrls, the thirteen metadata lists and ids, then appends one entry per accessory
     * to each, keeping them all the same length and in the same order.
     */
    private void notifyAdapter(List<ActionYinzhanThreeBEan.DataBean.AccessoryBean> l) {
        imageUrls.clear();
        pppuProMake.clear();
        pppuProExposureTime.clear();
        pppuProIso.clear();
        pppuProModel.clear();
        pppuProFNumber.clear();
        pppuProDatetime.clear();
        pppuProFocalLength.clear();
        pppuProdatetime .clear();
        pppuLocations .clear();
        pppuTv_xiangji.clear();
        pppuTv_baoguang.clear();
        pppuTv_jiaoduan.clear();
        pppuTv_gaungquan.clear();

        ids.clear();
        for (int i = 0; i <l.size() ; i++) {

            pppuProMake.add(l.get(i).getInsert_time());
            pppuProExposureTime.add(l.get(i).getInsert_time());
            pppuProIso.add(l.get(i).getInsert_time());
            pppuProModel.add(l.get(i).getInsert_time());
            pppuProFNumber.add(l.get(i).getInsert_time());
            pppuProDatetime.add(l.get(i).getInsert_time());
            pppuProFocalLength.add(l.get(i).getInsert_time());
            pppuProdatetime.add(l.get(i).getInsert_time());
            pppuLocations.add(l.get(i).getInsert_time());
            pppuTv_xiangji.add(l.get(i).getInsert_time());
            pppuTv_baoguang.add(l.get(i).getInsert_time());
            pppuTv_jiaoduan.add(l.get(i).getInsert_time());
            pppuTv_gaungquan.add(l.get(i).getInsert_time());


            ids.add("" + l.get(i).getId());
            imageUrls.add(l.get(i).getUrl());
        }
    }


    private void showImagePager(Context context, ArrayList<String> imageArray,ArrayList<String> pppuProMake,
                                ArrayList<String> pppuProExposureTime,
                                ArrayList<String> pppuProIso,
                                ArrayList<String> pppuProModel,
                                ArrayList<String> pppuProFNumber,
                                ArrayList<String> pppuProDatetime,
                                ArrayList<String> pppuProFocalLength, int index, ArrayList<String> pppuProdatetime,
                                ArrayList<String> pppuLocations,
                                ArrayList<String> pppuTv_xiangji,
                                ArrayList<String> pppuTv_baoguang,
                                ArrayList<String> pppuTv_jiaoduan,
                                ArrayList<String> pppuTv_gaungquan
                                ) {
        // Nothing opens when there are no URLs. An index past the last element is logged and
        // ignored: with one URL, only index 0 passes, since 0 is not less than 0.
        if (imageArray == null || imageArray.size() == 0) {
            return;
        }
        else if (imageArray.size() - 1 < index) {
            TLog.log("当前图片位置错误");
            return;
        } else {
            // The ids list and isHiddle_f come from the fields, not from this method's parameters.
            ImagePreviewActivity.showImagePreview(context, index, imageArray,pppuProMake,pppuProExposureTime,pppuProIso, pppuProModel,pppuProFNumber,pppuProDatetime,pppuProFocalLength,ids,isHiddle_f,pppuProdatetime,
                    pppuLocations,pppuTv_xiangji,pppuTv_baoguang,pppuTv_jiaoduan,pppuTv_gaungquan);
        }
    }


    /**
     * Maps a tap on a photo to the id of the title bean at the same position, then requests that
     * photo's detail.
     */
    class ImageFangda implements OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            String Id = ""+ListIamgeTitle.get(position).getId();
            getFangdaData(Id);
        }
    }
    private void initRecommendData(String activityId) {
        // Requests recommendations for this activity with the same include list as the detail
        // request. The last two string arguments are passed as given.
        xUtilsParams.findRecommendAction(getRecommendCalback,activityId,"creator|head|cover|type|activityConclusions|accessory|activityExt|licence","0","5");
    }
    /**
     * Shows the recommended activities and hides their heading when the list is empty or the
     * result flag is false. Any exception here switches the whole screen's empty layout to type 3.
     */
    org.xutils.common.Callback.CacheCallback getRecommendCalback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 请求推荐活动:  " + result);
            Gson gson = new Gson();
            try {
                RecommendActionBean obj =gson.fromJson(result,RecommendActionBean.class);

                if (obj.isResult()) {

                    // The old list is cleared and then replaced by the response's own list. The
                    // adapter receives the new reference, and the recommend_LL click reads the
                    // same object.
                    resultlistBeanList.clear();
                    resultlistBeanList=obj.getResultlist();

                    // A null list from the response fails at size(), and the catch below turns
                    // that failure into empty layout type 3.
                    if(resultlistBeanList.size()==0)
                    {
                        reCommend_textview.setVisibility(View.GONE);
                    }else
                    {
                        reCommend_textview.setVisibility(View.VISIBLE);
                    }
                    recommendActionadapter.setActivitiesBeanList(resultlistBeanList);
                    recommendActionadapter.notifyDataSetChanged();
                }else
                {
                    reCommend_textview.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                mEmptyLayout.setErrorType(3);
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 查找推荐活动:  " + ex.toString());
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance for this activity when the screen is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so the share flows started from this screen
        // can receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Handles the WeChat signature response. Its msg field is itself a JSON string, which fastjson
     * parses to build a PayReq sent through the WeChat open SDK. A false result is only logged.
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
                        "nonce_str:  " + nonce_str +
                        "   time_start:" + time_start +
                        "   appid:" + appid +
                        "   sign:" + sign +
                        "   trade_type:" + trade_type +
                        "   return_msg:" + return_msg +
                        "   result_code:" + result_code +
                        "  mch_id:" + mch_id +
                        "  sign_app:" + sign_app +
                        "  prepay_id:" + prepay_id +
                        "  timestamp:" + timestamp);


                // The IWXAPI is created with a null app id, and the app id reaches the SDK only
                // through request.appId below.
                api = WXAPIFactory.createWXAPI(ActionActivityshadowDetails.this, null);


                PayReq request = new PayReq();
                request.appId = appid;
                request.partnerId = mch_id;
                request.prepayId = prepay_id;
                // packageValue is a fixed string, and the other request fields come from the
                // parsed msg.
                request.packageValue = "Sign=WXPay";
                request.nonceStr =nonce_str;
                request.timeStamp = timestamp;
                // The request is signed with the sign_app value. The sign field is only logged.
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
     * Handles the signature response for the other payment route. Its msg string goes unchanged to
     * ZhiFuPay.payV2, and a false result is only logged.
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
                ZhiFuPay zhiFuPay = new ZhiFuPay(ActionActivityshadowDetails.this);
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
