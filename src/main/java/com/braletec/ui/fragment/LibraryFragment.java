/*
 * Shows the image-library categories as a three-column grid with pull-to-refresh and an
 * empty-state view. initData binds the adapter to resultList and requests the categories when the
 * network is available. getClassifyCallback refills resultList, puts a synthetic "全部" entry first,
 * and sets the state of the empty layout. Taps on items open the library details screen, and
 * position 0 is handled as the "全部" entry. A tap on the empty layout and the refresh gesture both
 * run getData again.
 */
package com.braletec.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseFragment;
import com.braletec.bean.TuKuClassifyBean;
import com.braletec.inter.OnItemClickListener;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.LibrarydetailsActivity;
import com.braletec.ui.adapter.LibraryClassifyAdapter;
import com.braletec.utils.EmptyLayout;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class LibraryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;
    private SwipeRefreshLayout mRefreshLayout;
    private LibraryClassifyAdapter mAdapter;
    private List<TuKuClassifyBean.ResultListBean> resultList = new ArrayList<>();
    /**
     * Starts at 1 and is set to 0 by onRefresh; nothing here sets it back, and the callback checks
     * it only against 1.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.library_all_fragment, null);
        }
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mRefreshLayout.setOnRefreshListener(this);
        // Tapping the empty layout retries: without a network it sets state 1, otherwise state 2
        // and a new request.
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!braletecApp.checkNetworkAvailable()) {
                    mEmptyLayout.setErrorType(1);
                } else {
                    mEmptyLayout.setErrorType(2);
                    getData();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        mAdapter = new LibraryClassifyAdapter(getActivity(), resultList);
        mRecyclerView.setAdapter(mAdapter);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter.setOnItemClickListener(new LibraryItemOnClick());
        // Sets state 2 before the request and state 1 when offline; the callback later sets 3, 1
        // or -1.
        if (braletecApp.checkNetworkAvailable()) {
            mEmptyLayout.setErrorType(2);
            getData();
        } else {
            mEmptyLayout.setErrorType(1);
        }
    }

    // 点击事件的回调
    class LibraryItemOnClick implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // Position 0 is the "全部" entry that the callback inserts, so that row's own id is not
            // sent and fixed values go in the bundle instead.
            if (position == 0) {
                Intent intent = new Intent(getActivity(), LibrarydetailsActivity.class);
                int activityId = resultList.get(position).getId();
                String libraryName = resultList.get(position).getName();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("activityId", 1026);
                bundle1.putString("activityTYPE", "图库");
                bundle1.putString("libraryName", "全部");
                intent.putExtra("bundlelibrary", bundle1);
                getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), LibrarydetailsActivity.class);
                int activityId = resultList.get(position).getId();
                String libraryName = resultList.get(position).getName();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("activityId", activityId);
                bundle1.putString("activityTYPE", "图库");
                bundle1.putString("libraryName", libraryName);
                intent.putExtra("bundlelibrary", bundle1);
                getActivity().startActivity(intent);
            }

        }
    }

    /**
     * The first load, the retry and the refresh all send this same request, and no page number is
     * passed.
     */
    public void getData() {
        xUtilsParams.ClassifyTuKuAction(getClassifyCallback);
    }

    /**
     * Starts the request and then shows the spinner; when offline it stops the spinner at once and
     * leaves the list as it is.
     */
    @Override
    public void onRefresh() {
        if (braletecApp.checkNetworkAvailable()) {
            page = 0;
            getData();
            mRefreshLayout.setRefreshing(true);
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * A null, empty or unsuccessful list and any parse exception set state 3, a network error sets
     * state 1, and a non-empty list sets -1.
     */
    private Callback.CacheCallback getClassifyCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            mRefreshLayout.setRefreshing(false);
            // Clears before parsing and notifies the adapter, so failed or empty responses leave
            // the grid empty.
            resultList.clear();
            mAdapter.notifyDataSetChanged();
            Gson gson = new Gson();
            try {
                TuKuClassifyBean obj = gson.fromJson(result, TuKuClassifyBean.class);
                if (obj.isResult()) {
                    List<TuKuClassifyBean.ResultListBean> list = obj.getResultList();
                    if (list == null) {
                        mEmptyLayout.setErrorType(3);
                    } else {
                        if (list.size() == 0) {
                            mEmptyLayout.setErrorType(3);
                        } else {
                            if (page == 1) resultList.clear();
                            TuKuClassifyBean.ResultListBean listBean = new TuKuClassifyBean.ResultListBean();
                            listBean.setId(3333);
                            listBean.setName("全部");

                            // The "全部" entry is put first in the parsed list before it is copied,
                            // so n categories fill n + 1 cells; for example, 5 categories fill 6
                            // cells with "全部" at position 0.
                            list.add(0, listBean);
                            resultList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            mEmptyLayout.setErrorType(-1);
                        }
                    }

                } else {
                    mRefreshLayout.setRefreshing(false);
                    mEmptyLayout.setErrorType(3);
                }
            } catch (Exception e) {
                mEmptyLayout.setErrorType(3);
                TLog.log(e.toString() + "****" + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            mRefreshLayout.setRefreshing(false);
            mEmptyLayout.setErrorType(1);
            Log.e("test", ex.toString());
        }
    };
}
