/*
 * Lists the people who joined one activity, in pages of 5, and opens a person's detail screen when
 * a row is tapped. initData reads the arguments bundle, builds the adapter around resultList and
 * requests the first page if a network is available. getData wraps the "activityId" argument in a
 * filter string for the request, and the callback appends the returned people to the adapter's
 * list. index is never advanced here, so only page 0 is ever requested.
 */
package com.braletec.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.base.BaseFragment;
import com.braletec.bean.MyPartInUserBean;
import com.braletec.inter.PartInUserOnClick;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.MyPartInPersonDetailActivity;
import com.braletec.ui.adapter.ActionPersonAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/***********
 * 参与的人——全部
 **********/
public class AllJoinerFragment extends BaseFragment {
    private RecyclerView allJoinerRecyclerView;
    private List<MyPartInUserBean.ResultListBean> resultList;
    private ActionPersonAdapter mActionPersonAdapter;
    Bundle bundle;
    int index = 0;
    int size = 5;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // A new view is inflated on every call, and initView and initData then run against it.
        view = inflater.inflate(R.layout.fragment_all_joiner, container, false);
        initView();
        initData();

        return view;
    }

    @Override
    public void initView() {
        super.initView();
        allJoinerRecyclerView = (RecyclerView) view.findViewById(R.id.all_joiner_recyclerview);
    }

    @Override
    public void initData() {
        super.initData();
        if (resultList == null) {
            resultList = new ArrayList<>();
        }
        bundle = getArguments();
        mActionPersonAdapter = new ActionPersonAdapter(getActivity(), resultList);
        mActionPersonAdapter.setPartInUserOnClick(new ItemOnclick());
        allJoinerRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        allJoinerRecyclerView.setAdapter(mActionPersonAdapter);

        // Without a network nothing is requested, and this fragment has no retry path.
        if (braletecApp.checkNetworkAvailable()) {
            getData();
        }

    }

    class ItemOnclick implements PartInUserOnClick {

        @Override
        public void onItemClick(int position, List<MyPartInUserBean.ResultListBean> allResultList) {
            // The field is pointed at the list the adapter passes in. The tapped row's id goes out
            // as "userId" and its head image url as "url".
            resultList = allResultList;
            Intent intent = new Intent(getActivity(), MyPartInPersonDetailActivity.class);
            intent.putExtra("userId",
                    resultList.get(position).getId());
            intent.putExtra("url", resultList.get(position).getUser().getHead().getUrl());
            startActivity(intent);
        }
    }

    private Callback.CacheCallback getMyAttentionCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            MyPartInUserBean obj = gson.fromJson(result, MyPartInUserBean.class);
            if (obj.isResult()) {
                // Page 0 replaces the rows before the new ones are appended. Because index stays
                // 0, every successful response replaces the list.
                if (index == 0) {
                    resultList.clear();
                }
                resultList.addAll(obj.getResultList());
                mActionPersonAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
        }
    };

    private void getData() {
        xUtilsParams.PartInUserAction(getMyAttentionCallback,
                "{activity:{id:" + bundle.getString("activityId", "") + "}}", index, size);
    }

}
