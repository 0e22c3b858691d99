/*
 * Shows the logged-in user's library images in a paged two-column staggered grid, lets the user
 * mark images, and returns the marked ones to the caller. onCreate reads the login records and
 * intent extras, initView finds the views, and initData builds the adapter chain and sends the
 * first request. getData is called from the first load, pull-to-refresh, the empty-layout tap and
 * the scroll listener; imageListCallback fills mLists, sets hasMore and picks the footer or
 * empty-layout state. page and isLoadMore are shared between the request side and the callback,
 * and tell the callback whether a response replaces the rows or appends to them.
 */
package com.braletec.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.adapter.AllLibraryAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.AllLibraryBean;
import com.braletec.bean.LoginInfoDate;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;
import com.braletec.utils.UIutil.SpacesItemDecoration;
import com.braletec.utils.EmptyLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 内容摘要：从图库中选择图片
 *
 */

public class EditUploadImageActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Login records parsed from shared preferences; null means no login, and the activity finishes
     * before any view is set up.
     */
    private List<LoginInfoDate> mInfos;
    private String userId, typeId;
    private String requestType = "1";
    /**
     * Zero-based page index sent with each request; a response for page 0 clears mLists before
     * adding, so it replaces what is shown.
     */
    private int page = 0;
    /**
     * Rows asked for per request, also handed to every footer-state call.
     */
    private int pageRows = 8;
    /**
     * Tells the callback whether a response came from scrolling (report through the footer) or
     * from a full reload (report through the empty layout).
     */
    private boolean isLoadMore = false;
    private EmptyLayout mEmptyLayout;
    private AllLibraryAdapter mAdapter;
    /**
     * Starts false and is set by the callback, so the scroll listener only asks for more after a
     * page has come back with rows.
     */
    private boolean hasMore;
    private List<AllLibraryBean.AllLibrary> list;
    /**
     * Backing list handed to the adapter and changed in place, so notifyDataSetChanged shows the
     * new rows without a new adapter.
     */
    private List<AllLibraryBean.AllLibrary> mLists;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private String addType;
    private Button btn_add;
    /**
     * Defaults to -1 when the extra is absent; getData sends a request only for 0 or 1.
     */
    private int entry;
    private List<AllLibraryBean.AllLibrary> selectedImgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_upload_image);

        SharedPreferences store = getSharedPreferences(Contacts.PREF_NAME_LOGIN,
                Context.MODE_PRIVATE);
        mInfos = braletecApp
                .String2SceneList(store.getString(Contacts.PREF_NAME_LOGIN, null)); // 字符串转登录信息列表
        entry = getIntent().getIntExtra("entry", -1);
        if (mInfos == null) {
            showshortToast("\u672a\u767b\u5f55");
            finish();
        } else {
            userId = mInfos.get(0).getPpuId();
            typeId = getIntent().getStringExtra("type_id");
            addType = getIntent().getStringExtra("add_type");
            // The preselected images come in as a Serializable list. They are applied to the
            // adapter once, when the first page loads.
            selectedImgs = (List<AllLibraryBean.AllLibrary>) getIntent()
                    .getSerializableExtra(Contacts.LOCAL_IMAGE_URL);

            // initView must run first, because initData uses btn_add, the RecyclerView and the
            // empty layout it finds.
            initView();
            initData();
            setStatuBar(2);
        }
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.toolbar).setVisibility(View.GONE); // the newer screen's bar, in the layout both share
        initActionBarData();
        btn_add = (Button) findViewById(R.id.btn_add);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // Tapping the empty layout retries as a full reload: page goes back to 0 and isLoadMore to
        // false before the request.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                page = 0;
                isLoadMore = false;
                if (!braletecApp.checkNetworkAvailable()) {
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
        super.initData();
        // The add button is routed to this activity's onClick.
        btn_add.setOnClickListener(this);
        if (mLists == null) {
            mLists = new ArrayList<AllLibraryBean.AllLibrary>();
        }

        mAdapter = new AllLibraryAdapter(mLists, true);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(
                mAdapter);
        // The footer helpers work on the wrapping adapter set here, not on mAdapter itself.
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        RecyclerViewStateUtils.setFooterViewState(
                EditUploadImageActivity.this, mRecyclerView, pageRows,
                LoadingFooter.State.Normal, null);
        StaggeredGridLayoutManager mManager = new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        SpacesItemDecoration decoration = new SpacesItemDecoration(
                20, BraletecApp.newInstance());
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setItemViewCacheSize(50);
        // 设置固定大小
        mRecyclerView.setHasFixedSize(true);

        // 滑动到底部时的监听
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        // 设置刷新颜色及监听
        mRefreshLayout
                .setColorSchemeResources(R.color.color1,
                        R.color.color2, R.color.color3,
                        R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);

        // 首次获取数据
        if (braletecApp.checkNetworkAvailable()) { // 判断是否有网络
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
            showshortToast(R.string.no_network);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.actionbar_left_img:
                finish();
                break;
            case R.id.btn_add:
                // The adapter's current selection; null and empty both give the same toast and
                // keep the activity open.
                list = mAdapter.getImageId();
                if (list == null) {
                    showshortToast("\u8bf7\u9009\u62e9\u8981\u64cd\u4f5c\u7684\u56fe\u7247");
                } else if (list.size() == 0) {
                    showshortToast("\u8bf7\u9009\u62e9\u8981\u64cd\u4f5c\u7684\u56fe\u7247");
                } else {

                    Intent it = new Intent();
                    // Entry 0 and 1 both put the selection under "finish"; any other entry still
                    // returns RESULT_OK, with no extra.
                    if (entry == 0) {
                        it.putExtra("finish", (Serializable) list);
                    } else if (entry == 1) {
                        it.putExtra("finish", (Serializable) list);
                    }

                    setResult(RESULT_OK, it);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (braletecApp.checkNetworkAvailable()) { // 判断是否有网络
            // A pull resets to page 0 so the callback clears mLists; the spinner is turned off
            // again in the callback.
            page = 0;
            isLoadMore = false;
            getData();
            mRefreshLayout.setRefreshing(true);
        } else {
            showshortToast(R.string.no_network);
            mRefreshLayout.setRefreshing(false);
        }
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils
                    .getFooterViewState(mRecyclerView);
            // While the footer shows Loading a request is in flight, so further scroll events are
            // ignored rather than asking for the same page twice.
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            if (mLists != null && hasMore && !mRefreshLayout.isRefreshing()) { // 还有分页，且没有刷新
                // loading more
                isLoadMore = true;
                // page is advanced before the request, and put back if the network check fails.
                page = page + 1;
                if (BraletecApp.checkNetworkAvailable()) {
                    RecyclerViewStateUtils.setFooterViewState(
                            EditUploadImageActivity.this, mRecyclerView, pageRows,
                            LoadingFooter.State.Loading, null);

                    getData();
                } else {
                    page = page - 1;
                    // 底部显示网络错误，点击可加载
                    RecyclerViewStateUtils
                            .setFooterViewState(
                                    EditUploadImageActivity.this,
                                    mRecyclerView,
                                    pageRows,
                                    LoadingFooter.State.NetWorkError, null);
                }
            } else {
                // 底部显示加载完毕，没有更多
                RecyclerViewStateUtils
                        .setFooterViewState(EditUploadImageActivity.this, mRecyclerView,
                                pageRows, LoadingFooter.State.TheEnd,
                                null);
            }
        }

    };

    private Callback.CacheCallback imageListCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            // The spinner is stopped first, whatever the result.
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            try {
                AllLibraryBean mBean = gson.fromJson(result,
                        AllLibraryBean.class);
                // A false success flag is handled like a failed request, using the bean's message
                // for the toast.
                if (mBean.isSuccess()) {
                    List<AllLibraryBean.AllLibrary> list = mBean.getData();
                    if (list == null) { // 最后有一页可能为null
                        hasMore = false;
                        if (isLoadMore) { // 上拉时，若新一页为null，显示没有更多信息
                            RecyclerViewStateUtils.setFooterViewState(
                                    EditUploadImageActivity.this, mRecyclerView,
                                    pageRows, LoadingFooter.State.TheEnd,
                                    null);
                        } else { // 下拉时，若新一页为null，显示没有相关信息
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {
                        if (list.size() == 0) {
                            hasMore = false;
                            if (isLoadMore) { // 上拉时，若新一页为空，显示没有更多信息
                                RecyclerViewStateUtils.setFooterViewState(
                                        EditUploadImageActivity.this, mRecyclerView,
                                        pageRows,
                                        LoadingFooter.State.TheEnd, null);
                            } else { // 下拉时，若新一页为空，显示没有相关信息
                                mEmptyLayout.setErrorType(3);
                            }
                        } else {
                            hasMore = true;
                            // On page 0 the old rows are cleared so a reload replaces them; on
                            // later pages the new rows are appended.
                            if (page == 0) { // 下拉刷新
                                mLists.clear();
                            }
                            mEmptyLayout.setErrorType(-1);
                            mLists.addAll(list);
                            // Preselected images from the intent are applied once, when the first
                            // page arrives; later pages keep what the user has marked since.
                            if (selectedImgs != null && selectedImgs.size() != 0) {
                                mAdapter.clearStrings();
                                mAdapter.setImageId(selectedImgs);
                                selectedImgs = null;
                            }
                            mAdapter.notifyDataSetChanged();

                            // A page with fewer than 5 rows ends the footer: for example 3 rows
                            // shows TheEnd, while 6 rows shows Normal and the next scroll asks for
                            // page + 1. hasMore stays true in both cases.
                            if (list.size() < 5) { // 可能最后一页不到5个数据
                                RecyclerViewStateUtils.setFooterViewState(
                                        EditUploadImageActivity.this, mRecyclerView, pageRows,
                                        LoadingFooter.State.TheEnd, null);
                            } else {
                                // 设置底部为正常状态
                                RecyclerViewStateUtils
                                        .setFooterViewState(
                                                EditUploadImageActivity.this,
                                                mRecyclerView,
                                                pageRows,
                                                LoadingFooter.State.Normal, null);
                                // After a full reload with a full page the grid returns to the
                                // top.
                                if (page == 0) {
                                    mRecyclerView.scrollToPosition(0);
                                }
                            }
                        }
                    }
                } else {
                    if (isLoadMore) { // 上拉加载失败，设为NetWorkError
                        // The page advanced by the scroll listener is taken back, so the next
                        // scroll asks for the same page again.
                        page = page - 1;
                        RecyclerViewStateUtils.setFooterViewState(
                                EditUploadImageActivity.this, mRecyclerView, pageRows,
                                LoadingFooter.State.NetWorkError, null);
                    } else {
                        mEmptyLayout.setErrorType(1);
                        showshortToast("\u9519\u8bef\uff1a" + mBean.getMsg());
                    }
                }
            } catch (Exception e) {
                // A parse failure only shows a toast and logs the exception; page, hasMore and the
                // footer are left as they were.
                showshortToast("\u89e3\u6790\u9519\u8bef");
                TLog.log(e.getMessage() + "----" + e.toString());
            }

        }

        // A transport error sets the footer to the error state; a failed load-more is rolled back
        // and keeps the rows shown, and only a failed first page shows the empty layout's error.
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            showshortToast(R.string.error_canno_connect_server);
            mRefreshLayout.setRefreshing(false);
            if (isLoadMore) {
                // A failed load-more keeps the rows already shown; only a failed reload switches
                // the empty layout to its error type.
                page = page - 1;
            } else {
                mEmptyLayout.setErrorType(1);
            }
            // 设置底部网络错误
            RecyclerViewStateUtils.setFooterViewState(EditUploadImageActivity.this,
                    mRecyclerView, pageRows,
                    LoadingFooter.State.NetWorkError, null);
        }
    };

    /**
     * Reads the shared page at call time, so every caller sets page and isLoadMore before calling.
     * Entry 0 and 1 send the same image-list request with requestType, "0", two nulls, userId,
     * page and pageRows.
     */
    private void getData() {
        if (entry == 0) {
            xUtilsParams.ImageListReq(imageListCallback, requestType, "0", null, null, userId, page, pageRows);
        } else if (entry == 1) {
            xUtilsParams.ImageListReq(imageListCallback, requestType, "0", null, null, userId, page, pageRows);
        }
    }

    private void initActionBarData() {
        setActionbarIsVisible(0, 8, 8, 0, 8);
        actionbar_left_img.setImageResource(R.drawable.login_fanhui_android);
        actionbar_center_text
                .setText(stringUtils.isEmpty(addType) ? "\u56fe\u5e93\u9009\u62e9" : addType);
        // Routes the back image to onClick, which finishes without setting a result.
        actionbar_left_img.setOnClickListener(this);
    }
}
