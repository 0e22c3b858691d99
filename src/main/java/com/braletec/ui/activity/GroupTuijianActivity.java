/*
 * Shows recommended groups in a two-column, pull-to-refresh grid loaded page by page from the
 * server, lets the user join a group, and opens a group chat for groups already joined. onStart
 * and the error-layout tap reset page to 0 and clear data before calling GetData; refresh and
 * load-more change page after a one-second delay and then call GetData. Every list request reports
 * to the single RanklCallback, which reads the shared page field when the response arrives to
 * choose between replacing and appending, and creates the adapter on the first response. The
 * adapter reports card taps and join taps back through the two listener methods.
 */
package com.braletec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.braletec.R;
import com.braletec.base.BaseActivity;
import com.braletec.bean.SearcGropBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.GropTuijianAdapter;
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

public class GroupTuijianActivity extends BaseActivity implements GropTuijianAdapter.OnItemClickListener, GropTuijianAdapter.AddGroupClickListener {
    private Toolbar mToolbar;
    private TextView mTextView;
    private TextView mTextView_center;
    private XRecyclerView mRecyclerView;
    private EmptyLayout error_layout;
    private GropTuijianAdapter mAdapter;
    /**
     * Zero-based page index sent with each request: load-more raises it, refresh, onStart and the
     * retry tap reset it to 0, and a failed later page lowers it again.
     */
    private int page = 0;
    private int size = 10;
    /**
     * List handed to the adapter when it is created; every later change to it is followed by
     * notifyDataSetChanged.
     */
    private List<SearcGropBean> data = new ArrayList<SearcGropBean>();
    private WaitDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because each findViewById there looks up a view
        // inside it.
        setContentView(R.layout.groptuijianlayout);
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
        // A span count of 2 gives two group cards per row; the vertical orientation makes the grid
        // scroll down.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 2);
        linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(0);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.refresh();
        // Tapping the error layout retries the load from the first page (the list is cleared) when
        // the network is available, and shows the no-network state when it is not.
        error_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (braletecApp.checkNetworkAvailable()) {
                    error_layout.setErrorType(2);
                    data.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    page = 0;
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
                // The work runs on the main thread a second later. refreshComplete runs as soon as
                // the request is sent, so the header hides before the response is handled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 0;
                        GetData();
                        mRecyclerView.refreshComplete();  //刷新完成

                    }
                }, 1000);            //refresh data here

            }

            @Override
            public void onLoadMore() {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is raised before the request. If that page fails, onError steps
                        // it back, so with page at 2 a failure returns it to 1 and the next
                        // load-more asks for 2 again.
                        page++;
                        GetData();
                        mRecyclerView.loadMoreComplete();

                    }
                }, 1000);          //load more data here
            }
        });
    }

    public void initToolbar() {
        mTextView_center.setText("名圈推荐");
        mTextView.setVisibility(View.GONE);
        // The navigation icon only closes this screen.
        mToolbar.setNavigationIcon(R.mipmap.icon_return);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.orange));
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
        // onStart runs on first display and again on each return, for example back from
        // ChatActivity, so the list is reloaded from page 0 each time, along with each group's
        // joined state from the server.
        if (braletecApp.checkNetworkAvailable()) {
            error_layout.setErrorType(2);
            data.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            page = 0;
            GetData();
        } else {
            error_layout.setErrorType(1);
        }
    }

    public void GetData() {


        // Page and size go out as decimal strings, so the first request sends "0" and "10"; the
        // last argument is passed exactly as written.
        xUtilsParams.groupSortParamsActions(RanklCallback, page + "", size + "", "memberSize");
    }

    //群列表返回
    CacheCallback RanklCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 查找群:  " + result);
            // The server numbers pages from 0, so only the first page replaces the list; later
            // pages are appended to it. The error-layout retry, like onStart, clears the list and
            // asks for page 0 again.
            if (page == 0) {
                data.clear();
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optBoolean gives false when "result" is missing or not a boolean. Then nothing
                // is added, although a page-0 response has already cleared the list, and the error
                // layout keeps its earlier type.
                boolean code = jsonObject.optBoolean("result");
                if (code) {
                    JSONArray array = jsonObject.optJSONArray("resultList");
                    if (page == 0) {
                        // Only the first page decides what the error layout shows: type 3 when it
                        // is empty, hidden when it has entries. An empty later page leaves the
                        // layout as it was, and the list simply stops growing.
                        if (array == null || array.length() == 0) {
                            error_layout.setErrorType(3);
                        } else
                            error_layout.setVisibility(View.GONE);
                    }
                    // Each entry keeps the group under "data" and its image under "data.gphontId"
                    // (a group without one gets no picture address); "isJoin" sits beside "data" on
                    // the entry, not inside it.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject jsonObject1 = array.optJSONObject(i);
                        JSONObject object = jsonObject1.optJSONObject("data");
                        JSONObject object1 = object.optJSONObject("gphontId");
                        data.add(new SearcGropBean(object.optString("id"), object.optString("easemobId"), object1 == null ? "" : object1.optString("appUrl"), object.optString("name"), object.optString("info"),jsonObject1.optBoolean("isJoin")));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The first response creates the adapter and passes this activity as both the item-tap
            // and the join-tap listener; later responses only redraw it.
            if (mAdapter == null) {
                mAdapter = new GropTuijianAdapter(GroupTuijianActivity.this, data, GroupTuijianActivity.this,GroupTuijianActivity.this);
                mRecyclerView.setAdapter(mAdapter);
            } else
                mAdapter.notifyDataSetChanged();

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onSuccess  onError: 查找群:  " + ex.toString());
            // Only later pages are stepped back. A failed first page keeps page at 0, so the retry
            // or next refresh asks for it again.
            if (page > 0) {
                page--;
            }
            error_layout.setErrorType(1);

        }

    };

    @Override
    public void onItemClickListener(int position) {
        // Position indexes the data list. A group not yet joined shows an error dialog whose
        // single action only closes it; a joined group opens its chat.
        if (!data.get(position).isJoin())
            LemonHello.getErrorHello("", "您还未加入圈子，请加入圈子").addAction(new LemonHelloAction("关闭", new LemonHelloActionDelegate() {
                @Override
                public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                    helloView.hide();
                }
            })).show(GroupTuijianActivity.this);
        else
            GropsOk(position);
    }

    @Override
    public void addGroupClickListener(final int position) {
        if (!data.get(position).isJoin()) {
            try {
                mWaitDialog.setMessage("加入中...");
                mWaitDialog.show();
                // The group id is parsed as an int before the request is built. A non-numeric id
                // throws NumberFormatException, which the catch below handles by dismissing the
                // wait dialog, and no request is sent.
                xUtilsParams.AddGropsAction(new SimpleCallback() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        mWaitDialog.dismiss();
                        boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
                        if (isSuccess) {
                            // The group is marked as joined locally and redrawn instead of
                            // reloading the page, so the next card tap opens the chat without
                            // another request.
                            data.get(position).setJoin(true);
                            mAdapter.notifyDataSetChanged();
                        } else
                            ShowToast(GroupTuijianActivity.this, "加入群组失败");
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        TLog.log("onSuccess  onError: 加入群:  " + ex.toString());
                        mWaitDialog.dismiss();

                    }
                }, Integer.parseInt(data.get(position).getId()));
            } catch (Exception e1) {
                mWaitDialog.dismiss();
            }
        } else
            LemonHello.getSuccessHello("提示", "您已加入，请勿重复加入").setContentFontSize(14).addAction(new LemonHelloAction("进入圈子", new LemonHelloActionDelegate() {
                @Override
                public void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction) {
                    helloView.hide();
                    GropsOk(position);
                }
            }))
                    .setEventDelegate(new LemonHelloEventDelegateAdapter() {
                        // 点击遮罩时关闭对话框
                        @Override
                        public void onMaskTouch(LemonHelloView helloView, LemonHelloInfo helloInfo) {
                            super.onMaskTouch(helloView, helloInfo);
                            helloView.hide();
                        }
                    })
                    .show(this);
    }

    public void GropsOk(int position) {
        Intent intent = new Intent(this, ChatActivity.class);
        // The same group id value is sent under both "userId" and "member", along with the group's
        // image address and name, so the chat screen can show them.
        intent.putExtra("userId", data.get(position).getGroupId());
        intent.putExtra("chatType", 2);//group
        intent.putExtra("member", data.get(position).getGroupId());
        intent.putExtra("heade", data.get(position).getGroupImg());
        intent.putExtra("name", data.get(position).getGroupName());
        startActivity(intent);
    }
}
