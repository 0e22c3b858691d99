/*
 * Lets the user pick one prize for an entry and submit it. The prize list is fetched with the
 * "activityId" intent extra and shown in a single-choice list. Tapping a row moves the adapter's
 * checked position. The toolbar's right-hand text acts as the confirm button, and it posts the
 * chosen prize's orderby value together with the "ctype" extra. Either server answer shows a toast
 * and closes the screen.
 */
package com.braletec.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.AwardBean;
import com.braletec.bean.RewardBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.RewardAdaper;
import com.braletec.utils.EmptyLayout;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class RewardActivity extends BaseActivity {
    TextView RewardTextView;
    Toolbar toolbar;
    RecyclerView rewardRecyclerView;
    TextView toolbarCenterTextView;
    /**
     * Filled only by findRewardCallback. Reward reads it by the adapter's checked position.
     */
    List<RewardBean.ResultListBean>resultlistBeanList;
    RewardAdaper rewardAdaper;
    private EmptyLayout mEmptyLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        rewardRecyclerView = (RecyclerView) findViewById(R.id.reward_recyclerview);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the prize request when tapped; without a network it just shows error
                // type 1.
                if (braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    findReward();
                } else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });
        initToolbar();
    }

    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_return);
        toolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right-hand toolbar text is the confirm button; its clicks reach onClick through this
        // activity as listener.
        RewardTextView = (TextView) findViewById(R.id.textview_right);
        RewardTextView.setText("确定");
        toolbarCenterTextView = (TextView) findViewById(R.id.textview_center);
        toolbarCenterTextView.setText("给TA评奖");
        RewardTextView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        if (resultlistBeanList == null) {
            resultlistBeanList = new ArrayList<>();
        }
        // The adapter starts without data and receives resultlistBeanList once the first load
        // succeeds.
        rewardAdaper = new RewardAdaper(this);
        // The adapter reports row clicks to this activity, which is why onClick handles rank_ll.
        rewardAdaper.setOnClickListener(this);
        rewardRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rewardRecyclerView.setAdapter(rewardAdaper);
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            findReward();
        } else {
            mEmptyLayout.setErrorType(1);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rank_ll:
                // Each row carries its position as an Integer tag. A full redraw follows so the
                // previously checked row loses its mark.
                rewardAdaper.setCheckedPosition((Integer) v.getTag());
                rewardAdaper.notifyDataSetChanged();
                break;
            case R.id.textview_right:
                Reward();
                break;
        }
    }
    public void  findReward(){
        // Read on every call; a missing extra sends null as the activity id.
        String activityId=getIntent().getStringExtra("activityId");
        xUtilsParams.findReward(findRewardCallback,activityId);
    }
    public void Reward(){
        String ctype=getIntent().getStringExtra("ctype");
        // Sends the chosen prize's orderby value, not its position. The body has unquoted keys and
        // puts ctype in as raw text. Pressing confirm before the prizes load, or with an
        // out-of-range checked position, does nothing.
        int position = rewardAdaper.getCheckedPosition();
        if (position < 0 || position >= resultlistBeanList.size()) {
            return;
        }
        // For example, ctype "7" and a chosen prize with orderby 3 produce the body
        // {id:7,"prize":{id:3}}.
        xUtilsParams.reward(RewardCallback,"activity_user","{id:"+ctype+",\"prize\":{id:"+resultlistBeanList.get(position).getOrderby()+"}}");
    }
    private Callback.CacheCallback findRewardCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson=new Gson();
            RewardBean rewardBean=gson.fromJson(result,RewardBean.class);
            if (rewardBean.isResult()){
                // Replaces the whole list rather than appending, so a retry does not duplicate
                // prizes.
                resultlistBeanList.clear();
                resultlistBeanList.addAll(rewardBean.getResultList());
                rewardAdaper.setResultlistBeanList(resultlistBeanList);
                rewardAdaper.notifyDataSetChanged();
                mEmptyLayout.setErrorType(-1);
            }else {
                // A false result shows the empty layout as type 3 and leaves the list unchanged.
                mEmptyLayout.setErrorType(3);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            mEmptyLayout.setErrorType(1);
        }
    };
    private Callback.CacheCallback RewardCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson=new Gson();
            AwardBean rewardBean=gson.fromJson(result,AwardBean.class);
            // Success and failure both end the screen after their toast, so the user cannot pick
            // again here.
            if (rewardBean.isResult()){
                showshortToast("颁奖成功");
                finish();
            }else {
                showshortToast("颁奖失败");
                finish();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A network failure shows nothing and leaves the screen open, so confirm can be
            // pressed again.
            super.onError(ex, isOnCallback);

        }
    };
}
