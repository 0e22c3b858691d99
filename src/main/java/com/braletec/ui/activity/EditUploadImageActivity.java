/*
 * Shows the user's photo library from the server as a paged two-column staggered grid, lets the
 * user pick images, and returns the picks to the calling screen. onCreate reads the extras, then
 * initView binds the views and initData builds the adapter, footer, scroll and refresh listeners
 * and starts the first load. getData sends the page index and size with imageListCallback, which
 * parses the reply with Gson, replaces or extends mLists, and sets the footer or empty layout. The
 * fields index, isLoadMore and hasMore are shared by the scroll listener, the refresh handler, the
 * retry click and the callback, and must be set before getData runs. Tapping the right toolbar
 * text returns the adapter's selection under the extra "finish".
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
import com.braletec.bean.MyPhotoBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.FrescoLibraryAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.Contacts;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.UIutil.SpacesItemDecoration;
import com.braletec.utils.TLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EditUploadImageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private Toolbar mToolbar;
    private TextView mTextView, mTextViewR;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private EmptyLayout mEmptyLayout;
    private List<MyPhotoBean.ResultListBean> mLists;
    private FrescoLibraryAdapter mAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private List<MyPhotoBean.ResultListBean> list;
    private String requestType = "1";
    /**
     * Page number sent to the server, starting at 0; it is raised before a next-page request and
     * lowered again when that request fails, so a retry asks for the same page.
     */
    private int index = 0;
    /**
     * Page size sent with every request and also passed to each footer-state call.
     */
    private int size = 8;
    /**
     * True while the pending request is a next-page load; the callback uses it to choose between
     * the list footer and the full-screen empty layout.
     */
    private boolean isLoadMore = false;
    /**
     * Set true when a non-empty page arrives and false on an empty or null one; it starts false,
     * so no next page is requested before the first page loads.
     */
    private boolean hasMore;//是否还有更多数据
    private int entry;//区别入口
    private String typeId;//type
    private String addType;//标题前面的type
    private List<MyPhotoBean.ResultListBean> selectedImgs;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_upload_image);
        // Defaults to -1 when absent; getData only sends a request for 0 or 1, so with any other
        // value the empty layout keeps the state set just before getData.
        entry = getIntent().getIntExtra("entry", -1);
        typeId = getIntent().getStringExtra("type_id");
        addType = getIntent().getStringExtra("add_type");
        // Images chosen earlier. They are pushed into the adapter once, when the first page
        // arrives, so those items show as selected.
        selectedImgs = (List<MyPhotoBean.ResultListBean>) getIntent().getSerializableExtra(Contacts.LOCAL_IMAGE_URL);

        // initView must run first, because initData uses the recycler view, refresh layout and
        // empty layout it finds.
        initView();
        initData();

    }

    @Override
    public void initView() {
        super.initView();

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTextView = (TextView) findViewById(R.id.textview_center);
        mTextViewR = (TextView) findViewById(R.id.textview_right);

        // Clicks on the right text go to onClick below, which returns the selection.
        mTextViewR.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        initToolbar();

        //For the error layout
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry always restarts as a fresh first-page load, so its result goes to the
                // empty layout rather than the footer; with no network it shows the same error
                // type as a failed load and sends nothing.
                index = 0;
                isLoadMore = false;
                if (!BraletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(1);
                    return;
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

        // The callback clears and fills this same list and then calls notifyDataSetChanged on the
        // adapter built over it.
        if (mLists == null) {
            mLists = new ArrayList<>();
        }
        mAdapter = new FrescoLibraryAdapter(mLists, true, this);
        // Wrapped so a loading footer can be shown below the items.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        RecyclerViewStateUtils.setFooterViewState(EditUploadImageActivity.this, mRecyclerView, size, LoadingFooter.State.Normal, null);

        StaggeredGridLayoutManager mManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mManager);


        SpacesItemDecoration decoration = new SpacesItemDecoration(10, BraletecApp.newInstance());
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setItemViewCacheSize(50);
        // Item changes do not change the recycler view's own size, so it can skip a relayout.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);

        // The first load starts only when the network is available.
        if (!BraletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(1);
        } else {
            mEmptyLayout.setErrorType(2);
            getData();
        }
    }

    public void initToolbar() {
        frameLayout.setVisibility(View.GONE); // the older screen's bar, in the layout both share

        mTextView.setText(addType);
        // The right text acts as the done button.
        mTextViewR.setText("完成");
        mTextView.setOnClickListener(this);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditUploadImageActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.textview_right:

                list = mAdapter.getImageId();

                // With nothing selected the tap does nothing: no result is set and the screen
                // stays open.
                if (list != null && list.size() != 0) {
                    Intent it = new Intent();
                    // Both known entries put the same extra; any other entry still returns
                    // RESULT_OK with an intent that has no "finish" extra.
                    if (entry == 0) {
                        it.putExtra("finish", (Serializable) list);
                    } else if (entry == 1) {
                        it.putExtra("finish", (Serializable) list);
                    }
                    setResult(RESULT_OK, it);
                    finish();
                }

                break;
        }
    }

    /**
     * Both outcomes stop the pull-to-refresh spinner first, whichever kind of load started the
     * request.
     */
    private org.xutils.common.Callback.CacheCallback imageListCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {

            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            try {
                MyPhotoBean allLibraryBean = gson.fromJson(result, MyPhotoBean.class);
                // A reply whose result flag is false is handled like a failed load.
                if (allLibraryBean.isResult()) {
                    List<MyPhotoBean.ResultListBean> list = allLibraryBean.getResultList();
                    // Null and empty lists are treated alike: no more pages; during a next-page
                    // load the footer shows the end, otherwise the empty layout gets type 3,
                    // distinct from the type 1 used for failures.
                    if (list == null) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(EditUploadImageActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else if (list.size() == 0) {

                        hasMore = false;

                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(EditUploadImageActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            mEmptyLayout.setErrorType(3);
                        }
                    } else {
                        hasMore = true;
                        // Index 0 means a first load or a refresh, so old items are dropped; for
                        // example, a refresh after three pages resets index to 0, clears the list
                        // and refills it with up to 8 items, while later pages append.
                        if (index == 0) {
                            mLists.clear();
                        }
                        mEmptyLayout.setErrorType(-1);
                        mLists.addAll(list);
                        // The adapter's selection is cleared and set from selectedImgs once, on
                        // the first page that arrives; later pages keep the user's selections.
                        if (selectedImgs != null && selectedImgs.size() != 0) {
                            mAdapter.clearStrings();
                            mAdapter.setImageId(selectedImgs);
                            selectedImgs = null;
                        }
                        mAdapter.notifyDataSetChanged();
                        if (list.size() < 1) {
                            RecyclerViewStateUtils.setFooterViewState(EditUploadImageActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                        } else {
                            // Resetting the footer to Normal lets the next scroll to the bottom
                            // start another load; a first page also scrolls the grid back to the
                            // top.
                            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            if (index == 0) {
                                mRecyclerView.scrollToPosition(0);
                            }
                        }

                    }
                } else {
                    if (isLoadMore) {
                        // Rolls back the index raised in onLoadNextPage, so the next attempt
                        // requests the same page.
                        index--;
                        RecyclerViewStateUtils.setFooterViewState(EditUploadImageActivity.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                    } else {
                        mEmptyLayout.setErrorType(1);
                    }
                }
            } catch (Exception e) {
                // Parse errors are only logged; the footer and empty layout keep whatever state
                // they had.
                TLog.log(e.getMessage() + "----" + e.toString());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // The footer is switched to the network-error state; a failed page load is rolled back
            // and keeps the items already shown, and only a failed first load shows the error layout.
            mRefreshLayout.setRefreshing(false);
            if (isLoadMore) {
                index--;
            } else {
                mEmptyLayout.setErrorType(1);
            }
            RecyclerViewStateUtils.setFooterViewState(EditUploadImageActivity.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
        }
    };


    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // A footer in Loading means a page request is still pending, so repeated scrolls to
            // the end send no duplicate requests.
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // A next page is asked for only after a non-empty page and while no pull refresh runs;
            // otherwise the footer shows the end.
            if (mLists != null && hasMore && !(mRefreshLayout.isRefreshing())) {
                // loading more
                isLoadMore = true;
                // Raised before getData so the request carries the new page; after the first page
                // index goes from 0 to 1, requested with size 8.
                index++;
                if (BraletecApp.checkNetworkAvailable()) {
                    RecyclerViewStateUtils.setFooterViewState(EditUploadImageActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                    getData();
                } else {
                    // Without network the raised index is rolled back and the footer shows the
                    // network error.
                    index--;
                    RecyclerViewStateUtils.setFooterViewState(EditUploadImageActivity.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                RecyclerViewStateUtils.setFooterViewState(EditUploadImageActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    public void onRefresh() {
        // A refresh resets to page 0 with isLoadMore false, so the callback clears the list and
        // reports to the empty layout; without network the spinner stops at once.
        if (BraletecApp.checkNetworkAvailable()) {
            index = 0;
            isLoadMore = false;
            getData();
            mRefreshLayout.setRefreshing(true);
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    //获取图库数据
    private void getData() {
        // Both branches send the same request, with type id, index and size passed as strings.
        if (entry==0){
            xUtilsParams.MyPhotoextAction(imageListCallback,""+typeId, ""+index, ""+size);
        }else if (entry==1){
            xUtilsParams.MyPhotoextAction(imageListCallback,""+typeId, ""+index, ""+size);
        }
    }

}
