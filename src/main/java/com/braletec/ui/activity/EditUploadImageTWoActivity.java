/*
 * Shows a paged two-column grid of online images fetched from the server, lets the user tick some,
 * and hands the ticked list back to the activity that started it. onCreate reads the entry mode
 * and any preselected images from the intent, binds the views, then builds the adapter chain and
 * fires the first request. Every request goes through getData with the current page and pageRows,
 * and imageListCallback either refills or extends mLists. The fields page, hasMore and isLoadMore
 * are shared by the callback, pull-to-refresh, the empty-layout retry and the scroll listener, and
 * they decide where results and errors appear.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ActionImageZ;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.FrescoLibrary2Adapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.Contacts;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.LocalImageHelper;
import com.braletec.utils.UIutil.SpacesItemDecoration;
import com.braletec.utils.TLog;

import org.xutils.common.Callback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EditUploadImageTWoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    static List<LocalImageHelper.LocalFile> checkedItems;
    private String userId;
    private String typeId;
    private String addType;
    private List<ActionImageZ.ResultListBean> list;
    private List<ActionImageZ.ResultListBean> selectedImgs;
    private String requestType = "1";
    /**
     * Is -1 when the intent carries no "entry" extra; getData and the done button act only on 0
     * and 1.
     */
    private int entry;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<ActionImageZ.ResultListBean> mLists;
    private FrescoLibrary2Adapter mAdapter;

    /**
     * Zero-based page index sent to the server; 0 means a fresh load, which clears the list before
     * appending.
     */
    private int page = 0;

    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    /**
     * Set to false after a null or empty page, and then the scroll listener stops asking for more.
     */
    private boolean hasMore;

    /**
     * Page size sent as a string with each request and also passed to every footer state change.
     */
    private int pageRows = 10;

    private RecyclerView mRecyclerView;

    private SwipeRefreshLayout mRefreshLayout;
    private EmptyLayout mEmptyLayout;

    private Toolbar mToolbar;
    private TextView mTextView;
    private TextView mTextViewR;
    /**
     * Once set by the scroll listener, this decides whether empty results and failures show in the
     * footer or in the empty layout.
     */
    private boolean isLoadMore = false;


    /**
     * Parses each response into ActionImageZ and updates the list, the footer and the empty layout
     * to match.
     */
    private Callback.CacheCallback imageListCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String imageResult) {
            super.onSuccess(imageResult);

            TLog.log("onSuccess EditUploadImageTWoActivity: 申请活动:  " + imageResult);
            // The refresh spinner is stopped before parsing, so it also stops when parsing fails.
            mRefreshLayout.setRefreshing(false);
            Gson mGson = new Gson();
            try {
                ActionImageZ allLibraryBean;
                allLibraryBean = mGson.fromJson(imageResult, ActionImageZ.class);
                if (allLibraryBean.isResult()) {
                    List<ActionImageZ.ResultListBean> resultList = allLibraryBean.getResultList();
                    // A null list and an empty list are handled the same way: paging ends, and the
                    // empty layout is shown unless this was a load-more.
                    if (resultList == null) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(EditUploadImageTWoActivity.this, mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {
                        if (resultList.size() == 0) {
                            hasMore = false;
                            if (isLoadMore) {
                                RecyclerViewStateUtils.setFooterViewState(EditUploadImageTWoActivity.this, mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                            } else {
                                mEmptyLayout.setErrorType(3);
                            }
                        } else {
                            hasMore = true;
                            // On the first page the images preselected by the caller are
                            // re-applied to the adapter, so they show as ticked again after each
                            // refresh.
                            if (page == 0) {
                                mLists.clear();
                                if (selectedImgs != null && selectedImgs.size() != 0) {
                                    mAdapter.clearStrings();
                                    mAdapter.setImageId(selectedImgs);
                                }
                            }
                            mEmptyLayout.setErrorType(-1);
                            mLists.addAll(resultList);
                            if (page <= 0) {
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                            // A page with fewer than 5 items marks the footer as the end. For
                            // example, with pageRows 10, a page of 4 shows TheEnd while a page of
                            // 7 keeps the footer at Normal.
                            if (resultList.size() < 5) {
                                RecyclerViewStateUtils.setFooterViewState(EditUploadImageTWoActivity.this, mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
                            } else {
                                RecyclerViewStateUtils.setFooterViewState(EditUploadImageTWoActivity.this, mRecyclerView, pageRows, LoadingFooter.State.Normal, null);
                                // Only a fresh load jumps back to the top; appended pages keep the
                                // current scroll position.
                                if (page == 0) {
                                    mRecyclerView.scrollToPosition(0);
                                }
                            }

                        }
                    }
                } else {
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(EditUploadImageTWoActivity.this, mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
                    } else {
                        mEmptyLayout.setErrorType(1);
                    }
                }
            } catch (Exception e) {
                TLog.log("onSuccess  onError EditUploadImageTWoActivity: 申请活动: " + e.getMessage() + "----" + e.toString());
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);

            TLog.log("onSuccess onError EditUploadImageTWoActivity: 申请活动:  " + ex.toString());
            // A failed load-more rolls the page back and shows the error in the footer; any other
            // failed request shows it in the empty layout.
            mRefreshLayout.setRefreshing(false);
            if (isLoadMore) {
                // The guard keeps the page from going below 0 when the rollback runs.
                if (page > 0) {
                    page--;
                }
                RecyclerViewStateUtils.setFooterViewState(EditUploadImageTWoActivity.this, mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
            } else {
                mEmptyLayout.setErrorType(1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_upload_image);
        entry = getIntent().getIntExtra("entry", -1);
        // Is null when the caller passed no preselected images; the callback checks for that
        // before using it.
        selectedImgs = (List<ActionImageZ.ResultListBean>) getIntent().getSerializableExtra(Contacts.LOCAL_IMAGE_URL);
        // initView must run first, because initData uses the recycler view, the refresh layout and
        // the empty layout that it looks up.
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_center);
        mTextViewR = (TextView) findViewById(R.id.textview_right);
        // Taps on the right-hand text are routed to onClick below.
        mTextViewR.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        initToolbar();

        // Tapping the empty layout retries from the first page. When offline it shows error type
        // 1, the same as a failed request.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 0;
                if (!BraletecApp.checkNetworkAvailable()) {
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

        // The list is created only if it is missing, so an existing list survives another call.
        if (mLists == null) {
            mLists = new ArrayList<>();
        }

        mAdapter = new FrescoLibrary2Adapter(mLists, true,EditUploadImageTWoActivity.this);
        // The adapter is wrapped so that RecyclerViewStateUtils can attach the loading footer
        // below the images.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        RecyclerViewStateUtils.setFooterViewState(this, mRecyclerView, pageRows, LoadingFooter.State.Normal, null);
        StaggeredGridLayoutManager mManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);
        SpacesItemDecoration decoration = new SpacesItemDecoration(10, BraletecApp.newInstance());
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setItemViewCacheSize(50);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        // The first request is sent only when the network is available; otherwise no request is
        // made.
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    public void initToolbar() {
        frameLayout.setVisibility(View.GONE); // the older screen's bar, in the layout both share
        mTextView.setText("线上图片");
        mTextViewR.setText("完成");
        mTextView.setOnClickListener(this);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.textview_right:
                // The adapter's ticked images are read here. If that list is null, nothing
                // happens; if it is empty, a toast appears and the screen stays open.
                list = mAdapter.getImageId();
                if (list != null) {
                    if (list.size() == 0) {
                        ShowToast(this, "请选择线上图片");
                    } else {
                        Intent it = new Intent();
                        // Entry 0 and entry 1 both put the list under "finish"; any other entry
                        // value returns RESULT_OK with no extra.
                        if (entry == 0) {
                            it.putExtra("finish", (Serializable) list);
                        } else if (entry == 1) {
                            it.putExtra("finish", (Serializable) list);
                        }
                        setResult(RESULT_OK, it);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // When online, the page is reset and the spinner shown while the request runs. When
        // offline, the spinner is cleared at once and nothing is sent.
        if (BraletecApp.checkNetworkAvailable()) {
            page = 0;
            getData();
            mRefreshLayout.setRefreshing(true);
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // Returning while the footer is Loading keeps a second scroll event from sending a
            // duplicate request.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // Loading more needs a list, a previous page that had items, and no refresh in
            // progress; failing any of these shows TheEnd in the footer.
            if ((mLists != null) && (hasMore) && (!mRefreshLayout.isRefreshing())) {
                isLoadMore = true;
                // The page is incremented before the network check and rolled back when a
                // load-more is attempted offline.
                page++;
                if (BraletecApp.checkNetworkAvailable()) {
                    RecyclerViewStateUtils.setFooterViewState(EditUploadImageTWoActivity.this, mRecyclerView, pageRows, LoadingFooter.State.Loading, null);
                    getData();
                } else {
                    page--;
                    RecyclerViewStateUtils.setFooterViewState(EditUploadImageTWoActivity.this, mRecyclerView, pageRows, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                RecyclerViewStateUtils.setFooterViewState(EditUploadImageTWoActivity.this, mRecyclerView, pageRows, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    /**
     * Both entry values send the same request, with the row count and page index as strings. Any
     * other entry value sends nothing, so the UI stays in its loading state.
     */
    private void getData() {
        if (entry == 0) {
            xUtilsParams.ActionzhuanAction(imageListCallback, "" + pageRows, "" + page);
        } else if (entry == 1) {
            xUtilsParams.ActionzhuanAction(imageListCallback, "" + pageRows, "" + page);
        }
    }
}
