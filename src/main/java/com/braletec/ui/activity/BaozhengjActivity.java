/*
 * Displays the records returned for one item in a single-column list. onCreate reads the extra,
 * then initView finds the views and sets up the toolbar, then initData attaches the adapter and
 * starts the request. The adapter and the response callback share resultListBeanList. The callback
 * only clears and refills that list in place, so it must stay the same instance the adapter was
 * built with.
 */
package com.braletec.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.SetMoenyBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.AllBaozhegjAdapter;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the list fetched for the "imageId" extra of the starting intent. The request is sent only
 * when BraletecApp reports a network, so offline the list stays empty.
 */
public class BaozhengjActivity extends BaseActivity {

    private Toolbar mToolbar;
    private TextView mTextView;
    private RecyclerView mRecyclerView;
    private int index = 0;


    private AllBaozhegjAdapter mCommentAdapter;
    /**
     * Backs the adapter. Replacing this reference instead of mutating it would leave the adapter
     * showing a stale list.
     */
    List<SetMoenyBean.ResultListBean>resultListBeanList;
    private int size = 20;
    public String imageId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_more_comment);
        // Null when the starting intent has no "imageId" extra. It is passed unchanged to the
        // request.
        imageId=getIntent().getStringExtra("imageId");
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
        mTextView.setText("出价记录");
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

    @Override
    public void initData() {
        super.initData();
        // Keeps an existing list if initData runs again, so the new adapter still sees the same
        // rows.
        if (resultListBeanList==null){
            resultListBeanList=new ArrayList<>();
        }
        mCommentAdapter=new AllBaozhegjAdapter(this,resultListBeanList);
        mRecyclerView.setAdapter(mCommentAdapter);
        // A span count of 1 makes the grid behave as a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(this,1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        if (BraletecApp.checkNetworkAvailable()){
            getMeonyData(imageId);
        }

    }
    public void getMeonyData(String imageId){
        xUtilsParams.SetCopyRequest(getCopyCallback, imageId);
    }
    /**
     * Initialised with the instance, before onCreate, so it already exists when getMeonyData hands
     * it to the request.
     */
    org.xutils.common.Callback.CacheCallback getCopyCallback =new SimpleCallback(){
        @Override
        public void onSuccess(String result) {
            TLog.log(" onSuccess :出价记录:   "+result);
            Gson gson=new Gson();
            // Clearing first makes each response replace the rows rather than append to them, so a
            // repeated request shows no duplicates.
            resultListBeanList.clear();
            SetMoenyBean obj = gson.fromJson(result, SetMoenyBean.class);
          List<SetMoenyBean.ResultListBean> list=  obj.getResultList();
            // Adds into the shared list in place, which is why notifyDataSetChanged is enough to
            // redraw.
            resultListBeanList.addAll(list);
            mCommentAdapter.notifyDataSetChanged();

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Failures are only logged, and the list keeps whatever it showed before.
            TLog.log(" onSuccess onError:出价记录:   "+ex.toString());
        }
    };
}
