/*
 * Shows a paged, pull-to-refresh list of image records in a RecyclerView and opens a detail screen
 * for a tapped item. onCreate reads userId, findType and type_id from the arguments, and each
 * request sends them with the current page and a page size of 8. The callback drops old items on
 * page 0 and appends on later pages, then sets the loading footer and the empty layout from the
 * result. Scrolling to the end raises page and sets isLoadMore, and a pull resets both. The
 * callback uses that pair to choose between footer states and empty-layout states.
 */
package com.braletec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.JiaoYiDetailActivity;
import com.braletec.activity.JingJiaDetailActivity;
import com.braletec.adapter.GroupImageAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.GroupImageBean;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.UIutil.SpacesItemDecoration;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class GroupImageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Single shared instance until it is destroyed; its arguments must be set before it is added,
     * as onCreate reads them.
     */
    private static GroupImageFragment mFragent = null;
    private Button mAdd;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private List<GroupImageBean.DataEntity> mDatas;
    private GroupImageAdapter mAdapter;

    // header+footer相关
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private EmptyLayout mEmptyLayout;
    // load more相关
    private int page = 0;
    private int pageSize = 8;
    /**
     * Set true by any non-empty page and false only by a null or empty one. onLoadNextPage checks
     * it before asking for another page.
     */
    private boolean hasMore;/* 是否有更多数据 */
    /**
     * Tells the callback whether a response answers a scroll load, which updates the footer, or a
     * first load or pull, which updates the empty layout.
     */
    private boolean isLoadMore = false;

    private String userId,findType,typeId;
    /**
     * Returns the cached instance until its onDestroy clears it. synchronized so that two
     * concurrent callers cannot each create one.
     */
    public static synchronized GroupImageFragment getInstance() {
        if (mFragent == null)
            mFragent = new GroupImageFragment();
        return mFragent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be present. These three values are only assigned here and are sent
        // with every request.
        userId = getArguments().getString(Contacts.USER_ID);
        findType = getArguments().getString("findType");
        typeId = getArguments().getString("type_id");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the instance still cached clears the field, so destroying an older instance does
        // not drop a newer one.
        if (mFragent == this) {
            mFragent = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated fresh each time, so the views and adapters are rebuilt, while mDatas, held in a
        // field, carries earlier items over.
        view = inflater.inflate(R.layout.group_image_fragment, container, false);
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mAdd=(Button) view.findViewById(R.id.btn_add);
    }

    @Override
    public void initData() {
        mAdd.setOnClickListener(this);
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mAdapter = new GroupImageAdapter(mDatas, getActivity());
        // The item adapter is wrapped so a loading footer can sit below the items.
        // RecyclerViewStateUtils drives that footer through mRecyclerView.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new MyItemClick());
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        LinearLayoutManager mManager = new LinearLayoutManager(getActivity());
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        SpacesItemDecoration decoration = new SpacesItemDecoration(20, BraletecApp.newInstance());
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setItemViewCacheSize(50);
        mRecyclerView.setHasFixedSize(true);// 用来提升recyclerview的效率
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3,
                R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        mEmptyLayout.setErrorType(2);
        // Without a network nothing is requested, and only a later pull that finds a connection
        // loads the first page.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();/* 请求网络加载数据 */
        } else {
            mEmptyLayout.setErrorType(1);/* 设置网络加载错误的样式显示 */
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The add button only shows a toast here.
            case R.id.btn_add:
                showshortToast("添加");
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (braletecApp.checkNetworkAvailable()) {
            // Reset before the request so the callback treats the reply as page 0 and replaces the
            // old items. With no network only the spinner is stopped.
            isLoadMore = false;
            page = 0;
            getData();
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 网络请求
     */
    private void getData() {
        xUtilsParams.MyLibraryReq2(MyLibraryCallback, findType,typeId, null,"2", userId, page, pageSize);
    }

    private Callback.CacheCallback MyLibraryCallback = new SimpleCallback() {

        @Override
        public void onSuccess(final String result) {
            // Cleared first, so both a pull and a scroll load end the spinner whatever the reply
            // holds.
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            GroupImageBean obj = gson.fromJson(result, GroupImageBean.class);
            if (obj.isSuccess()) {
                List<GroupImageBean.DataEntity> list = obj.getData();
                // A null list and an empty list are handled the same way: no more pages. A scroll
                // load marks the footer TheEnd, and a first load or pull sets empty layout type 3.
                // Items already in mDatas are left in place.
                if (list == null) {// 没有数据
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize,
                                LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                } else if (list.size() == 0) {// 没有数据了
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize,
                                LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                } else {// 下拉刷新或者加载更多
                    // Page 0 drops the old items first, and later pages append. For example, pages
                    // 0 and 1 of 8 items each leave 16 items.
                    if (page == 0) {//按下拉刷新處理
                        mDatas.clear();//清空数据列表
                    }
                    hasMore = true;
                    mDatas.addAll(list);
                    mEmptyLayout.setErrorType(-1);
                    mAdapter.notifyDataSetChanged();
                    // Fewer items than pageSize means the last page was reached. For example, 5
                    // returned marks the footer TheEnd, while exactly 8 leaves it Normal so
                    // scrolling can load more.
                    if (list.size() < pageSize) {//返回条数小于每页条数，加载完毕
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize,
                                LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize,
                                LoadingFooter.State.Normal, null);
                        if (page == 0) {// 按下拉刷新处理
                            // Runs only after a full first page, so a pull shows the new top item.
                            mRecyclerView.scrollToPosition(0);
                        }
                    }
                }
            } else {
                // Server refusal shows its message and ends the load as a failed request does: a
                // load more steps page back and its footer offers the same page again.
                if (isLoadMore) {
                    if (page > 0) {
                        page--;
                    }
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize,
                            LoadingFooter.State.NetWorkError, null);
                } else {
                    mEmptyLayout.setErrorType(1);
                }
                showshortToast(obj.getMsg());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mRefreshLayout.setRefreshing(false);
            // A failed load more steps page back, so the next try asks for the same page again.
            if (isLoadMore && page > 0) {
                page--;
            }
            // Any failure sets both the footer and the empty layout to their error states, whether
            // or not it was a scroll load.
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize,
                    LoadingFooter.State.NetWorkError, null);
            mEmptyLayout.setErrorType(1);
            showshortToast(R.string.error_canno_connect_server);
        }
    };

    /**
     * item点击事件回调
     */
    private class MyItemClick implements OnItemClickLitener {

        @Override
        public void onItemClick(View view, int position) {
            // position is used directly as an index into mDatas.
            intentDetail(mDatas,position);
        }
    }


    /**
     * findType "8" opens JingJiaDetailActivity with phId under both imageId and pskpid. Any other
     * value opens JiaoYiDetailActivity, which always gets phId but gets a JIAOYI_TYPE only for 5,
     * 6, 7 or 9. The parameter hides the field of the same name.
     */
    private void intentDetail(List<GroupImageBean.DataEntity> mDatas, int position) {
        if("8".equals(findType)){
            Intent myIntent = new Intent(getActivity(),JingJiaDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("imageId", mDatas.get(position).getPhId());
            bundle.putString("pskpid", mDatas.get(position).getPhId());
            bundle.putString("jingJiaTypeId","竞价");
            myIntent.putExtra("bundle", bundle);
            startActivity(myIntent);
        } else{
            Intent intent = new Intent(getActivity(), JiaoYiDetailActivity.class);
            Bundle bundle=new Bundle();
            if("5".equals(findType)){
                bundle.putString(Contacts.JIAOYI_TYPE,"展示");
            }
            if("6".equals(findType)){
                bundle.putString(Contacts.JIAOYI_TYPE,"平价");
            }
            if("7".equals(findType)){
                bundle.putString(Contacts.JIAOYI_TYPE,"特价");
            }
            if("9".equals(findType)){
                bundle.putString(Contacts.JIAOYI_TYPE,"无偿");
            }
            bundle.putString("phId", mDatas.get(position).getPhId());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
    }

    /**
     * recyclerview滑动到最后
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        // Holds the footer state last read, used only by the check below.
        private LoadingFooter.State state;

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // A scroll that arrives while the footer is Loading is ignored, so the same page is
            // not requested twice.
            if (state != LoadingFooter.State.Loading) {
                // When there is no more data, or a pull is running, the footer is set to TheEnd
                // instead of loading.
                if (mDatas != null && hasMore && !mRefreshLayout.isRefreshing()) {
                    isLoadMore = true;
                    // page is raised before the network check and stepped back with no network, so
                    // the same page is asked for again.
                    page++;

                    if (braletecApp.checkNetworkAvailable()) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize,
                                LoadingFooter.State.Loading, null);
                        getData();
                    } else {
                        page--;
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize,
                                LoadingFooter.State.NetWorkError, null);
                    }
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize,
                            LoadingFooter.State.TheEnd, null);
                }
            }
        }
    };

}
