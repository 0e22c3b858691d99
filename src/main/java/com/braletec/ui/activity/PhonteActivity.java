/*
 * Shows a two-column grid of phone numbers fetched from the server and returns the one the user
 * taps to the calling activity. initData creates the list, requests the first page through
 * xUtilsParams.gatehouse, and binds an LPhonteAdapter over that same list. getCallback appends the
 * response to the list and refreshes the grid. MyItemClicks puts the chosen number in the Tel
 * extra and finishes with a result.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.PhonteBean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.LPhonteAdapter;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

public class PhonteActivity extends BaseActivity {
    private Toolbar mToolbar;                   //主工具栏
    private TextView mTextView,mTextView_center;
    private LPhonteAdapter Adapter;
    private List<PhonteBean.ResultListBean> listBeen;
    private RecyclerView mRecyclerView;
    /**
     * Page index and size passed to gatehouse; nothing here changes them, so the request always
     * asks for index 0 and size 10.
     */
    private int index = 0;
    private int size = 10;
    /**
     * Used as the result code in setResult, so the caller receives 2 together with the Tel extra.
     */
    public static final int EDIT_REQUEST_CODE_NAME = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aelecivity_layout);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        mTextView = (TextView)findViewById(R.id.textview_right);
        mTextView_center = (TextView)findViewById(R.id.textview_center);
        initToolbar();    }
    @Override
    public void initData() {
        super.initData();
        // The list is made once and handed to the adapter, so anything the callback adds appears
        // in the grid.
        if (listBeen==null)  listBeen=new ArrayList<>();
        getData2();
        Adapter= new LPhonteAdapter(this,listBeen);
        mRecyclerView.setAdapter(Adapter);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        Adapter.setOnItemClickLitener(new MyItemClicks());
    }
    public void initToolbar(){
        mTextView_center.setText("选择号码");
        mTextView.setVisibility(View.GONE);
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
//    电话获取接口
    private org.xutils.common.Callback.CacheCallback getCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 电话号码列表:  " + result);
            Gson gson = new Gson();
            PhonteBean obj = gson.fromJson(result, PhonteBean.class);
            if (obj == null || obj.getResultList() == null) return;
            List<PhonteBean.ResultListBean> list = obj.getResultList();
            // Appends rather than replaces, so a second response would add to the numbers already
            // shown.
            listBeen.addAll(list);
// 提示更新
            Adapter.notifyDataSetChanged();
        }
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            // Errors are only logged; the grid keeps whatever it showed before.
            TLog.log("onSuccess: 电话号码列表:  " + ex.toString());
        }
    };
    private void getData2(){
        xUtilsParams.gatehouse(getCallback,index,size);
    }
    class MyItemClicks implements OnItemClickListener{
        @Override
        public void onItemClick(View view, int position) {
            // The position indexes listBeen directly, which works because the adapter was built on
            // this same list.
            String Tel=listBeen.get(position).getTel();
            // The launching intent is reused as the result data, so its existing extras go back
            // along with Tel.
            Intent intent=getIntent();
            intent.putExtra("Tel",Tel);
            setResult(EDIT_REQUEST_CODE_NAME, intent);
            finish();
        }
    }
}
