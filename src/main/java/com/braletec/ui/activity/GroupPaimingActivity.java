/*
 * Lists groups page by page, requested with the sort key memberSize, and lets the user join a
 * group or open its group chat. onStart, pull-to-refresh and a tap on the error layout clear the
 * list or reset to the first page and call GetData, while load-more advances page first. Every
 * request reports to the shared RanklCallback, which parses the response into data and then
 * creates the adapter on first use or notifies it. The fields page and data are shared by all
 * these paths, and the callback reads page when the response arrives, not when the request was
 * sent. Row taps and join taps look their group up in the same data list by position.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.SearcGropBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.GropSeachAdapter;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.dialog.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.adapter.LemonHelloEventDelegateAdapter;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CacheCallback;

public class GroupPaimingActivity extends BaseActivity implements GropSeachAdapter.OnItemClickListener, GropSeachAdapter.AddGroupClickListener {
    private WaitDialog mWaitDialog;
    private XRecyclerView mRecyclerView;
    private Toolbar mToolbar;
    private TextView mTextView;
    private TextView mTextView_center;
    private GropSeachAdapter mAdapter;
    private EmptyLayout error_layout;
    /**
     * Zero-based page index sent with every request; while it is 0 the next response replaces the
     * list instead of extending it.
     */
    private int page = 0;
    /**
     * Page size sent as a string with each request, so each load-more asks for ten more groups.
     */
    private int size = 10;
    /**
     * Rows of the list; every row click and join click looks its group up here by position.
     */
    private List<SearcGropBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gropranking_layout);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        mWaitDialog = new WaitDialog(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mRecyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        mTextView = (TextView) findViewById(R.id.textview_right);
        mTextView_center = (TextView) findViewById(R.id.textview_center);
        error_layout = (EmptyLayout) findViewById(R.id.error_layout);

        initToolbar();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(0);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setPullRefreshEnabled(true);
        // onStart, which runs after onCreate, also clears the list and loads page 0.
        mRecyclerView.refresh();

        error_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the network is up, the list is cleared and redrawn before the request is
                // sent, so stale rows don't stay visible while the retry is loading.
                if (BraletecApp.checkNetworkAvailable()) {
                    error_layout.setErrorType(2);
                    data.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    GetData();
                } else {
                    error_layout.setErrorType(1);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The reload runs one second later on a new Handler; refreshComplete is called
                // right after GetData returns, not from RanklCallback, so the spinner stops before
                // the response is handled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 0;
                        GetData();
                        mRecyclerView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is advanced before the request is made; a failed load-more
                        // steps it back in RanklCallback's onError.
                        page++;
                        GetData();
                        mRecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });
    }

    public void initToolbar() {
        mTextView_center.setText("圈子排名");
        mTextView.setVisibility(View.GONE);
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(this.getResources().getColor(R.color.orange));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every return to the activity, not only on the first start, so the list is
        // cleared and reloaded from the first page each time.
        if (BraletecApp.checkNetworkAvailable()) {
            error_layout.setErrorType(2);
            data.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            page = 0;
            GetData();
        } else {
            // Without a network no request is sent and the rows already in data stay as they are.
            error_layout.setErrorType(1);
        }
    }

    public void GetData() {
        // Sends page and size as strings with the sort key memberSize; each call passes
        // RanklCallback, so every result is handled there.
        xUtilsParams.groupSortParamsActions(RanklCallback, page + "", size + "", "memberSize");
    }

    /**
     * One callback object serves every page request, so it chooses between replacing and appending
     * by the value page holds when the response arrives.
     */
    CacheCallback RanklCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 查找群:  " + result);
            JSONArray data_jsonArray;
            // Clearing happens before parsing, so on page 0 an unsuccessful or unparsable response
            // leaves an empty list. Example: after a refresh sets page to 0, a response with
            // result false clears the old rows and adds none.
            if (page == 0) {
                data.clear();
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Rows are added only when result is true; otherwise the adapter step below still
                // runs with whatever data holds.
                if (jsonObject.optBoolean("result")) {
                    data_jsonArray = jsonObject.optJSONArray("resultList");
                    if (page == 0) {
                        if (data_jsonArray == null || data_jsonArray.length() == 0) {
                            // 当前页为0且列表为空时显示没有数据
                            error_layout.setErrorType(3);
                        } else {
                            // Only a non-empty first page hides the error layout; responses for
                            // later pages never change it.
                            error_layout.setVisibility(View.GONE);
                        }
                    }
                    // Rows are appended in response order, so the rows of page 1 follow the ten
                    // rows of page 0.
                    for (int i = 0; data_jsonArray != null && i < data_jsonArray.length(); i++) {
                        JSONObject obj = data_jsonArray.optJSONObject(i);
                        JSONObject queryJson = obj.optJSONObject("data");
                        // Each item holds the group under "data" and its image under "gphontId" (a
                        // group without one gets no picture address), while "isJoin" sits on the
                        // outer object.
                        JSONObject gphontJson = queryJson.optJSONObject("gphontId");
                        data.add(new SearcGropBean(queryJson.optString("id"), queryJson.optString("easemobId"), gphontJson == null ? "" : gphontJson.optString("appUrl"),
                                queryJson.optString("name"), queryJson.optString("info"), obj.optBoolean("isJoin")));
                    }
                }
            } catch (JSONException e) {
                // Only a response that is not a JSON object gets here, since the opt methods don't
                // throw; the adapter step below still runs.
                e.printStackTrace();
            }
            // The adapter is created by the first response, even an empty one, with the last
            // argument 1; later responses reuse it and only notify it.
            if (mAdapter == null) {
                mAdapter = new GropSeachAdapter(GroupPaimingActivity.this, data, GroupPaimingActivity.this,
                        GroupPaimingActivity.this, 1);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onSuccess  onError: 查找群:  " + ex.toString());
            // Undoes the page++ of a failed load-more so the next load-more asks for the same page
            // again; a failure on page 0 leaves it at 0. Example: page 2 fails, page goes back to
            // 1, and the next load-more requests 2 again.
            if (page > 0) {
                page--;
            }
            // The error state is set only while the error layout is still visible, so a failure
            // after rows have loaded leaves the list on screen.
            if (error_layout.getVisibility() == View.VISIBLE) {
                error_layout.setErrorType(1);
            }
        }
    };

    @Override
    public void onItemClickListener(int position) {
        // Only groups marked as joined open the chat; other groups get a notice that its close
        // action hides.
        if (!data.get(position).isJoin()) {
            LemonHello.getErrorHello("", "您还未加入圈子，请加入圈子").addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                @Override
                public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                    helloView.hide();
                }
            })).show(this);
        } else {
            GropsOk(position);
        }
    }

    @Override
    public void addGroupClickListener(final int position) {
        // A join request is sent with the group id parsed as an int; a non-numeric id throws
        // inside the try, and the catch only dismisses the wait dialog, so no request goes out.
        if (!data.get(position).isJoin()) {
            /**
             * 加入群子
             */
            try {
                mWaitDialog.setMessage("加入中...");
                mWaitDialog.show();
                xUtilsParams.AddGropsAction(new SimpleCallback() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        mWaitDialog.dismiss();
                        boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
                        if (isSuccess) {
                            // The row is marked joined in memory instead of reloading the list, so
                            // the next tap on it opens the chat; position is the value captured
                            // when the button was tapped.
                            data.get(position).setJoin(true);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ShowToast(GroupPaimingActivity.this, "加入群组失败");
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        TLog.log("onSuccess  onError: 加入群:  " + ex.toString());
                        // On a network error the dialog closes with no message and the row stays
                        // not joined.
                        mWaitDialog.dismiss();
                    }
                }, Integer.parseInt(data.get(position).getId()));
            } catch (Exception e) {
                mWaitDialog.dismiss();
            }
        } else {
            // An already joined group gets a prompt whose action opens the chat; a tap on the mask
            // outside the prompt just hides it.
            LemonHello.getSuccessHello("提示", "您已加入，请勿重复加入")
                    .setContentFontSize(14)
                    .addAction(new LemonHelloAction("进入圈子", new LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                            helloView.hide();
                            GropsOk(position);
                        }
                    }))
                    .setEventDelegate(new LemonHelloEventDelegateAdapter() {
                        @Override
                        public void onMaskTouch(LemonHelloView helloView, LemonHelloInfo helloInfo) {
                            super.onMaskTouch(helloView, helloInfo);
                            helloView.hide();
                        }
                    })
                    .show(this);
        }
    }

    /**
     * 进入圈子
     *
     * @param postion
     */
    public void GropsOk(int postion) {
        // Opens ChatActivity with chatType 2, passing the group id under both userId and member,
        // along with the group image and name.
        Intent intent = new Intent(GroupPaimingActivity.this, ChatActivity.class);
        intent.putExtra("userId", data.get(postion).getGroupId());
        intent.putExtra("chatType", 2);
        intent.putExtra("member", data.get(postion).getGroupId());
        intent.putExtra("heade", data.get(postion).getGroupImg());
        intent.putExtra("name", data.get(postion).getGroupName());
        startActivity(intent);
    }

}
