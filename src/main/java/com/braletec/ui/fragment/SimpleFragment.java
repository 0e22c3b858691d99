/*
 * Shows a paged list of guestbook messages for one photographer, with an info header above the
 * rows, and loads the first page only once. onCreateView reads the arguments, builds the views,
 * marks them ready and calls lazyLoadData. setUserVisibleHint records visibility and calls
 * lazyLoadData too. lazyLoadData runs initData only when both flags hold, and only the first time.
 * initData wires the adapter chain and sends the request. homeCallback parses the JSON reply into
 * the shared resultListBeen list and switches the empty-content view and the footer. Tapping any
 * row starts All_reviews_Activity for the same user id.
 */
package com.braletec.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseFragment;
import com.braletec.bean.GuestBookBean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.All_reviews_Activity;
import com.braletec.ui.adapter.SimpleAdapter;
import com.braletec.ui.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.braletec.ui.recyclerView.LoadingFooter;
import com.braletec.ui.recyclerView.RecyclerViewStateUtils;
import com.braletec.ui.recyclerView.RecyclerViewUtils;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class SimpleFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private View mHeaderView;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private SimpleAdapter simpleAdapter;
    private TextView header_info;
    private Context context;
    /**
     * Userid_ID and userId are both read from the "userId" argument. Infos becomes the header
     * text.
     */
    private String Userid_ID, Infos, username, userId;
    /**
     * lazyLoadData needs isVisible and isInitView true while isFirstLoad is still true. Once it
     * loads, isFirstLoad stays false for this instance.
     */
    private boolean isVisible = false;
    private boolean isInitView = false;
    private boolean isFirstLoad = true;
    RelativeLayout mContent_no_laouty;
    private boolean hasMore = false;
    private boolean isLoadMore;
    /**
     * index is never changed in this class, so every request asks for page "0" with size "5".
     */
    private int index = 0, size = 5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must return a Bundle here, otherwise these calls throw. The Bundle is
        // expected to carry "userId", "info" and "username".
        Userid_ID = getArguments().getString("userId");
        Infos = getArguments().getString("info");
        username = getArguments().getString("username");
        userId = getArguments().getString("userId");
        // view is the inherited field that initView searches for the RecyclerView, so it has to be
        // inflated before initView runs.
        view = inflater.inflate(R.layout.simlelyout, container, false);
        context = getContext();
        // isInitView is set only after initView so a visibility hint cannot trigger initData
        // before the views exist. The lazyLoadData call then covers a setUserVisibleHint(true)
        // that arrived before onCreateView.
        initView();
        isInitView = true;
        lazyLoadData();
        return view;
    }


    @Override
    public void initView() {
        super.initView();
        // The header is inflated without a parent and holds both header_info and
        // mContent_no_laouty. As a result, the no-content notice appears inside the list header
        // and does not replace the list.
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.simplelyopts, null);
        header_info = (TextView) mHeaderView.findViewById(R.id.header_info);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mContent_no_laouty = (RelativeLayout) mHeaderView.findViewById(R.id.content_no_laouty);

    }

    @Override
    public void initData() {
        super.initData();
        // The adapter gets the same list instance that homeCallback clears and fills, so
        // notifyDataSetChanged alone shows the new rows.
        simpleAdapter = new SimpleAdapter(getActivity(), resultListBeen);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(simpleAdapter);

        // A grid with one span in vertical orientation lays out one row per line, like a vertical
        // list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        simpleAdapter.setOnItemClickLitener(new SimpleFragment.MyItemClicks());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        RecyclerViewUtils.setHeaderView(mRecyclerView, mHeaderView);
        header_info.setText(Infos);
        getData();
    }

    /**
     * This list is shared by SimpleAdapter and homeCallback. It is emptied before each successful
     * non-empty page is appended.
     */
    private List<GuestBookBean.ResultListBean> resultListBeen = new ArrayList<>();

    public void getData() {
        // The filter is built by string concatenation. For userId "12" it becomes
        // {photographer:{id:12},deleteStatue:0}. The list is ordered by "id desc", and index and
        // size are passed as strings.
        xUtilsParams.GuestbookAccountAction(homeCallback, "message", "{photographer:{id:" + userId + "},deleteStatue:0}", "id desc", index + "", size + "", "user|head");
    }


    private Callback.CacheCallback homeCallback = new SimpleCallback() {

        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            TLog.log("onSuccess: 摄影师的摄影师留言列表: " + result);
            try {
                GuestBookBean obj = gson.fromJson(result, GuestBookBean.class);
                // When isResult() is false nothing changes: the list, the empty view and the
                // footer keep their previous state.
                if (obj.isResult()) {
                    List<GuestBookBean.ResultListBean> list = obj.getResultList();
                    // A null list and an empty list end the same way: the empty view is visible
                    // and hasMore is false. The footer becomes TheEnd only when isLoadMore is set.
                    if (list == null) {
                        // 数据为空返回

                        mContent_no_laouty.setVisibility(View.VISIBLE);
                        hasMore = false;
                        if (isLoadMore)
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size, LoadingFooter.State.TheEnd, null);
                    } else {
                        // 不为空
                        mContent_no_laouty.setVisibility(View.GONE);
                        if (list.size() == 0) {
                            // 数据为空
                            hasMore = false;
                            mContent_no_laouty.setVisibility(View.VISIBLE);
                            if (isLoadMore)
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView,
                                        size, LoadingFooter.State.TheEnd, null);
                        } else {
                            // 数据不为空
                            hasMore = true;
                            // index is always 0 here, so every non-empty reply replaces the rows
                            // instead of extending them.
                            if (index == 0) resultListBeen.clear();

                            resultListBeen.addAll(list);
                            simpleAdapter.notifyDataSetChanged();

                            if (list.size() < 1) {
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, size,
                                        LoadingFooter.State.TheEnd, null);
                            } else {
                                // 否则 分页正常，设置正常状态
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                                // Scrolling back to row 0 happens only for the first page, so
                                // fresh content starts at the top.
                                if (index == 0)

                                    mRecyclerView.scrollToPosition(0);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception from parsing or updating lands here, including a null obj from
                // fromJson failing on isResult(). The rows and empty view stay as they were;
                // hasMore is cleared and the error is logged.
                if (index == 0) {
                    // 数据解析异常
                }
                hasMore = false;
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            TLog.log("onSuccess: 摄影师的摄影师留言列表: " + ex.toString());
            // A failed request only sets hasMore to true; the rows, empty view and footer stay
            // unchanged.
            hasMore = true;
        }


    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.d("context   " + getClass().getSimpleName());
    }

    /*
         * 懒加载
         * 1、对用户可见
         * 2、控件初始化完成
         * 3、同时满足1、2时启动加载数据方法
         * 4、如果失去焦点就不加载
         * 切换fragment时 屏蔽重复加载
         */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        LogUtil.d("isVisibleToUser " + isVisibleToUser + "   " + getClass().getSimpleName());


        /*如果在初始化之前调用Fragment的 setUerVisibleHint() 方法，
        将值记录在 isVisible  里面就好了。当 Fragment 的 OnCreateView()
        执行完成之后，马上进行判断，当 isVisible 为 t
        ture 时就调用 lazyLoadDate() 方法，这样就同时完成了加载数据的操作*/
        if (isVisibleToUser) {
            // When the hint arrives before onCreateView, isInitView is still false, so
            // lazyLoadData only logs. onCreateView then repeats the check.
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /*
        * 懒加载
        * 1、对用户可见*
        * 2、知否已经初始化控件
        * 3、是否第一次加载*/
    private void lazyLoadData() {

        if (isFirstLoad) {
            LogUtil.d("第一次加载  isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        } else {
            LogUtil.d("不是第一次加载 isInitView  " + isInitView + "  isVisible  " + isVisible + "   " + getClass().getSimpleName());
        }

        // Worked case: hint true before view creation gives isVisible true and isInitView false,
        // so nothing loads. onCreateView sets isInitView and calls again, which loads. Clearing
        // isFirstLoad afterwards stops later hints from rebuilding the adapter and refetching.
        if (isFirstLoad && isVisible && isInitView) {
            LogUtil.d("完成数据第一次加载   " + getClass().getSimpleName());
            initData();
            isFirstLoad = false;
        } else {

            LogUtil.d("不加载   " + getClass().getSimpleName());
        }


    }


    /**
     * Every row click, whatever the position, starts All_reviews_Activity with userId under
     * "userId". It uses the context captured in onCreateView.
     */
    class MyItemClicks implements OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {

            // 跳转到所有评论界面
            Intent intent = new Intent(context, All_reviews_Activity.class);
            intent.putExtra("userId", userId);
            context.startActivity(intent);
        }

    }

}
