/*
 * Shows a user's gallery categories in a three-column grid. onCreate reads the user id and title
 * from the Intent, initView wires the views, the retry tap and pull-to-refresh, and initData
 * attaches the adapter and makes the first request when a network is available. Every request goes
 * through getHuaLangData. Its shared callback rebuilds resultList from the JSON reply, puts a
 * synthetic "全部" entry at the front and sets the EmptyLayout state. Tapping a grid item opens
 * PersonHuangLangActivity for that category.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ClassifyItemBean;
import com.braletec.inter.ClassifyItemOnClick;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.AllImageClassifyAdapter;
import com.braletec.utils.Contacts;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;

import org.xutils.common.Callback.CacheCallback;

import java.util.ArrayList;
import java.util.List;

public class AllImageClassifyActivity extends BaseActivity implements  SwipeRefreshLayout.OnRefreshListener{
    private  String userId;
    private Toolbar mToolbar;
    private TextView mTextView;
    private RecyclerView mRecyclerView;
    private  String mToolbarName;
    private EmptyLayout mEmptyLayout;
    private AllImageClassifyAdapter mAllImageClassifyAdapter;
    /**
     * Handed to the adapter at creation. Only the request callback changes it, and it clears the
     * list before refilling, so each successful reply replaces the grid rather than appending to
     * it.
     */
    private List<ClassifyItemBean.ResultListBean> resultList = new ArrayList<>();//解析出来的列表，准备喂到adapter
    /**
     * Read only by the page == 1 check in onSuccess; onRefresh sets it to 0.
     */
    private int page = 1;
    private SwipeRefreshLayout mRefreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_image_classify);
        Intent intent = getIntent();
        userId=intent.getStringExtra(Contacts.ACTIVITY_ID);
        mToolbarName = intent.getStringExtra("name");
        // initView must run first, because initData uses the RecyclerView and EmptyLayout that it
        // looks up.
        initView();
        initData();
    }
    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_center);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        // Tapping the empty or error view retries. Without a network it stays in state 1;
        // otherwise it switches to state 2 and requests again, the same pair of states that
        // initData uses on first load.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BraletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(1);
                } else {
                    mEmptyLayout.setErrorType(2);
                    getHuaLangData();//获取作品画廊接口
                }
            }
        });
        initToolbar();
    }

    @Override
    public void initData() {
        super.initData();
        mAllImageClassifyAdapter = new AllImageClassifyAdapter(AllImageClassifyActivity.this, resultList);
        mRecyclerView.setAdapter(mAllImageClassifyAdapter);
        // Three columns per row. For example, a reply with 6 categories becomes 7 items once "全部"
        // is added, laid out as rows of 3, 3 and 1.
        GridLayoutManager manager = new GridLayoutManager(AllImageClassifyActivity.this, 3); //设置每行条目数
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager); //设置布局
        mAllImageClassifyAdapter.notifyDataSetChanged();
        mAllImageClassifyAdapter.setOnItemClickListener(new OnClickItemListener());// 注册回调
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getHuaLangData();//获取作品画廊接口
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }
    /**
     * 获取画廊分类信息
     */
    private void getHuaLangData() {
        xUtilsParams.ClassifyHuaLangAction(getClassifyCallback,userId);
    }

    /**
     * 接口请求回调
     */
    private CacheCallback getClassifyCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // The spinner is stopped and the old items are cleared before parsing, so a reply that
            // fails to parse leaves an empty grid rather than stale data.
            mRefreshLayout.setRefreshing(false);
            resultList.clear();
            mAllImageClassifyAdapter.notifyDataSetChanged();
            Gson gson = new Gson();
            try {
                // Gson returns null for a null body, so isResult then throws and the catch below
                // sets state 3; malformed JSON ends up there too.
                ClassifyItemBean mImageClassifyBean = gson.fromJson(result, ClassifyItemBean.class);
                if (mImageClassifyBean.isResult()) {
                    List<ClassifyItemBean.ResultListBean> apkList = mImageClassifyBean.getResultList();
                    // A missing list and an empty list are handled the same way: state 3 and an
                    // empty grid.
                    if (apkList == null) {
                            mEmptyLayout.setErrorType(3);
                    } else {
                        if (apkList.size() == 0) {
                                mEmptyLayout.setErrorType(3);
                        } else {
                            // resultList was already cleared at the top of onSuccess, so the page
                            // value does not change the outcome here.
                            if (page == 1) {
                                resultList.clear();
                            }
                            // 在列表最前面插入"全部"分类
                            ClassifyItemBean.ResultListBean resultListBean=new ClassifyItemBean.ResultListBean();
                            // The synthetic entry always sits at position 0. OnClickItemListener
                            // treats that position specially and does not send this id.
                            resultListBean.setId(3333);
                            resultListBean.setName("全部");
                            apkList.add(0,resultListBean);
                            resultList.addAll(apkList);
                            mAllImageClassifyAdapter.notifyDataSetChanged();
                            // State -1 is set only here, after items have been added to the list.
                            mEmptyLayout.setErrorType(-1);
                        }
                    }
                } else {
                    // A response whose result flag is false shows the empty state.
                    mRefreshLayout.setRefreshing(false);
                    mEmptyLayout.setErrorType(3);
                }
            } catch (Exception e) {
                mEmptyLayout.setErrorType(3);
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            mRefreshLayout.setRefreshing(false);
            // A failed request sets state 1, the same state used when there is no network, so
            // tapping the empty view retries.
            mEmptyLayout.setErrorType(1);
            Log.e("test", ex.toString());
        }

    };
    //条目监听
    class OnClickItemListener implements ClassifyItemOnClick {
        @Override
        public void onItemClick(int position, List<ClassifyItemBean.ResultListBean> resultList) {
                // Position 0 is the "全部" entry inserted in onSuccess, so it sends the fixed
                // PictureId "1026" instead of the entry's id. Apart from PictureId, both branches
                // pass the same extras: type "他人", this screen's userId and the entry's name.
                if (position==0){
                    Intent intent = new Intent(AllImageClassifyActivity.this, PersonHuangLangActivity.class);
                    intent.putExtra( "type","他人" );
                    intent.putExtra("userId", userId);
                    intent.putExtra("PictureId","1026" );//相册ID图片ID
                    intent.putExtra("PictureIdname",resultList.get(position).getName() );//标题
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(AllImageClassifyActivity.this, PersonHuangLangActivity.class);
                    intent.putExtra( "type","他人" );
                    intent.putExtra("userId", userId);
                    // Other positions pass the category id as a string; for example, id 42 becomes
                    // "42".
                    intent.putExtra("PictureId", resultList.get(position).getId()+"");//相册ID图片ID
                    intent.putExtra("PictureIdname",resultList.get(position).getName() );//标题
                    startActivity(intent);
                }

        }
    }
    public void initToolbar() {
        mTextView.setOnClickListener(this);
        mTextView.setText(mToolbarName);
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
     * 刷新
     */
    @Override
    public void onRefresh() {
        if (BraletecApp.checkNetworkAvailable()) {
            page = 0;
            getHuaLangData();//获取作品画廊接口
            // The request is asynchronous, so the spinner is turned on after the request is sent
            // and is stopped again in onSuccess or onError.
            mRefreshLayout.setRefreshing(true);
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }
}
