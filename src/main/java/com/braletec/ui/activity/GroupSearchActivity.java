/*
 * Searches groups by keyword and shows the matches page by page, with joining and opening a group
 * chat from the rows. Every text change stores the trimmed text in keyWord and swaps the
 * right-hand icon, and Enter calls search, which restarts at page 0. Pull-to-refresh, load-more
 * and onStart all reuse keyWord. Every request reports to the shared RanklCallback, which replaces
 * or extends data depending on page. Clearing the text, by hand or with the clear icon, empties
 * the list without a request.
 */
package com.braletec.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseActivity;
import com.braletec.bean.SearcGropBean;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.adapter.GropSeachAdapter;
import com.braletec.utils.JsonUtils;
import com.braletec.utils.TLog;
import com.braletec.widget.dialog.WaitDialog;
import com.braletec.utils.UIutil.XEditText;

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

public class GroupSearchActivity extends BaseActivity implements GropSeachAdapter.OnItemClickListener,
        GropSeachAdapter.AddGroupClickListener, View.OnKeyListener {
    private WaitDialog mWaitDialog;
    private XRecyclerView mRecyclerView;
    private Toolbar mToolbar;
    private TextView mTextView;
    private TextView mTextView_center;
    private GropSeachAdapter mAdapter;
    /**
     * Zero-based page index; a response while it is 0 replaces the results, one for a higher page
     * appends.
     */
    private int page = 0;
    private int size = 10;
    /**
     * Current trimmed search text, kept in step with the field by afterTextChanged, so refresh and
     * load-more search for whatever is typed even before Enter is pressed.
     */
    private String keyWord = "";
    /**
     * Search results; row clicks and join clicks look their group up here by position.
     */
    private List<SearcGropBean> data = new ArrayList<>();
    public XEditText mXEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //键盘弹出时平移窗口
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.searchgroplayout);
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
        mXEditText = (XEditText) findViewById(R.id.ll_search);
        mXEditText.setOnClickListener(this);
        mXEditText.setOnKeyListener(this);
        initToolbar();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(0);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.refresh();
    }

    @Override
    public void initData() {
        super.initData();
        mXEditText.setOnClickListener(this);
        mXEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 有内容时显示清除图标，否则显示搜索图标
                keyWord = mXEditText.getText().toString().trim();
                // A non-empty keyword gets the clear icon, whose handler sets the text to empty;
                // that runs this watcher again, which takes the else branch and clears the
                // results.
                if (!keyWord.equals("")) {
                    mXEditText.setDrawableRightListener(new XEditText.DrawableRightListener() {
                        @Override
                        public void onDrawableRightClick(View view) {
                            // 当点击清空图标时，应该做的逻辑
                            mXEditText.setText("");
                        }
                    });
                    Drawable drawable = getResources().getDrawable(R.drawable.cancelsearch);
                    // setCompoundDrawables draws nothing without bounds, so each icon is given its
                    // minimum width and height first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mXEditText.setCompoundDrawables(null, null, drawable, null);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.shouye_sousuo_android2);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mXEditText.setCompoundDrawables(null, null, drawable, null);
                    // Clearing the text empties the results without a request; the check skips the
                    // call before the first response has created the adapter, or when there is
                    // nothing to clear.
                    if (mAdapter != null && data.size() != 0) {
                        mAdapter.clear();
                    }
                }
            }
        });
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After a one-second delay page goes back to 0 and the current keyWord is
                        // searched, even when it is empty; refreshComplete is called right after
                        // GetData returns, not when the response arrives.
                        page = 0;
                        GetData(keyWord);
                        mRecyclerView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // With page advanced first, the callback appends this response; onError
                        // steps page back if the request fails.
                        page++;
                        GetData(keyWord);
                        mRecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });
    }

    public void initToolbar() {
        mTextView_center.setText("查找圈子");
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
        // Returning with a keyword reloads the results. The list is cleared first, and loading
        // restarts at page 0.
        if (!keyWord.equals("")) {
            // Only reached with a keyword; on a first start keyWord is still empty, so nothing is
            // requested until the user types text.
            data.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            page = 0;
            GetData(keyWord);
        }
    }

    public void GetData(String key) {
        // Each request carries page, size 10, the sort key memberSize and the keyword, and always
        // reports to RanklCallback.
        xUtilsParams.groupSeachParamsActions(RanklCallback, page + "", size + "", "memberSize", key);
    }

    /**
     * Shared by every search request; it reads page when the response arrives to choose between
     * replacing and appending.
     */
    CacheCallback RanklCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            TLog.log("onSuccess: 查找群:  " + result);
            JSONArray data_jsonArray;
            // On page 0 the old results are dropped before parsing, so a failed parse or empty
            // resultList leaves the list empty. Example: searching a new keyword sets page to 0,
            // and its response replaces the previous keyword's rows.
            if (page == 0) {
                data.clear();
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                data_jsonArray = jsonObject.optJSONArray("resultList");
                // If the response has no resultList, optJSONArray gives null and nothing is added.
                for (int i = 0; data_jsonArray != null && i < data_jsonArray.length(); i++) {
                    JSONObject obj = data_jsonArray.optJSONObject(i);
                    JSONObject queryJson = obj.optJSONObject("data");
                    // Entries without a data object are skipped, not added as empty rows.
                    if (queryJson == null) {
                        continue;
                    }
                    // The image address comes from the nested gphontId object; a group without one
                    // gets an empty string.
                    JSONObject gphontJson = queryJson.optJSONObject("gphontId");
                    data.add(new SearcGropBean(queryJson.optString("id"), queryJson.optString("easemobId"), gphontJson == null ? "" : gphontJson.optString("appUrl"),
                            queryJson.optString("name"), queryJson.optString("info"), obj.optBoolean("isJoin")));
                }
            } catch (JSONException e) {
                // Only a response that is not a JSON object gets here, since the opt methods don't
                // throw; the adapter step below still runs.
                e.printStackTrace();
            }
            // The first response, even an empty one, creates the adapter with the last argument 0
            // and attaches it; later responses only notify it.
            if (mAdapter == null) {
                mAdapter = new GropSeachAdapter(GroupSearchActivity.this, data, GroupSearchActivity.this,
                        GroupSearchActivity.this, 0);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            TLog.log("onSuccess  onError: 查找群:  " + ex.toString());
            // Undoes the page++ of a failed load-more so the next one asks for the same page; a
            // failure on page 0 leaves it at 0. No message is shown for the failure.
            if (page > 0) {
                page--;
            }
        }
    };

    @Override
    public void onItemClickListener(int position) {
        // Groups not yet joined only show a notice; joined groups open the chat.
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
        // Shows the wait dialog, then sends a join request with the id parsed as an int; if
        // parsing throws, the catch only dismisses the dialog and no request goes out.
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
                            // The row is marked joined in memory and redrawn, so tapping it again
                            // opens the chat without a new search.
                            data.get(position).setJoin(true);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ShowToast(GroupSearchActivity.this, "加入群组失败");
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
            // For a joined group, the prompt's action opens the chat, and a tap on the mask hides
            // the prompt.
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
        Intent intent = new Intent(GroupSearchActivity.this, ChatActivity.class);
        intent.putExtra("userId", data.get(postion).getGroupId());
        intent.putExtra("chatType", 2);
        intent.putExtra("member", data.get(postion).getGroupId());
        intent.putExtra("heade", data.get(postion).getGroupImg());
        intent.putExtra("name", data.get(postion).getGroupName());
        startActivity(intent);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter hides the keyboard and starts a search, on key down only, so one press searches
        // once.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            search();
        }
        // Returning false leaves the key event unconsumed, so the field still receives it after
        // the search starts.
        return false;
    }

    /**
     * A search from enter restarts at page 0, so the response replaces the list rather than
     * appending to it. An empty keyword clears the results
     * and shows a prompt, and there is no search without a network.
     */
    private void search() {
        keyWord = mXEditText.getText().toString().trim();
        if (keyWord.equals("")) {
            if (mAdapter != null) {
                mAdapter.clear();
            }
            showshortToast("请输入关键字");
        } else {
            // keyWord is already stored even when no request follows, so a later refresh or
            // onStart searches for it.
            if (BraletecApp.checkNetworkAvailable()) {
                page = 0;
                GetData(keyWord);
            }
        }
    }

}
