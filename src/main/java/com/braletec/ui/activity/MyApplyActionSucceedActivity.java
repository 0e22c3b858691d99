/*
 * Shows the screen for an activity the signed-in user applied to, built from intent extras: name,
 * time, level, activity id, activity type and a serialized group list. onCreate reads the extras,
 * then initView binds the views and toolbar, then initData sets up the participant list and, only
 * when the network is available, requests the first page of participants and builds a tab pager
 * whose pages depend on the type. The request callback fills resultList, which the participant
 * adapter displays. Tapping the header opens a type-specific detail screen, tapping the groups row
 * forwards the group list, and tapping a participant opens that person's detail page.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ActivityExtBeans;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.MyPartInUserBean;
import com.braletec.inter.PartInUserOnClick;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.ActionPersonAdapter;
import com.braletec.adapter.TabFragmentAdapter;
import com.braletec.ui.fragment.AllJoinerFragment;
import com.braletec.ui.fragment.HottestWorksFragment;
import com.braletec.ui.fragment.TheMostNewWorksFragment;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;
import com.braletec.utils.tablayout.MyTabLayout;
import com.braletec.widget.DensityUtil;
import com.braletec.widget.Tablyout;

import org.xutils.common.Callback.CacheCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//我申请的活动   分为   大赛   影展活动  其他的线下活动  三种情况处理
public class MyApplyActionSucceedActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private Toolbar mToolbar;
    private TextView mTextView;
    private TextView mTextView_center;
    private TextView mTextView1;
    private TextView mTextView2;

    /**
     * Handed to ActionPersonAdapter in initData; onSuccess mutates it in place and then notifies
     * the adapter so new rows appear.
     */
    private List<MyPartInUserBean.ResultListBean> resultList = new ArrayList<>();

    private ActionPersonAdapter mActionPersonAdapter;

    MyTabLayout tabLayout;
    List<String> titleList;
    ViewPager viewPager;
    List<Fragment> fragmentList;
    LinearLayout Isnidex;
    private String mActionName;
    LoginInfoDetail mDetailLogin;
    private String UserId;
    private String Level;
    private String mTime;
    /**
     * Paging offset and page size sent with the participant request; index 0 also makes onSuccess
     * clear the list before appending, so a repeated first-page load replaces rows instead of
     * duplicating them.
     */
    int index = 0;
    int size = 5;
    RelativeLayout Gropsrelat;
    View Gropsrelatsline;
    /**
     * 1 赛事  2 其他线下活动 3 其他线下活动  4 影展
     */
    private int ActionId = 0;
    /**
     * Read from the extra "activityid" (lower case) but passed onward to fragments and detail
     * screens under the key "activityId".
     */
    private String activityId;//赛事ID
    /**
     * Replaced in onCreate by the list from the Contacts.Is_Grops extra and forwarded under that
     * same key when the groups row is tapped.
     */
    private List<ActivityExtBeans> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_apply_action_succeed);
        Intent intent = getIntent();
        mActionName = intent.getStringExtra("name");
        mTime = intent.getStringExtra("time");
        Level = intent.getStringExtra("Level");
        activityId = intent.getStringExtra("activityid");
        // Defaults to 0 when the extra is absent; with 0 no tab branch in initData and no header
        // navigation branch matches.
        ActionId = intent.getIntExtra("type", 0);
        mDetailLogin = getLogin();
        mList = (List<ActivityExtBeans>) getIntent().getSerializableExtra(Contacts.Is_Grops);
        // UserId stays null when no login is stored.
        if (mDetailLogin != null) {
            UserId = mDetailLogin.getId() + "";
        }
        // initView must run before initData, because initData uses mRecyclerView, tabLayout and
        // viewPager that initView looks up.
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        mTextView.setOnClickListener(this);
        mTextView1 = (TextView) findViewById(R.id.action_name);
        mTextView2 = (TextView) findViewById(R.id.tv_time);
        tabLayout = (MyTabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        Isnidex = (LinearLayout) findViewById(R.id.isnidex);
        Gropsrelatsline = findViewById(R.id.gropsrelatsline);
        Gropsrelat = (RelativeLayout) findViewById(R.id.gropsrelat);
        mTextView1.setText(mActionName);
        mTextView2.setText("活动时间：" + mTime);
        initToolbar();
        // Level "1" hides both the groups row and its divider line; any other value leaves them
        // visible.
        if (Level.equals("1")) {
            Gropsrelatsline.setVisibility(View.GONE);
            Gropsrelat.setVisibility(View.GONE);
        } else if (Level.equals("2")) {
        }
        // The listener is set whatever the level; when the row is hidden it simply cannot be
        // tapped.
        Gropsrelat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyApplyActionSucceedActivity.this, GropsActivty.class);
                // The cast picks the Serializable overload of putExtra so the list travels as one
                // extra.
                intent.putExtra(Contacts.Is_Grops, (Serializable) mList);
                startActivity(intent);
            }
        });
    }

    /**
     * Titles the toolbar, hides the right-hand text button and makes the navigation icon close
     * this screen with finish().
     */
    public void initToolbar() {
        mTextView_center.setText("我申请的活动");
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mTextView.setVisibility(View.GONE);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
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
        mActionPersonAdapter = new ActionPersonAdapter(MyApplyActionSucceedActivity.this, resultList);
        mRecyclerView.setAdapter(mActionPersonAdapter);

        // A grid with a span count of 1 lays the participants out as a single vertical column.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mActionPersonAdapter.setPartInUserOnClick(new ItemOnclick());
        //有网络
        if (BraletecApp.checkNetworkAvailable()) {
            getData();
            // Type 1 builds three tabs (participants, newest and hottest works), type 4 a single
            // works tab, and types 2 and 3 a single participants tab.
            if (ActionId == 1) {
                initCompititionTableLayout();
            } else if (ActionId == 4) {
                initFestivalOnLineTableLayout();
            } else if (ActionId == 2 || ActionId == 3) {
                initFestivalDownLineOrActionTableLayout();
            }
        }
        // Each type opens its own detail activity; the id always goes inside a Bundle stored under
        // the extra "bundle", and types 3 and 4 also add the type as the string "ActionId".
        Isnidex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TLog.log("onSuccess: 活动首页的数据  活动类型ID:  " + activityId);
                if (ActionId == 1) {
                    Intent intent = new Intent(MyApplyActionSucceedActivity.this, ActionActivityDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                    TLog.log("onSuccess: 活动首页的数据  赛事");
                } else if (ActionId == 2) {
                    Intent intent = new Intent(MyApplyActionSucceedActivity.this, ActionActivityshadowDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else if (ActionId == 3) {
                    Intent intent = new Intent(MyApplyActionSucceedActivity.this, ActionActivitySpecialDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);
                    bundle.putString("ActionId", ActionId + "");
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else if (ActionId == 4) {
                    Intent intent = new Intent(MyApplyActionSucceedActivity.this, ActionActivitySpecialDetailsTwo.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);
                    bundle.putString("ActionId", ActionId + "");
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Parses the response into MyPartInUserBean with Gson; when its result flag is false the list
     * and adapter are left unchanged. onError only passes through to SimpleCallback.
     */
    private CacheCallback getMyAttentionCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            MyPartInUserBean obj = gson.fromJson(result, MyPartInUserBean.class);
            if (obj.isResult()) {
                if (index == 0) {
                    resultList.clear();
                }
                resultList.addAll(obj.getResultList());
                mActionPersonAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

    private void getData() {
        // The filter is built by string concatenation: activityId "57" gives "{activity:{id:57}}",
        // sent with the current index and size.
        xUtilsParams.PartInUserAction(getMyAttentionCallback, "{activity:{id:" + activityId + "}}", index, size);
    }

    /**
     * 初始化 竞赛Tablayout
     */
    void initCompititionTableLayout() {
        // Each fragment gets its own Bundle carrying activityId; titles and fragments are added in
        // the same order, so position i in each list describes the same page.
        titleList = new ArrayList<>();
        titleList.add("参与人");
        titleList.add("最新作品");
        titleList.add("最热作品");
        fragmentList = new ArrayList<>();
        AllJoinerFragment allJoinerFragment = new AllJoinerFragment();
        TheMostNewWorksFragment theMostNewWorksFragment = new TheMostNewWorksFragment();
        HottestWorksFragment hottestWorksFragment = new HottestWorksFragment();

        Bundle bundle = new Bundle();
        bundle.putString("activityId", activityId);
        allJoinerFragment.setArguments(bundle);

        Bundle bundleTwo = new Bundle();
        bundleTwo.putString("activityId", activityId);
        theMostNewWorksFragment.setArguments(bundleTwo);

        Bundle bundleThree = new Bundle();
        bundleThree.putString("activityId", activityId);
        hottestWorksFragment.setArguments(bundleThree);

        fragmentList.add(allJoinerFragment);
        fragmentList.add(theMostNewWorksFragment);
        fragmentList.add(hottestWorksFragment);
        viewPager.setAdapter(new TabFragmentAdapter(fragmentList, titleList, getFragmentManager(), this));//给ViewPager设置适配器
        // With three pages, a limit of 2 keeps every page alive whichever tab is selected, so
        // switching tabs does not rebuild fragments.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        // The indicator length is 30 dp converted to pixels for the current screen density.
        float mLenght = DensityUtil.dip2px(MyApplyActionSucceedActivity.this, 30.0F);
        tabLayout.setIndicatorLength(mLenght);
        // Deferred with post so the indicator adjustment runs after the tab layout has been laid
        // out.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                Tablyout.setIndicator(tabLayout, 13, 13);

            }
        });
        // 1 = fixed tab mode
        tabLayout.setTabMode(MyTabLayout.MODE_FIXED);
        tabLayout.setTabTextColors(getResources().getColor(R.color.leyoutcolor), getResources().getColor(R.color.btn_pressed_background));
    }

    /**
     * 初始化 影展Tablyout
     */
    void initFestivalOnLineTableLayout() {
        // The exhibition type pages only the newest-works fragment, which receives activityId,
        // under the single title "影展作品".
        titleList = new ArrayList<>();
        titleList.add("影展作品");
        fragmentList = new ArrayList<>();
        AllJoinerFragment allJoinerFragment = new AllJoinerFragment();
        TheMostNewWorksFragment theMostNewWorksFragment = new TheMostNewWorksFragment();
        HottestWorksFragment hottestWorksFragment = new HottestWorksFragment();

        Bundle bundle = new Bundle();
        bundle.putString("activityId", activityId);
        allJoinerFragment.setArguments(bundle);

        Bundle bundleTwo = new Bundle();
        bundleTwo.putString("activityId", activityId);
        theMostNewWorksFragment.setArguments(bundleTwo);

        Bundle bundleThree = new Bundle();

        fragmentList.add(theMostNewWorksFragment);
        viewPager.setAdapter(new TabFragmentAdapter(fragmentList, titleList, getFragmentManager(), this));//给ViewPager设置适配器
        tabLayout.setupWithViewPager(viewPager);
        // 1 = fixed tab mode
        tabLayout.setTabMode(MyTabLayout.MODE_FIXED);
        // Same indicator length and deferred indicator adjustment as the competition tabs.
        float mLenght = DensityUtil.dip2px(MyApplyActionSucceedActivity.this, 30.0F);
        tabLayout.setIndicatorLength(mLenght);
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                Tablyout.setIndicator(tabLayout, 13, 13);

            }
        });
        tabLayout.setTabTextColors(getResources().getColor(R.color.leyoutcolor), getResources().getColor(R.color.btn_pressed_background));
    }

    /**
     * 初始化 其他线下活动 Tablyout
     */
    void initFestivalDownLineOrActionTableLayout() {
        // Offline activities of types 2 and 3 page only the participants fragment, which receives
        // activityId.
        titleList = new ArrayList<>();
        titleList.add("参与人");
        fragmentList = new ArrayList<>();
        AllJoinerFragment allJoinerFragment = new AllJoinerFragment();
        TheMostNewWorksFragment theMostNewWorksFragment = new TheMostNewWorksFragment();
        HottestWorksFragment hottestWorksFragment = new HottestWorksFragment();

        Bundle bundle = new Bundle();
        bundle.putString("activityId", activityId);
        allJoinerFragment.setArguments(bundle);

        Bundle bundleTwo = new Bundle();
        Bundle bundleThree = new Bundle();

        fragmentList.add(allJoinerFragment);

        viewPager.setAdapter(new TabFragmentAdapter(fragmentList, titleList, getFragmentManager(), this));//给ViewPager设置适配器
        tabLayout.setupWithViewPager(viewPager);
        // Indicator styling matches the other two tab setups.
        float mLenght = DensityUtil.dip2px(MyApplyActionSucceedActivity.this, 30.0F);
        tabLayout.setIndicatorLength(mLenght);
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                Tablyout.setIndicator(tabLayout, 13, 13);

            }
        });
        // 1 = fixed tab mode
        tabLayout.setTabMode(MyTabLayout.MODE_FIXED);
        tabLayout.setTabTextColors(getResources().getColor(R.color.leyoutcolor), getResources().getColor(R.color.btn_pressed_background));
    }

    /**
     * Receives the tapped position and the list the adapter is showing, and opens the participant
     * detail screen with that entry's id and head image URL.
     */
    class ItemOnclick implements PartInUserOnClick {
        @Override
        public void onItemClick(int position, List<MyPartInUserBean.ResultListBean> resultList1) {
            // Reassigning the field means later onSuccess calls clear and fill this list instead
            // of the one created with the activity.
            resultList = resultList1;
            Intent intent = new Intent(MyApplyActionSucceedActivity.this, MyPartInPersonDetailActivity.class);
            intent.putExtra("userId", resultList.get(position).getId());
            intent.putExtra("url", resultList.get(position).getUser().getHead().getUrl());
            startActivity(intent);
        }
    }

}
