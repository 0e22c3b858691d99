/*
 * Shows the comments for one image, lets the user post a new comment, and loads the list one page
 * at a time from the server. The image id comes from the launching intent, and every list request
 * uses it along with currentPage and pageRows. Pull-to-refresh resets the page to 0, and scrolling
 * to the end moves to the next page; both then go through requestData to the commmentList
 * callback, which merges the new rows into commentList and sets the footer and empty layout. Login
 * and logout broadcasts keep mUser up to date, and posting a comment needs a logged-in user.
 */
package com.braletec.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.braletec.R;
import com.braletec.adapter.CommentAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.ui.recyclerView.EndlessRecyclerOnScrollListener;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.bean.Comment;
import com.braletec.bean.LoginInfoDate;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.Contacts;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TDevice;
import com.braletec.utils.TLog;
import com.braletec.utils.EmptyLayout;
import com.braletec.widget.dialog.DialogHelper;
import com.braletec.widget.dialog.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 社库signature项目
 * <p/>
 * 评论页面
 */
public class CommentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /* 是否显示菊花 */
    protected boolean _isVisible = true;
    /* 等待菊花 */
    private WaitDialog _waitDialog;
    /* 评论列表 */
    private List<Comment> commentList;
    /* 评论列表适配器 */
    private CommentAdapter mDataAdapter;
    /* 评论发送 */
    private Button btnSend;
    /* 评论输入框 */
    private EditText etComment;
    /* 登录用户 */
    private LoginInfoDate mUser;
    private SharedPreferences sp;
    /* 图片ID */
    private String imageId;
    private EmptyLayout mErrorLayout;
    private RecyclerView mRecyclerView;
    /**
     * Zero-based page index sent with each list request; a response for page 0 replaces the list
     * rather than adding to it.
     */
    private int currentPage = 0;
    private int pageRows = 10;
    /**
     * Holds the server's "more" value from the last successful list response; "yes" allows the
     * next page to load, "no" marks the end.
     */
    private String hasMore;
    /**
     * Taken from the first successful response only, then handed to the adapter and used to strip
     * the host from photo paths of newly posted comments.
     */
    private String commentHost;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = null;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /* 获取评论回调 */
    Callback.CacheCallback<String> commmentList = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            TLog.log("comment list:" + result);
            String success = JsonUtils.getStringFromJson(result, "success");

            if (success.equals("error")) {

                setRefreshLoadedFinish();
                setErrorState();

            } else if (success.equals("no")) {

                setRefreshLoadedFinish();
                // With nothing shown yet, the empty layout is used; otherwise the rows already
                // shown stay, and the footer marks the end.
                if (mDataAdapter.getData().size() == 0) {
                    mErrorLayout.setErrorType(5);
                } else if (mDataAdapter.getData().size() > 0) {

                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
                }

            } else {
                // 服务器地址
                if (commentHost == null) {
                    commentHost = JsonUtils.getStringFromJson(result, "host");
                    mDataAdapter.setHost(commentHost);
                }

                mErrorLayout.setErrorType(4);

                String data = JsonUtils.getStringFromJson(result, "reList");
                hasMore = JsonUtils.getStringFromJson(result, "more");
                List<Comment> tempList = JsonUtils.toListBean(data, Comment.class);

                // Clearing at page 0 happens before the duplicate check, so a refresh rebuilds the
                // list from this response alone.
                if (currentPage == 0) {
                    commentList.clear();
                }
                if (tempList != null) {
                    // Drops incoming comments whose id is already in the adapter's data; i--
                    // re-checks the index after removal, e.g. for [A,B,C] with B shown, B is
                    // removed and C, now at index 1, is still checked.
                    for (int i = 0; i < tempList.size(); i++) {
                        if (containsInAdapter(mDataAdapter.getData(), tempList.get(i))) {
                            tempList.remove(i);
                            i--;
                        }
                    }
                }

                if (tempList == null) {
                    tempList = new ArrayList<Comment>();
                }

                // The empty layout is shown only when neither the new page nor the existing data
                // holds a comment; otherwise the footer follows hasMore.
                if ((tempList.size() + mDataAdapter.getData().size()) == 0) {
                    mErrorLayout.setErrorType(5);
                } else if (hasMore.equals("yes")) {
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                } else if (hasMore.equals("no")) {
                    RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);

                }

                commentList.addAll(tempList);
                mDataAdapter.notifyDataSetChanged();
                setRefreshLoadedFinish();
            }


        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // On a network failure, the toast, the stopped refresh spinner and setErrorState
            // together replace any partial update to the list.
            super.onError(ex, isOnCallback);
            Toast.makeText(CommentActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();

            setRefreshLoadedFinish();
            setErrorState();

        }
    };
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // Skips the request while a page load or a pull-to-refresh is already running, so two
            // requests for the same list never overlap.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading || mSwipeRefreshLayout.isRefreshing()) {
                return;
            }

            if (!TDevice.hasInternet()) {
                // Offline, the footer shows a network error, and tapping it runs mFooterClick,
                // which retries the current page without moving currentPage.
                RecyclerViewStateUtils.setFooterViewState(CommentActivity.this, mRecyclerView, pageRows,
                        LoadingFooter.State.NetWorkError, mFooterClick);
            } else {
                // hasMore is set only after a successful list response; until then neither branch
                // runs.
                if ("no".equals(hasMore)) {
                    RecyclerViewStateUtils.setFooterViewState(CommentActivity.this, mRecyclerView, pageRows,
                            LoadingFooter.State.TheEnd, null);
                }

                if ("yes".equals(hasMore)) {
                    RecyclerViewStateUtils.setFooterViewState(CommentActivity.this, mRecyclerView, pageRows,
                            LoadingFooter.State.Loading, null);
                    // The page number goes up before the request; a failed load leaves it
                    // advanced, and a footer retry requests that same page again.
                    currentPage++;
                    requestData();

                }
            }
        }
    };
    /* 提交评论回调 */
    Callback.CacheCallback<String> commitComment = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            // The wait dialog shown by the send button is dismissed before the result is checked,
            // so it closes on success and on failure.
            hideWaitDialog();
            String success = JsonUtils.getStringFromJson(result, "success");
            if (success.equals("no")) {
                Toast.makeText(CommentActivity.this, "提交评论失败", Toast.LENGTH_SHORT).show();
            } else {
                // 直接显示这条评论
                Comment comment = new Comment();
                comment.setPpcoContent(etComment.getText().toString().trim());
                comment.setPpcoObserverName(mUser.getPpuNickname());
                String photo = mUser.getPpuHeadPhoto();
                if (TextUtils.isEmpty(photo)) {
                    comment.setPpcoObserverPhoto(null);
                } else {
                    if (commentHost != null) {
                        // Any occurrence of commentHost is removed from the user's photo path; if
                        // no list page has loaded yet, commentHost is null and the path is kept as
                        // is.
                        photo = photo.replace(commentHost, "");
                    }
                    comment.setPpcoObserverPhoto(photo);
                }
                commentList.add(0, comment);
                mDataAdapter.notifyDataSetChanged();

                // The input is cleared only after its text has been copied into the comment above,
                // and only on success, so a failed post keeps what the user typed.
                etComment.getText().clear();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            hideWaitDialog();
            Toast.makeText(CommentActivity.this, "无法连接到服务器", Toast.LENGTH_SHORT).show();
        }
    };
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retries the page held in currentPage, showing the loading footer while it runs.
            RecyclerViewStateUtils.setFooterViewState(CommentActivity.this, mRecyclerView, pageRows,
                    LoadingFooter.State.Loading, null);
            requestData();
        }
    };
    /* 登录广播回调 */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(Contacts.LOGIN_BROCAST)) {
                refreshUserState();
            } else if (intent.getAction().equals(Contacts.LOGOUT_BROCAST)) {
                mUser = null;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        initView();
        initData();
    }

    @Override
    public void initData() {

        // mUser is read first, so the send button already knows the login state when the list is
        // first requested.
        refreshUserState();
        if (commentList == null) {
            commentList = new ArrayList<>();
        }
        commentList.clear();
        if (mDataAdapter == null) {
            mDataAdapter = new CommentAdapter(this, commentList);
        }

        // The comment adapter is wrapped so that the loading footer can be attached below the
        // rows.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mDataAdapter);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mErrorLayout.setErrorType(2);


        // currentPage is still 0 here, so the first request loads the first page.
        requestData();
    }

    @Override
    public void initView() {
        super.initView();

        setStatuBar(1);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        btnSend = (Button) findViewById(R.id.btn_send);
        etComment = (EditText) findViewById(R.id.et_comment);
        mErrorLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        //点击事件
        actionbar_left_img.setOnClickListener(this);
        btnSend.setOnClickListener(this);

        // Tapping the empty or error layout shows it in type 2 again and requests the current
        // page.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(2);
                requestData();
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        initActionBarData();
        // The receiver registered here is unregistered in onDestroy, so it stays active for as
        // long as the activity lives.
        registerBroadcast();

    }

    private void initActionBarData() {

        // 接收参数
        Bundle bundle = getIntent().getBundleExtra("bundle");
        imageId = bundle.getString("imageId");
        setActionbarIsVisible(View.VISIBLE, View.VISIBLE, View.GONE);
        actionbar_center_text.setTextSize(20);
        setActionbarContent(R.drawable.login_fanhui_android,
                "评论",
                "");
    }

    @Override
    public void onRefresh() {
        // A refresh is ignored while a next-page load is running, so currentPage is not reset in
        // the middle of that request.
        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
        if (state == LoadingFooter.State.Loading) {
            return;
        }
        currentPage = 0;
        requestData();

    }

    /* 请求数据 */
    private void requestData() {
        if (TDevice.hasInternet()) {
            xUtilsParams.getCommentList(imageId, null, currentPage, pageRows, commmentList);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            setErrorState();
        }
    }

    /* 设置错误状态 */
    private void setErrorState() {
        // When rows are already shown, the error goes to the footer with no retry click; with no
        // rows, the whole-screen layout takes it, and tapping that layout retries.
        if (mDataAdapter.getItemCount() > 0) {
            RecyclerViewStateUtils.setFooterViewState(this, mRecyclerView, pageRows,
                    LoadingFooter.State.NetWorkError, null);
        } else {
            mErrorLayout.setErrorType(1);
        }
    }

    private boolean containsInAdapter(List<Comment> list, Comment comment) {
        if (list == null || list.size() == 0)
            return false;

        for (int i = 0; i < list.size(); i++) {
            // Ids are compared with equals on the incoming comment; a comment without a ppcoId
            // never counts as already shown.
            if (comment.getPpcoId() != null && comment.getPpcoId().equals(list.get(i).getPpcoId())) {
                return true;
            }
        }
        return false;
    }

    private void setRefreshLoadedFinish() {

        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.actionbar_left_img:
                finish();
                break;

            case R.id.btn_send:
                // Without a logged-in user the login screen opens; the login broadcast then
                // reloads mUser, so the next tap can post.
                if (mUser == null) {
                    redirectToLogin();
                    break;
                }
                String comment = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    Toast.makeText(CommentActivity.this, "您还没有写评论呢", Toast.LENGTH_SHORT).show();
                } else {
                    showWaitDialog();
                    xUtilsParams.commitComment(imageId, mUser.getPpuId(), comment, commitComment);
                }
                break;

            default:
                break;
        }
    }

    private void redirectToLogin() {

        Intent intent = new Intent(CommentActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    /* 注册广播 */
    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Contacts.LOGIN_BROCAST);
        filter.addAction(Contacts.LOGOUT_BROCAST);

        registerReceiver(mReceiver, filter);
    }

    /* 刷新用户登陆状态 */
    private void refreshUserState() {
        // The login data is kept as one string under Contacts.PREF_NAME_LOGIN and parsed into a
        // list whose first entry is the user.
        sp = getSharedPreferences(Contacts.PREF_NAME_LOGIN, MODE_PRIVATE);
        List<LoginInfoDate> temp = BraletecApp.String2SceneList(sp.getString(Contacts.PREF_NAME_LOGIN, null));

        // mUser is only set here; a logout broadcast clears it in the receiver.
        if (temp != null && temp.size() != 0) {

            mUser = temp.get(0);
        }

    }

    @Override
    protected void onDestroy() {

        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * 显示等待框<br>
     *
     * @return 如果没有显示返回null
     */
    public WaitDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    /**
     * 显示等待框<br>
     *
     * @param resid
     * @return 如果没有显示返回null
     */
    public WaitDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    /**
     * 显示等待框<br>
     *
     * @param message
     * @return 如果没有显示返回null
     */
    public WaitDialog showWaitDialog(String message) {
        // When _isVisible is false no dialog is shown and null is returned; otherwise the cached
        // dialog is reused with the new message.
        if (_isVisible) {
            if (_waitDialog == null) {
                _waitDialog = DialogHelper.getWaitDialog(this, message);
            }
            if (_waitDialog != null) {
                _waitDialog.setMessage(message);
                _waitDialog.show();
            }
            return _waitDialog;
        }
        return null;
    }

    /**
     * 隐藏等待框<br>
     */
    public void hideWaitDialog() {
        if (_isVisible && _waitDialog != null) {
            try {
                _waitDialog.dismiss();
                // The dialog is dropped after dismissing, so the next showWaitDialog creates a
                // fresh one.
                _waitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
