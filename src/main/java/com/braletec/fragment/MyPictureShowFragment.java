/*
 * Shows one user's pictures, picked by the "ppuid" argument, in a two-column staggered grid with
 * pull-to-refresh and load-on-scroll paging. onCreateView sets up the views and, the first time
 * only, the adapters, then sends the first page request. Refresh, the empty-layout tap and the
 * scroll listener all go through getData, and their results come back to one shared callback. The
 * shared fields page, hasMore and isLoadMore tie them together: the callback appends or replaces
 * rows in mLists and sets both the footer and the empty layout.
 */
package com.braletec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.ShaituDetailActivity;
import com.braletec.adapter.MyPictureAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.MyPictureBean;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.StringUtils;
import com.braletec.utils.UIutil.SpacesItemDecoration;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class MyPictureShowFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private EmptyLayout mEmptyLayout;
    /**
     * Backing list handed directly to MyPictureAdapter; the callback clears and fills it in place,
     * and item clicks index into it.
     */
    private List<MyPictureBean.DataEntity> mLists;

    private MyPictureAdapter mAdapter;
    /**
     * Zero-based page index sent with each request. Refresh and the empty-layout tap reset it to
     * 0, a scroll load raises it, and onError lowers it again.
     */
    private int page = 0;
    /**
     * Page size sent to the server and passed to every footer state call.
     */
    private int pageRows = 8;
    private boolean hasMore;//是否还有更多数据可加载
    /**
     * Picks whether an empty result moves the footer to TheEnd (scroll load) or sets the empty
     * layout (first load).
     */
    private boolean isLoadMore = false;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;


    /**
     * Stays null when no arguments were given; getData then sends no request.
     */
    private String ppuid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            ppuid = getArguments().getString("ppuid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused, but initView runs again on every call so its
        // listeners are set again.
        if (view == null){
            view = inflater.inflate(R.layout.show_image_group_item,null);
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

        // Tapping the empty layout retries from the first page, or sets type 1 again when there is
        // no network.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 0;
                if (!(braletecApp.checkNetworkAvailable())) {
                    mEmptyLayout.setErrorType(1);
                } else {
                    mEmptyLayout.setErrorType(2);
                    getData();
                }
            }
        });
    }

    @Override
    public void initData() {
        // A non-empty mLists can only exist after the else branch has run once, so mAdapter is
        // already attached here and the fragment sends no new request.
        if (mLists != null && mLists.size() != 0){
            // 已有数据时不重新加载，只刷新列表
            mAdapter.notifyDataSetChanged();
        }else {
            if (mLists == null){
                mLists = new ArrayList<>();
            }
            // Because the adapter holds mLists itself, changing the list and calling
            // notifyDataSetChanged is enough to update the grid.
            mAdapter = new MyPictureAdapter(mLists,false);
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
            mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

            mAdapter.setOnItemClickLitener(new MyItemClick());
            // The footer starts in Normal so that the first scroll can start a load.
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.Normal, null);
            StaggeredGridLayoutManager mManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mManager);
            SpacesItemDecoration decoration = new SpacesItemDecoration(20, BraletecApp.newInstance());
            mRecyclerView.addItemDecoration(decoration);
            mRecyclerView.setItemViewCacheSize(50);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.addOnScrollListener(mOnScrollListener);
            mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
            mRefreshLayout.setOnRefreshListener(this);
            // The first page is only requested when the network check passes; otherwise the empty
            // layout gets type 1 and a toast is shown.
            if (braletecApp.checkNetworkAvailable()){
                mEmptyLayout.setErrorType(2);
                getData();
            }else {
                mEmptyLayout.setErrorType(1);
                showshortToast(R.string.no_network);
            }

        }
    }

    @Override
    public void onRefresh() {
        // Starts again from page 0; the callback clears mLists when page is 0, so refreshed rows
        // replace the old ones.
        if (braletecApp.checkNetworkAvailable()) {
            page = 0;
            getData();
            mRefreshLayout.setRefreshing(true);
        } else {
            showshortToast(R.string.no_network);
            mRefreshLayout.setRefreshing(false);

        }
    }


    /**
     * Runs when the list nears its end. It sends a request only if there is no load in progress,
     * more data is expected and no refresh is running.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // Stops a second request for the same page while the footer still shows Loading.
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // hasMore starts false, so scrolling before the first non-empty page arrives only
            // shows TheEnd.
            if (mLists != null && hasMore && !mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                // page is advanced only when the request is sent, and onError steps it back, so
                // the next load asks again for the page that failed.
                if (braletecApp.checkNetworkAvailable()) {
                    page++;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.Loading, null);
                    getData();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * An empty ppuid sets the empty layout to type 3, the same type set for an empty first page,
     * and sends no request.
     */
    private void getData() {
        if (stringUtils.isEmpty(ppuid)) {
            mEmptyLayout.setErrorType(3);
        } else {
            // Page and page size go to the request as strings, for example "0" and "8" on the
            // first load.
            xUtilsParams.MyPictureShowReq(libraryCallback, "" + page, "" + pageRows, ppuid);
        }
    }

    /**
     * Shared by the first load, refresh and scroll loads. It tells them apart only by page and
     * isLoadMore.
     */
    private Callback.CacheCallback libraryCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            // Stops the refresh spinner on every reply, whichever branch follows.
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            // Gson returns null for an empty result string, so that case is handled as an error
            // before myPictureBean is used.
            MyPictureBean myPictureBean = gson.fromJson(result, MyPictureBean.class);
            if (myPictureBean == null) {
                onError(null, false);
                return;
            }
            if (myPictureBean.isSuccess()) {
                List<MyPictureBean.DataEntity> list = myPictureBean.getData();
                if (list == null) { // 判断网络加载的数据是否为空
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                    } else {
                        mEmptyLayout.setErrorType(3);
                    }
                } else { // 判断网络加载的数据条数是否为零
                    // An empty list is handled like a null one: no more pages, and either TheEnd
                    // in the footer or the empty layout.
                    if (list.size() == 0) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {
                        // Any non-empty page sets hasMore. A page of 3 items therefore leaves
                        // hasMore true even though the footer shows TheEnd below.
                        hasMore = true;
                        // Page 0 replaces the old rows; later pages are appended.
                        if (page == 0) {
                            mLists.clear();
                        }
                        mEmptyLayout.setErrorType(-1);
                        mLists.addAll(list);
                        mAdapter.notifyDataSetChanged();

                        // This uses a fixed 5, not pageRows. With pageRows 8, a page of 8 items
                        // leaves the footer at Normal, while a page of 4 sets TheEnd.
                        if (list.size() < 5) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                        } else {

                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.Normal, null);
                            if (page == 0) {
                                // After a first-page load or a refresh, the grid jumps back to the
                                // top.
                                mRecyclerView.scrollToPosition(0);
                            }
                        }
                    }
                }
            } else {
                // The server answered but reported failure. The footer, the empty layout and a
                // toast with the server's message all show it.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
                mEmptyLayout.setErrorType(1);
                showshortToast("错误："+myPictureBean.getMsg());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mRefreshLayout.setRefreshing(false);
            // Undoes the increment from onLoadNextPage so a retry asks for the same page. For
            // example, a failed page 2 puts page back to 1, and the next scroll raises it to 2
            // again. Page 0 stays at 0.
            if (page > 0) {
                page--;
            }
            showshortToast(R.string.error_canno_connect_server);
            mEmptyLayout.setErrorType(1);
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);

        }

    };

    /**
     * Opens ShaituDetailActivity for the tapped item. The title and phId are put in a Bundle,
     * which travels as the "bundle" extra and not as top-level extras.
     */
    private class MyItemClick implements OnItemClickLitener {

        @Override
        public void onItemClick(View view, int position) {
            // 点击进入晒图详细
            Intent intent = new Intent(getActivity(), ShaituDetailActivity.class);
            Bundle bundle = new Bundle();
            // position is used directly as an index into mLists, so it must match the row order in
            // the list.
            bundle.putString("title",mLists.get(position).getPhImageName());
            bundle.putString("phId",mLists.get(position).getPhId());
            intent.putExtra("bundle",bundle);
            getActivity().startActivity(intent);
        }
    }

}
