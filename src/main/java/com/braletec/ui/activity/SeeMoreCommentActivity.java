/*
 * Shows every comment attached to one image, whose id arrives as the "imageId" intent extra.
 * onCreate binds the views first and then calls initData. initData builds the adapter over
 * listBeanList and, when the network is up, sends one comment request. The request's callback
 * clears and refills that same list and then notifies the adapter, so the screen shows the latest
 * response in place of the old one.
 */
package com.braletec.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.LiabilityCommit;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.AllCommentAdapter;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

public class SeeMoreCommentActivity extends BaseActivity {

    private Toolbar mToolbar;
    private TextView mTextView;
    private RecyclerView mRecyclerView ;
    private AllCommentAdapter mCommentAdapter ;
    /**
     * Changed only in place by the comment callback, which clears and refills it and then calls
     * notifyDataSetChanged on the adapter built from it.
     */
    private List<LiabilityCommit.ResultListBean> listBeanList = new ArrayList<>();
    public String imageId ;
    /**
     * Page offset and page size sent with the comment request; nothing in this class changes them,
     * so only the first page of up to 20 is requested.
     */
    private int index = 0;
    private int size = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_more_comment);
        imageId = getIntent().getStringExtra("imageId");
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_center);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        initToolbar();
    }

    public void initToolbar() {
        mTextView.setText("全部评论");
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mTextView.setOnClickListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             SeeMoreCommentActivity.this.finish();
            }
        });
    }
    @Override
    public void initData() {
        super.initData();
        mCommentAdapter = new AllCommentAdapter(this, listBeanList);
        mRecyclerView.setAdapter(mCommentAdapter);
        // A GridLayoutManager with one column, set to vertical, lays the comments out as a plain
        // vertical list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // With no network no request is sent, and the list stays empty.
        if (braletecApp.checkNetworkAvailable()) {
            getCommentData(imageId);
        }
    }
    org.xutils.common.Callback.CacheCallback getClassifiableCommentCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            // Clearing before addAll makes each response replace the shown list, so a repeated
            // call does not duplicate entries.
            listBeanList.clear();
            Log.e("test",result);
            LiabilityCommit obj = gson.fromJson(result, LiabilityCommit.class);
            listBeanList.addAll(obj.getResultList());
            mCommentAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError: 查询评论-公共:  " + ex.toString());
        }
    };

    public void getCommentData(String imageId) {
        // The id is spliced into the filter text as is: imageId "42" gives {picCollect:{id:42}},
        // sent with size 20 and index 0.
        xUtilsParams.getComment(getClassifiableCommentCallback, "{picCollect:{id:" +imageId+"}}",size,index);

    }

}
