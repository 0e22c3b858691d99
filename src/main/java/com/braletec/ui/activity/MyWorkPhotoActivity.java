/*
 * Shows a user's photo works in a two-column staggered grid, loaded page by page from the server,
 * with a batch-delete edit mode. onCreate picks the title from the intent's "type", then initView
 * wires the views and click handlers, and initData builds the adapter and asks for the first page
 * through getData. getApplyCallback parses each response into lists, the list handed to the
 * adapter, while mOnScrollListener moves index forward and requests the next page; the fields
 * index, hasMore and isLoadMore are shared between these. In edit mode the adapter shows
 * checkboxes, and deleting sends the checked ids joined with "@", then drops those rows from lists
 * on success.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.ActionPaimingBean;
import com.braletec.bean.MyWorkPotoBean;
import com.braletec.inter.OnItemClickListener1;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.MyPhotoWorkAdapter;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.HomeItemDecoration;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.dialog.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class MyWorkPhotoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * True while the pending request is a next-page load; the scroll listener sets it and
     * onRefresh clears it, and the callbacks use it to choose between the footer and the empty
     * layout.
     */
    private boolean isLoadMore = false;
    /**
     * Gates next-page loads: false after a null or empty page or a parse failure, true after a
     * non-empty page or a network error so the load can be retried.
     */
    private boolean hasMore = false;
    private MyPhotoWorkAdapter mMyPhotoWorkAdapter;
    /**
     * Every row on screen, across all loaded pages; cleared only when page 0 arrives.
     */
    private List<MyWorkPotoBean.ResultListBean> lists = new ArrayList<>();
    /**
     * Rows checked for deletion, refilled from the adapter by checkedIsEmpty and emptied in
     * onResume.
     */
    private List<MyWorkPotoBean.ResultListBean> list = new ArrayList<>();
    private EmptyLayout mEmptyLayout;
    private StaggeredGridLayoutManager layoutManager;
    private Toolbar mToolbar;
    private ImageView mTextView;
    private TextView mTextView_center;
    /**
     * Zero-based page number sent to the server; reset by refresh, raised before each next-page
     * request and lowered again if that request fails.
     */
    private int index = 0;
    /**
     * Page size sent with each request and passed to the footer helper.
     */
    private int size = 10;
    private WaitDialog mWaitDialog;
    /**
     * Caller-chosen type values that decide the title and the click target; any other value,
     * including the default 0, gives the "my works" title and makes item clicks do nothing.
     */
    public static final int HOT_SEARCH_WORK = 5;
    public static final int ACTION_WORK = 1;
    private int type;
    /**
     * Data part of the latest successful response; getResultListBean reads its user when an
     * activity work is opened.
     */
    private MyWorkPotoBean.DataBean data;
    private TextView cancel_image;
    private TextView image_undisclosed_cancel;
    private LinearLayout bianjilinear;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work_photo);
        // A missing extra gives 0, which falls through to the last title branch.
        type = getIntent().getIntExtra("type", 0);
        if (type == ACTION_WORK) {
            title = "活动作品";
        } else if (type == HOT_SEARCH_WORK) {
            title = "热搜作品";
        } else
            title = "我的作品";
        // initView must run before initData, which uses the views found there, and title must
        // already be set because initToolbar reads it.
        initView();
        initData();
    }


    @Override
    public void initView() {
        super.initView();
        mToolbar = findViewById(R.id.toolbar);
        mTextView = findViewById(R.id.imageView_right);
        mTextView_center = findViewById(R.id.textview_center);
        cancel_image = findViewById(R.id.cancel_image);
        cancel_image.setVisibility(View.VISIBLE);
        image_undisclosed_cancel = findViewById(R.id.image_undisclosed_cancel);
        bianjilinear = findViewById(R.id.bianjilinear);
        // Both edit buttons are handled by this activity's onClick override below.
        image_undisclosed_cancel.setOnClickListener(this);
        cancel_image.setOnClickListener(this);
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // Tapping the empty layout always retries; it only chooses between error type 2, the value
        // initData sets before a request, and 1, the value used without network.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(2);
                    getData();
                } else {
                    mEmptyLayout.setErrorType(1);
                    getData();
                }
            }
        });
        initToolbar();

    }

    @Override
    public void initData() {
        super.initData();
        // The adapter receives lists and is wrapped for the RecyclerView, while data-change
        // notifications go to the inner adapter.
        mMyPhotoWorkAdapter = new MyPhotoWorkAdapter(lists, this);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mMyPhotoWorkAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mMyPhotoWorkAdapter.setOnItemClickListener(new MyOnClick());
        // Two vertical columns; with gap handling off, items are not moved between columns after
        // scrolling.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);//防止出现item位置变化
        mRecyclerView.setLayoutManager(layoutManager);
        HomeItemDecoration decoration = new HomeItemDecoration(8, BraletecApp.newInstance());
        decoration.setMagin(2, 2, 2);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setItemViewCacheSize(50);
        mRecyclerView.setHasFixedSize(true);
        // This listener drives paging; the second listener below rebinds rows when the list
        // reaches the top.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override

            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // With two columns the array has two entries, and indexes 0 and 1 are read
                        // below; if either column's first visible position is 0, the grid is at
                        // its top and every row is rebound.
                        int columnCount = layoutManager.getColumnCountForAccessibility(null, null);
                        int[] position = new int[columnCount];
                        TLog.log("pposition" + layoutManager.findFirstVisibleItemPositions(position)[0] + "  " + layoutManager.findFirstVisibleItemPositions(position)[1]);
                        if (layoutManager.findFirstVisibleItemPositions(position)[0] == 0 || layoutManager.findFirstVisibleItemPositions(position)[1] == 0) {
                            // 回到顶部时刷新列表
                            mMyPhotoWorkAdapter.notifyDataSetChanged();
                        }

                        break;

                }

            }

            @Override

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

        });
        // Without network nothing is requested, and loading waits for a tap on the empty layout or
        // a pull to refresh.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else
            mEmptyLayout.setErrorType(1);

    }


    public void initToolbar() {
        mTextView_center.setText(title);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    private void getData() {
        // All three values are sent as strings; for example, the second page of activity works
        // sends "1", "1", "10".
        xUtilsParams.getMyActionWork(getApplyCallback, type + "", index + "", size + "");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears the checked rows and leaves edit mode on every resume, including the first one
        // after onCreate.
        list.clear();
        showNormalState();//恢复初始状态
    }

    @Override
    public void onRefresh() {
        // A refresh always reloads page 0; without network it only stops the spinner.
        isLoadMore = false;
        if (braletecApp.checkNetworkAvailable()) {
            index = 0;
            getData();
        } else
            mRefreshLayout.setRefreshing(false);

    }

    private org.xutils.common.Callback.CacheCallback getApplyCallback = new SimpleCallback() {
        @Override
        public void onSuccess(final String result) {
            super.onSuccess(result);
            // Stops the spinner for both refreshes and next-page loads.
            mRefreshLayout.setRefreshing(false);
            Gson gson = new Gson();
            TLog.log("onSuccess: : " + result);
            try {
                final MyWorkPotoBean mMyWorkPotoBean = gson.fromJson(result, MyWorkPotoBean.class);
                // This local list holds the page's rows and hides the field that holds the checked
                // rows.
                final List<MyWorkPotoBean.ResultListBean> list = mMyWorkPotoBean.getResultList();
                data = mMyWorkPotoBean.getData();
                // oldSize is the number of rows shown before this page is appended.
                int oldSize = lists.size();
                // 成功获取更多数据
                if (list == null) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(MyWorkPhotoActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else
                        mEmptyLayout.setErrorType(3);
                } else if (list.size() == 0) {
                    hasMore = false;
                    if (isLoadMore) {
                        RecyclerViewStateUtils.setFooterViewState(MyWorkPhotoActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else
                        mEmptyLayout.setErrorType(3);

                } else {
                    hasMore = true;
                    // Page 0 replaces all rows, and later pages append; for example, with 10 rows
                    // shown and page 1 returning 10, rows 10 to 19 are inserted.
                    if (index == 0) {
                        lists.clear();
                    }
                    lists.addAll(list);
                    if (index == 0) {
                        mMyPhotoWorkAdapter.notifyDataSetChanged();
                    } else {
                        mMyPhotoWorkAdapter.notifyItemRangeInserted(oldSize, list.size());
                    }
                    mEmptyLayout.setErrorType(-1);
                    if (list.size() < 1) {
                        RecyclerViewStateUtils.setFooterViewState(MyWorkPhotoActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        // Resetting the footer to Normal lets the next scroll to the end load
                        // again; only a first page scrolls the grid back to the top.
                        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                        if (index == 0)
                            mRecyclerView.scrollToPosition(0);
                    }
                }
            } catch (Exception e) {
                // On a parse failure the empty layout appears only for the first page, and
                // hasMore=false stops further loads.
                if (index == 0)
                    mEmptyLayout.setErrorType(3);
                hasMore = false;
                TLog.log(e.toString() + "****" + e.getMessage());
            }

        }


        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            mRefreshLayout.setRefreshing(false);
            // hasMore stays true so a scroll can retry; a failed load-more lowers index, so if
            // page 2 failed, index goes back to 1 and the next scroll asks for page 2 again.
            hasMore = true;
            if (isLoadMore) {
                index--;
                RecyclerViewStateUtils.setFooterViewState(MyWorkPhotoActivity.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
            } else
                mEmptyLayout.setErrorType(1);
        }
    };


    /**
     * 监听调转事件
     */
    public class MyOnClick implements OnItemClickListener1 {
        @Override
        public void onItemClick(View view, int position) {
            switch (type) {
                case ACTION_WORK:
                    Intent intent = new Intent(MyWorkPhotoActivity.this, PersonAllWorksActivity.class);
                    // Opening an activity work passes a bean built from the row and the response's
                    // user, plus flags for the target screen.
                    ActionPaimingBean.ResultListBean dataBeenw= getResultListBean(position);
                    intent.putExtra("ResultListBean", dataBeenw);
                    intent.putExtra("enableJoin",true);
                    intent.putExtra("Fragment_Class", "MyWorkPhotoActivity");
                    intent.putExtra("isComment", true);

                    startActivity(intent);
                    break;
                case HOT_SEARCH_WORK:
                    Intent OldPhotoIntent = new Intent(MyWorkPhotoActivity.this, OldPhotoUerDetailActivity.class);
                    // Hot-search works pass only the row id, as the string extra "auid".
                    OldPhotoIntent.putExtra("auid", lists.get(position).getId() + "");
                    startActivity(OldPhotoIntent);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onItemClick1(View view, int position) {

        }
    }

    private ActionPaimingBean.ResultListBean getResultListBean(int position) {
        // Converts a row into the other bean type: it copies the id, arrive time, comment count
        // and vote count, and always sets enableJoin to true and isVote to 1.
        ActionPaimingBean.ResultListBean dataBeenw = new ActionPaimingBean.ResultListBean();
        dataBeenw.setEnableJoin(true);
        dataBeenw.setIsVote(1);

        ActionPaimingBean.ResultListBean.ActivityUserBean activityUser = new ActionPaimingBean.ResultListBean.ActivityUserBean();
        activityUser.setId(lists.get(position).getId());
        activityUser.setArriveTime(lists.get(position).getArriveTime());
        activityUser.setCommentSum(lists.get(position).getCommentSum());
        activityUser.setVoteSum(lists.get(position).getVoteSum());
        Gson gson = new Gson();
        // The user comes from the latest response's data, serialized to JSON and parsed as the
        // other UserBean type, so only fields whose JSON names match carry over.
        MyWorkPotoBean.DataBean.UserBean user1 =data.getUser();
        TLog.log("data.getUser()   "+user1.toString());
        String user = gson.toJson(data.getUser());
        ActionPaimingBean.ResultListBean.ActivityUserBean.UserBean userBean = gson.fromJson(user, ActionPaimingBean.ResultListBean.ActivityUserBean.UserBean.class);
        activityUser.setUser(userBean);
        dataBeenw.setActivityUser(activityUser);
        return dataBeenw;

    }


    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);

            // No request while one is loading or after the end was reached.
            if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {

                return;
            }
            // Requiring that no refresh is running keeps a load-more from overlapping a page-0
            // reload.
            if (lists != null && hasMore && !mRefreshLayout.isRefreshing()) {
                isLoadMore = true;
                // loading more
                if (braletecApp.checkNetworkAvailable()) {
                    // Raised before the request, and onError lowers it again on failure.
                    index++;
                    RecyclerViewStateUtils.setFooterViewState(MyWorkPhotoActivity.this, mRecyclerView, size, LoadingFooter.State.Loading, null);
                    getData();
                } else {
                    RecyclerViewStateUtils.setFooterViewState(MyWorkPhotoActivity.this, mRecyclerView, size, LoadingFooter.State.NetWorkError, null);
                }
            } else {
                RecyclerViewStateUtils.setFooterViewState(MyWorkPhotoActivity.this, mRecyclerView, size, LoadingFooter.State.TheEnd, null);
            }

        }
    };

    //  批量删除接口  ids  要删除的图片id,多个用“@”分割

    /**
     * 点击编辑后变成 结束编辑并 删除
     */

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancel_image:
                // The selected state marks edit mode: the first tap shows checkboxes, and the next
                // tap deletes the checked rows.
                if (cancel_image.isSelected()) {
                    deleteImage();
                } else {
                    showCancelState();
                }
                break;
            case R.id.image_undisclosed_cancel:
                // Leaves edit mode without deleting anything.
                showNormalState();
                break;
        }
    }


    private void editImage() {
        if (mMyPhotoWorkAdapter != null) {
            mMyPhotoWorkAdapter.setCheckBoxShow();
            mMyPhotoWorkAdapter.notifyDataSetChanged();
        }
    }

    private void cancelEditImage() {
        if (mMyPhotoWorkAdapter != null) {
            mMyPhotoWorkAdapter.setCheckBoxHide();
            mMyPhotoWorkAdapter.notifyDataSetChanged();
        }
    }

    private void showCancelState() {
        editImage();
        cancel_image.setSelected(true);
        image_undisclosed_cancel.setVisibility(View.VISIBLE);
    }

    private void showNormalState() {
        cancelEditImage();
        cancel_image.setSelected(false);
        // INVISIBLE keeps the button's layout space while hiding it.
        image_undisclosed_cancel.setVisibility(View.INVISIBLE);
        cancel_image.setVisibility(View.VISIBLE);
    }

    private void deleteImage() {
        // Besides checking, this call refills list with the adapter's checked rows.
        if (checkedIsEmpty()) return;
        String ids = "";
        // Ids are joined with "@"; for example, checked ids 3, 7 and 9 give "3@7@9", and a single
        // id 3 gives "3".
        if (list.size() == 1) {
            ids=list.get(0).getId()+"";
        } else {

            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    ids = ids + list.get(i).getId();
                } else {
                    ids = ids + list.get(i).getId() + "@";
                }
            }
        }
        CanePhoto(ids);
    }

    private void CanePhoto(String photoIdStr) {
        xUtilsParams.deleteHotPhoto(CanePhotoCallback, photoIdStr);
    }

    org.xutils.common.Callback.CacheCallback CanePhotoCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            Gson gson = new Gson();
            // Only the boolean "result" is read; on failure the result is just logged and the rows
            // and edit mode stay as they are.
            final boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            if (isSuccess) {
                lists.removeAll(list);
                mMyPhotoWorkAdapter.notifyDataSetChanged();
                TLog.log("onSuccess: 删除未编辑的图片:  or: " + result);
                showNormalState();
            } else {
                TLog.log("onSuccess: 删除未编辑的图片:  " + result);

            }

        }
    };

    private boolean checkedIsEmpty() {
        // Replaces the selection with the adapter's checked rows; a null or empty result means
        // there is nothing to delete, which is only logged.
        list = mMyPhotoWorkAdapter.getImageId();

        if (list == null) {
            TLog.log("请选择要操作的图片 ");
            return true;
        }
        if (list.size() == 0) {
            TLog.log("请选择要操作的图片 ");
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
