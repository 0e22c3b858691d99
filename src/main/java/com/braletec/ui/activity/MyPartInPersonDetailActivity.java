/*
 * Shows the profile of one participant, opened with a user id and an image URL in the launching
 * Intent. initData reads both and, only when the network is available, asks xUtilsParams for the
 * user's details. getCallback parses the reply into PartInUserDetailBean and builds the tab
 * fragments from it. The activity type in the reply decides the layout: type 1 gets a data tab and
 * a works tab, and any other type gets a single data page with the tab strip hidden.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.PartInUserDetailBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.adapter.TabFragmentAdapter;
import com.braletec.ui.fragment.JoinPersonDataFragment;
import com.braletec.ui.fragment.JoinPersonWorksFragment;
import com.braletec.utils.tablayout.MyTabLayout;
import com.braletec.widget.DensityUtil;

import org.xutils.common.Callback.CacheCallback;

import java.util.ArrayList;
import java.util.List;

public class MyPartInPersonDetailActivity extends BaseActivity {

    TextView mTextView;
    TextView mTextView_center;
    Toolbar mToolbar;
    private MyTabLayout joinPersonTableLayout;
    private ViewPager joinPersonViewPager;
    /**
     * Pages and their titles. Both tab builders fill them in the same order, so index i in one
     * matches index i in the other.
     */
    List<Fragment> list_fragment;
    List<String> list_title;
    JoinPersonWorksFragment joinPersonWorksFragment;
    JoinPersonDataFragment joinPersonDataFragment;
    /**
     * Extras from the launching Intent; userId is 0 when its extra is missing.
     */
    String imageUrl;
    int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_part_in_person_detail_new);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center=(TextView)findViewById(R.id.textview_center);
        mTextView.setOnClickListener(this);
        joinPersonTableLayout = (MyTabLayout) findViewById(R.id.join_person_tablayout);
        joinPersonViewPager = (ViewPager) findViewById(R.id.join_person_viewpager);
        initToolbar();
    }

    public void initToolbar() {
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mTextView.setVisibility(View.GONE);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {//点击事件
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Created only if still null; after that the tab builders only append to them.
        if(list_fragment==null){
            list_fragment=new ArrayList<Fragment>();
        }
        if (list_title==null){
            list_title=new ArrayList<String>();
        }


        Intent intent=getIntent();
        userId=intent.getIntExtra("userId",0);
        imageUrl=intent.getStringExtra("url");
        // When offline there is no request and no retry, so the pager stays empty.
        if(braletecApp.checkNetworkAvailable()){
            getData();
        }
    }

    private void  getData(){
        xUtilsParams.PartInUserDetailAction(getCallback,userId);

    }
    private CacheCallback getCallback=new SimpleCallback(){
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson=new Gson();
            PartInUserDetailBean obj= gson.fromJson(result,PartInUserDetailBean.class);
            // When the result flag is false, nothing is added to the pager.
            if(obj.isResult()){
                Bundle bundle=new Bundle();
                // The data tab gets the user's nickname, sign, real name, phone and email, plus
                // the image URL passed in.
                bundle.putString("nickName",obj.getData().getUser().getNickname());
                bundle.putString("sign",obj.getData().getUser().getSign());
                bundle.putString("Name",obj.getData().getUser().getRealName());
                bundle.putString("phoneNumber",obj.getData().getUser().getPhone());
                bundle.putString("mail",obj.getData().getUser().getEmail());
                bundle.putString("imageUrl",imageUrl);
                joinPersonDataFragment=new JoinPersonDataFragment();
                joinPersonDataFragment.setArguments(bundle);

                //活动类型为1时有两个页面  其他类型只有一个页面
                if(1==obj.getData().getActivity().getType().getId()){
                    // The works tab is keyed by the same userId and also gets the vote total.
                    joinPersonWorksFragment=new JoinPersonWorksFragment();
                    Bundle bundleTwo=new Bundle();
                    bundleTwo.putInt("userId",userId);
                    bundleTwo.putString("nickName",obj.getData().getUser().getNickname());
                    bundleTwo.putInt("voteSum",obj.getData().getVoteSum());
                    bundleTwo.putString("imageUrl",imageUrl);
                    joinPersonWorksFragment.setArguments(bundleTwo);
                    initTableLayoutOne();
                }else{
                    initTableLayout();
                }
            }
        }
        // A failed request only runs the base handling, and the pager stays empty.
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);

        }

    };

    /**
     * Single-page layout: the tab strip is wired up but hidden, and the toolbar title matches the
     * one tab.
     */
    private void initTableLayout(){
        list_title.add("TA的资料");
        list_fragment.add(joinPersonDataFragment);
        joinPersonViewPager.setAdapter(new TabFragmentAdapter( list_fragment,list_title, getFragmentManager(),this));
        joinPersonTableLayout.setupWithViewPager(joinPersonViewPager);
        joinPersonTableLayout.setTabMode(MyTabLayout.MODE_FIXED);
        // The indicator length is 30dp converted to pixels for this screen's density.
        float dip2px=DensityUtil.dip2px(this,30);
        joinPersonTableLayout.setIndicatorLength(dip2px);
        joinPersonTableLayout.setTabTextColors(getResources().getColor(R.color.leyoutcolor), getResources().getColor(R.color.btn_pressed_background));
        joinPersonTableLayout.setVisibility(View.GONE);
        mTextView_center.setText("TA的资料");
    }

    /**
     * Two-page layout with a generic heading: the data page comes first and the works page second,
     * matching the title order.
     */
    private void initTableLayoutOne(){
        mTextView_center.setText("详情");
        list_title.add("TA的资料");
        list_title.add("参赛作品");
        list_fragment.add(joinPersonDataFragment);
        list_fragment.add(joinPersonWorksFragment);
        joinPersonViewPager.setAdapter(new TabFragmentAdapter( list_fragment,list_title, getFragmentManager(),this));
        joinPersonTableLayout.setupWithViewPager(joinPersonViewPager);
        joinPersonTableLayout.setTabMode(MyTabLayout.MODE_FIXED);
        float dip2px=DensityUtil.dip2px(this,30);
        joinPersonTableLayout.setIndicatorLength(dip2px);
        joinPersonTableLayout.setTabTextColors(getResources().getColor(R.color.leyoutcolor), getResources().getColor(R.color.btn_pressed_background));
    }
}
