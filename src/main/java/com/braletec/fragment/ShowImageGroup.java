/*
 * Shows a paged, two-column staggered grid of library items for the category key passed in the
 * fragment arguments. getData sends the category, page and page size to
 * xUtilsParams.AllLibraryReq, and libraryCallback parses the JSON reply with Gson. A reply for
 * page 0 replaces mLists, and any later page is appended to it. Pull-to-refresh, the empty
 * layout's click, and the two refresh broadcasts reset page to 0, while the endless scroll
 * listener advances it. page, isLoadMore and hasMore are shared by these paths and tell the
 * callback how to show the result. initView has to run before initData, because initData
 * configures the views that initView looks up.
 */
package com.braletec.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.JiaoYiDetailActivity;
import com.braletec.activity.JingJiaDetailActivity;
import com.braletec.adapter.AllLibraryAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.AllLibraryBean;
import com.braletec.bean.AllLibraryBean.AllLibrary;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.utils.UIutil.SpacesItemDecoration;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class ShowImageGroup extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout         mRefreshLayout;
    private EmptyLayout            mEmptyLayout;
    /**
     * Category key read in onCreate. When it is empty, getData sends no request and only sets the
     * empty layout to type 3.
     */
    private String typeId;

    //recyclerview
    private AllLibraryAdapter mAdapter;
    /**
     * Wraps mAdapter so a loading footer can sit below the items, and RecyclerViewStateUtils
     * switches that footer's state on mRecyclerView.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * The same list instance is given to AllLibraryAdapter. The callback clears it or adds to it
     * in place and then calls notifyDataSetChanged, so the adapter sees the change.
     */
    private List<AllLibrary> mLists;

    /**
     * Zero-based page index sent with every request. It is incremented only by the scroll listener
     * and reset to 0 by the refresh and retry paths.
     */
    private int              page    = 0;
    /**
     * Page size sent with each request and also passed to every footer state change.
     */
    private int              pageRows= 8;

    /**
     * Tells the callback whether an empty reply came from scrolling, which shows TheEnd in the
     * footer, or from a first load or refresh, which sets the empty layout to type 3.
     */
    private boolean isLoadMore = false;
    /**
     * Set from the last successful reply: false for a null or empty list, true for a non-empty
     * one. It starts false, so scrolling before any items have arrived only shows TheEnd.
     */
    private boolean hasMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null) {
            // With no arguments, typeId stays null, and getData treats that like an empty key.
            typeId= getArguments().getString(Contacts.SORT_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        TLog.log("onCreateView + "+typeId);

        // The inflated view is kept in the view field and reused when onCreateView runs again, but
        // initView and initData are still called each time.
        if(view==null) {
            view = inflater.inflate(R.layout.show_image_group_item, null);
        }

        initView();
        initData();

        return view;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);


        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty layout retries from the first page, and the request is sent
                // only when the network check passes.
                page = 0;
                if(!braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(1);
                }else {
                    mEmptyLayout.setErrorType(2);
                    getData();
                }
            }
        });
    }

    @Override
    public void initData() {

        // A non-empty list means the view was recreated with data already loaded, so only a redraw
        // is needed. Otherwise the receiver, adapter, layout manager, listeners and the first
        // request are all set up here.
        if(mLists!=null&&mLists.size()!=0){
            mAdapter.notifyDataSetChanged();
        }else{
            registReceiver();
            if(mLists==null){
                mLists = new ArrayList<>();
            }
            mAdapter = new AllLibraryAdapter(mLists,false);
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
            mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
            mAdapter.setOnItemClickLitener(new MyItemClick());
            // The footer starts in the Normal state before any page has loaded.
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.Normal, null);

            // Two columns, stacked vertically. This manager is set after the adapter, which is
            // allowed because RecyclerView lays out once both are present.
            StaggeredGridLayoutManager mManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mManager);

            SpacesItemDecoration decoration=new SpacesItemDecoration(20, BraletecApp.newInstance());
            mRecyclerView.addItemDecoration(decoration);
            mRecyclerView.setItemViewCacheSize(50);
            mRecyclerView.setHasFixedSize(true);

            mRecyclerView.addOnScrollListener(mOnScrollListener);
            mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
            mRefreshLayout.setOnRefreshListener(this);

            if(braletecApp.checkNetworkAvailable()) {
                mEmptyLayout.setErrorType(2);
                getData();
            }else{
                mEmptyLayout.setErrorType(1);
                showshortToast(R.string.no_network);
            }
        }
    }

    /**
     * Called when the list is scrolled near its end, and it decides whether to fetch another page.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener= new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // A request is already in flight, so the call returns to avoid asking for the same
            // page twice.
            if(state == LoadingFooter.State.Loading) {
                return;
            }
            // More pages are fetched only when the list exists, the last reply was non-empty, and
            // no pull-to-refresh is running. Otherwise the footer shows TheEnd.
            if(mLists!=null&&hasMore&&!mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                // The page is advanced only when the network is available, so a scroll made
                // offline asks for the same page again later.
                if (braletecApp.checkNetworkAvailable()) {
                    page ++;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.Loading, null);
                    getData();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
                }
            }else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    public void onRefresh() {
        // Without a network, the spinner is stopped at once so it does not keep turning with no
        // request behind it.
        if(braletecApp.checkNetworkAvailable()) {
            isLoadMore=false;
            page=0;
            getData();
            // The spinner is stopped again in onSuccess or onError. The scroll listener checks
            // isRefreshing, so no next-page load starts while this reload runs.
            mRefreshLayout.setRefreshing(true);
        }else {
            showshortToast(R.string.no_network);
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * One callback serves every request, so it relies on page and isLoadMore to know whether the
     * reply is a first page, a refresh or a further page.
     */
    private Callback.CacheCallback libraryCallback=new SimpleCallback(){
        @Override
        public void onSuccess(String result) {
            TLog.log(result+"图库"+typeId);
            mRefreshLayout.setRefreshing(false);
            Gson gson=new Gson();
            AllLibraryBean allLibraryBean = gson.fromJson(result,AllLibraryBean.class);
            // A reply marked unsuccessful sets the footer to NetWorkError, sets the empty layout
            // to the same type used for no network, and shows the server message.
            if(allLibraryBean.isSuccess()){
                List<AllLibrary> list = allLibraryBean.getData();
                // A null list and an empty list are handled the same way: no more pages, and then
                // either the footer end state or the empty layout.
                if(list==null){
                    hasMore = false;
                    if(isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                    }else{
                        mEmptyLayout.setErrorType(3);
                    }

                }else if(list.size() == 0){
                    hasMore =false;
                    if(isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                    }else{
                        mEmptyLayout.setErrorType(3);
                    }

                }else{
                    hasMore =true;
                    // A reply for page 0 clears the old items first, so a refresh replaces the
                    // list rather than adding to it.
                    if(page == 0){
                        mLists.clear();
                    }
                    mEmptyLayout.setErrorType(-1);
                    mLists.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    // A page with fewer than 5 items is shown as the last one. For example, 3
                    // items set the footer to TheEnd even though hasMore was just set to true.
                    if(list.size() < 5){
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                    }else{
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.Normal, null);
                        //滑动到顶部
                        if(page==0){
                            // Only a full first page scrolls back to the top, which brings a
                            // refreshed list into view from its start.
                            mRecyclerView.scrollToPosition(0);
                        }
                    }
                }

            }else{
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
                mEmptyLayout.setErrorType(1);
                showshortToast("错误："+allLibraryBean.getMsg());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showshortToast(R.string.error_canno_connect_server);
            mRefreshLayout.setRefreshing(false);
            TLog.log(ex.getMessage()+ex.toString());
            mEmptyLayout.setErrorType(1);
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
        }
    };

    private class MyItemClick implements OnItemClickLitener {

        @Override
        public void onItemClick(View view, int position) {
            // A show type of "04" opens JingJiaDetailActivity with the item's phId and pskpId. Any
            // other type opens JiaoYiDetailActivity.
            if("04".equals(mLists.get(position).getPhShowType())){
                Intent myIntent = new Intent(getActivity(),JingJiaDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("imageId", mLists.get(position).getPhId());
                bundle.putString("jingJiaTypeId", "竞价");
                bundle.putString("pskpid",mLists.get(position).getPskpId());
                myIntent.putExtra("bundle", bundle);
                startActivity(myIntent);
            }else{
                Intent intent = new Intent(getActivity(),JiaoYiDetailActivity.class);
                Bundle bundle = new Bundle();
                // The codes 01, 02, 03 and 05 each set a JIAOYI_TYPE label. Any other code sends
                // the bundle without that key.
                if("01".equals(mLists.get(position).getPhShowType())){
                    bundle.putString(Contacts.JIAOYI_TYPE, "展示");
                }
                if("02".equals(mLists.get(position).getPhShowType())){
                    bundle.putString(Contacts.JIAOYI_TYPE, "平价");
                }
                if("03".equals(mLists.get(position).getPhShowType())){
                    bundle.putString(Contacts.JIAOYI_TYPE, "特价");
                }
                if("05".equals(mLists.get(position).getPhShowType())){
                    bundle.putString(Contacts.JIAOYI_TYPE, "无偿");
                }

                bundle.putString("phId", mLists.get(position).getPhId());

                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * Either refresh action reloads from page 0 with isLoadMore cleared, so the list is replaced
     * instead of the last requested page being appended.
     */
    BroadcastReceiver mReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions reload the same way. Because one intent carries a single action, at
            // most one of these branches runs per broadcast.
            if(intent.getAction().equals(Contacts.JINGJIA_REFRESH)) {
                isLoadMore = false;
                page = 0;
                getData();
            }
            if(intent.getAction().equals(Contacts.JIAOYI_REFRESH)){
                isLoadMore = false;
                page = 0;
                getData();
            }
        }
    };

    private void getData(){
        // Requests are sent only for a non-empty category key. The page fields are read when the
        // request is built.
        if(StringUtils.isEmpty(typeId)){
            mEmptyLayout.setErrorType(3);
        }else {
            xUtilsParams.AllLibraryReq(libraryCallback, typeId, page, pageRows, "");
        }
    }

    /**
     * The receiver is registered on the host activity, not the fragment, so it is removed through
     * getActivity in onDestroy.
     */
    private void registReceiver() {
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(Contacts.JINGJIA_REFRESH);
        intentFilter.addAction(Contacts.JIAOYI_REFRESH);
        getActivity().registerReceiver(mReceiver,intentFilter);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, while getActivity still returns the host activity.
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroy();
    }

}
