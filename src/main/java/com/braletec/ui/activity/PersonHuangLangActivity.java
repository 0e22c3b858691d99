/*
 * Shows one user's picture gallery in a two-column grid, in one of two modes chosen by the "type"
 * extra: "他人" for someone else's gallery and "个人" for the signed-in user's own gallery. In "他人"
 * mode every page request goes through getDataNew with the filter held in currentId and
 * currentSellType, and getDetailCallback hands the result to BidingView, which fills picsList and
 * the profile header. In "个人" mode getPerData loads the profile first, and its callback then
 * requests the pictures into listBeen. The fields index, hasMore and isLoadMore are shared by the
 * scroll listener, refresh and the callbacks to page through results ten at a time. Own-gallery
 * mode also lets the user tick pictures and delete them, and a "modify the gallery" broadcast,
 * registered in initData and unregistered in onDestroy, triggers a refresh.
 */
package com.braletec.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.FenleoBean;
import com.braletec.bean.FindTagBean1;
import com.braletec.bean.HuaLangActivityBean;
import com.braletec.bean.HuaLangAttentionBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.MyGrallarBean;
import com.braletec.bean.MyHualang;
import com.braletec.bean.TagsBean;
import com.braletec.bean.TypeIDname;
import com.braletec.bean.Typefen;
import com.braletec.inter.ImageDetailOnClick;
import com.braletec.inter.MYImageDetailOnClick;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.HuaLangDetailsAdapter;
import com.braletec.ui.adapter.PersonHuaLangDetailsAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;
import com.braletec.utils.screen.FilterEntityTwo;
import com.braletec.widget.CircleImageView;
import com.braletec.widget.dialog.WaitDialog;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

//个人画廊   进入画廊 的内容  有区别

public class PersonHuangLangActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Tag passed to Log.i in the three-level picker callback.
     */
    private String TAG = "PersonHuangLangActivity";

    /**
     * Gallery owner's id from the intent; sent with page requests and with the follow and
     * follow-status requests.
     */
    private String userId;

    /**
     * Category id from the intent; the value "1026" switches to the three-level picker and an
     * empty category filter, any other value becomes the default currentId.
     */
    private String PictureId;
    /**
     * Shown as the centre title in "他人" mode until the first page's gallery name replaces it.
     */
    private String PictureIdname;
    /**
     * Mode string, "他人" or "个人"; equals is called on it in several places, so the "type" extra
     * must be present.
     */
    private String mType;

    /**
     * Right-hand toolbar text: in "他人" mode it opens the filter picker and then shows the chosen
     * filter, in "个人" mode it opens the gallery editor.
     */
    private TextView mTextView;

    /**
     * Set true when a page returns items and false when a page is empty; the scroll listener
     * requests another page only while it is true.
     */
    private boolean hasMore;
    /**
     * Zero-based page number sent with each request; 0 means the callback replaces the list
     * instead of appending. Refresh and filter changes reset it, the scroll listener increments
     * it.
     */
    private int index = 0;
    private int size = 10;
    /**
     * Reused by the item click listeners to hold the tapped picture's sell type as a string.
     */
    private String sellType = "0";

    private Toolbar mToolbar;
    RecyclerView mRecyclerView;//展示信息的RecyclerView
    private EmptyLayout mEmptyLayout;//空视图
    private SwipeRefreshLayout refreshLayout;//刷新

    private WaitDialog mWaitDialog;
    private TextView mTextView1;
    private TextView mTextView_center;
    private TextView cancel_image;
    private ImageView Bianji;
    private LinearLayout bianjilinear;
    private TextView image_undisclosed_cancel;

    private HuaLangDetailsAdapter mHuaLangDetailsAdapter;

    private PersonHuaLangDetailsAdapter personHuaLangDetailsAdapter;

    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    /**
     * Set true by the scroll listener; an empty response then updates the footer instead of
     * showing the empty layout. The two picker callbacks set it back to false.
     */
    private boolean isLoadMore = false;

    private CircleImageView mImageView;
    private TextView mTVName;
    private TextView mTVSign;
    private TextView mFollowSum;

    /**
     * Profile from the last successful own-gallery profile response.
     */
    private MyHualang.UserBean mUser;

    List<MyHualang.UserBean.GalleryBean> Galley;

    /**
     * Signed-in user's id as a string, the second argument of the follow-status query.
     */
    String id;

    /**
     * Rows for HuaLangDetailsAdapter; BidingView clears and appends to this same list and then
     * notifies the adapter.
     */
    private List<HuaLangActivityBean.PicsBean> picsList = new ArrayList<>();

    /**
     * Rows for PersonHuaLangDetailsAdapter; getImageCallback's local variable of the same name
     * hides it, so the callback reaches it through PersonHuangLangActivity.this.
     */
    List<MyGrallarBean.ResultListBean> listBeen;

    /**
     * Sell-type filter sent by getDataNew; the pickers set it, and the three-level picker uses ""
     * for "全部" and "其他".
     */
    private String currentSellType;
    /**
     * Category filter sent by getDataNew; "" for no category, otherwise a category or tag id as
     * text.
     */
    private String currentId;

    /**
     * Result of getLogin; null means no one is signed in, and a follow tap then opens
     * LoginActivity.
     */
    LoginInfoDetail mDetailLogin;

    private boolean isHiddle_f = false;
    /**
     * Follower count kept locally so a follow toggle can show the count one higher or lower
     * without reloading.
     */
    private int followNum;

    /**
     * True while the own-gallery selection mode with checkboxes is shown.
     */
    private boolean isShow = false;

    /**
     * Pictures ticked for deletion; checkedIsEmpty replaces it with the adapter's selection, and
     * after a successful delete these entries are removed from listBeen.
     */
    private List<MyGrallarBean.ResultListBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_huang_lang);

        // Extras are read before initView because initAllView and initDataByType branch on mType
        // and PictureId.
        Intent intent = getIntent();
        mType = intent.getStringExtra("type");
        userId = intent.getStringExtra("userId");
        PictureId = intent.getStringExtra("PictureId");
        PictureIdname = intent.getStringExtra("PictureIdname");

        TLog.log("onSuccess: 图库一级界面点击图片分类之后传到二级界面:  " + mType + "   " + userId + PictureId + PictureIdname);


        // Views must exist before initData, which creates the adapters and starts requests whose
        // callbacks touch the views.
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mWaitDialog = new WaitDialog(this);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        mTextView1 = (TextView) findViewById(R.id.name_huan);
        // Taps on this label go to onClick's name_huan case, which follows or unfollows the
        // gallery.
        mTextView1.setOnClickListener(this);

        mImageView = (CircleImageView) findViewById(R.id.user_img);
        mTVName = (TextView) findViewById(R.id.user_name);
        mTVSign = (TextView) findViewById(R.id.user_sign);
        mFollowSum = (TextView) findViewById(R.id.follow_sum);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        Bianji = (ImageView) findViewById(R.id.bianji);
        cancel_image = (TextView) findViewById(R.id.cancel_image);
        // cancel_image works as a two-state button: the first tap enters selection mode and the
        // tap after that deletes the ticked pictures.
        cancel_image.setVisibility(View.VISIBLE);
        image_undisclosed_cancel = (TextView) findViewById(R.id.image_undisclosed_cancel);
        bianjilinear = (LinearLayout) findViewById(R.id.bianjilinear);

        image_undisclosed_cancel.setOnClickListener(this);
        cancel_image.setOnClickListener(this);

        // The edit icon opens All_Picture_Activity with a fixed library bundle plus a "type"
        // extra, all passed as written.
        Bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //跳转至未公开作品页面
                Intent intent = new Intent(PersonHuangLangActivity.this, All_Picture_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("libId", 1026);
                bundle.putString("libName", "未公开作品");
                bundle.putString("libType", "VISIBLE");
                intent.putExtra("type", "INVISIBLE");
                intent.putExtra("bundlelibraryTwo", bundle);
                startActivity(intent);

            }
        });

        // Tapping the empty layout retries. In this class error type 1 means failure, 2 is set
        // before a request, 3 means an empty result and -1 hides the layout once data arrives.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BraletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getDataByType();

                } else {
                    mEmptyLayout.setErrorType(1);
                }

            }
        });

        refreshLayout.setColorSchemeResources(R.color.color1,
                R.color.color2,
                R.color.color3,
                R.color.color4);

        // Pull-to-refresh calls onRefresh below.
        refreshLayout.setOnRefreshListener(this);


        // initToolbar must run before initAllView: in "个人" mode initAllView replaces the click
        // listener that initToolbar puts on mTextView.
        initToolbar();
        initAllView();


    }

    private void initAllView() {

        // Another user's gallery: hides the edit row, shows a follow button, and sets a "全部"
        // filter label with a down arrow.
        if (mType.equals("他人")) {

            bianjilinear.setVisibility(View.GONE);
            mTextView1.setText("关注");
            mTextView.setOnClickListener(this);
            mTextView_center.setText(PictureIdname);
            mTextView.setText("全部");
            mTextView1.setBackground(getResources().getDrawable(R.mipmap.icon_attention_default));
            mTextView1.setTextColor(getResources().getColor(R.color.orange));
            // setCompoundDrawables draws a drawable only at its own bounds, so the bounds are set
            // to the intrinsic minimum size first.
            Drawable mDrawable = getResources().getDrawable(R.mipmap.icon_hualang_down);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            mTextView.setCompoundDrawables(null, null, mDrawable, null);

        }

        // Own gallery: shows the edit row and labels the follow button "收藏画廊", so the follow case
        // in onClick sends nothing.
        if (mType.equals("个人")) {

            bianjilinear.setVisibility(View.VISIBLE);
            mTextView_center.setText("我的画廊");
            mTextView1.setText("收藏画廊");
            mTextView.setText("编辑画廊");
            // This listener replaces the activity listener, so in this mode the textview_right
            // case of onClick is never reached.
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转至画廊编辑页面
                    Intent intent = new Intent(PersonHuangLangActivity.this, CreateHuanglangEditActivity.class);
                    intent.putExtra("nilgai", "nilgailist");
                    startActivity(intent);
                }
            });
        }

    }

    public void initToolbar() {

        // Sends right-hand text taps to onClick; initAllView may replace this in "个人" mode.
        mTextView.setOnClickListener(this);

        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        // dataBeanList has no initializer, so it is created here before GetImagemanagementData's
        // callback clears and fills it.
        if (dataBeanList == null) {
            dataBeanList = new ArrayList<>();
        }

        if (Galley == null) {

            Galley = new ArrayList<>();
        }

        if (listBeen == null) {

            listBeen = new ArrayList<>();
        }

        // The follow status is only queried when someone is signed in; otherwise the follow button
        // keeps its default look.
        mDetailLogin = getLogin();
        if (mDetailLogin != null) {
            id = "" + mDetailLogin.getId();
            SetCollectionData(userId, id);
        }

        // Default filter is the incoming category with no sell type; initDataByType may then set
        // currentId again.
        currentId = PictureId;
        currentSellType = "";

        // Loads the child tags of PictureId into dataBeanList for the two-level picker.
        GetImagemanagementData(PictureId);
        // initDataByType must run before getDataByType because it creates the adapter that the
        // data callbacks notify.
        initDataByType();
        getDataByType();

        // Paired with unRegisterBroadcast in onDestroy; both run once per activity instance.
        registerBroadcast();


    }

    @Override
    protected void onResume() {
        super.onResume();


        // In own-gallery mode, each resume with a network connection drops any ticked pictures and
        // leaves selection mode.
        if (BraletecApp.checkNetworkAvailable() && "个人".equals(mType)) {

            list.clear();
            for (int i = 0; i < list.size(); i++) {
                TLog.log("onError: 删除未编辑的图片  onResume  getId:  " + list.get(i).getPic().getId());
            }

            showNormalState();


        }

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the receiver registered in initData so the activity is not leaked.
        unRegisterBroadcast();

    }

    @Override
    public void onRefresh() {

        if (BraletecApp.checkNetworkAvailable()) {
            // Resetting index to 0 makes the callback replace the list instead of appending to it.
            index = 0;
            getDataByType();
            // The spinner stays on until a callback calls setRefreshing(false); with no network it
            // is turned off at once.
            refreshLayout.setRefreshing(true);
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shared callback for every "他人" page request; it parses HuaLangActivityBean with Gson and
     * hands it to BidingView.
     */
    private Callback.CacheCallback getDetailCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);

            refreshLayout.setRefreshing(false);

            Gson gson = new Gson();
            HuaLangActivityBean obj = gson.fromJson(result, HuaLangActivityBean.class);
            BidingView(obj);
        }


        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

            refreshLayout.setRefreshing(false);

            super.onError(ex, isOnCallback);

            mEmptyLayout.setErrorType(1);//请求失败展示网络错误
            // hasMore is set true on failure so a later scroll to the bottom can try the page
            // again.
            hasMore = true;
        }
    };

    /**
     * Own-gallery profile response: when "result" is true it fills the header from the user's
     * gallery and then requests the first picture page.
     */
    private Callback.CacheCallback getPersonCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);

            refreshLayout.setRefreshing(false);

            Gson gson = new Gson();
            MyHualang obj = gson.fromJson(result, MyHualang.class);
            if (obj.isResult()) {
                mUser = obj.getUser();
                Galley.add(mUser.getGallery());
                mTextView_center.setText(mUser.getGallery().getName());
                mTVName.setText(mUser.getGallery().getName());
                mTVSign.setText(mUser.getGallery().getInfo());
                mFollowSum.setText("" + mUser.getUserExt().getFollowSum());
                // Glide loads the gallery cover into the round avatar, using nav_icon_avatar while
                // loading and on error.
                Glide.with(PersonHuangLangActivity.this).load(mUser.getGallery().getCover().getUrl()).dontAnimate().placeholder(R.drawable.nav_icon_avatar).error(R.drawable.nav_icon_avatar).into(mImageView);


               // This local id hides the field id holding the signed-in user's id.
               int id = mUser.getId();//个人画廊进入获取到用户的Id;

                // Chained here so pictures are requested only after the profile has loaded.
                getPImageData(id);//获取个人图片信息;

            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            Log.e("test", ex.toString());
            refreshLayout.setRefreshing(false);
            mEmptyLayout.setErrorType(1);

        }
    };

    /**
     * Own-gallery picture page: on index 0 it replaces listBeen, otherwise it appends. An empty
     * page during load-more leaves the footer Normal and hasMore false, so the next scroll sets it
     * to TheEnd.
     */
    private Callback.CacheCallback getImageCallback = new SimpleCallback() {//个人画廊数据   我的画廊资源
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);

            refreshLayout.setRefreshing(false);

            Gson gson = new Gson();
            TLog.log( "onSuccess: 画廊使用廊使用显示图片:  " + result );
            MyGrallarBean obj = gson.fromJson(result, MyGrallarBean.class);
            List<MyGrallarBean.ResultListBean> listBeen = obj.getResultList();
            if (listBeen != null && listBeen.size() != 0) {
                hasMore = true;
                if (index == 0) {
                    PersonHuangLangActivity.this.listBeen.clear();
                }
                PersonHuangLangActivity.this.listBeen.addAll(listBeen);
                personHuaLangDetailsAdapter.notifyDataSetChanged();
                mEmptyLayout.setErrorType(-1);
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                if (index == 0) {
                    mRecyclerView.scrollToPosition(0);
                }
            } else {
                hasMore = false;
                if (isLoadMore) {
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);

                } else {
                    // An empty first page shows the empty-result state.
                    mEmptyLayout.setErrorType(3);

                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            Log.e("test", ex.toString());

            refreshLayout.setRefreshing(false);
            mEmptyLayout.setErrorType(1);

        }
    };

    /**
     * Response for getTwoData; it parses FilterEntityTwo with Gson and only reads the children.
     */
    private Callback.CacheCallback getClassifyTWoCallback = new SimpleCallback() {//点击分类之后的二级界面响应

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);

            TLog.log("onSuccess: 获取数据 图库一级界面点击分类之后来的二级界面 公共查询接口:  " + result);

            Gson gson = new Gson();

            FilterEntityTwo filterEntityTwo = gson.fromJson(result, FilterEntityTwo.class);

            filterEntityTwo.getData().getChildren();


        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess: 获取数据 图库一级界面点击分类之后来的二级界面   公共查询接口:  ", ex.toString());
        }
    };

    /**
     * Follow-status response: a true "result" shows the selected follow icon with empty text. An
     * empty label differs from "收藏画廊", so the next tap still sends a follow toggle.
     */
    org.xutils.common.Callback.CacheCallback PicCallback = new SimpleCallback() {//查询当前用户对于操作用户的关注状态
        @Override
        public void onSuccess(String result) {

            TLog.log( "onSuccess:  查询当前用户对于操作用户的关注状态:  " + result );
            new Gson();

            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");

            if (isSuccess) {

                mTextView1.setText("");
                mTextView1.setBackgroundResource(R.mipmap.icon_attention_selected);
                mTextView1.setTextColor(getResources().getColor(R.color.white));

            }


        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

            TLog.log( " onSuccess onError:  查询当前用户对于操作用户的关注状态:  " + ex.toString() );


        }
    };
    /**
     * Follow toggle response: status "0" shows the unfollowed button and decrements followNum, "1"
     * shows the followed button and increments it. For example a count of 5 with status "1" shows
     * 6 and stores 6. Every branch dismisses the wait dialog.
     */
    private Callback.CacheCallback AttentionCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log( " mTextView1.getText().toString().收藏画廊  if" + result );
            Gson gson = new Gson();
            HuaLangAttentionBean obj = gson.fromJson(result, HuaLangAttentionBean.class);
            if (obj.isResult()) {
                if (obj.getStatus().equals("0")) {
                    mWaitDialog.dismiss();
                    mTextView1.setText("关注");
                    mTextView1.setBackgroundResource(R.mipmap.icon_attention_default);
                    mTextView1.setTextColor(getResources().getColor(R.color.orange));
                    mFollowSum.setText("" + (followNum - 1));
                    followNum = followNum - 1;
                } else if (obj.getStatus().equals("1")) {
                    mWaitDialog.dismiss();
                    mTextView1.setText("");
                    mTextView1.setBackgroundResource(R.mipmap.icon_attention_selected);
                    mTextView1.setTextColor(getResources().getColor(R.color.white));
                    mFollowSum.setText("" + (followNum + 1));
                    followNum = followNum + 1;
                } else {
                    mWaitDialog.dismiss();
                }
            } else {
                mWaitDialog.dismiss();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            mWaitDialog.dismiss();
            TLog.log( " mTextView1.getText().toString().收藏画廊  isOnCallback " + ex.toString() );
        }
    };

    /**
     * The getData helpers below all use getDetailCallback, so any of their results goes through
     * BidingView.
     */
    private void getData() {
        xUtilsParams.HuangLangActivityAction(getDetailCallback, PictureId, userId, index, size);

    }

    private void getDataAll() {
        xUtilsParams.HuangLangActivityActionAll(getDetailCallback, userId, index, size);

    }

    private void getData1(String phototypeid, String sellType) {
        xUtilsParams.HuangUSerActivity1Action1(getDetailCallback, phototypeid, sellType, userId, index, size);

    }

    private void getData2(String phototypeid, String sellType) {
        xUtilsParams.HuangUSerActivity1Action1(getDetailCallback, phototypeid, sellType, userId, index, size);

    }

    private void getData2(String phototypeid) {
        xUtilsParams.HuangUSerActivity1Action2(getDetailCallback, phototypeid, userId, index, size);

    }

    private void getData3(String sellType) {
        xUtilsParams.HuangUSerActivity1Action2(getDetailCallback, sellType, userId, index, size);

    }

    //sellType phototypeid
    private void getDataNew() {
        // Sends the current filter (currentId, currentSellType) with the owner and page; initial
        // load, refresh, retry, paging and both pickers all use it in "他人" mode.
        xUtilsParams.HuangLangActivityActionByType(getDetailCallback, currentId, currentSellType, userId, index, size);

    }

    /**
     * Applies a "他人" page: with pictures it updates the header and appends to picsList, clearing
     * it first when index is 0. With none, load-more marks the footer TheEnd and a first page
     * shows the empty state.
     */
    private void BidingView(HuaLangActivityBean mData) {
        if (mData.getPics() != null && mData.getPics().size() != 0) {
            hasMore = true;
            if (index == 0) {
                picsList.clear();
            }


            if (mData.getGalleryUser() != null) {
                mTextView_center.setText(mData.getGalleryUser().getGallery().getName());
                mTVName.setText(mData.getGalleryUser().getGallery().getName());
                mTVSign.setText(mData.getGalleryUser().getGallery().getInfo());
                mFollowSum.setText("" + mData.getGalleryUser().getUserExt().getFollowSum());
                // Baseline for the local follow count that AttentionCallback adjusts.
                followNum = mData.getGalleryUser().getUserExt().getFollowSum();
                Glide.with(this).load(mData.getGalleryUser().getGallery().getCover().getXxappUrl()).dontAnimate().placeholder(R.drawable.nav_icon_avatar).error(R.drawable.nav_icon_avatar).into(mImageView);
            }


            picsList.addAll(mData.getPics());
            mHuaLangDetailsAdapter.notifyDataSetChanged();
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
            mEmptyLayout.setErrorType(-1);
            // After a refresh or filter change the grid scrolls back to the first item.
            if (index == 0) {
                mRecyclerView.scrollToPosition(0);
            }
        } else {
            hasMore = false;
            if (isLoadMore) {
                // An odd count is padded with one null row to make it even for the two-column
                // grid, e.g. 7 pictures become 7 plus a null; the adapter receives that null
                // entry.
                if (picsList.size() % 2 != 0) {
                    picsList.add(null);
                    mHuaLangDetailsAdapter.notifyDataSetChanged();
                }
                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);

            } else {
                // Nothing came back for page 0, so the empty-result state is shown.
                mEmptyLayout.setErrorType(3);

            }
        }
    }

    private void getPerData() {
        // The field string names the profile parts that getPersonCallback reads: userExt, gallery
        // and its cover.
        xUtilsParams.getPersonAction(getPersonCallback, "userExt|gallery|cover|coverPath");

    }

    private void getPImageData(int id) {
        // Requests the own-gallery picture page with the current index and size; results go to
        // getImageCallback.
        xUtilsParams.getPersonAction1(getImageCallback, "coverPath", index+"", size+"", "0", " ");


    }


    public void getTwoData() {

        xUtilsParams.getYIzhanThreeAction(getClassifyTWoCallback, "children", PictureId + "", "photoType");

    }


    /**
     * tid is the gallery owner and uid the signed-in user; PicCallback applies the answer to the
     * follow button.
     */
    public void SetCollectionData(String tid, String uid) {
        //查询当前用户对于操作用户的关注状态
        xUtilsParams.obtainParamsRequest(PicCallback, tid, uid);

    }

    @Override
    public void onClick(View v) {
        // The base class handles its own ids first; the cases below cover this screen's views.
        super.onClick(v);
        switch (v.getId()) {

            // Selected means selection mode is on, so this tap deletes the ticked pictures;
            // otherwise it enters selection mode.
            case R.id.cancel_image:
                if (cancel_image.isSelected()) {
                    //OK
                    deleteImage();
                } else {
                    //cancel
                    showCancelState();
                }
                break;
            // Leaves selection mode without deleting.
            case R.id.image_undisclosed_cancel:
                //cancel
                showNormalState();
                break;
            case R.id.name_huan:

                //画廊关注

                mDetailLogin = getLogin();
                // Without a login the tap opens the login screen instead of following.
                if (mDetailLogin != null) {
                    // In "个人" mode the label is "收藏画廊" and nothing is sent; in "他人" mode it is
                    // "关注" or empty, and the request toggles the follow.
                    if (!mTextView1.getText().toString().equals("收藏画廊")) {
                        TLog.log( " mTextView1.getText().toString().收藏画廊  if" );
                        try {
                            mWaitDialog.setMessage("关注中...");
                            // The dialog is shown before the request and AttentionCallback
                            // dismisses it; the catch dismisses it if starting the request throws.
                            mWaitDialog.show();
                            xUtilsParams.HuangLangAttentionAction(AttentionCallback, userId);

                        } catch (Exception e) {
                            mWaitDialog.dismiss();
                        }
                    } else {
                        TLog.log( " mTextView1.getText().toString().收藏画廊  else" );
                    }
                } else {
                    Intent intent2 = new Intent(this, LoginActivity.class);
                    startActivity(intent2);

                }
                break;

            case R.id.textview_right:
                // Only acts when the label is not "编辑画廊", which is the "他人" mode.
                if (!mTextView.getText().toString().equals("编辑画廊")) {
                    TLog.log( " mTextView1.getText().toString().    不是  else" );


                    // PictureId "1026" uses the three-level picker, which needs resultListBeen
                    // from FenleiCallback; the tap is ignored until that data has arrived.
                    if(PictureId.equals("1026")){

                        if (resultListBeen == null) {

                            TLog.log( "onSuccess   FilterTwoEntity  if (resultListBeen == null) " );

                            return;
                        }
                        ShowPickerViewAll();

                    }else {

                        // The two-level picker needs the tags from getClassifyTWoCallback1; with
                        // none loaded the tap is ignored.
                        if (dataBeanList.isEmpty()) {
                            return;
                        }
                        ShowPickerView1();
                    }

                }

                break;
            default:
                break;
        }
    }

    /**
     * Sell-type options for the two-level picker, rebuilt each time it opens.
     */
    List<TypeIDname> iDnames;

    /**
     * Top-level categories with their children from FenleiCallback; null until that response
     * arrives.
     */
    List<Typefen> resultListBeen;
    /**
     * Tags for the two-level picker: a leading "全部" entry with id 0, then the children of
     * PictureId.
     */
    List<TagsBean> dataBeanList;


    private org.xutils.common.Callback.CacheCallback getClassifyTWoCallback1 = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log( "onSuccess: 画廊分类数据:  " + result );
            Gson gson = new Gson();

            // Cleared before refilling so a repeated response does not duplicate the tags.
            dataBeanList.clear();

            FindTagBean1 imgSort = gson.fromJson(result, FindTagBean1.class);

            FindTagBean1.DataBean list = imgSort.getData();

            List<TagsBean> list1 = list.getChildren();


            // The id 0 of this "全部" entry tells ShowPickerView1 to fall back to PictureId.
            dataBeanList.add(new TagsBean("全部", 0));

            dataBeanList.addAll(list1);


        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess: 画廊分类数据  ", ex.toString());
        }
    };

    public void GetImagemanagementData(String libId) {

        xUtilsParams.getYIzhanThreeAction(getClassifyTWoCallback1, "children", libId + "", "photoType");

    }

    /**
     * Two-level picker: column one is the sell type, column two a tag from dataBeanList. Choosing
     * sets the filter, resets paging and requests page 0.
     */
    private void ShowPickerView1() {
        iDnames = new ArrayList<>();
        // The "全部" option carries the text "null" as its id, and that text becomes
        // currentSellType.
        iDnames.add(new TypeIDname("全部", "null"));
        iDnames.add(new TypeIDname("平价", "1"));
        iDnames.add(new TypeIDname("特价", "2"));
        iDnames.add(new TypeIDname("竞价", "3"));
        iDnames.add(new TypeIDname("无偿", "0"));
        iDnames.add(new TypeIDname("展示", "4"));

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String JInjiaId = iDnames.get(options1).getId();
                String JInjianame = iDnames.get(options1).getName();

                String Tupename = dataBeanList.get(options2).getName() + "";

                currentSellType = JInjiaId;
                int Typeid = dataBeanList.get(options2).getId();
                // Tag id 0 is the leading "全部" entry, so the filter returns to PictureId. For
                // example "特价" with a tag of id 57 gives currentSellType "2" and currentId "57".
                if (Typeid == 0) {
                    currentId = PictureId;
                } else {
                    currentId = Typeid + "";
                }
                // A new filter starts from the first page and clears load-more, so the callback
                // replaces picsList.
                index = 0;
                isLoadMore = false;
                getDataNew();

                TLog.log( "onSuccess: 画廊分类:  " + JInjiaId + "   Typeid:  " + Typeid +"   Tupename:  "+Tupename);

                // The label shows both choices, e.g. "特价-" followed by the tag name.
                mTextView.setText(JInjianame + "-" + Tupename);
            }
        })
                .setTitleText("")
                .setDividerColor(getResources().getColor(R.color.orange))
                .setTextColorCenter(getResources().getColor(R.color.orange)) //设置选中项文字颜色
                .setContentTextSize(22)
                .setOutSideCancelable(true)
                .build();
        // setNPicker makes the two columns independent, so any sell type can pair with any tag;
        // there is no third column.
        pvOptions.setNPicker(iDnames, dataBeanList, null);
        pvOptions.show();
    }

    private void getFenleiData() {
        // Loads the category tree for the three-level picker; only initDataByType calls this, and
        // only when PictureId is "1026".
        xUtilsParams.dataModifyPicAction(FenleiCallback);

    }


    org.xutils.common.Callback.CacheCallback FenleiCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {

            TLog.log( "onSuccess: 分类:  " + result );

            Gson gson = new Gson();
            FenleoBean fenleoBean = gson.fromJson(result, FenleoBean.class);

            // A new list on each response; a non-null value is what lets the "1026" picker open.
            resultListBeen = new ArrayList<Typefen>();
            resultListBeen.addAll(fenleoBean.getResultList());


        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

            TLog.log( "onError: 分类:  " + ex.toString() );

        }
    };

    /**
     * Linked data for the three-level picker: each of the seven sell types gets its own copy of
     * the same category column and sub-category columns.
     */
    private List<String> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    private List<List<List<String>>> options3Items = new ArrayList<>();

    /**
     * Last chosen category id; 0 means no category.
     */
    int phototypeid = 0;
    /**
     * Sell type code from the last three-level choice; -1 for "全部" and "其他".
     */
    int sellingWay1 = -1;

    /**
     * resultListBeen must not be null here; the caller only opens this picker after checking it.
     */
    private void initPickerViewData() {

        // The lists are fields, so they are cleared first or each opening would append another
        // copy.
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();

        options1Items.add("全部");
        options1Items.add("平价");
        options1Items.add("特价");
        options1Items.add("竞价");
        options1Items.add("无偿");
        options1Items.add("展示");
        options1Items.add("其他");

        for (int i = 0; i < options1Items.size(); i++) {//遍历全部购买类型数

            List<String> TwoList = new ArrayList<>();
            List<List<String>> ThreeList = new ArrayList<>();

            // Column two has resultListBeen.size() + 2 entries: "全部" first, "其他" last, and
            // categories in between shifted by one. With 3 categories it is 全部, c1, c2, c3, 其他.
            for (int j = 0; j < resultListBeen.size() + 2; j++) {//遍历大小分类

                ArrayList<String> Two_ThreeList = new ArrayList<>();


                // Every column-three list starts with "全部", so position 0 means the whole category
                // and child k sits at position k + 1.
                Two_ThreeList.add("全部");

                if (j == 0) {
                    TwoList.add("全部");
                    Two_ThreeList.add("其他");
                } else if (j == resultListBeen.size() + 1) {
                    TwoList.add("其他");
                    Two_ThreeList.add("其他");
                } else {

                    TwoList.add(resultListBeen.get(j - 1).getName());

                    for (int k = 0; k < resultListBeen.get(j - 1).getChildren().size(); k++) {//遍历该大分类中小分类数
                        Two_ThreeList.add(resultListBeen.get(j - 1).getChildren().get(k).getName());
                    }

                }


                ThreeList.add(Two_ThreeList);

            }

            options2Items.add(TwoList);
            options3Items.add(ThreeList);


        }

    }

    /**
     * Last picker positions, passed to setSelectOptions so the picker reopens on the previous
     * choice.
     */
    int oneOption = 0;
    int twoOption = 0;
    int threeOption = 0;

    /**
     * Three-level picker: column one sets the sell type, columns two and three pick a category or
     * sub-category, and each choice requests page 0 with the new filter.
     */
    private void ShowPickerViewAll() {//弹出选择器
        initPickerViewData();

        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                oneOption = options1;
                twoOption = options2;
                threeOption = options3;

                // Maps position to sell type: 0 and 6 give "", 1 gives "1", 2 gives "2", 3 gives
                // "3", 4 gives "0", 5 gives "4".
                switch (options1) {
                    case 0:
                        sellingWay1 = -1;
                        currentSellType = "";
                        break;
                    case 1:
                        sellingWay1 = 1;
                        currentSellType = "1";
                        break;
                    case 2:
                        sellingWay1 = 2;
                        currentSellType = "2";
                        break;
                    case 3:
                        sellingWay1 = 3;
                        currentSellType = "3";
                        break;
                    case 4:
                        sellingWay1 = 0;
                        currentSellType = "0";
                        break;
                    case 5:
                        sellingWay1 = 4;
                        currentSellType = "4";
                        break;
                    case 6:
                        //其他
                        sellingWay1 = -1;
                        currentSellType = "";
                        break;
                    default:
                        break;
                }

                // A new filter starts from the first page and clears load-more, so the callback
                // replaces picsList.
                index = 0;
                isLoadMore = false;
                if (sellingWay1 == -1) {

                    // Column-two positions 0 and the last one are "全部" and "其他", so no category
                    // filter is sent.
                    if (options2 == 0 || options2 == options2Items.get(options1).size() - 1) {

                        phototypeid = 0;
                        currentId = "";
                        getDataNew();

                    } else {

                        // Column-three position 0 means the whole category; otherwise the child is
                        // options3 - 1. For example options2 = 2 and options3 = 3 read child 2 of
                        // category 1.
                        if (options3 == 0) {
                            Log.i(TAG, "onOptionsSelect: " + options2 + "---" + (options2Items.size() - 1));

                            phototypeid = resultListBeen.get(options2 - 1).getId();
                            currentId = phototypeid + "";
                            getDataNew();
                        } else {

                            phototypeid = resultListBeen.get(options2 - 1).getChildren().get(options3 - 1).getId();
                            currentId = phototypeid + "";
                            getDataNew();
                        }


                    }

                } else {
                    // Same category mapping as above, used when a specific sell type was chosen.
                    if (options2 == 0 || options2 == options2Items.get(options1).size() - 1) {

                        phototypeid = 0;
                        currentId = "";
                        getDataNew();

                    } else {

                        if (options3 == 0) {

                            phototypeid = resultListBeen.get(options2 - 1).getId();
                            currentId = phototypeid + "";
                            getDataNew();
                        } else {

                            phototypeid = resultListBeen.get(options2 - 1).getChildren().get(options3 - 1).getId();
                            currentId = phototypeid + "";
                            getDataNew();
                        }


                    }
                }


                // The label shows only the sell type name, not the category.
                mTextView.setText(options1Items.get(options1));


            }
        })
                .setTitleText("选择分类")
                .setSelectOptions(oneOption, twoOption, threeOption)
                .setDividerColor(getResources().getColor(R.color.orange))
                .setTextColorCenter(getResources().getColor(R.color.orange)) //设置选中项文字颜色
                .setContentTextSize(22)
                .setTitleColor(Color.BLACK)   //标题文字颜色
                .setCancelColor(Color.rgb(255, 127, 80))       //取消按钮文字颜色
                .setSubmitColor(Color.rgb(255, 127, 80))        //确定按钮文字颜色
                .setTextColorCenter(Color.rgb(255, 127, 80))
                .setOutSideCancelable(true)

                .build();

        // setPicker links the columns, so column two and three lists follow the chosen column-one
        // entry.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    //判断当前外部页面点击的元素，展示该类型数据
    public void initDataByType() {

        // Emptied in place before the adapters are created over these same lists.
        picsList.clear();
        listBeen.clear();

        if (mType.equals("他人")) {
            // "他人" mode: the adapter over picsList is wrapped in the header and footer adapter
            // used by the footer state calls, on a vertical two-column grid.
            mHuaLangDetailsAdapter = new HuaLangDetailsAdapter(this, picsList);
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mHuaLangDetailsAdapter);
            mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
            GridLayoutManager manager = new GridLayoutManager(this, 2);
            manager.setOrientation(OrientationHelper.VERTICAL);
            mRecyclerView.setLayoutManager(manager);
            mHuaLangDetailsAdapter.setOnItemClickListener(new OnclickItemListener());
            mRecyclerView.addOnScrollListener(mOnScrollListener);


            // Requests only when online; set to the loading state first.
            if (BraletecApp.checkNetworkAvailable()) {
                mEmptyLayout.setErrorType(2);
                // "1026" means no category filter and also loads the category tree for the
                // three-level picker.
                if (PictureId.equals("1026")) {
                    currentId = "";
                    getFenleiData();
                    getDataNew();
                } else {
                    currentId = PictureId;
                    getDataNew();
                }
            }


        }


        if (mType.equals("个人")) {

            // "个人" mode uses the ticked-picture adapter over listBeen; its data is requested by
            // getDataByType, not here.
            personHuaLangDetailsAdapter = new PersonHuaLangDetailsAdapter(this, listBeen);
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(personHuaLangDetailsAdapter);
            mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
            GridLayoutManager manager = new GridLayoutManager(this, 2);
            manager.setOrientation(OrientationHelper.VERTICAL);
            mRecyclerView.setLayoutManager(manager);
            personHuaLangDetailsAdapter.setOnItemClickListener(new MYOnclickItemListener());
            mRecyclerView.addOnScrollListener(mOnScrollListener);

        }
    }

    /**
     * Loads the current page for the mode: "他人" goes through getDataNew with the current filter,
     * "个人" reloads the profile and then the pictures. Offline shows the network error state.
     */
    public void getDataByType() {
        if (mType.equals("他人")) {

            if (BraletecApp.checkNetworkAvailable()) {
                if (PictureId.equals("1026")) {//展示全部
                    getDataNew();
                } else {
                    getDataNew();
                }

            } else {

                mEmptyLayout.setErrorType(1);
            }

        }
        if (mType.equals("个人")) {
            if (BraletecApp.checkNetworkAvailable()) {
                getPerData();
            } else {
                mEmptyLayout.setErrorType(1);
            }
        }
    }

    /**
     * Opens a "他人" picture: sell type "3" goes to the bidding detail, anything else to the normal
     * detail, with the id passed as text.
     */
    class OnclickItemListener implements ImageDetailOnClick {
        @Override
        public void OnClickItem(int position, List<HuaLangActivityBean.PicsBean> picsList) {

            sellType = "" + picsList.get(position).getSellType();

            if (sellType.equals("3") || sellType == "3") {
                //跳转竞价
                Intent intent = new Intent(PersonHuangLangActivity.this, ImageDetailBiddingActivity.class);
                intent.putExtra("imageId", "" + picsList.get(position).getId());
                startActivity(intent);

            } else {
                //跳转其他详情
                Intent intent = new Intent(PersonHuangLangActivity.this, ImageDetailShowActivity.class);
                intent.putExtra("imageId", "" + picsList.get(position).getId());
                startActivity(intent);
            }


        }
    }

    /**
     * Opens an own-gallery picture; it reads the field listBeen, not the list passed in, so
     * position must be an index into listBeen.
     */
    class MYOnclickItemListener implements MYImageDetailOnClick {//个人画廊的跳转

        @Override
        public void OnClickItem(int position, List<MyGrallarBean.ResultListBean> picsList) {

            // The sell type is taken from the picture inside the row, not from the row itself.
            sellType = "" + listBeen.get(position).getPic().getSellType();

            if (sellType.equals("3") || sellType == "3") {
                //跳转竞价

                Intent intent = new Intent(PersonHuangLangActivity.this, ImageDetailBiddingActivity.class);
                intent.putExtra("imageId", "" + listBeen.get(position).getPic().getId());
                startActivity(intent);

            } else {
                //跳转其他详情
                Intent intent = new Intent(PersonHuangLangActivity.this, ImageDetailShowActivity.class);
                intent.putExtra("imageId", "" + listBeen.get(position).getPic().getId());
                startActivity(intent);
            }


        }
    }


    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // 正在加载或已到底时不再请求
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }

            // Only asks for another page while more may exist and no refresh is running, so a
            // refresh and a load-more never both move index. index goes up before the request;
            // offline it stays put and the footer shows a network error.
            if (hasMore && !refreshLayout.isRefreshing()) {
                isLoadMore = true;
                if (BraletecApp.checkNetworkAvailable()) {
                    index++;
                    RecyclerViewStateUtils.setFooterViewState(PersonHuangLangActivity.this, mRecyclerView, index, LoadingFooter.State.Loading, null);
                    getDataByType();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(PersonHuangLangActivity.this, mRecyclerView, index, LoadingFooter.State.NetWorkError, null);

                }
            } else {
                // With hasMore false the footer shows TheEnd, e.g. after page 2 came back empty.
                RecyclerViewStateUtils.setFooterViewState(PersonHuangLangActivity.this, mRecyclerView, index, LoadingFooter.State.TheEnd, null);

            }

        }


    };

    /**
     * Any "modify the gallery" broadcast reloads page 0; a receiver registered with
     * registerReceiver runs onReceive on the main thread, so it can touch views.
     */
    private BroadcastReceiver broadcast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            //收到广播后刷新数据
            onRefresh();
        }
    };

    //注册广播
    public void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        // Only senders using exactly this action string reach the receiver.
        filter.addAction("modify the gallery");
        //注册sendbroadcast发送的广播
        registerReceiver(broadcast, filter);
    }

    //取消广播
    public void unRegisterBroadcast() {
        //注销广播
        unregisterReceiver(broadcast);
    }

    /**
     * 个人详情页编辑图片
     */
    private void editImage() {
        // The own-gallery adapter exists only in "个人" mode, hence the null check.
        if (personHuaLangDetailsAdapter != null) {
            personHuaLangDetailsAdapter.setCheckBoxShow();
            personHuaLangDetailsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 个人详情页取消编辑
     */
    private void cancelEditImage() {
        if (personHuaLangDetailsAdapter != null) {
            personHuaLangDetailsAdapter.setCheckBoxHide();
            personHuaLangDetailsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Enters selection mode: checkboxes shown, cancel_image selected so its next tap deletes,
     * cancel button shown and edit icon hidden.
     */
    private void showCancelState() {
        editImage();
        cancel_image.setSelected(true);
        image_undisclosed_cancel.setVisibility(View.VISIBLE);
        isShow = true;
        Bianji.setVisibility(View.GONE);
    }

    /**
     * Leaves selection mode and restores the buttons; used after a delete, on cancel and on
     * resume.
     */
    private void showNormalState() {
        cancelEditImage();
        cancel_image.setSelected(false);
        Bianji.setVisibility(View.VISIBLE);
        image_undisclosed_cancel.setVisibility(View.GONE);
        cancel_image.setVisibility(View.VISIBLE);
        isShow = false;
    }

    /**
     * Delete response: a true "result" removes the ticked entries from listBeen by equality and
     * leaves selection mode; otherwise it only logs and stays in selection mode.
     */
    org.xutils.common.Callback.CacheCallback CanePhotoCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {

            new Gson();

            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");

            if (isSuccess) {

                listBeen.removeAll(list);

                personHuaLangDetailsAdapter.notifyDataSetChanged();

                TLog.log( "onSuccess: 删除未编辑的图片:  or: " + result);

                showNormalState();

            } else {
                TLog.log( "onSuccess: 删除未编辑的图片:  " + result);

            }

        }
    };

    /**
     * Joins the ticked picture ids with "@", e.g. ids 11, 12 and 13 give "11@12@13" and a single
     * id 11 gives "11".
     */
    private void deleteImage() {

        // checkedIsEmpty also reloads list from the adapter, so it must run before the ids are
        // read.
        if (!checkedIsEmpty()) {

            String idS = "";
            if (list.size() == 1) {

                idS = "" + list.get(0).getPic().getId();


            } else {
                for (int i = 0; i < list.size(); i++) {
                    if (i == list.size() - 1) {
                        idS = idS + list.get(i).getPic().getId();
                    } else {
                        idS = idS + list.get(i).getPic().getId() + "@";
                    }

                }
            }
            CanePhoto(idS);
        }
    }

    private void CanePhoto(String photoIdStr) {
        // Sends the joined ids; CanePhotoCallback handles the answer.
        xUtilsParams.UserPicAction(CanePhotoCallback, photoIdStr);


    }

    /**
     * Replaces list with the adapter's current selection and returns true when it is null or
     * empty; it only logs, with no message for the user.
     */
    private boolean checkedIsEmpty() {
        boolean b = false;
        list = personHuaLangDetailsAdapter.getImageId();
        if (list == null) {
            b = true;
            TLog.log( "请选择要操作的图片 " );
        } else if (list.size() == 0) {
            b = true;
            TLog.log( "请选择要操作的图片 " );
        }
        return b;
    }


}
