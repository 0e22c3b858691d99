/*
 * Shows the participants of one activity, named by the paId and type given to newInstance, in a
 * vertical list. The list is reloaded in full on first display, on swipe-to-refresh and on a tap
 * of the empty layout. Each of these paths calls getData, which shows a toast instead of sending a
 * request when paId is empty; the callback then replaces the players list when the reply is
 * non-empty. Tapping a row opens AuthorActivity for that participant.
 */
package com.braletec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.braletec.R;
import com.braletec.activity.AuthorActivity;
import com.braletec.adapter.PlayerAdapter;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseFragment;
import com.braletec.bean.PlayerBean;
import com.braletec.inter.OnClickInterface;
import com.braletec.inter.SimpleCallback;
import com.braletec.utils.TLog;
import com.braletec.utils.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class ActPersonFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ACTIVITY_ID = "paId";
    private static final String ACTIVITY_TYPE = "type";
    private String paId;
    private String type;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout mRefreshLay;
    private EmptyLayout mEmptyLay;
    private List<PlayerBean.PhPhoneUserListEntity> players;
    private PlayerAdapter mAdapter;
    /**
     * Reads players at the tapped position and passes the nickname and id to AuthorActivity inside
     * a Bundle stored under the extra "bundle", not as top-level extras.
     */
    private OnClickInterface mClickListener = new OnClickInterface() {
        @Override
        public void onClick(int position, View view) {
            showshortToast("点击了" + position);
            Intent intent = new Intent(getActivity(), AuthorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("userName", players.get(position).getPpuNickname());
            bundle.putString("phId", players.get(position).getPpuId());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
    };

    /**
     * Every reply replaces the whole list rather than appending, since no page number is sent. A
     * null or empty list shows the empty state but keeps the old rows in players.
     */
    private Callback.CacheCallback PlayerCallback = new com.braletec.inter.SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            mRefreshLay.setRefreshing(false);
            TLog.log(result+"参与人信息");
            Gson gson = new Gson();
            PlayerBean bean = gson.fromJson(result, PlayerBean.class);
            // A reply flagged as failed and a transport error both set the same empty-layout
            // state, 1, that the no-network case uses.
            if (bean.isSuccess()) {
                List<PlayerBean.PhPhoneUserListEntity> list = bean.getPhPhoneUserList();
                if (list == null) {
                    mEmptyLay.setErrorType(3);
                    return;
                }
                if (list.size() == 0) {
                    mEmptyLay.setErrorType(3);
                } else {
                    mEmptyLay.setErrorType(-1);
                    players.clear();
                    players.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }else {
                mEmptyLay.setErrorType(1);
                showshortToast("查询失败");
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            mRefreshLay.setRefreshing(false);
            mEmptyLay.setErrorType(1);
            showshortToast(R.string.error_canno_connect_server);
            TLog.log(ex.toString()+ex.getMessage());
        }
    };

    /**
     * Arguments go in a Bundle so that onCreate can read paId and type back even when the system
     * recreates the fragment.
     */
    public static ActPersonFragment newInstance(String paId, String type) {
        ActPersonFragment fragment = new ActPersonFragment();
        Bundle args = new Bundle();
        args.putString(ACTIVITY_ID, paId);
        args.putString(ACTIVITY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, paId and type stay null.
        if (getArguments() != null) {
            paId = getArguments().getString(ACTIVITY_ID);
            type = getArguments().getString(ACTIVITY_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is inflated on each call, so initView rebinds the widgets and initData
        // rebuilds the adapter over the kept players list.
        view = inflater.inflate(R.layout.fragment_act_person, container, false);
        initView();
        initData();
        return view;
    }

    @Override
    public void initView() {
        mRefreshLay = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mEmptyLay = (EmptyLayout) view.findViewById(R.id.empty_layout);
    }

    @Override
    public void initData() {
        // The fragment itself handles taps on the empty layout through onClick below.
        mEmptyLay.setOnClickListener(this);
        mRefreshLay.setOnRefreshListener(this);
        if (players == null) {
            players = new ArrayList<>();
        }
        // type is handed to PlayerAdapter along with the list it displays.
        mAdapter = new PlayerAdapter(players, getActivity(),type);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(mClickListener);
        mRefreshLay.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3,
                R.color.color4);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Without a network no request is made; only the empty layout changes, to state 1.
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLay.setErrorType(2);
            getData();
        } else {
            mEmptyLay.setErrorType(1);

        }


    }

    @Override
    public void onRefresh() {
        // A refresh reloads the whole list. Without a network it only stops the spinner, leaving
        // the rows and the empty layout as they were.
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLay.setErrorType(2);
            getData();
        } else {
            mRefreshLay.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Same retry as the first load, started from the empty layout.
        if (BraletecApp.checkNetworkAvailable()) {
            mEmptyLay.setErrorType(2);
            getData();
        } else {
            mEmptyLay.setErrorType(1);

        }
    }

    private void getData(){
        // All three request paths end here, so an empty paId sends no request and shows a toast
        // instead.
        if (stringUtils.isEmpty(paId)) {
            showshortToast("活动id为空");
        }else {
            xUtilsParams.ActPlayerReq(PlayerCallback,paId);
        }
    }
}
