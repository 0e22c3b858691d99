/*
 * Lists the groups the logged-in user has joined and opens a group chat when one is tapped.
 * initView wires the views and the refresh listener, and initData builds the adapter over
 * groplistBeenn and routes item clicks to ItemOnClick. onResume reloads the list every time the
 * screen comes to the front, and RanklCallback replaces the whole list with each reply, so there
 * is no paging. ItemOnClick writes the tapped group's id, name and icon to UserInfoCacheSvc before
 * starting ChatActivity with the same values.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.MyGropBean;
import com.braletec.inter.GroupItemOnClick;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.GropmyAdapter;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;
import com.braletec.utils.huanxinsql.UserApiModel;
import com.braletec.utils.huanxinsql.UserInfoCacheSvc;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CacheCallback;

public class MyGropActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    private TextView mTextView;
    GropmyAdapter gropPaimingAdapter;
    /**
     * Shared with the adapter and refilled in place by RanklCallback, so the adapter always reads
     * the current contents.
     */
    private List<MyGropBean.ResultListBean> groplistBeenn;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EmptyLayout mError_layout;
    LoginInfoDetail mDetailLogin;
    private String mUserId;
    private TextView mTextView_center;
    private String UserId;
    /**
     * The last tapped group's chat id, name and icon; ItemOnClick sets them again on each tap.
     */
    String Groupid = "";
    String Groupname = "";
    String Groupicon = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gropjoin_layout);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mError_layout = (EmptyLayout) findViewById(R.id.error_layout);
        initToolbar();
    }

    @Override
    public void initData() {
        super.initData();
        // An existing list is kept, so the adapter is never built over a second list.
        if (groplistBeenn == null) {
            groplistBeenn = new ArrayList<>();
        }
        gropPaimingAdapter = new GropmyAdapter(MyGropActivity.this, groplistBeenn);
        mRecyclerView.setAdapter(gropPaimingAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MyGropActivity.this, 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        gropPaimingAdapter.setGroupItemOnClick(new ItemOnClick());
    }

    public void initToolbar() {
        mTextView_center.setText("我加入的圈子");
        mTextView.setVisibility(View.GONE);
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
    public void onRefresh() {
        // The spinner is stopped right away; the reply still updates the list when it arrives.
        if (BraletecApp.checkNetworkAvailable()) {
            GetData();
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onResume() {
        // The first load happens here, not in initData, so the list is also reloaded each time the
        // user returns from a chat.
        super.onResume();
        mDetailLogin = getLogin();
        if (BraletecApp.checkNetworkAvailable()) {
            UserId = "{'creator':{'id':" + mDetailLogin.getId() + "}}";
            GetData();
        }
    }

    /**
     * Checks the network again on its own, so a direct call while offline sets error type 1 on the
     * error layout.
     */
    public void GetData() {
        if (BraletecApp.checkNetworkAvailable()) {
            xUtilsParams.joinedGroupsGropAction(RanklCallback);
        } else {
            mError_layout.setErrorType(1);
        }
    }

    CacheCallback RanklCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            TLog.log("onSuccess  : 我加入的圈子:  " + result);
            MyGropBean rankBean = gson.fromJson(result, MyGropBean.class);
            // Each successful reply replaces the whole list; a false result flag leaves the old
            // items and sets the error layout instead.
            if (rankBean.isResult()) {
                groplistBeenn.clear();
                List<MyGropBean.ResultListBean> groplistBeen = rankBean.getResultList();
                groplistBeenn.addAll(groplistBeen);
                gropPaimingAdapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setRefreshing(false);
                mError_layout.setErrorType(-1);
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
                mError_layout.setErrorType(1);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onSuccess  onError: 我加入的圈子:  " + ex.toString());
            mSwipeRefreshLayout.setRefreshing(false);
            mError_layout.setErrorType(1);
        }
    };

    class ItemOnClick implements GroupItemOnClick {

        @Override
        public void ItemOnClick(int positon, List<MyGropBean.ResultListBean> mLists) {
            // Groups with no chat id are ignored, so tapping them does nothing.
            if (groplistBeenn.get(positon).getEasemobId() != null) {
                // The lowercased id is used as the cache entry's id, username and password, while
                // the intent below passes the id exactly as returned.
                Groupid = groplistBeenn.get(positon).getEasemobId().toLowerCase();
                Groupname = groplistBeenn.get(positon).getName();
                // A group with no photo gets an empty icon string, never null.
                Groupicon = groplistBeenn.get(positon).getGphontId() == null ? "" : groplistBeenn.get(positon).getGphontId().getUrl();
                TLog.log("onSuccess: 通讯录Groupid:  " + Groupid + "   " + Groupname + "   " + Groupicon);
                UserApiModel userApiModel = new UserApiModel();
                userApiModel.setId(Groupid);
                userApiModel.setUsername(Groupid);
                userApiModel.setEaseMobPassword(Groupid);
                userApiModel.setHeadImg(Groupicon);
                userApiModel.setEaseMobUserName(Groupname);
                if (userApiModel != null) {
                    // The cache entry is written before ChatActivity is started, so it exists when
                    // the chat screen opens.
                    UserInfoCacheSvc.createOrUpdate(userApiModel);
                    Intent intent = new Intent(MyGropActivity.this, ChatActivity.class);
                    // 2: group chat
                    intent.putExtra("chatType", 2);
                    intent.putExtra("userId", mLists.get(positon).getEasemobId());
                    intent.putExtra("heade", Groupicon);
                    intent.putExtra("name", Groupname);
                    startActivity(intent);
                }
            }
        }
    }
}
