/*
 * Shows a photographer's home page: a collapsing header with a background image, round avatar and
 * name, three tabs (intro, works, articles), and a bottom bar for like, comment and share. Header
 * data and the starting counts come from Intent extras in onCreate, then initView builds the
 * views, the tab fragments and all listeners. Clicks on the bottom bar send network requests
 * through xUtilsParams, and the three callbacks bump the shown counts locally instead of reloading
 * them. Sharing is tracked across the Umeng share screen through the static currentPosition flag,
 * which onResume checks to report a finished share.
 */
package com.braletec.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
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
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.inter.SimpleCallback;
import com.braletec.adapter.TabFragmentAdapter;
import com.braletec.ui.fragment.ArticleFrament;
import com.braletec.ui.fragment.SimpleFragment;
import com.braletec.ui.fragment.WorksFragment;
import com.braletec.utils.Contacts;
import com.braletec.utils.EnCode;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.SoftKeyBoardListener;
import com.braletec.utils.StatusBarUtil1;
import com.braletec.utils.TLog;
import com.braletec.utils.tablayout.MyTabLayout;
import com.braletec.widget.AppBarStateChangeListener;
import com.braletec.widget.DensityUtil;
import com.braletec.widget.Umeng;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 摄影师主页界面
 */
public class PhotographerActivity extends BaseActivity {

    //传递过来参数
    public String userId, name, info, headurl, Imageurl, nickname;
    /**
     * Refreshed from getLogin on every send or like click; null means no login, and the click
     * opens LoginActivity instead of sending.
     */
    LoginInfoDetail mDetailLogin;
    /**
     * Seeded from Intent extras, raised by one in the callbacks, and replaced by values returned
     * in onActivityResult; getCommentSum is only stored, never shown.
     */
    public int getShareSum, getLoveSum, getMessageSum, getCommentSum;
    //评论内容
    public String mMessage;
    ViewPager viewPager;
    MyTabLayout tabLayout;
    List<String> list_title = new ArrayList<>();
    private ImageView Line;
    ImageView ICons_beijin, pager_tx;
    TextView nameText, titlesS, Title;
    /**
     * Filled by initControls in tab order and handed to TabFragmentAdapter, so its index must
     * match list_title and the page positions used in onPageSelected.
     */
    private List<Fragment> list_fragment = new ArrayList<>();
    private TextView thumbs_ups, comments, shares;
    private EditText mEditText;
    private RelativeLayout mRelativeLayout;
    private LinearLayout mButton_view;//下面的分享 评论 点赞
    private Button mSend;
    private WorksFragment fragment;
    private ArticleFrament fragment1;
    /**
     * The intro tab; the comment callback and onActivityResult call its getData to reload after
     * counts change.
     */
    private SimpleFragment fragment2;
    private ImageOptions options;
    private ImageOptions optionss;
    Toolbar toolbar;

    //回调的接口方法
    private org.xutils.common.Callback.CacheCallback getSendCallback = new SimpleCallback() {
        // Both branches hide the keyboard and clear the input, so the box is reset whether the
        // server accepts or rejects the comment.
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log(" onSuccess 评论回调:  " + result);
            // A missing or non-boolean "result" is read through JsonUtils; only a true value
            // counts as success.
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String resultMsg = JsonUtils.getStringFromJson(result, "resultMsg");
            if (isSuccess) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0); //强制隐藏键盘
                mEditText.setText("");
                ShowToast(PhotographerActivity.this, "评论成功");
                // Pre-increment updates the field and the label together, e.g. a count of 4
                // becomes 5 and shows " 5".
                comments.setText(" " + ++getMessageSum);

                TLog.log(" onSuccess 评论回调: comments: " + String.valueOf(comments));

                // Reloads the intro tab so the new comment appears without leaving the page.
                fragment2.getData();//再次请求数据

            } else {
                // On rejection the server's resultMsg is shown as the toast text.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0); //强制隐藏键盘
                mEditText.setText("");
                ShowToast(PhotographerActivity.this, resultMsg);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Only logs; the typed comment and keyboard are left as they are.
            super.onError(ex, isOnCallback);
            TLog.log(" onSuccess 评论回调:  " + ex.toString());
        }
    };
    //点赞回调
    private org.xutils.common.Callback.CacheCallback getTHumbsCallback = new SimpleCallback() {

        // Parses the body itself; a body that is not JSON is caught below and nothing is shown.
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);

            TLog.log(" onSuccess 点赞回调:  " + result);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                // optBoolean gives false when the key is absent, so such replies take the failure
                // branch.
                if (jsonObject.optBoolean("result")) {

                    ShowToast(PhotographerActivity.this, "点赞成功");
                    int LoveSum = getLoveSum + 1;
                    // Same pattern as comments: a like count of 9 becomes 10 and is shown as "
                    // 10".
                    thumbs_ups.setText(" " + ++getLoveSum);
                    TLog.log(" onSuccess 点赞回调:  LoveSum: " + LoveSum);
                } else {

                    ShowToast(PhotographerActivity.this, jsonObject.optString("resusltMsg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log(" onError 点赞回调:  " + ex.toString());
        }
    };
    //分享增加回调
    private org.xutils.common.Callback.CacheCallback getShareCallback = new SimpleCallback() {


        // Called after onResume reports a finished share; any reply body counts as success and is
        // not parsed.
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log(" onSuccess 分享增加:  " + result);
            Gson gson = new Gson();
            // Clears the pending-share flag so a later onResume does not send the increment again.
            currentPosition = -1;

            // Raises the share count by one, e.g. 3 shows as " 4".
            shares.setText(" " + ++getShareSum);//访问在自己增加

        }

        // The flag is not cleared here, so currentPosition stays at 1 after a failed request.
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log(" onSuccess 分享增加:  " + ex.toString());
        }
    };


    /**
     * Static, so it is shared by every instance: -1 means no share is pending, 1 is set when the
     * share dialog opens.
     */
    public static int currentPosition = -1;
    /**
     * Compared with currentShareCount1 in onResume; the increment is sent only when this one is
     * larger.
     */
    public static int currentShareCount = 0;//分享
    public static int currentShareCount1 = 0;//分享
    /**
     * Request code checked together with result code 103 in onActivityResult.
     */
    public static final int REQUEST_PT = 1003;//活动详情


    /**
     * 和Umeng分享之间的回调
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the page returns to the foreground, including after the share screen
        // closes.
        if (currentPosition != -1) {
            // When the counts show no new share, the pending flag is dropped so the next resume
            // does nothing.
            if (currentShareCount > currentShareCount1) {
                Log.i("123", "onClickItem: " + currentShareCount1 + "-" + currentShareCount);
                sendShare_up();

            } else {
                currentPosition = -1;

            }
        }
    }

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spring_app_bar_tab_layout);
        // Alpha 0 makes the status bar fully see-through over the expanded header.
        StatusBarUtil1.setTranslucent(this, 0);//设置沉浸式状态栏
        Intent intent = getIntent();
        //赋值头部信息
        userId = intent.getStringExtra(Contacts.ACTIVITY_ID);
        name = intent.getStringExtra("name");
        info = intent.getStringExtra("info");
        headurl = intent.getStringExtra("headurl");// 头像地址
        Imageurl = intent.getStringExtra("Imageurl");//背景图像

        nickname = intent.getStringExtra("nickname");//称谓

        // Missing count extras fall back to 0.
        getShareSum = intent.getIntExtra("getShareSum", 0);
        getLoveSum = intent.getIntExtra("getLoveSum", 0);
        getMessageSum = intent.getIntExtra("getMessageSum", 0);
        getCommentSum = intent.getIntExtra("getCommentSum", 0);

        // initView reads the fields set above, so it must run after the extras are read.
        initView();//初始化控件


    }

    /**
     * 初始化 图像 标题 tab
     */
    @Override
    public void initView() {

        //Toorbar 标题 分享 评论 来分享
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        Title = (TextView) findViewById(R.id.title1);
        titlesS = (TextView) findViewById(R.id.titles);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {//Toolbar的点击事件
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The three bottom labels show counts, each prefixed with a space.
        thumbs_ups = (TextView) findViewById(R.id.thumbs_up);//点赞
        comments = (TextView) findViewById(R.id.comment);//评论
        shares = (TextView) findViewById(R.id.share);//分享

        thumbs_ups.setText(" " + getLoveSum);
        comments.setText(" " + getMessageSum);
        shares.setText(" " + getShareSum);
        // The activity is the click listener; every click goes through onClick below.
        shares.setOnClickListener(this);
        comments.setOnClickListener(this);
        thumbs_ups.setOnClickListener(this);

        mEditText = (EditText) findViewById(R.id.et_comment);
        //评论框
        mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_et_bottom_view);
        //底部的评论 点赞
        mButton_view = (LinearLayout) findViewById(R.id.button_view);
        //发送出去评论
        mSend = (Button) findViewById(R.id.btn_send);
        mSend.setOnClickListener(this);

        ///头部 的控件 加载


        ICons_beijin = (ImageView) findViewById(R.id.icons_beijin);//头部的背景图片
        pager_tx = (ImageView) findViewById(R.id.uc_avater);//头像
        nameText = (TextView) findViewById(R.id.title);//名字



        Line = (ImageView) findViewById(R.id.line);//中间线


        // Header background: no memory cache and RGB_565, which uses two bytes per pixel and drops
        // alpha.
        options = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                .setFadeIn(true).setUseMemCache(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setConfig(Bitmap.Config.RGB_565)
                .setLoadingDrawableId(R.drawable.bg_photo)
                .setFailureDrawableId(R.drawable.bg_photo)
                .build();


        // Avatar: drawn circular in ARGB_8888, which keeps alpha for the transparent area outside
        // the circle.
        optionss = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                //// 加载中或错误图片的ScaleType
                .setFadeIn(true)
                /// 首次动画加载图片, 圆形时设置为false.
                .setCircular(true)
                /// 设置成圆形, 优先级高于setRadius()
                .setConfig(Bitmap.Config.ARGB_8888)
                /// 设置图片的细节程度.
                .setLoadingDrawableId(R.drawable.bg_photo)
                /// 加载中显示的图片.
                .setFailureDrawableId(R.drawable.bg_photo)
                ///失败时显示图片.
                .build();

        // Loads both images asynchronously; a failed or missing URL shows bg_photo.
        x.image().bind(ICons_beijin, Imageurl, options);
        x.image().bind(pager_tx, headurl, optionss);

        // Concatenating with "" turns a missing name into the text "null" instead of throwing.
        nameText.setText("" + name);//连接头部传递过来的
        titlesS.setText("" + nickname);

        //初始化展示页面
        initControls();


        //toolbar的使用
        final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout)
                findViewById(R.id.toolbar_layout);

        // Expanded title is white and centered; collapsed title uses the orange shade.
        collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.parseColor("#FFB03A"));
        collapsingToolbarLayout.setExpandedTitleGravity(Gravity.CENTER_HORIZONTAL);

        //修改展开时title距上下左右的位置
        int px = DipToPixels(getApplicationContext(), 60);
        //  px(左、上、右、下)
        collapsingToolbarLayout.setExpandedTitleMargin(0, px, 0, 0);



        // The listener reads tabLayout when a state change arrives; the field is assigned a few
        // lines below.
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                // Expanded: clear status bar, toolbar and tab bar so the header image shows
                // through, white back icon, no divider line.
                if (state == State.EXPANDED) {
                    //展开状态
                    Log.d("STATE", state.name() + "展开状态");

                    // Collapsing title is set to a space and the separate Title view is cleared,
                    // so no title text shows while expanded.
                    collapsingToolbarLayout.setTitle(" ");

                    Title.setText("");
                    StatusBarUtil1.setTranslucent(PhotographerActivity.this, 0);//设置沉浸式状态栏

                    toolbar.setNavigationIcon(R.mipmap.icon_returnwhile);
                    tabLayout.setBackgroundColor(Color.parseColor("#00000000"));
                    toolbar.setBackgroundColor(Color.parseColor("#00000000"));

                    Line.setVisibility(View.GONE);

                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    Log.d("STATE", state.name() + "折叠状态");
                    // Collapsed: the name moves into the toolbar title, and the bars get solid
                    // grey backgrounds with a dark back icon.
                    Title.setText(name);



                    StatusBarUtil1.setTranslucent(PhotographerActivity.this, 255);//设置沉浸式状态栏
                    toolbar.setNavigationIcon(R.mipmap.icon_return);
                    toolbar.setBackgroundColor(Color.parseColor("#e6e6e6"));
                    tabLayout.setBackgroundColor(Color.parseColor("#c2c2c2"));
                    Line.setVisibility(View.VISIBLE);

                } else {
                    // Between states the status bar is opaque but the toolbar and tabs stay clear,
                    // as when expanded.
                    Log.d("STATE", state.name() + "中间状态");

                    StatusBarUtil1.setTranslucent(PhotographerActivity.this, 255);//设置沉浸式状态栏
                    toolbar.setNavigationIcon(R.mipmap.icon_returnwhile);
                    tabLayout.setBackgroundColor(Color.parseColor("#00000000"));
                    toolbar.setBackgroundColor(Color.parseColor("#00000000"));

                    Line.setVisibility(View.GONE);

                }
            }
        });


        viewPager = (ViewPager) findViewById(R.id.tabs_viewpager);

        tabLayout = (MyTabLayout) findViewById(R.id.tabs);

        // Built after initControls, so list_fragment and list_title already hold the three pages.
        viewPager.setAdapter(
                new TabFragmentAdapter(list_fragment, list_title, getFragmentManager(), this));

        tabLayout.setupWithViewPager(viewPager);

        // A 20 dp indicator is 40 px at density 2.0.
        float dip2px = DensityUtil.dip2px(this, 20.0F);
        tabLayout.setIndicatorLength(dip2px);
        // A limit of 3 is at least the page count, so all three fragments stay created and are not
        // rebuilt on swipes.
        viewPager.setOffscreenPageLimit(3);//一次性加载全部页面
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 2 is the articles tab; there the like/comment/share bar and the comment
                // box are both hidden.
                if (position == 2) {
                    mButton_view.setVisibility(View.GONE);
                    mRelativeLayout.setVisibility(View.GONE);
                } else {
                    mButton_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.orange));
        // Child 0 of the tab layout is taken as the LinearLayout holding the tabs, so dividers are
        // drawn between them.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);//设置分割线的样式
        // Padding is in raw pixels, not dp.
        linearLayout.setDividerPadding(40);// 设置分割线间隔
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));

        //监听软键盘隐藏显示
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            // While the keyboard is up, the comment box takes the place of the bottom bar.
            @Override
            public void keyBoardShow(int height) {
                mButton_view.setVisibility(View.GONE);
                mRelativeLayout.setVisibility(View.VISIBLE);
            }

            // Hiding the keyboard restores the bottom bar on every tab, including the articles
            // tab.
            @Override
            public void keyBoardHide(int height) {
                mButton_view.setVisibility(View.VISIBLE);
                mRelativeLayout.setVisibility(View.GONE);
            }

        });

    }

    /**
     * Adds 0.5 before the int cast to round, e.g. 60 dip at density 2.75 is 165 + 0.5 = 165.5,
     * which becomes 165.
     */
    public int DipToPixels(Context context, int dip) {
        final float SCALE = context.getResources().getDisplayMetrics().density;
        float valueDips = dip;
        int valuePixels = (int) (valueDips * SCALE + 0.5f);
        return valuePixels;
    }
     /**
     * 初始化展示页面
     */
    void initControls() {
        //给标签赋值
        String[] titles = new String[]{"简介", "作品", "文章"};
        // Titles are cleared but list_fragment is only appended to, so this is meant to run once,
        // from initView.
        list_title.clear();
        for (int i = 0; i < titles.length; i++) {
            list_title.add(titles[i]);
        }
        // The loop index picks each fragment, keeping list_fragment in the same order as the
        // titles.
        for (int i = 0; i < list_title.size(); i++) {
            // Intro page: the only fragment that also gets the name and info text.
            if (i == 0) {
                //简介


                fragment2 = new SimpleFragment();
                Bundle bundle = new Bundle();


                bundle.putString("userId", userId);
                bundle.putString("username", name);
                bundle.putString("info", info);
                fragment2.setArguments(bundle);
                list_fragment.add(fragment2);
            }

            // Works page gets only the user id.
            if (i == 1) {
                //  标签1 作品
                fragment = new WorksFragment();
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                fragment.setArguments(bundle);
                list_fragment.add(fragment);


            }
            // Articles page gets only the user id.
            if (i == 2) {
                //文章
                fragment1 = new ArticleFrament();
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                fragment1.setArguments(bundle);
                list_fragment.add(fragment1);




            }


        }
    }

    //底部评论分享控件

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base class handles the click first; the switch then acts on the bottom bar and send
        // button.
        switch (v.getId()) {
            case R.id.btn_send: {


                // Sending a comment needs a logged-in user; otherwise the login screen opens and
                // the text stays in the box.
                mDetailLogin = getLogin();

                if (mDetailLogin != null) {
                    sendMessage();
                } else {
                    startActivity(new Intent(PhotographerActivity.this, LoginActivity.class));
                }

            }
            break;
            //点赞
            case R.id.thumbs_up: {

                // Liking also needs a login; the count rises only after the server confirms.
                mDetailLogin = getLogin();

                if (mDetailLogin != null) {
                    sendthumbs_up();
                } else {
                    startActivity(new Intent(PhotographerActivity.this, LoginActivity.class));
                }


            }
            break;
            //评论编辑框
            case R.id.comment: {
                // Focus comes first so the keyboard opened below attaches to the comment box.
                mEditText.requestFocus();
                mButton_view.setVisibility(View.GONE);
                mRelativeLayout.setVisibility(View.VISIBLE);
                //评论编辑框可以输入 弹起软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                // 自动弹起软键盘
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            }
            break;
            //分享
            case R.id.share: {


                // Marks a share as pending; onResume checks this after the share screen closes.
                currentPosition = 1;
                // The share link carries the photographer's userId as its id parameter.
                Umeng Share = new Umeng(this);
                //标题 描述 图片 和链接
                Share.initShare(name, nickname, " ", "http://www.photo-portal.example//" +
                                "singleSearch@mb.htm?id=" + userId +
                                "&ctype=photographer&url=photographer/" +
                                "photographer_info&jf=head",
                        R.mipmap.braletec_icon).show();

            }
            break;
            default:
                break;

        }

    }

    /**
     * 发送评论 Message_Send( 参数 userId  评论内容)
     */
    private void sendMessage() {
        // Trimmed text, so input of only spaces counts as empty and is not sent.
        mMessage = mEditText.getText().toString().trim();
        if (mMessage == null || mMessage.isEmpty()) {
            ShowToast(this, "评论不能为空");
        } else {
            // URL-encoded before sending, so the comment text can travel as a request parameter.
            String encodedMsg = EnCode.URLEncode(mMessage);


            // The result arrives in getSendCallback, which updates the count and reloads the intro
            // tab.
            xUtilsParams.AddmessageAction(getSendCallback, userId, encodedMsg); //评论成功回调


        }

    }

    /**
     * 发送点赞 sendthumbs_up(参数 userId)
     */
    private void sendthumbs_up() {

        // The result arrives in getTHumbsCallback.
        xUtilsParams.ddAppreciateAction(getTHumbsCallback, userId);

    }


    /**
     * 分享增加 参数 userId shareSumParamsAction
     */
    private void sendShare_up() {

        // The result arrives in getShareCallback, which clears currentPosition.
        xUtilsParams.shareSumParamsAction(getShareCallback, userId);
    }

    /**
     * 接收活动详情的回调参数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_PT with result code 103 updates the counts; any other result goes to the
        // share SDK.
        if (requestCode == REQUEST_PT && resultCode == 103) {

            // Each returned count falls back to the current value, so a missing extra leaves that
            // count unchanged.
            if (data != null) {

                //获取数值
                getShareSum = data.getIntExtra("getShareSum", getShareSum);
                getLoveSum = data.getIntExtra("getLoveSum", getLoveSum);
                getMessageSum = data.getIntExtra("getMessageSum", getMessageSum);
                getCommentSum = data.getIntExtra("getCommentSum", getCommentSum);


                // Shows the returned counts at once, without waiting for a network reply.
                thumbs_ups.setText(" " + getLoveSum);
                comments.setText(" " + getMessageSum);
                shares.setText(" " + getShareSum);

                // The null check covers results that arrive before initControls has created the
                // intro fragment.
                if (fragment2 != null) {
                    fragment2.getData();
                }

            }
        } else {
            // Passes the result on so the share SDK can finish its flow.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Removes the page listener before the activity finishes.
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
        PhotographerActivity.this.finish();
        super.onBackPressed();
    }

}
