/*
 * Lists the members of a circle and lets the user leave it. The circle's Easemob id comes from the
 * "groupId" extra and is sent in the member request when the screen opens and on each
 * pull-to-refresh. getCallback stores the parsed response in obj and shows the member list of its
 * first entry. The leave view is shown once that list is non-empty. Tapping it sends a removal
 * request using the first entry's id, and grecCallback closes this screen and ChatActivity on
 * success or shows the server's message otherwise.
 */
package com.braletec.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.GroupMemberBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.GroupMemberAdapter;
import com.braletec.utils.AppManager;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    private Toolbar mToolbar;
    private TextView Textview_center;
    private TextView Textview_right;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private GroupMemberAdapter mAdapter;
    /**
     * Backs the adapter, so it is cleared and refilled in place rather than reassigned.
     */
    private List<GroupMemberBean.ResultListBean.CreateInsidersUserBeanX> resultList = new ArrayList<>();
    String groupId;
    String memberId;
    TextView mTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        groupId = getIntent().getStringExtra("groupId");
        // Only logged.
        memberId = getIntent().getStringExtra("member");
        TLog.log("onSuccess: 群成员:  " + groupId + "       " + memberId);
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_leave:
                // Depends on obj having been set by getCallback; the leave view only becomes
                // visible after a load that returned members.
                String GropID = obj.getResultList().get(0).getId() + "";
                removeUserData(GropID);
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        mTextView = (TextView) findViewById(R.id.tv_leave);
        mTextView.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        Textview_center = (TextView) findViewById(R.id.textview_center);
        Textview_right = (TextView) findViewById(R.id.textview_right);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3,
                R.color.color4);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        initToolbar();
    }

    public void initToolbar() {
        Textview_center.setText("圈子成员");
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
    public void onRefresh() {
        // With no network the spinner is stopped at once and nothing is fetched.
        if (BraletecApp.checkNetworkAvailable()) {
            getData();
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void initData() {
        super.initData();
        mAdapter = new GroupMemberAdapter(GroupMemberActivity.this, resultList);
        mRecyclerView.setAdapter(mAdapter);
        // One span, so the grid behaves as a vertical list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        if (BraletecApp.checkNetworkAvailable()) {
            getData();
        }
    }

    private void getData() {
        // The body is built by concatenation with the id unquoted: groupId "123" gives
        // {'easemobId':123}.
        xUtilsParams.GroupMemberAction(getCallback, "{'easemobId':" + groupId + "}");
    }

    private void removeUserData(String Grop_id) {
        xUtilsParams.removeUserversionAction(grecCallback, Grop_id);
    }

    private Callback.CacheCallback getCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 群成员:  " + result);
            Gson gson = new Gson();
            obj = gson.fromJson(result, GroupMemberBean.class);
            // Only a true result stops the spinner and replaces the list; a false result leaves
            // both as they are.
            if (obj.isResult()) {
                mSwipeRefreshLayout.setRefreshing(false);
                resultList.clear();
                // Shows only the members of the first result entry.
                resultList.addAll(obj.getResultList().get(0).getCreateInsidersUser());
                Log.e("test", "" + resultList.size());
                if (resultList.size() != 0){
                    mTextView.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess: 群成员:  " + ex.toString());
            mSwipeRefreshLayout.setRefreshing(false);
        }
    };

    private Callback.CacheCallback grecCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("onSuccess: 退出群:  " + result);
            // Reads the "result" flag and the "resultMsg" text; on failure that message is shown
            // as a toast.
            boolean isSuccess = JsonUtils.getBooleanFromJson(result, "result");
            String Msg = JsonUtils.getStringFromJson(result, "resultMsg");
            if (isSuccess) {
                // Closes this screen and the chat screen through AppManager, then finishes this
                // instance.
                AppManager.getAppManager().finishActivity(GroupMemberActivity.class);
                AppManager.getAppManager().finishActivity(ChatActivity.class);
                finish();
            } else {
                Toast.makeText(GroupMemberActivity.this, Msg, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess: 退出群:  " + ex.toString());
        }
    };

    /**
     * Set by getCallback and read by the leave click and exitGrop to get the circle id.
     */
    GroupMemberBean obj;

    /**
     * Runs on a new thread: it leaves the Easemob group first and then sends the removal request;
     * if either step throws, the exception is only logged, and a failure in the Easemob call skips
     * the request.
     */
    private void exitGrop(final String gtropId) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().groupManager().leaveGroup(gtropId);
                    String GropID = obj.getResultList().get(0).getId() + "";
                    removeUserData(GropID);

                } catch (Exception e) {
                    TLog.log("onSuccess: 退出群 Exception :  " + e.toString());
                }
            }
        }).start();
    }
}
