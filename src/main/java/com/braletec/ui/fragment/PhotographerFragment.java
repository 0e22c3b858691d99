/*
 * Shows photographer search results inside AllSearchActivity. A TextWatcher on that activity's
 * static search box, and lazyLoad when the page becomes visible, send the trimmed query through
 * xUtilsParams.PhotographerAction. getCallback parses the reply with Gson and refills resultList,
 * which AttentionAdapter displays. Clicking a row records its position and opens AuthorActivity
 * for that user. setIsallow sends a follow request, and a successful reply refreshes the row at
 * the recorded position.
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
import com.braletec.bean.PhotographerBean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.AllSearchActivity;
import com.braletec.ui.activity.AuthorActivity;
import com.braletec.ui.adapter.AttentionAdapter;
import com.braletec.utils.TLog;
import com.braletec.utils.UIutil.XEditText;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class PhotographerFragment extends BaseLazyFragment {

    private RecyclerView mRecyclerView;
    LoginInfoDetail mDetailLogin;
    private String mContent;
    /**
     * Page number sent with each query; with index at 0, each successful reply replaces the list
     * instead of being appended.
     */
    int index = 0;
    int size = 50;

    private AttentionAdapter mAttentionAdapter;

    /**
     * The same list instance is handed to AttentionAdapter in initData, so it is changed in place
     * and then followed by a notify call rather than replaced.
     */
    private List<PhotographerBean.ResultListBean> resultList = new ArrayList<>();

    /**
     * Handles search replies: the JSON is parsed into PhotographerBean, and when its result flag
     * is true the adapter is refreshed after the list is refilled. Errors go only to the
     * SimpleCallback base.
     */
    private Callback.CacheCallback getCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Log.e("test", result);
            Gson gson = new Gson();
            PhotographerBean obj = gson.fromJson(result, PhotographerBean.class);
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
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_photographer, container, false);
        }
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The search box is a static field on AllSearchActivity that other pages also use;
        // removing before adding keeps a single copy of this watcher attached when initView runs
        // again on a reused view.
        AllSearchActivity.mAllSearchEditText.removeTextChangedListener(watcher);
        AllSearchActivity.mAllSearchEditText.addTextChangedListener(watcher);
    }

    @Override
    public void initData() {
        super.initData();
        mAttentionAdapter = new AttentionAdapter(getActivity(), resultList);
        mRecyclerView.setAdapter(mAttentionAdapter);
        // A GridLayoutManager with a span count of 1 lays out one result per row, top to bottom.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAttentionAdapter.setOnItemClickLitener(new MyItemClicks());
    }

    @Override
    protected void lazyLoad() {
        // Searches only while this page is the visible one, using the text already in the shared
        // box; text that is blank after trim sends no request.
        if (getUserVisibleHint()) {
            mContent = AllSearchActivity.mAllSearchEditText.getText().toString().trim();
            if (!"".equals(mContent)) {
                getData(mContent);
            }
        }
    }

    private void getData(String mContent) {
        // Requests page index with up to size (50) results for the query; the reply arrives in
        // getCallback.
        xUtilsParams.PhotographerAction(getCallback, mContent, index, size);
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
            // Every edit re-reads the trimmed text from the shared box, so a search always uses
            // the full current query rather than the changed span.
            mContent = AllSearchActivity.mAllSearchEditText.getText().toString().trim();
            if (!"".equals(mContent)) {
                //清空editText中全部搜索
                AllSearchActivity.mAllSearchEditText.setDrawableRightListener(new XEditText.DrawableRightListener() {
                    @Override
                    public void onDrawableRightClick(View view) {
                        AllSearchActivity.mAllSearchEditText.setText("");
                    }
                });
                // Without a network connection, neither the request nor the cancel icon is
                // applied.
                if (BraletecApp.checkNetworkAvailable()) {
                    getData(mContent);
                    Drawable drawable = getResources().getDrawable(R.drawable.cancelsearch);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first, or the icon would have no size to draw at.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    AllSearchActivity.mAllSearchEditText.setCompoundDrawables(null, null, drawable, null);

                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the watcher when the view is torn down stops later edits in the shared box from
        // reaching this page's released views.
        if (AllSearchActivity.mAllSearchEditText != null) {
            AllSearchActivity.mAllSearchEditText.removeTextChangedListener(watcher);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class MyItemClicks implements OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            mposition = position;//查看作者之前先记录位置,以便于在 请求关注后刷新
            Intent intent = new Intent(getActivity(), AuthorActivity.class);
            Bundle bundle = new Bundle();
            // The numeric user id is sent as text, so id 42 becomes "42"; both extras travel
            // inside a Bundle under the key "bundle".
            bundle.putString("ppuId", resultList.get(position).getUser().getId()+"");
            bundle.putString("nickname", resultList.get(position).getUser().getNickname());
            intent.putExtra("bundle", bundle);
            getActivity().startActivity(intent);

        }
    }


    int mposition = 0;
    /**
     * Handles the follow request: only a reply whose message equals the follow-success text
     * refreshes the row at mposition (the last opened item) and shows the server message as a
     * toast; any other message changes nothing here.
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
        // Sends a follow request for the given user id; the outcome is handled by
        // AttentionCallback above.
        xUtilsParams.HuangLangAttentionAction(AttentionCallback, mUserId);
    }


}
