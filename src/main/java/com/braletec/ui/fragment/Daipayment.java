/*
 * Shows the logged-in user's orders from an order request that passes "1" as its first argument,
 * in a pull-to-refresh, endlessly scrolling list, and lets each row be deleted after a confirm
 * dialog or opened for payment in Order_detailsActivity. geData sends the request with the shared
 * page and pageSize, and daiMenyCallback parses the reply into listBeen and then sets the adapter,
 * the loading footer and the empty layout. Pull-to-refresh and taps on the empty layout reset page
 * to 0, and the scroll listener advances it. A delete click stores the row index in mPosition, and
 * deateCallback later removes that row, so the list must not change between the click and the
 * reply.
 */
package com.braletec.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseFragment;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.MoneyDab;
import com.braletec.inter.PayAttentionInterface;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.Order_detailsActivity;
import com.braletec.ui.adapter.DairymenAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.Contacts;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;
import com.braletec.widget.UIAlertView1;
import com.braletec.widget.dialog.WaitDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class Daipayment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private DairymenAdapter dairyman_adapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private EmptyLayout mEmptyLayout;


    /**
     * Backing list handed to DairymenAdapter in initData; it is only cleared and added to, never
     * reassigned, so the adapter keeps working on the same instance.
     */
    List<MoneyDab.ResultListBean> listBeen;
    /**
     * One-element list holding the order chosen for payment, sent whole as a Serializable extra.
     */
    List<MoneyDab.ResultListBean> listBeenPay;
    private WaitDialog mWaitDialog;
    /**
     * Zero-based page index sent with each request; 0 marks a first load, which replaces the rows
     * instead of appending to them.
     */
    private int page=0;

    /**
     * Rows asked for per request, also passed to each footer-state call.
     */
    private int pageSize=5;
    /**
     * Set true after a non-empty page or a network error, and false after an empty or missing list
     * or a parse failure; the scroll listener loads no further pages while it is false.
     */
    private boolean hasMore=false;

    /**
     * Picks how an empty page is shown: the footer's end state when true, the empty layout when
     * false.
     */
    private boolean isLoadMore=false;

    Context context;
    /**
     * Row index of the last delete click, read by deateCallback once the cancel request succeeds.
     */
    int mPosition;
    /**
     * The logged-in user's id as a string, sent with every order request.
     */
    String id ;
    LoginInfoDetail mDetailLogin;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view=inflater.inflate(R.layout.daipayment,container,false);
        }
        context=getActivity();
        Gson gson = new Gson();
       // The login is dereferenced at once, so a logged-in user must exist before this view is
       // created.
       mDetailLogin = getLogin1();
       id = mDetailLogin.getId() + "";

        // initView must run first, because initData uses mRecyclerView and mEmptyLayout, which
        // initView looks up.
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        mWaitDialog = new WaitDialog(getActivity());
        mRefreshLayout=((SwipeRefreshLayout)view. findViewById(R.id.refreshLayout));
        mRecyclerView = ((RecyclerView)view. findViewById(R.id.recyclerView));
        mEmptyLayout = ((EmptyLayout)view. findViewById(R.id.empty_layout));
        mRefreshLayout.setColorSchemeResources(R.color.color1,R.color.color2,R.color.color3,R.color.color4);
        mRefreshLayout.setOnRefreshListener( this);
        // Tapping the empty layout restarts from the first page; the error type is 1 without a
        // network and 2 with one, but the request is sent in both cases.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=0;

                if (!braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(1);
                    geData();
                } else {
                    mEmptyLayout.setErrorType(2);
                    geData();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        // A list kept from an earlier view keeps its rows when the view is built again.
        if (listBeen==null) {
            listBeen=new ArrayList<>();
        }
        dairyman_adapter = new DairymenAdapter(getActivity(), listBeen);
        // The wrapper is what lets RecyclerViewStateUtils attach and switch the loading footer.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(dairyman_adapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        // One span makes the grid behave as a plain vertical list.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        dairyman_adapter.setAttentionClickLitener(new MyItemClikes());
        mRecyclerView.addOnScrollListener(mOnScrollListener);


        // The first request is sent only with a network; otherwise the error layout waits for a
        // tap or a pull-to-refresh.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            geData();
        }else{
            mEmptyLayout.setErrorType(1);
        }
    }

    private void geData() {

        // Page and size go as strings, and the last argument is a pipe-separated list of names
        // passed through as is.
        xUtilsParams.orderAction(daiMenyCallback,"1",id,page+"",pageSize+"","picture|coverPath|goodsCarts|goods");
    }



    /**
     * Trace: page 0 returns 5 rows, so the list is cleared, gets the 5 rows, hasMore turns true,
     * the footer goes to Normal and the list scrolls to the top; page 1 then returns an empty
     * list, so hasMore turns false and the footer goes to TheEnd, or the empty layout shows if
     * this was not a load-more.
     */
    Callback.CacheCallback daiMenyCallback=new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess:个人中心--未付款订单:  "+result);
            mRefreshLayout.setRefreshing(false);

            Gson gson=new Gson();
            TLog.log("onSuccess: 晒图: " + result);
            try {
                MoneyDab obj = gson.fromJson(result, MoneyDab.class);
                // When the result flag is false, nothing changes apart from the stopped refresh
                // spinner.
                if (obj.isResult()) {
                    List<MoneyDab.ResultListBean> list = obj.getResultList();
                    int odleSize = list == null ? 0 : list.size();
                    // A missing list and an empty list get the same handling.
                    if (list == null){
                        hasMore=false;
                        if (isLoadMore){
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize,
                                    LoadingFooter.State.TheEnd, null);
                        }else  {
                            mEmptyLayout.setErrorType(3);
                        }

                    }else if (list.size() == 0) {
                        hasMore=false;
                        if (isLoadMore){
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize,
                                    LoadingFooter.State.TheEnd, null);
                        }else  {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {
                        hasMore=true;
                        // Only a first-page reply replaces the rows; later pages are appended.
                        if (page == 0)
                            listBeen.clear();

                        // Error type -1 is set whenever rows are present.
                        mEmptyLayout.setErrorType(-1);

                        listBeen.addAll(list);
                        // The whole list is rebound, which covers both a replaced and an appended page.
                        dairyman_adapter.notifyDataSetChanged();
                        if (list.size() < 1) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView,
                                    pageSize,LoadingFooter.State.TheEnd,null);
                        }else  {
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            // Scrolling to the top only for page 0 keeps an appended page from
                            // jumping the list.
                            if (page == 0 ) {
                                mRecyclerView.scrollToPosition(0);
                            }

                        }


                    }
                }
            }catch (Exception e){
                // Page 0 is the first page, so a parse failure on a first load shows the empty
                // state.
                if (page == 0) {
                    mEmptyLayout.setErrorType(3);

                }
                // After a reply that cannot be parsed, no further pages are loaded by scrolling.
                hasMore=false;
                TLog.log(e.toString() + "****" + e.getMessage());
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mRefreshLayout.setRefreshing(false);
            // A network error leaves hasMore true, so scrolling can retry the same page later; a
            // failed next page keeps the rows and only a failed first page shows the error layout.
            hasMore=true;
            // The page is stepped back so the next scroll asks for the same index again: if page 2
            // fails, page returns to 1 and the next load sends 2 again.
            if (page > 0) {
                page--;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
            } else {
                mEmptyLayout.setErrorType(1);
            }
            TLog.log("onError: 个人中心--未付款订单:  "+ex.toString());
        }
    };


    /**
     * Sends a cancel request for one order id; the outcome arrives in deateCallback.
     */
    private void DeateData(String id) {

        xUtilsParams.cancleOrderAction(deateCallback,id);
    }

    /**
     * On success the row at mPosition is removed and the list is rebound; on error only the wait
     * dialog closes and the row stays.
     */
    Callback.CacheCallback deateCallback=new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess:个人中心--取消订单:  "+result);
            Gson gson=new Gson();
            mWaitDialog.dismiss();
            listBeen.remove(mPosition);
            dairyman_adapter.notifyDataSetChanged();

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onError:个人中心--取消订单:  "+ex.toString());
            mWaitDialog.dismiss();
        }
    };



    @Override
    public void onRefresh() {
        // Refresh restarts from page 0 only with a network; without one the spinner is stopped at
        // once.
        if (braletecApp.checkNetworkAvailable()) {
            page=0;
            geData();
            mRefreshLayout.setRefreshing(true);
        } else {
            mRefreshLayout.setRefreshing(false);

        }
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // A footer that is Loading or TheEnd means a request is in flight or paging is over,
            // so no duplicate request is sent.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {

                return;
            }

            // During a pull-to-refresh, the footer is set to its end state instead of loading the
            // next page.
            if (listBeen == null || !hasMore || mRefreshLayout.isRefreshing()) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                return;
            }
            isLoadMore=true;
            // The page advances only when the request is sent.
            if (braletecApp.checkNetworkAvailable()) {
                page++;
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.Loading, null);
                geData();
            } else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
            }
        }
    };

     // 待付款订单的删除与付款点击
    class MyItemClikes implements PayAttentionInterface {
        @Override
        public void attentionOnClik(final int position, View v) {

            mPosition= position;
            TLog.log("onSuccess: 活动首页的数据  活动类型ID:  " + listBeen.get(position).getId());
            final UIAlertView1 delDialog = new UIAlertView1(getActivity(), "温馨提示", "确认删除吗?", "取消", "确定");
            delDialog.show();
            delDialog.setClicklistener(new UIAlertView1.ClickListenerInterface() {
                @Override
                public void doLeft() {

                    delDialog.dismiss();

                }
                @Override
                public void doRight() {
                    try {
                        mWaitDialog.setMessage("删除中...");
                        mWaitDialog.show();
                        delDialog.dismiss();
                        // This local id is the order's id and hides the user-id field of the same
                        // name.
                        int id = listBeen.get(position).getId();
                        DeateData(id+"");
                    } catch (Exception e) {
                        mWaitDialog.dismiss();
                        delDialog.dismiss();
                    }
                }
            });

        }

        @Override
        public void loveOnClik(int position, View v) {

            if (listBeenPay ==null){
                listBeenPay = new ArrayList<>();

            }

            MoneyDab.ResultListBean listBeenPays = listBeen.get(position);
            listBeenPay.clear();
            listBeenPay.add(listBeenPays);
            String NO = listBeen.get(position).getNo();
            int DinanID = listBeen.get(position).getId();
            TLog.log("onSuccess:确认付款  订单号 :  "+ NO);
            Intent intent=new Intent(getContext(),Order_detailsActivity.class);
            intent.putExtra("name", listBeen.get(position).getSellerName());
            // The price is turned into a string by concatenation.
            intent.putExtra("number", "" + listBeen.get(position).getPrice());
            intent.putExtra("order", NO);
            intent.putExtra(Contacts.Is_Shopping, (Serializable) listBeenPay);
            intent.putExtra("orderid", DinanID+"");
            intent.putExtra("orderTime", listBeen.get(position).getInserttime());


            getActivity().startActivity(intent);
        }
    }

}
