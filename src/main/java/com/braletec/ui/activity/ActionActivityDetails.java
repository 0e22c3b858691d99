/*
 * Shows the details of one event, chosen by the "activityId" string in the launching intent's
 * "bundle" extra, and lets the user share it or upload works to it. onCreate runs initView, then
 * initData, which calls getData when the network is available; homeCallback parses the JSON reply
 * with Gson into ActionErBean, binds the header views, sets the upload button's state, fills the
 * conclusion list, then builds the four tab fragments and attaches them to the ViewPager. The
 * upload button opens a bottom sheet whose three choices start UploadImageToLibraryActivity for a
 * result, and onActivityResult stores the new upload allowance and broadcasts a refresh. The
 * static counters currentworksImage and photoCount are shared by every instance in the process.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.app.Fragment;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ActionBeanX;
import com.braletec.bean.ActionBeano;
import com.braletec.bean.ActionErBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.http.XUtilsParams;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.ConclusionAdapter;
import com.braletec.ui.adapter.RecommendActionAdapter;
import com.braletec.adapter.TabFragmentAdapter;
import com.braletec.ui.fragment.ActionMyFragment;
import com.braletec.ui.fragment.ActionPopularityFagment;
import com.braletec.ui.fragment.ActionwholeFragment;
import com.braletec.ui.fragment.GetPrizeFragment;
import com.braletec.utils.Contacts;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.SpannerHelper;
import com.braletec.utils.StringUtil;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.utils.tablayout.MyTabLayout;
import com.braletec.widget.CustomBottomSheet;
import com.braletec.widget.DensityUtil;
import com.braletec.widget.StickyNavLayout;
import com.braletec.widget.Tablyout;
import com.braletec.widget.Umeng;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;

/**
 * 活动详情页
 */
public class ActionActivityDetails extends BaseActivity {

    /**
     * Read once in onCreate and then reused as the request key in getData, in every tab fragment's
     * arguments and in every upload intent.
     */
    private String activityId;
    private Toolbar mToolbar;
    private TextView mTextView;
    private ViewPager mViewPager;
    private ImageView imageView_right;
    private ImageView imageView3;
    private MyTabLayout mTableLayout;
    private ActionwholeFragment mGroupFragment;
    private TextView editText3;
    private ImageView action_icon;
    private TextView editText2;
    private List<String> list_title = new ArrayList<>();
    private List<Fragment> list_fragment = new ArrayList<>();
    private StringBuffer sb, sb1;
    private TextView action_Sponsor;
    private StickyNavLayout stickyNavLayout;
    private TextView action_time;
    private TextView action_name;
    private TextView editText12;
    private TextView mPhotograph, mPicture, Tv_picture_map;
    private TextView mCancel;
    /**
     * Refreshed from getLogin() each time the upload button is tapped, so it reflects the login at
     * tap time rather than at creation.
     */
    LoginInfoDetail mDetailLogin;
    private CustomBottomSheet mCustomBottomSheet;
    private TextView Organizer, Uploadworks;
    private LinearLayout chaKanGengDuoLL;
    private TextView chaKanGengDuoTextView;
    private ImageView chaKanGengDuoImageView;
    private RecyclerView recommendRecyclerView;
    private RecommendActionAdapter adapter;
    private List<ActionBeano.ActivitiesBean> activitiesBeanList;
    private ImageView Icon_ahead; // 活动等级为 2 时显示的徽章
    /**
     * Static, so every instance of this screen shares it; this class only reads it in onResume and
     * resets it to 0 when the toolbar navigation icon or the back key leaves the screen.
     */
    public static int currentworksImage = 0;
    /**
     * Written from imgSort's activity just before the upload sheet opens, so it holds the count as
     * of the last detail response.
     */
    public static int photoCount = 0; // 已经上传的作品数量
    private ActionBeanX Bean;
    /**
     * Copied from each detail response and passed as "isMaster" to all four tab fragments; it
     * stays false if no response has been parsed.
     */
    boolean isMaster = false; // 是否可以编辑活动和删除活动
    /**
     * Starts at 0, so the upload button refuses with a toast until a response sets it from
     * getUploadCount; an upload result then replaces it with the value the upload screen returns.
     */
    private int limitMaxPhotoCount = 0; // 单用户限制上传图片数量
    private FragmentPagerAdapter mAdapter;
    private ImageOptions options;
    private ImageOptions optionss;

    private RecyclerView conclusionRecyclerView; // 结论的recyclerView
    private TextView conclusionTextView; // 结论的文字显示
    private ConclusionAdapter conclusionAdapter; // 结论的Adapter
    /**
     * Owned by this activity and handed to conclusionAdapter by reference; each successful
     * response clears and refills it instead of replacing the list object.
     */
    private List<ActionErBean.ActivityBean.ActivityConclusionsBean> conclusionList; // 结论的集合
    private EmptyLayout mEmptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The launching intent must carry a Bundle extra named "bundle"; without it getBundleExtra
        // returns null and the getString call below throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_details_layout);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // 这是传过来的需要请求网络数据的 id
        activityId = bundle.getString("activityId");
        // initView must run first because initData uses the recycler view and the empty layout
        // that initView looks up.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // imgSort is marked as joined only while currentworksImage is nonzero; a value of 0 leaves
        // the cached response as it is.
        if (currentworksImage != 0) {
            imgSort.setIsJoin(true);
        }
    }

    /**
     * Binds the layout views and registers this activity as the click listener for the title, the
     * share icon, the expand toggle, the upload button and the four bottom-sheet options; onClick
     * dispatches on the view id.
     */
    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_center);
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        imageView_right = (ImageView) findViewById(R.id.imageView_right);
        imageView_right.setOnClickListener(this);
        imageView3 = (ImageView) findViewById(R.id.imageView3);
        action_icon = (ImageView) findViewById(R.id.action_icon);
        mTableLayout = (MyTabLayout) findViewById(R.id.id_stickynavlayout_indicator);
        editText3 = (TextView) findViewById(R.id.editText3);
        editText2 = (TextView) findViewById(R.id.editText2);
        action_time = (TextView) findViewById(R.id.action_time);
        editText12 = (TextView) findViewById(R.id.editText12);
        action_name = (TextView) findViewById(R.id.action_name);

        action_Sponsor = (TextView) findViewById(R.id.action_Sponsor);
        stickyNavLayout = (StickyNavLayout) findViewById(R.id.steps_indicator_view);
        Organizer = (TextView) findViewById(R.id.Organizer);
        chaKanGengDuoLL = (LinearLayout) findViewById(R.id.chakangengduo_ll);
        chaKanGengDuoTextView = (TextView) findViewById(R.id.chakangengduo_textview);
        chaKanGengDuoImageView = (ImageView) findViewById(R.id.chakangengduo_imageview);
        recommendRecyclerView = (RecyclerView) findViewById(R.id.recommend_recyclerview);
        mTextView.setOnClickListener(this);
        Icon_ahead = (ImageView) findViewById(R.id.icon_ahead);
        initToolbar();
        // The bottom sheet is created once and reused for every upload; its option views are
        // looked up inside the sheet, not in the activity layout.
        mCustomBottomSheet = new CustomBottomSheet(this);
        mPhotograph = (TextView) mCustomBottomSheet.findViewById(R.id.tv_photograph);
        mPicture = (TextView) mCustomBottomSheet.findViewById(R.id.tv_picture);
        mCancel = (TextView) mCustomBottomSheet.findViewById(R.id.tv_cancel);
        Tv_picture_map = (TextView) mCustomBottomSheet.findViewById(R.id.tv_picture_map);
        // The gallery-map option is forced visible here, so the sheet always offers camera, album
        // and gallery choices plus cancel.
        Tv_picture_map.setVisibility(View.VISIBLE);
        mPhotograph.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mPicture.setOnClickListener(this);
        Tv_picture_map.setOnClickListener(this);
        Uploadworks = (TextView) findViewById(R.id.uploadworks);
        Uploadworks.setOnClickListener(this);
        chaKanGengDuoLL.setOnClickListener(this);

        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error layout repeats the check from initData: with a network it
                // shows type 2 and requests again; without one it shows type 1 and sends nothing.
                if (BraletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getData();
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });

        // 初始化结论相关数据
        conclusionRecyclerView = (RecyclerView) findViewById(R.id.conclusion_recyclerView);
        conclusionTextView = (TextView) findViewById(R.id.conclusion_textview);
        conclusionAdapter = new ConclusionAdapter(this);
        conclusionRecyclerView.setAdapter(conclusionAdapter);
        // A grid with a span count of 1 in vertical orientation lays the conclusions out as a
        // single column.
        GridLayoutManager layoutManagerTwo = new GridLayoutManager(this, 1);
        layoutManagerTwo.setOrientation(GridLayoutManager.VERTICAL);
        conclusionRecyclerView.setLayoutManager(layoutManagerTwo);
    }

    @Override
    public void initData() {
        super.initData();
        // Each list is created only when null, so a repeated call keeps the existing list objects,
        // which matters for conclusionList because the adapter holds the same reference.
        if (conclusionList == null) {
            conclusionList = new ArrayList<>();
        }
        if (mDatas == null) {
            mDatas = new ArrayList<ActionErBean.ActivityBean.CoverBean>();
        }

        if (mDatasGG == null) {
            mDatasGG = new ArrayList<ActionErBean.ActivityBean>();
        }

        if (activitiesBeanList == null) {
            activitiesBeanList = new ArrayList<>();
        }

        if (mLists == null) {
            mLists = new ArrayList<>();
        }
        adapter = new RecommendActionAdapter(this);
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        recommendRecyclerView.setAdapter(adapter);

        // The request is sent only when the network is available; otherwise the empty layout shows
        // type 1 and the page waits for a tap on it to retry.
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.chakangengduo_ll:
                // The toggle's state is kept in its label text: "展开活动详情" means collapsed, so a tap
                // lifts the description to 100 lines; any other label collapses it back to 2
                // ellipsized lines and scrolls the sticky layout to the top.
                if (chaKanGengDuoTextView.getText().toString().equals("展开活动详情")) {
                    chaKanGengDuoTextView.setText("收起活动详情");
                    editText2.setMaxLines(100);
                    chaKanGengDuoImageView.setImageResource(R.drawable.icon_shangjiantou);
                } else {
                    chaKanGengDuoTextView.setText("展开活动详情");
                    editText2.setMaxLines(2);
                    editText2.setEllipsize(TextUtils.TruncateAt.END);
                    chaKanGengDuoImageView.setImageResource(R.drawable.icon_xiajiantou);
                    // 收起时滚动回顶部
                    stickyNavLayout.scrollTo(0, 0);
                }
                break;
            case R.id.uploadworks:
                // Three gates in order: no login opens the login screen, the nickname "匿名用户" opens
                // profile editing instead of uploading, and a limit of 0 or less shows a toast;
                // only then does the sheet open.
                if (getLogin() != null) {
                    mDetailLogin = getLogin();
                    if (mDetailLogin.getNickname().equals("匿名用户")) {
                        Intent intent_change = new Intent(ActionActivityDetails.this, Change_PersonalActivity.class);
                        startActivity(intent_change);
                    } else {
                        if (limitMaxPhotoCount <= 0) {
                            ShowToast(ActionActivityDetails.this, "不能再次上传作品");
                        } else {
                            // limitMaxPhotoCount becomes positive only after a parsed response or
                            // after an upload started from this sheet, so imgSort has been set
                            // whenever this line runs.
                            photoCount = imgSort.getActivity().getPhotoCount();
                            mCustomBottomSheet.show();
                        }
                    }
                } else {
                    startActivity(new Intent(ActionActivityDetails.this, LoginActivity.class));
                }
                break;

            // The three upload options differ only in the "TYPE_SHAITU" value, and the camera
            // option leaves out "limit_max_photo_count"; all share one request code, so
            // onActivityResult handles their results the same way.
            case R.id.tv_photograph: //相机
                mCustomBottomSheet.cancel();
                Intent intent1 = new Intent(this, UploadImageToLibraryActivity.class);
                intent1.putExtra("TYPE_types", "ActionImage");
                intent1.putExtra("activityId", activityId);
                intent1.putExtra("TYPE_SHAITU", "相机");
                startActivityForResult(intent1, Contacts.REQUEST_LIMIT_MAX_PHOTO_COUNT);
                break;

            case R.id.tv_picture:
                mCustomBottomSheet.cancel();
                Intent intent = new Intent(this, UploadImageToLibraryActivity.class);
                intent.putExtra("TYPE_types", "ActionImage");
                intent.putExtra("activityId", activityId);
                intent.putExtra("TYPE_SHAITU", "相册");
                intent.putExtra("limit_max_photo_count", limitMaxPhotoCount);
                startActivityForResult(intent, Contacts.REQUEST_LIMIT_MAX_PHOTO_COUNT);
                break;

            case R.id.tv_picture_map:

                mCustomBottomSheet.cancel();
                Intent intent_map = new Intent(this, UploadImageToLibraryActivity.class);
                intent_map.putExtra("TYPE_types", "ActionImage");
                intent_map.putExtra("activityId", activityId);
                intent_map.putExtra("TYPE_SHAITU", "图库");
                intent_map.putExtra("limit_max_photo_count", limitMaxPhotoCount);
                startActivityForResult(intent_map, Contacts.REQUEST_LIMIT_MAX_PHOTO_COUNT);
                break;
            case R.id.tv_cancel:
                mCustomBottomSheet.cancel();
                break;
            case R.id.imageView_right:
                if (mDatasG == null) {
                    break;
                }
                // The value from XUtilsParams.Ecode5 is logged and passed as the fourth argument
                // of initShare in both branches below.
                String sharers = XUtilsParams.Ecode5();
                // mDatasG is null until the detail response succeeds, so tapping share before then
                // does nothing. The description is run through Html.fromHtml to strip tags before it is
                // shared.
                String StrImage = String.valueOf(Html.fromHtml(mDatasG.getInfo() == null ? "" : mDatasG.getInfo()));
                String Name = mDatasG.getTitle();
                String url = "";
                // The share text is the creator's nickname, "//", then the tag-free description;
                // with no creator it starts with "//" alone.
                String nickName = mDatasG.getCreator() == null ? "" : mDatasG.getCreator().getNickname();
                TLog.log("onSuccess: 活动详情的数据 分享: " + sharers);
                // The cover URL is used only when the cover exists and its URL is not empty;
                // otherwise url stays "" and the branch below shares the app icon resource instead
                // of a remote image.
                if (McoverBean != null && !StringUtil.isEmpty(McoverBean.getUrl())) {
                    url = McoverBean.getUrl();
                }
                if (StringUtil.isEmpty(url)) {
                    new Umeng(this)
                            .initShare(
                                    Name,
                                    nickName + "//" + StrImage,
                                    StrImage,
                                    sharers,
                                    R.mipmap.braletec_icon
                            )
                            .show();
                } else {
                    new Umeng(this)
                            .initShare(
                                    Name,
                                    nickName + "//" + StrImage,
                                    StrImage,
                                    sharers,
                                    McoverBean.getUrl()
                            )
                            .show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the title and share icon; the navigation icon resets currentworksImage and finishes,
     * matching what onBackPressed does for the back key.
     */
    public void initToolbar() {
        mTextView.setOnClickListener(this);
        mTextView.setText("赛事详情");
        imageView_right.setBackgroundResource(R.mipmap.nav_but_share);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mTextView.setOnClickListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentworksImage = 0;
                finish();
            }
        });
    }

    /**
     * These fields are filled only by homeCallback; mDatasG stays null until a response parses,
     * and McoverBean is null when the activity has no cover.
     */
    private ActionErBean imgSort;
    private ActionErBean.ActivityBean mDatasG;
    private List<ActionErBean.ActivityBean.CoverBean> mDatas;
    private List<ActionErBean.ActivityBean> mDatasGG;
    private List<ActionBeano.ActivitiesBean.CoverBean> mLists;
    private ActionErBean.ActivityBean.CoverBean McoverBean;

    // 活动详情回调
    Callback.CacheCallback homeCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 活动详情的数据:  " + result);
            Gson gson = new Gson();
            try {
                imgSort = gson.fromJson(result, ActionErBean.class);
                // mDatasG is assigned before any view is touched, so the share button works even
                // if binding later throws.
                mDatasG = imgSort.getActivity();
                McoverBean = mDatasG.getCover();
                isMaster = imgSort.isIsMaster();
                limitMaxPhotoCount = imgSort.getUploadCount();
                action_name.setText(mDatasG.getTitle());
                // Only the first 16 characters of each time are shown, so a 19-character value
                // loses its last three; a value shorter than 16 makes substring throw into the
                // catch.
                action_time.setText(mDatasG.getStartTime().substring(0, 16) + " ~ " + mDatasG.getEndTime().substring(0, 16));
                // Both the not-started and the ended states grey out the upload button and replace
                // its listener with an empty one, so the login and limit checks in onClick are
                // never reached; the "活动已结束" label set here is read later by initControls.
                if (StringUtils.time_difference2(mDatasG.getEndTime(), mDatasG.getStartTime()).equals("活动未开始")) {
                    Uploadworks.setText("活动未开始");
                    Uploadworks.setBackgroundColor(Color.GRAY);
                    Uploadworks.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
                if (StringUtils.time_difference2(mDatasG.getEndTime(), mDatasG.getStartTime()).equals("活动已结束")) {
                    Uploadworks.setText("活动已结束");
                    Uploadworks.setBackgroundColor(Color.GRAY);
                    Uploadworks.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
                // The sponsor name and its author-page link are set only when a creator is
                // present; otherwise the label keeps its layout text and has no listener.
                if (mDatasG.getCreator() != null) {
                    action_Sponsor.setText(mDatasG.getCreator().getNickname());
                    action_Sponsor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String nickname;
                            nickname = mDatasG.getCreator().getNickname();
                            Intent intent = new Intent(ActionActivityDetails.this, AuthorActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("ppuId", mDatasG.getCreator().getId() + "");
                            bundle.putString("nickname", nickname);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        }
                    });
                }
                // Unlike the sponsor label, opening the author page from the avatar needs a login;
                // without one the login screen opens instead.
                action_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getLogin() != null) {
                            // The creator is read without a null check, unlike the sponsor label
                            // above. Avatar loading further down loads nothing without a creator.
                            String nickname = mDatasG.getCreator().getNickname();
                            Intent intent = new Intent(ActionActivityDetails.this, AuthorActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("ppuId", mDatasG.getCreator().getId() + "");
                            bundle.putString("nickname", nickname);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(ActionActivityDetails.this, LoginActivity.class));
                        }
                    }
                });
                // The organizer link is attached only when both the extension object and its name
                // exist; the whole extension object is sent as the "org" extra.
                if (mDatasG.getActivityExt() != null && mDatasG.getActivityExt().getOrgName() != null) {
                    Organizer.setText(mDatasG.getActivityExt().getOrgName() + " ");
                    Organizer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ActionActivityDetails.this, OrganizationDetail.class);
                            intent.putExtra("org", mDatasG.getActivityExt());
                            startActivity(intent);
                        }
                    });
                } else {
                    Organizer.setText("");
                }

                // The badge is hidden for any level other than 2 and is never shown again here, so
                // it stays as the layout defines it for level 2.
                if (mDatasG.getLevel() != 2) {
                    Icon_ahead.setVisibility(View.GONE);
                }

                // 结论数据处理
                if (mDatasG.getIsConclusion() == 0) {
                    // 无结论
                    conclusionTextView.setVisibility(View.GONE);
                    conclusionRecyclerView.setVisibility(View.GONE);
                } else {
                    // 有结论
                    conclusionTextView.setVisibility(View.VISIBLE);
                    // Clearing before addAll replaces the old conclusions instead of appending a
                    // second copy after a repeated request.
                    conclusionList.clear();
                    conclusionList.addAll(mDatasG.getActivityConclusions());
                    conclusionAdapter.setConclusionList(conclusionList);
                    conclusionAdapter.notifyDataSetChanged();
                }

                // A null or empty reward shows "无"; the same rule applies to the guideline and the
                // description below.
                if (mDatasG.getReward() != null && !mDatasG.getReward().equals("")) {
                    editText12.setText(mDatasG.getReward().toString());
                } else {
                    editText12.setText("无");
                }

                if (mDatasG.getGuideline() != null && !mDatasG.getGuideline().equals("")) {
                    editText3.setText(mDatasG.getGuideline().toString());
                } else {
                    editText3.setText("无");
                }

                // The 50-character threshold is measured on the trimmed raw HTML: longer text
                // keeps the expand toggle, while shorter text hides it; both paths strip tags with
                // Html.fromHtml and add clickable links through settingLink.
                if (mDatasG.getInfo() != null && !mDatasG.getInfo().equals("")) {
                    if (mDatasG.getInfo().trim().length() > 50) {
                        Spanned info = Html.fromHtml(mDatasG.getInfo());
                        String string = info.toString();
                        SpannableString ss = settingLink(string);
                        editText2.setText(ss);
                    } else {
                        chaKanGengDuoLL.setVisibility(View.GONE);
                        Spanned info = Html.fromHtml(mDatasG.getInfo());
                        String string = info.toString();
                        SpannableString ss = settingLink(string);
                        editText2.setText(ss);
                    }
                } else {
                    editText2.setText("无");
                    chaKanGengDuoLL.setVisibility(View.GONE);
                }
                // A null model is passed when there is no cover or no creator avatar, so the
                // request gets no URL and the given placeholder and error drawables apply.
                Glide.with(ActionActivityDetails.this)
                        .load(McoverBean == null ? null : McoverBean.getUrl())
                        .placeholder(R.drawable.lodingsz)
                        .error(R.drawable.lodingsz)
                        .into(imageView3);
                Glide.with(ActionActivityDetails.this)
                        .load(mDatasG.getCreator() == null || mDatasG.getCreator().getHead() == null ? null : mDatasG.getCreator().getHead().getXxappUrl())
                        .dontAnimate()
                        .placeholder(R.drawable.bg_photo)
                        .error(R.drawable.bg_photo).into(action_icon);
                // Binding succeeded, so the empty layout gets type -1; the tabs are built after
                // this, and initControls must run before initTableLayout because the pager adapter
                // reads list_fragment and list_title.
                mEmptyLayout.setErrorType(-1);
                initControls();
                initTableLayout();
            } catch (Exception e) {
                mEmptyLayout.setErrorType(3);
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 活动详情的数据:  " + ex.toString());
            mEmptyLayout.setErrorType(1);
        }
    };

    public SpannableString settingLink(String text) {
        // 为文本中的网址设置可点击链接
        String patternStr = "((https|http|ftp|rtsp|mms)?://)[1]?(([0-9a-z_!~*'().&=+$%-]+: )?[0-9a-z_!~*'().&=+$%-]+@)?(([0-9]{1,3}\\.){3}[0-9]{1,3}|([0-9a-z_!~*'()-]+\\.)*([0-9a-z][0-9a-z-]{0,61})?[0-9a-z]\\.[a-z]{2,6})(:[0-9]{1,4})?((\\/[0-9a-zA-Z_!~*'().;?:@&=+$,%#-]+)+\\/?)";
        Pattern pattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE);
        String newStr = new String(text);
        Matcher m = pattern.matcher(text);
        List list = new ArrayList();
        SpannableString ss = new SpannableString(newStr);
        int i = 0;
        while (m.find()) {
            final String url = m.group();
            int start = m.start();
            TLog.log(url);
            ss = new SpannerHelper().getInstance(ss, start, start +  url.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    .setColorAndClickSpan(Color.parseColor("#ff75a6ff"), i, new SpannerHelper.OnItemNameClickListener() {
                        @Override
                        public void onNameClick(View view, int position) {
                            Intent intent = new Intent(ActionActivityDetails.this, PhoteWebview.class);
                            intent.putExtra("url", url);
                            intent.putExtra("Title", "");
                            startActivity(intent);
                        }
                    }).getSpanner();
            i++;
        }
        return ss;
    }

    // 请求活动详情
    private void getData() {
        // Requests the detail with the listed related fields expanded, sending the user id when
        // logged in and "" otherwise; homeCallback handles the reply.
        xUtilsParams.getTwoAction(homeCallback, activityId, "creator|head|cover|type|activityConclusions|accessory|activityExt|licence",
                getLogin() == null ? "" : "" + getLogin().getId());
    }

    private GetPrizeFragment getPrizeFragment;
    private ActionMyFragment mMessageFragment;
    private ActionPopularityFagment mShaituFragment;

    /**
     * Rebuilds the four tab titles and creates one fragment per index in the same order, so title
     * i labels fragment i; every fragment gets activityId and isMaster, and the prize and my-works
     * fragments also get "i" values "3" and "4".
     */
    private void initControls() {
        list_title.clear();
        list_title.add("最新");
        list_title.add("最热");
        list_title.add("获奖作品");
        list_title.add("我的作品");
        for (int i = 0; i < list_title.size(); i++) {

            if (i == 0) {
                mGroupFragment = new ActionwholeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("activityId", activityId);
                bundle.putBoolean("isMaster", isMaster);
                list_fragment.add(mGroupFragment);
                mGroupFragment.setArguments(bundle);
            }
            if (i == 1) {
                mShaituFragment = new ActionPopularityFagment();
                list_fragment.add(mShaituFragment);
                Bundle bundle = new Bundle();
                sb = new StringBuffer();
                bundle.putString("activityId", activityId);
                bundle.putBoolean("isMaster", isMaster);
                mShaituFragment.setArguments(bundle);
            }
            if (i == 2) {
                getPrizeFragment = new GetPrizeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("i", "3");
                bundle.putString("activityId", activityId);
                bundle.putBoolean("isMaster", isMaster);
                // isOver depends on the upload button label set in homeCallback: true only for the
                // ended state, false for not-started or running events.
                if (Uploadworks.getText().toString().equals("活动已结束")) {
                    bundle.putBoolean("isOver", true);
                } else {
                    bundle.putBoolean("isOver", false);
                }
                list_fragment.add(getPrizeFragment);
                getPrizeFragment.setArguments(bundle);
            }
            if (i == 3) {
                mMessageFragment = new ActionMyFragment();
                Bundle bundle = new Bundle();
                bundle.putString("i", "4");
                bundle.putString("activityId", activityId);
                bundle.putBoolean("isMaster", isMaster);
                list_fragment.add(mMessageFragment);
                mMessageFragment.setArguments(bundle);
            }
        }
    }

    private void initTableLayout() {
        // The adapter pairs list_fragment with list_title, and setupWithViewPager then creates
        // tabs from the adapter's titles.
        mViewPager.setAdapter(new TabFragmentAdapter(list_fragment, list_title, getFragmentManager(), this));
        mTableLayout.setupWithViewPager(mViewPager);
        mTableLayout.setTabMode(MyTabLayout.MODE_FIXED);
        float dip2px = DensityUtil.dip2px(this, 30);
        mTableLayout.setIndicatorLength(dip2px);
        // An offscreen limit of 3 keeps all four pages alive, since the current page plus three
        // neighbours covers every tab.
        mViewPager.setOffscreenPageLimit(3);
        // The indicator margins are set in a posted Runnable so they apply after the tab layout
        // has been laid out.
        mTableLayout.post(new Runnable() {
            @Override
            public void run() {
                Tablyout.setIndicator(mTableLayout, 15, 15);
            }
        });
        mTableLayout.setTabTextColors(getResources().getColor(R.color.leyoutcolor), getResources().getColor(R.color.btn_pressed_background));
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity; the shared counter is reset after that, as the toolbar
        // navigation icon does.
        super.onBackPressed();
        currentworksImage = 0;
        System.out.println("按下了back键   onBackPressed()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API's hold on this activity when the screen is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the share API first, so share callbacks work no matter which
        // screen returned.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only upload results with code 200 are handled; the returned "limit_max_photo_count"
        // becomes the new allowance, and a missing extra gives 0, which blocks further uploads
        // until the next response. The "game_work_Refresh" broadcast then lets listening screens
        // reload their works.
        if (requestCode == Contacts.REQUEST_LIMIT_MAX_PHOTO_COUNT && resultCode == 200) {
            limitMaxPhotoCount = data.getIntExtra("limit_max_photo_count", 0);
            Intent intent = new Intent();
            intent.setAction("game_work_Refresh");
            sendBroadcast(intent);
        }
    }

}
