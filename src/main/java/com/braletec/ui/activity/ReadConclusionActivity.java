/*
 * Shows the conclusions of one activity as a vertical list. The activity bean arrives as a
 * Serializable Intent extra, and its conclusion list is handed to ConclusionAdapter. onCreate runs
 * initView first so the RecyclerView exists when initData attaches the adapter.
 */
package com.braletec.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ActionBeans;
import com.braletec.bean.ActionErBean;
import com.braletec.ui.adapter.ConclusionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动总结界面 详情
 */
public class ReadConclusionActivity extends BaseActivity {
    TextView toolbarCenterTextView;
    RecyclerView conclusionRecyclerView;
    private Toolbar mToolbar;
    /**
     * Starts as an empty list in initData and is only used to give the adapter data before the
     * real list arrives.
     */
    List<ActionErBean.ActivityBean.ActivityConclusionsBean> conclusionList;
    ConclusionAdapter conclusionAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_conclusion);
        // Order matters: initData uses the RecyclerView found here.
        initView();
        initData();
    }


    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        initToolbar();
        conclusionRecyclerView = (RecyclerView)findViewById(R.id.conclusion_recyclerView);

    }
    /**
     * 初始化Toolbar控件
     */
    public void initToolbar() {
        toolbarCenterTextView = (TextView) findViewById(R.id.textview_center);
        toolbarCenterTextView.setText("活动总结");
        // The back icon just finishes this screen.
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
        if (conclusionList == null){
            conclusionList = new ArrayList<ActionErBean.ActivityBean.ActivityConclusionsBean>();
        }
        // The adapter first gets the empty list, then the bean's list below replaces it.
        conclusionAdapter = new ConclusionAdapter(this);
        conclusionAdapter.setConclusionList(conclusionList);
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(this);
        conclusionRecyclerView.setLayoutManager(linearLayoutManager);
        conclusionRecyclerView.setAdapter(conclusionAdapter);
        // The starting Intent must carry the "ActivitiesBean" extra, because its conclusions are
        // read right away.
        ActionBeans.ActivitiesBean activitiesBean = (ActionBeans.ActivitiesBean)getIntent().getSerializableExtra("ActivitiesBean");
        conclusionAdapter.setConclusionList(activitiesBean.getActivityConclusions());
        // Redraws the list with the conclusions set above.
        conclusionAdapter.notifyDataSetChanged();
    }
}
