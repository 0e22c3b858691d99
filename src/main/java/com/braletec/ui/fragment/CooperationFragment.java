/*
 * Searches a remote list by the text typed into the search box shared through AllSearchActivity
 * and shows the results as a paged, single-column list. Typing, lazy loading when the page becomes
 * visible, pull-to-refresh and scrolling to the list's end all go through getData, and every
 * response comes back to the one getCallback. That callback parses the JSON with Gson, merges the
 * rows into resultList and sets the loading footer. The fields page, hasMore, isLoadMore and
 * isRecycle are shared by these paths and tell the callback which kind of request it is answering.
 */
package com.braletec.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseLazyFragment;
import com.braletec.bean.ObtainBean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.AllImageClassifyActivity;
import com.braletec.ui.activity.AllSearchActivity;
import com.braletec.ui.adapter.HomeAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;
import com.braletec.utils.UIutil.XEditText;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class CooperationFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRecyclerView;
    private HomeAdapter mCooperationAdapter;
    /**
     * Zero-based page index; it is sent as a string and set back to 0 by typing and by refresh.
     */
    int page = 0;
    int pageSize = 10;
    /**
     * The adapter holds this same list instance, so every change to it must be followed by a
     * notify call on the adapter.
     */
    private List<ObtainBean.ResultListBean> resultList = new ArrayList<>();
    /**
     * Starts false, so load-more cannot run before a first non-empty response.
     */
    private boolean hasMore = false;
    /**
     * Set by the first load-more and not cleared afterwards; while it is true, a null or empty
     * result also switches the footer to TheEnd.
     */
    private boolean isLoadMore = false;
    private boolean isRecycle = false;
    /**
     * The last trimmed search text; load-more and refresh send it again.
     */
    private String mContent;
    SwipeRefreshLayout mSwipeLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls; listeners are removed before being
        // added again each time.
        if (view == null)
            view = inflater.inflate(R.layout.fragment_cooperation, container, false);
        // Must run before initData, which uses the mRecyclerView that initView looks up.
        initView();
        initData();

        return view;

    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        mSwipeLayout.setOnRefreshListener(this);
        AllSearchActivity.mAllSearchEditText.removeTextChangedListener(watcher);
        AllSearchActivity.mAllSearchEditText.addTextChangedListener(watcher);


    }

    @Override
    public void initData() {
        super.initData();
        mCooperationAdapter = new HomeAdapter(getActivity(), resultList);
        // A span count of 1 makes the grid a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mCooperationAdapter);
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mCooperationAdapter.setOnItemClickListener(new HomeGrpopItemOnClick());
    }

    @Override
    protected void lazyLoad() {

        // Requests data only when the page is visible and the box is non-empty; an empty box
        // leaves the current rows in place.
        if (getUserVisibleHint()) {
            mContent = AllSearchActivity.mAllSearchEditText.getText().toString().trim();
            if (!"".equals(mContent)) {
                getData(mContent);
            }
        }
    }

    private void getData(String mContent) {
        // The field selector string is passed through unchanged, and page and pageSize are turned
        // into strings; the reply always reaches getCallback.
        xUtilsParams.Organization1Action(getCallback, "head|userExt|myCreateOrganization|user", page + "", pageSize + "", mContent);
    }

    /**
     * Opens AllImageClassifyActivity for the clicked row, passing the row user's id as a string
     * and its nickname; the position indexes resultList directly.
     */
    class HomeGrpopItemOnClick implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            Intent openImageClassify = new Intent(getActivity(), AllImageClassifyActivity.class);
            openImageClassify.putExtra(Contacts.ACTIVITY_ID, resultList.get(position).getUser().getId() + "");
            openImageClassify.putExtra("name", resultList.get(position).getUser().getNickname());
            getActivity().startActivity(openImageClassify);
        }
    }

    private Callback.CacheCallback getCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // The refresh spinner stops on every reply, including one that later fails to parse.
            mSwipeLayout.setRefreshing(false);
            TLog.log("onSuccess: 首页搜索摄影机构的数据:  " + result);
            Gson gson = new Gson();
            try {
                ObtainBean imgSort = gson.fromJson(result, ObtainBean.class);
                if (imgSort.isResult()) {
                    // This local list shadows the field, which is reached through
                    // CooperationFragment.this below.
                    List<ObtainBean.ResultListBean> resultList = imgSort.getResultList();
                    // Taken before the new rows are added, so it marks the first inserted
                    // position.
                    int currentCount = CooperationFragment.this.resultList.size();


                    if (resultList == null) {
                        hasMore = false;
                        if (isLoadMore) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                        }
                    } else {
                        if (resultList.size() == 0) {
                            hasMore = false;
                            if (isLoadMore) {
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
                            }

                        } else {
                            hasMore = true;
                            if (page == 0) {
                                // A page 0 reply replaces the old rows instead of appending to
                                // them.
                                CooperationFragment.this.resultList.clear();
                            }
                            CooperationFragment.this.resultList.addAll(resultList);
                            // isRecycle is set only by pull-to-refresh and cleared by load-more,
                            // so a refresh, or any page 0 response, redraws the whole list after it
                            // was cleared and refilled.
                            if (isRecycle || page == 0) {
                                mCooperationAdapter.notifyDataSetChanged();
                            } else {
                                // Reached on a load-more, where rows from currentCount onward
                                // are new; for example, with 10 rows held and 10 more received,
                                // positions from 10 are inserted.
                                mCooperationAdapter.notifyItemRangeInserted(currentCount, resultList.size());
                            }

                            if (resultList.size() < 1) {
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);

                            } else {
                                // The Normal footer state lets the scroll listener ask for the
                                // next page again.
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                                if (page == 0) {
                                    mRecyclerView.scrollToPosition(0);
                                }
                            }
                        }
                    }
                } else {
                    // A reply that reports no result is handled like a failed load: the page
                    // number rolls back.
                    resetLoadingFooter();
                }
            } catch (Exception e) {
                // A parse failure rolls the page back and clears hasMore, so scrolling cannot load
                // more until a later reply succeeds.
                resetLoadingFooter();
                if (page == 0) {
                }
                hasMore = false;
                TLog.log(e.toString() + "  " + "首页摄影机构的数据" + "****" + e.getMessage());

            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            mSwipeLayout.setRefreshing(false);
            // Unlike a parse failure, a transport error keeps load-more possible, so scrolling
            // again retries the page that was rolled back.
            hasMore = true;
            resetLoadingFooter();
            TLog.log("onSuccess: 首页搜索摄影机构的数据:  " + ex.toString());


        }
    };
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every non-empty edit sends a request for page 0, so a new query typed after
            // scrolling replaces the old results.
            mContent = AllSearchActivity.mAllSearchEditText.getText().toString().trim();
            if (!"".equals(mContent)) {
                // Clearing the text fires this watcher with empty text, which sends no request, so
                // the old rows stay on screen.
                AllSearchActivity.mAllSearchEditText.setDrawableRightListener(new XEditText.DrawableRightListener() {
                    @Override
                    public void onDrawableRightClick(View view) {
                        AllSearchActivity.mAllSearchEditText.setText("");
                    }
                });
                // When offline, nothing is requested and the clear icon is not shown.
                if (BraletecApp.checkNetworkAvailable()) {
                    page = 0;
                    getData(mContent);
                    Drawable drawable = getResources().getDrawable(R.drawable.cancelsearch);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    AllSearchActivity.mAllSearchEditText.setCompoundDrawables(null, null, drawable, null);
                }
            }
        }
    };
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // Stops a second request while one is loading, and any request after the end has been
            // reached.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {

                return;
            }

            // A running pull-to-refresh blocks load-more, so a page 0 reply and a next-page reply
            // cannot overlap.
            if (resultList != null && hasMore && !(mSwipeLayout.isRefreshing())) {
                isLoadMore = true;
                isRecycle = false;
                // page is raised before the request and is lowered again on failure or when
                // offline, so the next attempt asks for the same page.
                page++;

                if (BraletecApp.checkNetworkAvailable()) {
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.Loading, null);
                    getData(mContent);
                } else {
                    page--;
                    RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                // With no more data, or during a refresh, the footer shows TheEnd instead of
                // starting a request.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);

            }

        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this page's watcher; the shared search box stays for the other search pages.
        if (AllSearchActivity.mAllSearchEditText != null) {
            AllSearchActivity.mAllSearchEditText.removeTextChangedListener(watcher);
        }
    }

    /**
     * Rolls back a failed next-page request: for example, if page 2 fails, page returns to 1 and
     * the footer shows NetWorkError so the user can retry. At page 0 nothing changes, because a
     * first-page failure has no footer.
     */
    private void resetLoadingFooter() {
        if (page > 0) {
            page--;
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.NetWorkError, null);
        }
    }

    @Override
    public void onRefresh() {
        if (BraletecApp.checkNetworkAvailable()) {
            page = 0;
            // Makes the reply redraw the whole list instead of inserting a range.
            isRecycle = true;
            getData(mContent);
        } else {
            mSwipeLayout.setRefreshing(false);
        }
    }
}
