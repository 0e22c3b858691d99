/*
 * Shows a second kind of photographer search result inside AllSearchActivity. The trimmed text of
 * the activity's static search box is sent through xUtilsParams.btainPhotogherAction, either from
 * a TextWatcher on each edit or from lazyLoad when the page becomes visible. getCallback parses
 * the reply into PhotographerBean5 and refills resultList, the list AttentionAdapter5 draws.
 * Clicking a row copies that entry's id, name, texts, image URLs and counters into an Intent for
 * PhotographerActivity. setIsallow sends a follow request and refreshes the last clicked row when
 * the reply reports success.
 */
package com.braletec.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseLazyFragment;
import com.braletec.bean.HuaLangAttentionBean;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.PhotographerBean5;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.AllSearchActivity;
import com.braletec.ui.activity.PhotographerActivity;
import com.braletec.ui.adapter.AttentionAdapter5;
import com.braletec.utils.Contacts;
import com.braletec.utils.TLog;
import com.braletec.utils.UIutil.XEditText;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class PhotographerFragment5 extends BaseLazyFragment {

    private RecyclerView mRecyclerView;
    LoginInfoDetail mDetailLogin;
    private String mContent;
    /**
     * Page number sent with each query; with index at 0, each successful reply replaces the list
     * instead of being appended.
     */
    int index = 0;
    int size = 50;

    private AttentionAdapter5 mAttentionAdapter;

    /**
     * The same instance is given to AttentionAdapter5, so it is cleared and refilled in place and
     * then followed by notifyDataSetChanged.
     */
    private List<PhotographerBean5.ResultListBean> resultList = new ArrayList<>();

    /**
     * Parses the reply into PhotographerBean5; a false result flag leaves the list and adapter
     * untouched, and errors only reach the SimpleCallback base.
     */
    private Callback.CacheCallback getCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("test", result);
            Gson gson = new Gson();
            PhotographerBean5 obj = gson.fromJson(result, PhotographerBean5.class);
            if (obj.isResult()) {
                if (index == 0) {
                    resultList.clear();
                    resultList.addAll(obj.getResultList());
                }
                mAttentionAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates once and keeps the view in the inherited field, but initView and initData run
        // on every creation, so the adapter and layout manager are rebuilt each time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_photographer5, container, false);
        }
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Remove-then-add keeps exactly one copy of this watcher on the static search box, even
        // when initView runs again for a reused view.
        AllSearchActivity.mAllSearchEditText.removeTextChangedListener(watcher);
        AllSearchActivity.mAllSearchEditText.addTextChangedListener(watcher);
    }

    @Override
    public void initData() {
        super.initData();
        mAttentionAdapter = new AttentionAdapter5(getActivity(), resultList);
        mRecyclerView.setAdapter(mAttentionAdapter);
        // A span count of 1 gives one vertical column, one result per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAttentionAdapter.setOnItemClickLitener(new MyItemClicks());
    }

    @Override
    protected void lazyLoad() {
        // Only the visible page queries, so switching to this page searches the text already
        // typed; text that is blank after trim sends nothing.
        if (getUserVisibleHint()) {
            mContent = AllSearchActivity.mAllSearchEditText.getText().toString().trim();
            if (!"".equals(mContent)) {
                getData(mContent);
            }
        }
    }

    private void getData(String mContent) {
        // Sends the query with page index and a page size of 50; results come back through
        // getCallback.
        xUtilsParams.btainPhotogherAction(getCallback, mContent, index, size);
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reads the whole trimmed box rather than the edited span, so each search uses the
            // complete current query.
            mContent = AllSearchActivity.mAllSearchEditText.getText().toString().trim();
            if (!"".equals(mContent)) {
                //清空editText中全部搜索
                AllSearchActivity.mAllSearchEditText.setDrawableRightListener(new XEditText.DrawableRightListener() {
                    @Override
                    public void onDrawableRightClick(View view) {
                        // Emptying the box runs afterTextChanged again, which stops at the empty
                        // check and sends no request.
                        AllSearchActivity.mAllSearchEditText.setText("");
                    }
                });
                // The request and the cancel icon are both skipped when no network is available.
                if (BraletecApp.checkNetworkAvailable()) {
                    getData(mContent);
                    Drawable drawable = getResources().getDrawable(R.drawable.cancelsearch);
                    // Bounds are set to the drawable's minimum size because setCompoundDrawables
                    // draws with the bounds already on the drawable.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    AllSearchActivity.mAllSearchEditText.setCompoundDrawables(null, null, drawable, null);

                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this page's watcher from the static search box shared with AllSearchActivity
        // and its other search pages.
        if (AllSearchActivity.mAllSearchEditText != null) {
            AllSearchActivity.mAllSearchEditText.removeTextChangedListener(watcher);
        }
    }

    class MyItemClicks implements OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            mposition = position;//查看作者之前先记录位置,以便于在 请求关注后刷新
            Intent intent = new Intent(getActivity(), PhotographerActivity.class);
            // Every value sent to PhotographerActivity is read from the clicked entry of
            // resultList, so position must index the list the adapter is currently showing.
            int PhoterId = resultList.get(position).getId();
            String Photername = resultList.get(position).getName();
            String info = resultList.get(position).getInfo();
            String headurl = resultList.get(position).getHead().getUrl();
            String Imageurl = resultList.get(position).getUrl();
            String nickname = resultList.get(position).getNickname();
            int getMessageSum = resultList.get(position).getMessageSum();//留言数
            int getShareSum = resultList.get(position).getShareSum();//分享数
            int getLoveSum = resultList.get(position).getLoveSum();//赞数
            int getCommentSum = resultList.get(position).getCommentSum();//评论数
            // The id is sent as a String under Contacts.ACTIVITY_ID (id 7 becomes "7"), while the
            // four counters go as ints, so the receiver must read each with the matching type.
            intent.putExtra(Contacts.ACTIVITY_ID, PhoterId + "");
            intent.putExtra("name", Photername);
            intent.putExtra("info", info);
            intent.putExtra("headurl", headurl);
            intent.putExtra("Imageurl", Imageurl);
            intent.putExtra("nickname", nickname);
            intent.putExtra("getShareSum", getShareSum);
            intent.putExtra("getLoveSum", getLoveSum);
            intent.putExtra("getMessageSum", getMessageSum);
            intent.putExtra("getCommentSum", getCommentSum);
            // Started from the fragment itself, so the fragment must still be attached to an
            // activity.
            startActivity(intent);

        }
    }


    int mposition = 0;
    /**
     * Follow reply handler: only a message equal to the follow-success text refreshes row
     * mposition and toasts that message; errors show a fixed failure toast.
     */
    private Callback.CacheCallback AttentionCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 关注:  " + result.toString());
            HuaLangAttentionBean obj = gson.fromJson(result, HuaLangAttentionBean.class);
            if (obj.getResultMsg().toString().equals("关注成功")) {
                mAttentionAdapter.notifyItemChanged(mposition);
                Toast.makeText(getActivity(), obj.getResultMsg(), Toast.LENGTH_SHORT).show();
            }
            if (obj.getResultMsg().toString().equals("取消关注")) {
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);  //关注失败
            TLog.log("onSuccess: 关注失败:  " + ex.toString());
            Toast.makeText(getActivity(), "关注失败", Toast.LENGTH_SHORT).show();
        }
    };

    //扩展的点击关注接口
    public void setIsallow(String mUserId) {
        // Sends a follow request for the given user id, with the outcome handled by
        // AttentionCallback.
        xUtilsParams.HuangLangAttentionAction(AttentionCallback, mUserId);
    }


}
