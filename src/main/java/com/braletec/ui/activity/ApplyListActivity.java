/*
 * Lists the people who signed up for one activity, identified by the "activityid" intent extra,
 * and lets the user download that list as a spreadsheet file. initData sets up ApplyerAdapter with
 * a list whose first element is an empty ResultListBean and immediately requests the participants.
 * Each successful reply builds a fresh list with the same empty first element followed by the
 * server rows, updates the head-count text and hands the list to the adapter. The right toolbar
 * text requests the spreadsheet bytes, which downLoadExcelCallback writes to a new file at the
 * root of external storage.
 */
package com.braletec.ui.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.MyPartInUserBean;
import com.braletec.inter.ByteCallback;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.ApplyerAdapter;
import com.braletec.utils.TLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ApplyListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_list);
        initView();
        initData();
    }

    private Toolbar mToolbar;
    TextView personCountTextView;
    RecyclerView applyListRecyclerView;
    ApplyerAdapter applyerAdapter;
    /**
     * Element 0 is an empty ResultListBean placed ahead of the real rows, so the adapter's item
     * count is one more than the participant count.
     */
    List<MyPartInUserBean.ResultListBean> applyerBeanList;
    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        personCountTextView = (TextView) findViewById(R.id.person_count_textview);
        applyListRecyclerView = (RecyclerView) findViewById(R.id.apply_list_recyclerView);
        initToolbar();
    }

    TextView toolbarRightTextView,toolbarCenterTextView;
    public void initToolbar()
    {
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        toolbarRightTextView = (TextView) findViewById(R.id.textview_right);
        toolbarRightTextView.setText("下载");
        toolbarCenterTextView = (TextView) findViewById(R.id.textview_center);
        toolbarCenterTextView.setText("报名列表");
        toolbarRightTextView.setOnClickListener(this);

    }

    @Override
    public void initData() {
        super.initData();
        if (applyerBeanList == null){
            applyerBeanList = new ArrayList<>();
            // The empty bean holds position 0 before any data arrives, matching the layout the
            // success callback builds.
            applyerBeanList.add(new MyPartInUserBean.ResultListBean());
        }
        applyerAdapter = new ApplyerAdapter(this);
        applyerAdapter.setApplyerBeanList(applyerBeanList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        applyListRecyclerView.setLayoutManager(linearLayoutManager);
        applyListRecyclerView.setAdapter(applyerAdapter);
        getData();
    }

    /**
     * Neither value changes in this class, so every request asks for index 0 with size 5.
     */
    int index = 0;
    int size = 5;

    @Override
    public void onClick(View v)
    {
        // Only the right toolbar text is handled here, and BaseActivity's onClick is not called.
        switch (v.getId())
        {
            case R.id.textview_right:
                // The activity id is read from the intent again on each click rather than stored.
                xUtilsParams.downLoadExcel(downLoadExcelCallback,getIntent().getStringExtra("activityid"));
                break;

        }
    }

    private void getData() {
        xUtilsParams.PartInUserAction(getMyAttentionCallback, "{activity:{id:" + getIntent().getStringExtra("activityid") + "}}", index, size);
    }

    private org.xutils.common.Callback.CacheCallback getMyAttentionCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            MyPartInUserBean obj = gson.fromJson(result, MyPartInUserBean.class);
            if (obj.isResult()) {
                // A new list replaces the old one on each reply, so repeated replies do not pile
                // up rows; the adapter is pointed at it before it is notified.
                applyerBeanList = new ArrayList<>();
                applyerBeanList.add(new MyPartInUserBean.ResultListBean());
                applyerBeanList.addAll(obj.getResultList());
                // Counts only the server rows, so 5 rows show "人数: 5" while the adapter holds 6
                // items.
                personCountTextView.setText("人数: "+obj.getResultList().size());
                applyerAdapter.setApplyerBeanList(applyerBeanList);
                applyerAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);

        }
    };

    ByteCallback downLoadExcelCallback = new ByteCallback() {
        @Override
        public void onSuccess(byte[] result) {
            super.onSuccess(result);
            TLog.log("onSuccess: onSuccess   下载报名列表："+result);
            try{
                // The name joins the current time in milliseconds with "a.xls", so downloads made
                // in different milliseconds get different files and an earlier file is not
                // overwritten.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+System.currentTimeMillis()+"a.xls");
                if (!file.exists()){
                    file.createNewFile();
                }

                FileOutputStream fos = new FileOutputStream(file);
                fos.write(result);
                fos.flush();
                fos.close();

                // Only the file name is shown; the file itself sits directly under the external
                // storage directory.
                showshortToast("下载成功，根目录:"+file.getName());
            }catch (Exception e){
                e.printStackTrace();
                TLog.log("onSuccess: Exception   下载报名列表："+e.toString());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Failure is only logged, and unlike the list callback this handler does not call
            // super.onError.
            TLog.log("onSuccess: onError   下载报名列表："+ex.toString());
        }
    };

}
