/*
 * Lists the pictures of one category in a two-column staggered grid with pull-to-refresh and
 * paging on scroll. The category id and title come from the intent; loadReq sends a page request,
 * and onSuccess or onError update the list, the empty layout and the loading footer. The page,
 * hasMore and isLoadMore fields are shared by the refresh handler, the scroll listener and the
 * response handlers: a refresh resets to page 0, the scroll listener asks for the next page, and
 * the footer state records whether a load is running or has failed. Tapping an item opens one of
 * two detail screens chosen by its show type.
 */
package com.braletec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.braletec.R;
import com.braletec.adapter.AllLibraryAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.AllLibraryBean;
import com.braletec.inter.OnItemClickLitener;
import com.braletec.utils.Contacts;
import com.braletec.utils.StringUtils;
import com.braletec.utils.TLog;
import com.braletec.utils.UIutil.SpacesItemDecoration;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 单集合图片 界面
 */
public class ImageGroups extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private String typeId;
    private String typeName;
    private EmptyLayout emptyLayout;
    private RecyclerView mRecyclerView;
    private AllLibraryAdapter mAdapter;
    private List<AllLibraryBean.AllLibrary> mImages;
    private SwipeRefreshLayout mSwipeRefreshWidget;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Set by the scroll listener and cleared on refresh; decides whether an empty page ends the
     * footer or shows the no-data layout.
     */
    private boolean isLoadMore;
    /**
     * Zero-based page index; a reply while it is 0 replaces the list instead of appending to it.
     */
    private int page = 0;
    /**
     * Rows per request; onSuccess compares a page's size with the literal 5, which equals this
     * value.
     */
    private int pageRows = 5;

    /**
     * 设置是否可以加载下一页
     */
    private boolean canLoading = true;
    /**
     * 服务器是否返回有效数据
     */
    private boolean hasMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_groups);
        // Read before initData, which sends the first request with typeId and shows typeName as
        // the title.
        typeId = getIntent().getStringExtra(Contacts.TYPE_ID);
        typeName = getIntent().getStringExtra(Contacts.TYPE_NAME);
        initView();
        initData();
        setStatuBar(2);
    }

    @Override
    public void initView() {
        super.initView();
        initActionbarData();
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSwipeRefreshWidget = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);

        final StaggeredGridLayoutManager mManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);
        // Keeps up to 50 off-screen item views cached before they are recycled.
        mRecyclerView.setItemViewCacheSize(50);

    }

    @Override
    public void initData() {
        super.initData();
        isLoadMore = false;
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);

        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        mAdapter = new AllLibraryAdapter(mImages, false);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        // The click handler holds a reference to mImages itself, so items added by later pages are
        // reachable by position.
        mAdapter.setOnItemClickLitener(new MyClickItem(mImages));
        actionbar_left_img.setOnClickListener(this);
        actionbar_center_text.setText(typeName);
        // Tapping the empty layout retries the current page, but only while it shows a load error.
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyLayout.isLoadError()) {
                    loadReq(page, pageRows);
                }
            }
        });

        final StaggeredGridLayoutManager mManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setHasFixedSize(true);

        final SpacesItemDecoration decoration = new SpacesItemDecoration(20, braletecApp);
        mRecyclerView.addItemDecoration(decoration);


        mRecyclerView.setItemViewCacheSize(50);
        mSwipeRefreshWidget.setColorSchemeResources(R.color.color1, R.color.color2,
                R.color.color3, R.color.color4);
        mSwipeRefreshWidget.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // First request: page 0 with isLoadMore false, so its result replaces the list and an
        // empty reply shows no-data.
        loadReq(page, pageRows);
    }

    /**
     * An empty typeId shows no-data without sending a request; offline, only a toast is shown and
     * no state changes.
     */
    private void loadReq(int page, int pageRows) {
        TLog.log(typeId+"typeid");
        if (StringUtils.isEmpty(typeId)) {
            emptyLayout.setErrorType(EmptyLayout.NODATA);
        } else {
            if (braletecApp.checkNetworkAvailable()) {
                // Passes this activity as the callback, which is how the reply reaches onSuccess
                // or onError below.
                xUtilsParams.AllLibraryReq(this, typeId, page, pageRows, "");
            } else {
                showshortToast("无网络连接");
            }
        }
    }


    private void initActionbarData() {
        actionbar_left_img.setVisibility(View.VISIBLE);
        actionbar_center_text.setVisibility(View.VISIBLE);
        actionbar_left_img.setImageResource(R.drawable.login_fanhui_android);
        frameLayout.setBackgroundResource(R.drawable.top_beijing_ios);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_left_img:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String result) {
        // The spinner is stopped first, so every outcome below ends a pull-to-refresh.
        mSwipeRefreshWidget.setRefreshing(false);
        Gson gson = new Gson();
        AllLibraryBean allLibraryBean = null;
        try {
            allLibraryBean = gson.fromJson(result, AllLibraryBean.class);
        } catch (JsonParseException e) {
            allLibraryBean = null;
        }
        // An empty or unreadable body is handled like a failed request.
        if (allLibraryBean == null) {
            loadFinish();
            return;
        }
        // A true success flag splits on the data list; a null list and an empty list are both
        // treated as having no more pages.
        if (allLibraryBean.isSuccess()) {
            final List<AllLibraryBean.AllLibrary> list = allLibraryBean.getData();
            if (list == null) {
                hasMore = false;
                // While paging, the footer shows the end; on a first load or refresh, the empty
                // layout shows no data instead.
                if (isLoadMore) {
                    RecyclerViewStateUtils.setFooterViewState(this, mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                } else {
                    emptyLayout.setErrorType(EmptyLayout.NODATA);
                }
            } else {
                if (list.size() == 0) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(this, mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                    } else {
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }
                } else {
                    hasMore = true;
                    // Page 0 replaces the old items, so a refresh does not duplicate them; later
                    // pages append.
                    if (page == 0) mImages.clear();

                    emptyLayout.setErrorType(-1);
                    mImages.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    // A short page is taken as the last one: with 5 rows per page, 3 items set the
                    // footer to the end, while 5 items leave it normal so another scroll can load
                    // more.
                    if (list.size() < 5) {
                        RecyclerViewStateUtils.setFooterViewState(this, mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(this, mRecyclerView, pageRows, LoadingFooter.State.Normal, null);
                        // After a full first page the grid is scrolled back to the top.
                        if (page == 0) mRecyclerView.scrollToPosition(0);
                    }

                }
            }
        } else {
            // A false success flag marks both the footer and the empty layout as network errors,
            // so the next scroll asks for the same page again.
            RecyclerViewStateUtils.setFooterViewState(this, mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            showshortToast("错误：" + allLibraryBean.getMsg());
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // Every failure reaches loadFinish; the refresh spinner is stopped here as well.
        mSwipeRefreshWidget.setRefreshing(false);
        loadFinish();
    }

    @Override
    public void onRefresh() {
        if (braletecApp.checkNetworkAvailable()) {
            // A refresh is not started while the footer shows a page load in progress; the spinner
            // is just turned off.
            if (RecyclerViewStateUtils.getFooterViewState(mRecyclerView) != LoadingFooter.State.Loading) {
                page = 0;
                isLoadMore = false;
                loadReq(page, pageRows);

                mSwipeRefreshWidget.setRefreshing(true);
            } else {
                mSwipeRefreshWidget.setRefreshing(false);
            }
        } else {
            mSwipeRefreshWidget.setRefreshing(false);
            showshortToast("无网络连接");
        }
    }

    /**
     * Shared failure path: a toast, the network-error layout and a NetWorkError footer; that
     * footer state is what stops the scroll listener from advancing page.
     */
    private void loadFinish(){
        showshortToast(R.string.error_canno_connect_server);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        RecyclerViewStateUtils.setFooterViewState(this, mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
    }

    /**
     * Routes a tap by the item's show type: "04" opens JingJiaDetailActivity with the image id, a
     * fixed type label and pskpId, and every other code opens JiaoYiDetailActivity with the
     * picture id.
     */
    class MyClickItem implements OnItemClickLitener {
        List<AllLibraryBean.AllLibrary> infos;

        public MyClickItem(List<AllLibraryBean.AllLibrary> infos) {
            this.infos = infos;
        }

        @Override
        public void onItemClick(View view, int position) {
            if ("04".equals(infos.get(position).getPhShowType())) {
                Intent myIntent = new Intent(ImageGroups.this, JingJiaDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("imageId", infos.get(position).getPhId());
                bundle.putString("jingJiaTypeId", "竞价");
                bundle.putString("pskpid", infos.get(position).getPskpId());
                // Both targets receive their values inside a Bundle stored under the "bundle"
                // extra, not as top-level extras.
                myIntent.putExtra("bundle", bundle);
                startActivity(myIntent);
            } else {
                Intent intent = new Intent(ImageGroups.this, JiaoYiDetailActivity.class);
                Bundle bundle = new Bundle();
                // Codes "01", "02", "03" and "05" each add their own type label; any other code
                // sends no type entry.
                if ("01".equals(infos.get(position).getPhShowType())) {
                    bundle.putString(Contacts.JIAOYI_TYPE, "展示");
                }
                if ("02".equals(infos.get(position).getPhShowType())) {
                    bundle.putString(Contacts.JIAOYI_TYPE, "平价");
                }
                if ("03".equals(infos.get(position).getPhShowType())) {
                    bundle.putString(Contacts.JIAOYI_TYPE, "特价");
                }
                if ("05".equals(infos.get(position).getPhShowType())) {
                    bundle.putString(Contacts.JIAOYI_TYPE, "无偿");
                }
                bundle.putString("phId", infos.get(position).getPhId());
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        }
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        // Decides whether to request the next page each time the listener calls onLoadNextPage.
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // While a page is already loading, further calls are ignored, so a burst of scrolling
            // sends one request.
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // Paging needs a list, a previous non-empty page and no running refresh; otherwise,
            // including during a refresh, the footer is set to the end.
            if (mImages != null && hasMore && !mSwipeRefreshWidget.isRefreshing()) {
                isLoadMore = true;
                // page goes up only when the last load did not fail, so a failed or offline page
                // is requested again on the next scroll.
                if (state != LoadingFooter.State.NetWorkError) {
                    page++;
                }
                // loading more
                if (braletecApp.checkNetworkAvailable()) {
                    // The footer is set to Loading before the request, which blocks repeat calls
                    // and refreshes until a reply replaces it.
                    RecyclerViewStateUtils.setFooterViewState(ImageGroups.this, mRecyclerView, pageRows, LoadingFooter.State.Loading, null);
                    loadReq(page, pageRows);
                } else {
                    // Offline, no request is sent; after page 1 loads, an offline scroll moves
                    // page to 2 and sets this footer, so the next scroll requests page 2 without
                    // incrementing again.
                    RecyclerViewStateUtils.setFooterViewState(ImageGroups.this, mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(ImageGroups.this, mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Only delegates to the base class; no listeners or requests are released here.
        super.onDestroy();

    }
}
