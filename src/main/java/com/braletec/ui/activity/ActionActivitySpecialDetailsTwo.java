/*
 * Shows the detail page of one activity and lets the user expand its description, share it, open
 * its creator, organisation, participant photos and recommended activities. onCreate reads
 * activityId and ActionId from the "bundle" extra. It then runs initView, which binds views and
 * adapters, and initData, which creates the shared lists and fires three requests:
 * recommendations, participant photos and the activity detail. Each reply lands in its own
 * callback field, which fills those lists and the views. Taps are routed by view id through
 * onClick. Tapping mEmptyLayout repeats the same three requests when the network check passes.
 */
package com.braletec.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ActionBeanX;
import com.braletec.bean.ActionErBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.RecommendActionBean;
import com.braletec.bean.SpecialBean;
import com.braletec.http.XUtilsParams;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.ConclusionAdapter;
import com.braletec.ui.adapter.RecommendActionAdapter;
import com.braletec.ui.adapter.SpecialAdapter;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.SpannerHelper;
import com.braletec.utils.StringUtil;
import com.braletec.utils.TLog;
import com.braletec.widget.Umeng;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;

//活动详情 的页面 （新版比赛）
public class ActionActivitySpecialDetailsTwo extends BaseActivity {

    private Toolbar mToolbar;
    private TextView mTextView;
    private TextView uploadworks;//上传作品
    private TextView action_time;
    LinearLayout chaKanGengDuoLL;
    LinearLayout deadlineLL;
    LinearLayout addressLL;
    private TextView editText2;
    private TextView Okactivit, Jiangli;
    private ImageView action_icon;
    private ImageView imageView_right;
    private ImageView imageView3;
    ImageView Icon_ahead;//认证
    private TextView action_Sponsor;//主办方
    private TextView Organizer;//主办方
    private TextView action_name;//标题
    private RecyclerView mRecyclerView;
    LinearLayout linearLayout;
    /**
     * Activity type id as a string from the caller; "4" hides the deadline and address rows, and
     * "3" picks the first toolbar title.
     */
    private String actionID;
    /**
     * Cover of the loaded activity; the share action uses its URL as the share image when it is
     * not empty.
     */
    ActionErBean.ActivityBean.CoverBean McoverBean;
    LoginInfoDetail mDetailLogin;
    private String time, getStartTime;
    /**
     * Activity id sent with every request made by this screen and passed on to the view-more
     * screen.
     */
    private String activityIds;
    String Nickname, realName, phone;
    TextView chaKanGengDuoTextView;//查看更多详情
    ImageView chaKanGengDuoImageView;//向下箭头

    List<ActionErBean.ActivityBean.ActivityConclusionsBean> conclusionList;
    List<ActionErBean.ActivityBean> mDatasGG;
    List<SpecialBean.ResultListBean> ListIamgeTitle;
    /**
     * Loaded activity detail; it stays null until homeCallback parses a reply, so the share button
     * does nothing before that.
     */
    ActionErBean.ActivityBean mDatasG;
    /**
     * Recommended activities; onClick indexes it with the tapped row's tag, so it has to be the
     * same list the adapter shows.
     */
    List<RecommendActionBean.ResultlistBean> resultlistBeanList;
    List<ActionErBean.ActivityBean.CoverBean> mDatas;

    ActionBeanX.ActivityBean imgSort;
    ActionBeanX Bean;
    private boolean isJoin;
    ConclusionAdapter conclusionAdapter;
    SpecialAdapter action_image_adapter;
    RecommendActionAdapter recommendActionadapter;
    private ImageOptions options, optionss;
    private RecyclerView conclusionRecyclerView;
    private TextView conclusionTextView;
    TextView conlusionTextView;
    RecyclerView recommendRecyclerView;
    TextView reCommend_textview;//为您推荐

    private EmptyLayout mEmptyLayout;              //网络问题

    /**
     * Sent as a string with the photo request; no shown code changes it from 0.
     */
    private int index = 0;
    private StringBuffer sb, sb1, sb2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actionactivityapecial);
        // The caller is expected to put both ids inside a Bundle stored under the key "bundle",
        // not as direct extras.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        activityIds = bundle.getString("activityId");   //前面指定好Key值即可
        actionID = bundle.getString("ActionId");   //前面指定好Key值即可

        // Nickname and phone fall back to null when the "remember_login" preferences have never
        // been written.
        SharedPreferences settings = getSharedPreferences("remember_login", Context.MODE_PRIVATE);
        Nickname = settings.getString("Nickname", null);
        phone = settings.getString("phone", null);
        TLog.log("onSuccess: 活动id:  {activity:{id:186}}" + activityIds);
        // initView has to run first, because initData uses mRecyclerView and mEmptyLayout, which
        // initView looks up.
        initView();
        initData();

    }


    @Override
    public void initView() {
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
        action_Sponsor = (TextView) findViewById(R.id.action_Sponsor);//主办方
        Organizer = (TextView) findViewById(R.id.Organizer);//主办方
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        linearLayout = (LinearLayout) findViewById(R.id.gone_ll);
        //活动详情
        chaKanGengDuoLL = (LinearLayout) findViewById(R.id.chakangengduo_ll);
        chaKanGengDuoTextView = (TextView) findViewById(R.id.chakangengduo_textview);
        chaKanGengDuoImageView = (ImageView) findViewById(R.id.chakangengduo_imageview);
        deadlineLL = (LinearLayout) findViewById(R.id.deadline_ll);
        addressLL = (LinearLayout) findViewById(R.id.address_ll);

        conlusionTextView = (TextView) findViewById(R.id.conclusion_textview);
        // The conclusion header starts hidden; homeCallback shows it only when the activity
        // reports a conclusion.
        conlusionTextView.setVisibility(View.GONE);
        mTextView.setOnClickListener(this);
        chaKanGengDuoLL.setOnClickListener(this);

        //为您推荐
        recommendActionadapter = new RecommendActionAdapter(this);
        recommendRecyclerView = (RecyclerView) findViewById(R.id.recommend_recyclerview);
        reCommend_textview = (TextView) findViewById(R.id.recommend_textview);
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        recommendRecyclerView.setAdapter(recommendActionadapter);
        //为您推荐
        recommendActionadapter.setOnClickListener(this);
        recommendActionadapter.setOnClickListener1(this);
        // The id comes from the launching intent, so these rows stay hidden for the whole life of
        // a type-4 screen.
        if (actionID.equals("4")) {
            deadlineLL.setVisibility(View.GONE);
            addressLL.setVisibility(View.GONE);
        }
        initToolbar();
        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        // Acts as a retry: it repeats the same three requests as initData. Error type 2 is set
        // before they start, and 1 when the network is unavailable.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定判断网络不好  的条件
                if (braletecApp.checkNetworkAvailable() == true) {
                    mEmptyLayout.setErrorType(2);
                    //初始化数据
                    //为您推荐
                    initRecommendData(activityIds);
                    getYIzhanImageData(activityIds);
                    getData();
                } else {
                    mEmptyLayout.setErrorType(1);
                }

            }
        });
        conclusionRecyclerView = (RecyclerView) findViewById(R.id.conclusion_recyclerView);
        conclusionTextView = (TextView) findViewById(R.id.conclusion_textview);
        conclusionAdapter = new ConclusionAdapter(this);
        conclusionRecyclerView.setAdapter(conclusionAdapter);
        // A grid with one column, set to vertical, lays out the conclusions as a single list.
        GridLayoutManager layoutManagerTwo = new GridLayoutManager(this, 1);
        layoutManagerTwo.setOrientation(GridLayoutManager.VERTICAL);
        conclusionRecyclerView.setLayoutManager(layoutManagerTwo);
    }

    @Override
    public void initData() {
        super.initData();
        // Each list is created only when null, so the callbacks that fill them never meet a null
        // list once initData has run.
        if (conclusionList == null) {
            conclusionList = new ArrayList<>();
        }
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        if (mDatasGG == null) {
            mDatasGG = new ArrayList<>();
        }
        if (ListIamgeTitle == null) {
            ListIamgeTitle = new ArrayList<>();
        }
        if (resultlistBeanList == null) {
            resultlistBeanList = new ArrayList<>();
        }
        //获取报名人信息（头像，照片等）
        action_image_adapter = new SpecialAdapter(this,ListIamgeTitle);
        mRecyclerView.setAdapter(action_image_adapter);
        action_image_adapter.setOnItemClickLitener(new ImageFangda());
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //确定判断网络不好  的条件
        if (braletecApp.checkNetworkAvailable() == true) {
            mEmptyLayout.setErrorType(2);
            //初始化数据
            //为您推荐
            initRecommendData(activityIds);
            getYIzhanImageData(activityIds);
            getData();

        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    /**
     * 设置内容中的网址可点击
     */
    public SpannableString settingLink(String str) {

        //http 匹配
        final String regex = "((https|http|ftp|rtsp|mms)?://)[1]?"
                + "(([0-9a-z_!~*'().&=+$%-]+: )?[0-9a-z_!~*'().&=+$%-]+@)?"
                + "(([0-9]{1,3}\\.){3}[0-9]{1,3}|([0-9a-z_!~*'()-]+\\.)*"
                + "([0-9a-z][0-9a-z-]{0,61})?[0-9a-z]\\." + "[a-z]{2,6})(:[0-9]{1,4})?"
                + "((\\/[0-9a-zA-Z_!~*'().;?:@&=+$,%#-]+)+\\/?)";

        // CASE_INSENSITIVE lets the lowercase character classes match uppercase hosts and schemes
        // too.
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        String newStr = new String(str);
        Matcher m = p.matcher(str);
        List<String> list = new ArrayList<>();

        SpannableString ss = new SpannableString(newStr);

        int i = 0;
        while (m.find()) {
            final String url = m.group();
            int start = m.start();

            TLog.log(url);
            ss = new SpannerHelper()
                    .getInstance(ss, start, url.length() + start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    .setColorAndClickSpan(Color.parseColor("#ff75a6ff"), i++, new SpannerHelper.OnItemNameClickListener() {
                        @Override
                        public void onNameClick(View view, int position) {
                            Intent intent = new Intent(ActionActivitySpecialDetailsTwo.this, PhoteWebview.class);
                            intent.putExtra("url", url);
                            intent.putExtra("Title", "");
                            startActivity(intent);
                        }
                    }).getSpanner();
        }
        return ss;
    }

    //点击事件实现函数
    @Override
    public void onClick(View v) {
        // One handler serves the expand row, recommendation rows, view-more and the share button.
        switch (v.getId()) {
            case R.id.chakangengduo_ll://展开活动详情
                // The current label decides the toggle. Expanding allows 500 lines, and collapsing
                // returns to 2 lines with an ellipsis at the end.
                if (chaKanGengDuoTextView.getText().toString().equals("展开活动详情")) {
                    chaKanGengDuoTextView.setText("收起活动详情");
                    editText2.setMaxLines(500);//设置最大显示行
                    chaKanGengDuoImageView.setImageResource(R.drawable.icon_shangjiantou);

                } else {
                    chaKanGengDuoTextView.setText("展开活动详情");
                    editText2.setMaxLines(2);//设置最大显示行
                    editText2.setEllipsize(TextUtils.TruncateAt.END);
                    chaKanGengDuoImageView.setImageResource(R.drawable.icon_xiajiantou);

                }
                break;

            case R.id.recommend_LL://点击item 跳转
                // The row's tag holds its position as an Integer; the type id of the item at that
                // position picks which detail screen opens.
                String activityId = "" + resultlistBeanList.get((Integer) v.getTag()).getId();
                int ActionId = resultlistBeanList.get((Integer) v.getTag()).getType().getId();

                if (ActionId == 1) {//赛事
                    Intent intent = new Intent(this, ActionActivityDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    TLog.log("onSuccess: 活动首页的数据  赛事");

                } else if (ActionId == 2) {//线下影展也就是之前的活动
                    Intent intent = new Intent(this, ActionActivityshadowDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);

                } else if (ActionId == 3) {//旧版比赛
                    // Types 3 and 4 also pass ActionId, because those screens read it from the
                    // bundle, as onCreate here does. Type ids other than 1 to 4 do nothing.
                    Intent intent = new Intent(this, ActionActivitySpecialDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);
                    bundle.putString("ActionId", ActionId + "");
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else if (ActionId == 4) {//新版比赛
                    Intent intent = new Intent(this, ActionActivitySpecialDetailsTwo.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);
                    bundle.putString("ActionId", ActionId + "");
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
                break;
            case R.id.view_more://查看更多
                Intent recommended = new Intent(this, Recommended_Activity.class);
                // Unlike the detail screens, this one receives the id as a direct extra, not
                // inside a bundle.
                recommended.putExtra("activityId", activityIds + "");
                startActivity(recommended);
                break;
            case R.id.imageView_right:
                String sharers = XUtilsParams.Ecode5();
                if (mDatasG == null) {
                    break;
                }
                // Html.fromHtml removes the markup, so the share text is the plain description, or
                // an empty string when the info is null.
                String StrImage = String.valueOf(Html.fromHtml(mDatasG.getInfo() == null ? "" : mDatasG.getInfo()));
                String Name = mDatasG.getTitle();
                String url = "";
                String nickName = mDatasG.getCreator().getNickname();
                TLog.log("onSuccess: 活动详情的数据 分享: " + sharers);
                if (McoverBean != null && !StringUtil.isEmpty(McoverBean.getUrl())) {
                    url = McoverBean.getUrl();
                }
                // Without a cover URL, the app icon resource is shared as the image; otherwise the
                // cover URL is shared.
                if (StringUtil.isEmpty(url)) {
                    new Umeng(this).initShare(Name, nickName + "//" + StrImage, StrImage, sharers, R.mipmap.braletec_icon).show();
                } else {
                    new Umeng(this).initShare(Name, nickName + "//" + StrImage, StrImage, sharers, McoverBean.getUrl()).show();
                }

                break;
        }

    }

    //标题栏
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
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Handles the activity detail reply: it parses an ActionErBean, stores it in mDatasG and fills
     * every detail view. Error type -1 is set only after all binding steps succeed.
     */
    Callback.CacheCallback homeCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {

            TLog.log("onSuccess: 活动详情的数据:s  " + result);
            Gson gson = new Gson();
            try {
                ActionErBean imgSort = gson.fromJson(result, ActionErBean.class);
                mDatasG = imgSort.getActivity();
                isJoin = imgSort.isIsJoin();
                McoverBean = mDatasG.getCover();
                // The whole parse and bind sits in one try, so a missing field anywhere, for
                // example a null end time, ends in error state 3 instead of a crash.
                time = mDatasG.getEndTime().toString();
                getStartTime = mDatasG.getStartTime().toString();
                action_name.setText(mDatasG.getTitle());
                // Keeps the first 16 characters of each time; for a "yyyy-MM-dd HH:mm:ss" string
                // that ends at the minutes. A shorter string throws and lands in the catch.
                action_time.setText(mDatasG.getStartTime().substring(0, 16) + " ~ " + mDatasG.getEndTime().substring(0, 16));
                // 主办方 ,改成发起人
                if (mDatasG.getCreator() != null) {
                    action_Sponsor.setText(mDatasG.getCreator().getNickname());
                    action_Sponsor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String nickname = mDatasG.getCreator().getNickname();
                            Intent intent = new Intent(ActionActivitySpecialDetailsTwo.this, AuthorActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("ppuId",mDatasG.getCreator().getId()+"");
                            bundle.putString("nickname",nickname);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        }
                    });
                }
                // 组织
                if (mDatasG.getActivityExt() != null && mDatasG.getActivityExt().getOrgName() != null) {
                    Organizer.setText(mDatasG.getActivityExt().getOrgName() + " ");
                    Organizer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ActionActivitySpecialDetailsTwo.this,OrganizationDetail.class);

                            // The whole activityExt object goes into the intent, so its type must
                            // be Serializable or Parcelable for putExtra to accept it.
                            intent.putExtra("org",mDatasG.getActivityExt());
                            startActivity(intent);
                        }
                    });
                } else {
                    Organizer.setText("");
                }
                // 总结
                if (mDatasG.getIsConclusion() == 0) {
                    conclusionTextView.setVisibility(View.GONE);
                    conclusionRecyclerView.setVisibility(View.GONE);
                } else {
                    conclusionTextView.setVisibility(View.VISIBLE);
                    conclusionList.clear();
                    conclusionList.addAll(mDatasG.getActivityConclusions());
                    conclusionAdapter.setConclusionList(conclusionList);
                    conclusionAdapter.notifyDataSetChanged();
                }
                //官方
                if (mDatasG.getLevel() != 2) {
                    Icon_ahead.setVisibility(View.GONE);
                }
                //全部活动详情
                if (mDatasG.getInfo() != null && !mDatasG.getInfo().equals("")) {
                    mDatasG.getInfo();

                    // The HTML is flattened to plain text before settingLink, so links are built
                    // only from URLs written in the visible text, not from anchor targets.
                    Spanned info1 = Html.fromHtml(mDatasG.getInfo());

                    String string = info1.toString();

                    SpannableString ss = settingLink(string);

                    editText2.setText(ss);

                } else {
                    editText2.setText("无");
                }
                //上传作品
                if (mDatasG.getGuideline() != null && !mDatasG.getGuideline().equals("")) {
                    Okactivit.setText(mDatasG.getGuideline() + "");
                } else {
                    Okactivit.setText("");
                }
                if (mDatasG.getReward() != null && !mDatasG.getReward().equals("")) {
                    Jiangli.setText(mDatasG.getReward() + "");
                } else {
                    Jiangli.setText("");
                }
                // 设置主要图片
                Glide.with(ActionActivitySpecialDetailsTwo.this).load(McoverBean == null ? null : McoverBean.getUrl()).error(R.drawable.bg_photo).placeholder(R.drawable.bg_photo).into(imageView3);
                Glide.with(ActionActivitySpecialDetailsTwo.this).load(mDatasG.getCreator() == null || mDatasG.getCreator().getHead() == null ? null : mDatasG.getCreator().getHead().getXxappUrl()).dontAnimate().error(R.drawable.bg_photo).placeholder(R.drawable.bg_photo).into(action_icon);
                mEmptyLayout.setErrorType(-1);
                action_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike the name link, the avatar opens the creator's page only for a
                        // logged-in user; otherwise it sends the user to LoginActivity.
                        if (getLogin() != null) {
                            String nickname = mDatasG.getCreator().getNickname();
                            Intent intent = new Intent(ActionActivitySpecialDetailsTwo.this, AuthorActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("ppuId",mDatasG.getCreator().getId()+"");
                            bundle.putString("nickname",nickname);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(ActionActivitySpecialDetailsTwo.this, LoginActivity.class));
                        }
                    }
                });


            } catch (Exception e) {
                mEmptyLayout.setErrorType(3);
                TLog.log(e.toString() + " 活动详情的数据 :s****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mEmptyLayout.setErrorType(1);
            TLog.log("onError: 活动详情的数据:s  " + ex.toString());
        }
    };
    /**
     * Handles the sign-up reply. It shows the server's resultMsg in a toast whether or not result
     * is true.
     */
    Callback.CacheCallback homeSingCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {

            TLog.log("onSuccess: 活动影展报名:  " + "" + result);
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");
            if (isSuccess) {

                TLog.log("onSuccess: 全部作品点赞: " + result);

            }
            ShowToast(ActionActivitySpecialDetailsTwo.this, resultMsg);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 活动影展报名:  " + "" + ex.toString());
        }
    };
    /**
     * Appends the returned photos to ListIamgeTitle and refreshes the grid. Nothing in this
     * callback clears the list first.
     */
    Callback.CacheCallback YIImageCallback = new SimpleCallback() {//图片list 的赋值
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 找到活参加人的所有照片（活动比赛3级界面）:  " + "" + result);
            // 获取集合数据
            Gson gson = new Gson();
            SpecialBean imgSort = gson.fromJson(result, SpecialBean.class);
            List<SpecialBean.ResultListBean> activityPhotoesBeen = imgSort.getResultList();
            ListIamgeTitle.addAll(activityPhotoesBeen);
            action_image_adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 找到活参加人的所有照片（活动比赛3级界面）:  " + "" + ex.toString());
        }
    };


    //报名
    private void getSingUpData(String real_name, String phone) {
        // The reply goes to homeSingCallback, which shows the server's message.
        xUtilsParams.getSingupAction(homeSingCallback, activityIds, real_name, phone);
    }

    //获取活动详情数据
    private void getData() {
        // The pipe-separated list is sent as the related objects to include. The user id is sent
        // when logged in, and an empty string otherwise.
        xUtilsParams.getTwoAction(homeCallback, activityIds, "creator|head|cover|type|activityConclusions|accessory|activityExt|licence", getLogin() == null ? "" : getLogin().getId() + "");
    }

    //根据活动id参加人的照片（per_photoes）
    private void getYIzhanImageData(String activityId) {
        // Builds the filter text inline; for activityId 186 it sends "{activity:{id:186}}".
        xUtilsParams.MySpecialAction(YIImageCallback, "{activity:{id:" + activityId + "}}", index + "");
    }

    //初始化推荐数据
    private void initRecommendData(String activityId) {
        xUtilsParams.findRecommendAction(getRecommendCalback, activityId, "creator|head|cover|type|activityConclusions|accessory|activityExt|licence", "0", "5");
    }

    /**
     * Handles the recommendation reply. On success it takes the server's list as
     * resultlistBeanList and hands it to the adapter, so clicks and rows index the same list. An
     * empty list hides the header.
     */
    Callback.CacheCallback getRecommendCalback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 请求推荐活动:  " + "" + result);
            Gson gson = new Gson();
            try {
                RecommendActionBean obj = gson.fromJson(result, RecommendActionBean.class);
                boolean isSuccess = obj.isResult();
                if (isSuccess) {
                    resultlistBeanList.clear();
                    // The field now points at the server's list instead of the one created in
                    // initData; a null list makes size() throw and sets error type 3.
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
                mEmptyLayout.setErrorType(3);
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 查找推荐活动:  " + "" + ex.toString());
        }
    };

    /**
     * Opens ImageDetailShowActivity for the photo at the tapped position, passing that photo's pic
     * id as imageId.
     */
    class ImageFangda implements OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
                String Id = ListIamgeTitle.get(position).getPic().getId()+"";
                Intent intent = new Intent(ActionActivitySpecialDetailsTwo.this, ImageDetailShowActivity.class);
                intent.putExtra("imageId", Id);
                startActivity(intent);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity when it is destroyed.
        UMShareAPI.get(this).release();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results from screens opened by the share SDK so it can finish or report the
        // share.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

}
