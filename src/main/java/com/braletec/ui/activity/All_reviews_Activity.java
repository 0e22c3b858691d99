/*
 * Shows a paged list of guest-book messages for one photographer, whose id arrives as the "userId"
 * intent extra. onCreate reads that id, then initView binds the toolbar and XRecyclerView, and
 * initData attaches Book_All_Adapter to the shared resultListBeen list and requests the first page
 * when the network is available. Pull-to-refresh resets index to 0 and load-more increments it,
 * each after a one-second delay, and both go through getData. The response handler reads index as
 * it is when the reply arrives: page 0 replaces the list contents and later pages are appended,
 * all on the same list instance the adapter was given.
 */
package com.braletec.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.GuestBookBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.Book_All_Adapter;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

public class All_reviews_Activity extends BaseActivity {

    private Toolbar mToolbar;
    private TextView mTextView;
    private XRecyclerView mRecyclerView;
    /**
     * Single list instance owned by the activity and handed to the adapter; the callback clears
     * and fills it in place, so the adapter keeps reading the same object.
     */
    private List<GuestBookBean.ResultListBean> resultListBeen;
    /**
     * Page number, not an item offset: 0 is the first page and each load-more adds 1, so after two
     * load-mores the request carries "2".
     */
    private int index = 0;
    /**
     * Page length, sent with every request as a string.
     */
    private int size = 20;
    private Book_All_Adapter book_all_adapter;
    public String userId;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_reviews_layout);
        userId = getIntent().getStringExtra("userId");
        initView();
        initData();
    }

    @Override
    public void initView()
    {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_center);
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        initToolbar();
    }

    public void initToolbar()
    {
        mTextView.setText("全部评论");
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mTextView.setOnClickListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    @Override
    public void initData()
    {
        super.initData();
        // Creates the list only once, because the adapter must be given the same instance that the
        // callback later updates in place.
        if (resultListBeen == null)
        {
            resultListBeen =new ArrayList<>();
        }
        book_all_adapter = new Book_All_Adapter(this,resultListBeen);
        mRecyclerView.setAdapter(book_all_adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(0);



        mRecyclerView.refresh();

        // Without a network no request is made here, and the list stays empty until the user
        // refreshes or loads more.
        if (BraletecApp.checkNetworkAvailable())
        {
            getData();
        }
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener()
        {
            @Override
            public void onRefresh()
            {
                new Handler().postDelayed(new Runnable() {
                    public void run()
                    {
                        // Resetting to 0 makes the callback clear the old rows and scroll to the
                        // top instead of appending.
                        index = 0;
                        getData();
                        mRecyclerView.refreshComplete();
                    }
                }, 1000);            //refresh data here
            }

            @Override
            public void onLoadMore()
            {
                new Handler().postDelayed(new Runnable() {
                    public void run()
                    {
                        // Moves to the next page; the callback then sees index above 0 and
                        // appends.
                        index ++;
                        getData();
                        mRecyclerView.loadMoreComplete();
                    }
                }, 1000);        //load more data here

            }
        });

    }

    private org.xutils.common.Callback.CacheCallback homeCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result)
        {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 摄影师的摄影师留言列表: "+result);
            try {
                GuestBookBean obj = gson.fromJson(result,GuestBookBean.class);
                if (obj.isResult())
                {
                    List<GuestBookBean.ResultListBean> resultListBeens = obj.getResultList();
                    // An empty or missing page leaves the current rows untouched.
                    if (resultListBeens!=null&&resultListBeens.size()!=0)
                    {
                        if (index == 0)
                        {
                            resultListBeen.clear();
                        }

                        resultListBeen.addAll(resultListBeens);
                        book_all_adapter.notifyDataSetChanged();
                        if (index == 0)
                        {
                            mRecyclerView.scrollToPosition(0);
                        }
                    }else {
                        // The toast appears only when the page came back empty and index has
                        // reached or passed the server's page count.
                        if (index >= obj.getPageCount())
                        {
                            ShowToast(All_reviews_Activity.this,"没有评论");
                        }
                    }
                }
            }catch (Exception e){
                if (index == 0)
                {

                }
                TLog.log(e.toString()+"****"+e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess: 摄影师的摄影师留言列表: "+ex.toString());
        }
    };

    private void getData()
    {
        // The filter embeds userId unquoted, so userId "15" gives
        // "{photographer:{id:15},deleteStatue:0}"; rows are ordered by "id desc", and index and
        // size are sent as strings.
        xUtilsParams.GuestbookAccountAction(homeCallback, "message", "{photographer:{id:"+userId+"},deleteStatue:0}", "id desc", index+"", size+"", "user|head");
    }

}
