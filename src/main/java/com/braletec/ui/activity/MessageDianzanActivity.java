/*
 * Shows a paged list of entries fetched through PushAction for the logged-in user, with
 * pull-to-refresh and load-more on scroll. onCreate reads the user id, then initView binds the
 * views and initData builds the adapter and sends the first request through getGoodsData. Every
 * response goes to getgoodCallback, which parses the JSON with Gson and fills two parallel lists.
 * It then sets the empty layout or the loading footer state. onRefresh resets index to 0, and
 * mOnScrollListener raises it to fetch the next page, with hasMore and the footer state deciding
 * whether a request may be sent. onStop clears a badge key and broadcasts an update action.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.braletec.bean.DianzanBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.MessageDianzanAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class MessageDianzanActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener{

    List<DianzanBean.ResultListBean> resultListBeen;
    /**
     * targetBeanList and createBeanList are filled together from the same result entries, so
     * position i in each belongs to the same entry; the adapter reads both, and onItemClick reads
     * targetBeanList by the clicked position.
     */
    List<DianzanBean.ResultListBean.TargetBean> targetBeanList;
    List<DianzanBean.ResultListBean.CreatorBean> createBeanList;
    LoginInfoDetail mDetailLogin;
    /**
     * Set true by the first load-more attempt; onSuccess then reports an empty page through the
     * footer instead of the empty layout.
     */
    private boolean isLoadMore;
    private boolean hasNext;
    private String mUserId;//用户id
    private TextView mTextView;
    private TextView mTextView_center;
    private SwipeRefreshLayout mRefreshLayout;
    private Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private EmptyLayout mEmptyLayout;
    MessageDianzanAdapter messageDianzanAdapter;
    /**
     * Page number sent to PushAction. Only 0 makes a successful response clear the lists.
     * onRefresh sets it to 0, and each load-more that sends a request adds 1.
     */
    private int index=0;
    /**
     * Page size sent to PushAction as a string and also passed to every footer state change.
     */
    private int size = 5;
    /**
     * Allows load-more only while true: set after a non-empty page or a network error, cleared
     * after an empty page or a parse failure.
     */
    private boolean hasMore=false;
    @Override
    protected void onStop() {
        super.onStop();
        // commit writes synchronously, so the badge key is already removed when the broadcast
        // below goes out.
        saveBadgeNumber();
        Intent intentFilter=new Intent();
        intentFilter.setAction("gengxin_mainactivty");
        sendBroadcast(intentFilter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messagedainzanlyout);
        mDetailLogin=getLogin();
        // Without a login mUserId stays null and is passed to PushAction as it is.
        if (mDetailLogin!=null){
            mUserId=""+mDetailLogin.getId();
        }
        initView();
        initData();

    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center=(TextView) findViewById(R.id.textview_center);
        initToolbar();
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.error_layout);
        // Tapping the empty layout retries the first request: error type 2 is shown while a
        // request is sent, type 1 when the network is unavailable.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (braletecApp.checkNetworkAvailable()){
                    mEmptyLayout.setErrorType(2);
                    getGoodsData();
                }else {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });
    }
    @Override
    public void initData() {
        super.initData();
        // The null checks keep the existing list instances if initData runs again.
        if (resultListBeen==null){
            resultListBeen=new ArrayList<>();}
        if (targetBeanList==null){
            targetBeanList=new ArrayList<>();
        }
        if (createBeanList==null){
            createBeanList=new ArrayList<>();
        }
        // The adapter holds these same list instances, so the clear and add calls in onSuccess
        // followed by notifyDataSetChanged update it; assigning new lists would leave the adapter
        // showing the old ones.
        messageDianzanAdapter=new MessageDianzanAdapter(this,targetBeanList,createBeanList);
        messageDianzanAdapter.setOnItemClickLitener(this);
        // The wrapper adapter is what RecyclerViewStateUtils works with to show the loading
        // footer.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(messageDianzanAdapter);

        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // A span count of 1 makes the grid a single vertical column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        if (braletecApp.checkNetworkAvailable()){
            mEmptyLayout.setErrorType(2);
            getGoodsData();
        }else {
            mEmptyLayout.setErrorType(1);
        }

    }

    public void initToolbar() {
        mTextView_center.setText("点赞");
        mTextView.setVisibility(View.GONE);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);//左侧导航图标
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private Callback.CacheCallback getgoodCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: PushAction:  "+result);
            mRefreshLayout.setRefreshing(false);
            Gson gson=new Gson();
            TLog.log("onSuccess: 点赞: "+result);
            try {
                DianzanBean dianzanBean=gson.fromJson(result,DianzanBean.class);
                // A false result on the first page shows error type 1; on a later page index is
                // stepped back so the next scroll asks for the same page again.
                if (dianzanBean.isResult()){
                    List<DianzanBean.ResultListBean> resultListBeenss=dianzanBean.getResultList();
                    int targetSize=createBeanList.size();
                    if (resultListBeenss == null) {
                        hasMore=false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(MessageDianzanActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {
                        // An empty page ends paging: the footer shows TheEnd during load-more,
                        // otherwise the empty layout shows type 3.
                        if (resultListBeenss.size()==0){
                            hasMore=false;
                            if (isLoadMore) {
                                RecyclerViewStateUtils.setFooterViewState(MessageDianzanActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                            } else {
                                mEmptyLayout.setErrorType(3);
                            }
                        }else {

                                hasMore = true;
                                // Example: the refresh sends index 0 and gets 5 entries, so the
                                // lists are cleared and hold 5; the next scroll sends index 1 and
                                // gets 3, so they grow to 8.
                                if (index==0){
                                    targetBeanList.clear();
                                    createBeanList.clear();
                                }
                                for (int i=0;i<resultListBeenss.size();i++){
                                    targetBeanList.add(resultListBeenss.get(i).getTarget());
                                    createBeanList.add(resultListBeenss.get(i).getCreator());
                                }
                                messageDianzanAdapter.notifyDataSetChanged();
                                mEmptyLayout.setErrorType(-1);
                            if (resultListBeenss.size() < 1) {
                                RecyclerViewStateUtils.setFooterViewState(MessageDianzanActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                            } else {
                                // Returning the footer to Normal lets the scroll listener fire
                                // again; only the first page jumps back to the top.
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                                if (index == 0) {
                                    mRecyclerView.scrollToPosition(0);
                                }
                            }
                        }
                    }
                } else if (index == 0) {
                    mEmptyLayout.setErrorType(1);
                } else {
                    index--;
                    RecyclerViewStateUtils.setFooterViewState(MessageDianzanActivity.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                }
            }catch (Exception e){
                if (index==0){
                    mEmptyLayout.setErrorType(3);
                }
                hasMore=false;
                TLog.log(e.toString()+""+"****"+e.getMessage());
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess: PushAction:  "+ex.toString());
            mRefreshLayout.setRefreshing(false);
            // hasMore is set true so a later scroll can retry after a network failure.
            hasMore=true;
            // A Loading footer means the failed request came from load-more, so index is stepped
            // back to repeat that page; otherwise the failure belongs to the first load or a
            // refresh.
            if (RecyclerViewStateUtils.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                index--;
                RecyclerViewStateUtils.setFooterViewState(MessageDianzanActivity.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            } else {
                mEmptyLayout.setErrorType(1);
            }
        }
    };

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // 设置正在加载更多
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Returning here while a page is still loading keeps a second request from being sent
            // with a higher index, and TheEnd stops further paging.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                return;
            }

            // A refresh in progress blocks load-more, so the two requests do not change index at
            // the same time.
            if (createBeanList != null&&hasMore&& !mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                // Index is raised only when a request is sent, so the next try asks for the same
                // page.
                if (braletecApp.checkNetworkAvailable()) {
                    index++;
                    RecyclerViewStateUtils.setFooterViewState(MessageDianzanActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                    getGoodsData();
                } else {
                    // Offline, no request is sent and index stays as it is; the footer shows the
                    // network error.
                    RecyclerViewStateUtils.setFooterViewState(MessageDianzanActivity.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(MessageDianzanActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };
    /**
     * Sends the current size and index as strings, for example "5" and "0" on the first load; the
     * response always arrives in getgoodCallback.
     */
    private void getGoodsData() {
        xUtilsParams.PushAction(getgoodCallback,mUserId,""+size,""+index);
    }
    private void saveBadgeNumber(){
        // Removes only the "zanohter" key from the "badge_number" preferences and leaves any other
        // keys as they are.
        SharedPreferences msharedNumber=getSharedPreferences("badge_number",MODE_PRIVATE);
        SharedPreferences.Editor editor= msharedNumber.edit();
        editor.remove("zanohter");
        editor.commit();

    }
    @Override
    public void onRefresh() {
        if (braletecApp.checkNetworkAvailable()) {
            // Refresh asks for index 0, so the index==0 clear in onSuccess runs for it.
            index = 0;//刷新为0
            getGoodsData();
            // The spinner is set on here as well, so a refresh shows it even when it was not
            // started by a swipe.
            mRefreshLayout.setRefreshing(true);
        } else {
            // Offline, the swipe spinner is stopped and no request is sent.
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            // An entry with isPrint equal to 1 opens ShaituDetaiShowActivity whatever its
            // sellType; otherwise sellType "3" opens the bidding screen and any other value opens
            // the plain detail screen, each given the entry id as "imageId".
            String  sellType=""+targetBeanList.get(position).getSellType();
            if (targetBeanList.get(position).getIsPrint()==1) {
                Intent intent = new Intent(MessageDianzanActivity.this, ShaituDetaiShowActivity.class);
                intent.putExtra("imageId", ""+targetBeanList.get(position).getId());
                startActivity(intent);
            }else  if (sellType.equals("3")||sellType=="3"){
                Intent intent =new Intent(MessageDianzanActivity.this,ImageDetailBiddingActivity.class);
                intent.putExtra("imageId",""+targetBeanList.get(position).getId());
                startActivity(intent);
            }else {
                Intent intent =new Intent(MessageDianzanActivity.this,ImageDetailShowActivity.class);
                intent.putExtra("imageId",""+targetBeanList.get(position).getId());
                startActivity(intent);
            }

        }catch (Exception e){
            TLog.log("MessageDianzanActivity   onItemClick :"+e.toString());
        }
    }
}
