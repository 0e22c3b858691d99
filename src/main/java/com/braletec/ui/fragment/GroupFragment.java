/*
 * Shows the user's group chat conversations in a single-column pull-to-refresh list, plus five
 * rows that open other group screens. Local conversations are read from the chat SDK, kept only if
 * they are group chats the group manager knows, and sorted newest first. Every reload goes through
 * the handler's MSG_REFRESH message. A network request for joined groups fills resultList and
 * stops the refresh spinner. A connection listener, added in initView and removed in
 * onDestroyView, shows or hides the disconnected banner through the same handler.
 */
package com.braletec.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.braletec.R;
import com.braletec.app.BraletecApp;
import com.braletec.base.BaseLazyFragment;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.MyGropBean;
import com.braletec.inter.MessageItemOnClick1;
import com.braletec.inter.SimpleCallback;
import com.braletec.ui.activity.GroupClassActivity;
import com.braletec.ui.activity.GroupPaimingActivity;
import com.braletec.ui.activity.GroupSearchActivity;
import com.braletec.ui.activity.GroupTuijianActivity;
import com.braletec.ui.activity.MyGropActivity;
import com.braletec.ui.adapter.GropItemAdapter;
import com.braletec.utils.TLog;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class GroupFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private GropItemAdapter gropItemAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    RelativeLayout DChuangjian, PChazhao, Paiming, Tuijian;
    LoginInfoDetail mDetailLogin;
    private RelativeLayout wojiarugroup;

    private LinearLayout errorItemContainer;
    /**
     * The adapter is built on this same list instance, so reloads clear and refill it in place
     * rather than assigning a new list.
     */
    private List<EMConversation> conversationList = new ArrayList<>();
    /**
     * Refilled in place from each successful joined-groups response whose result flag is true.
     */
    private List<MyGropBean.ResultListBean> resultList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused when the fragment's view is recreated, but initView
        // and initData still run every time, so listeners, adapter and layout manager are set up
        // again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_group_layout, container, false);
        }
        initView();
        initData();
        return view;
    }


    @Override
    public void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        DChuangjian = (RelativeLayout) view.findViewById(R.id.reatey_rtttt);
        PChazhao = (RelativeLayout) view.findViewById(R.id.reatey_riget);
        Paiming = (RelativeLayout) view.findViewById(R.id.paiming_chuanzi);
        Tuijian = (RelativeLayout) view.findViewById(R.id.mingquan_tuijian);
        wojiarugroup = (RelativeLayout) view.findViewById(R.id.wojiarugroup);

        errorItemContainer = (LinearLayout) view.findViewById(R.id.disconnected);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        wojiarugroup.setOnClickListener(this);
        DChuangjian.setOnClickListener(this);
        PChazhao.setOnClickListener(this);
        Paiming.setOnClickListener(this);
        Tuijian.setOnClickListener(this);
        // Each add here is matched by the removal in onDestroyView, so repeated view creation does
        // not stack listeners.
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }

    protected boolean isConflict;
    /**
     * The callbacks only set a flag or post a message, so every view change happens later in the
     * handler's handleMessage.
     */
    protected EMConnectionListener connectionListener = new EMConnectionListener() {

        @Override
        public void onDisconnected(int error) {
            // 207, 206 and 305 mean the account was removed, logged in elsewhere or restricted
            if (error == 207 || error == 206 || error == 305) {
                // These conflict codes only set the flag and do not show the disconnected banner;
                // any other code posts message 0.
                isConflict = true;
            } else {
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onConnected() {
            handler.sendEmptyMessage(1);
        }
    };


    // 0: disconnected, 1: connected, MSG_REFRESH: reload the group conversations
    protected Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Built with no looper argument, this handler delivers messages on the thread that
            // constructed the fragment.
            switch (msg.what) {
                case 0:
                    onConnectionDisconnected();
                    break;
                case 1:
                    onConnectionConnected();
                    break;
                case MSG_REFRESH: {
                    // The list is rebuilt from a fresh snapshot each time, so conversations that
                    // were deleted or left drop out.
                    conversationList.clear();
                    conversationList.addAll(loadConversationList());
                    // Guards against a refresh message arriving before initData has created the
                    // adapter.
                    if (gropItemAdapter != null)
                        gropItemAdapter.notifyDataSetChanged();
                    break;
                }

            }
        }
    };

    private Callback.CacheCallback getCallback = new SimpleCallback() {
        @Override
        public void onSuccess(String result) {
            super.onSuccess(result);
            Gson gson = new Gson();
            // The spinner is stopped before the result flag is checked, so a response with result
            // false still ends the refresh without touching resultList.
            mSwipeRefreshLayout.setRefreshing(false);
            MyGropBean obj = gson.fromJson(result, MyGropBean.class);
            if (obj.isResult()) {
                resultList.clear();
                resultList.addAll(obj.getResultList());
                mSwipeRefreshLayout.setRefreshing(false);
                gropItemAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    };


    @Override
    public void initData() {
        super.initData();
        // The adapter is bound to conversationList, so both the handler reload and the network
        // callback redraw it through notifyDataSetChanged.
        gropItemAdapter = new GropItemAdapter(conversationList, getActivity());
        mRecyclerView.setAdapter(gropItemAdapter);
        // A span count of 1 gives a single vertical column, the same layout as a linear list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        gropItemAdapter.setMessageItemOnClick(new ItemOnclick());
    }

    private String UserId;

    @Override
    public void onResume() {
        super.onResume();
        mDetailLogin = getLogin();
        if (mDetailLogin != null) {
            // For a login id of 42 this yields {'creator':{'id':42}}.
            UserId = "{'creator':{'id':" + mDetailLogin.getId() + "}}";
            getData();
        }
        // The local conversation reload runs even when no login is stored, because it needs only
        // the chat SDK's data.
        refresh();
    }

    @Override
    public void onRefresh() {
        // When offline the spinner is turned off at once; when online it stays on until
        // getCallback's onSuccess or onError turns it off.
        if (BraletecApp.checkNetworkAvailable()) {
            getData();
            refresh();
            mSwipeRefreshLayout.setRefreshing(true);
        } else
            mSwipeRefreshLayout.setRefreshing(false);

    }

    @Override
    protected void lazyLoad() {
        // Skips the network request while the fragment is not visible to the user.
        if (getUserVisibleHint()) {
            getData();
        }
    }

    private void getData() {
        xUtilsParams.joinedGroupsGropAction(getCallback);
    }

    /**
     * An instance is handed to the adapter in initData as its item-click handler.
     */
    class ItemOnclick implements MessageItemOnClick1 {

        @Override
        public void ItemOnClick(int position, List<EMConversation> conversationList) {

        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; ids not matched below fall through with no
        // action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.reatey_rtttt:
                startActivity(new Intent(getActivity(), GroupClassActivity.class));
                break;
            case R.id.reatey_riget:
                startActivity(new Intent(getActivity(), GroupSearchActivity.class));
                break;
            case R.id.paiming_chuanzi:
                startActivity(new Intent(getActivity(), GroupPaimingActivity.class));
                break;
            case R.id.mingquan_tuijian:
                startActivity(new Intent(getActivity(), GroupTuijianActivity.class));
                break;
            case R.id.wojiarugroup:
                startActivity(new Intent(getActivity(), MyGropActivity.class));
                break;
        }
    }


    protected List<EMConversation> loadConversationList() {
        // get all conversations
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<>();
        /**
         * lastMsgTime may change if a new message arrives meanwhile,
         * so use synchronized to make sure timestamp of last message won't change.
         */
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                // Empty conversations are skipped, so getLastMessage is only called on a
                // conversation that holds at least one message.
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // Comparing b to a sorts newest first: last-message times 100, 300 and 200 come out as
        // 300, 200, 100.
        Collections.sort(sortList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(Pair<Long, EMConversation> a, Pair<Long, EMConversation> b) {
                return b.first.compareTo(a.first);
            }
        });
        List<EMConversation> list = new ArrayList<>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            EMConversation Data = sortItem.second;
            // Only group chats whose group the group manager still returns are kept; single chats
            // and unknown groups are dropped.
            if (Data.getType() == EMConversation.EMConversationType.GroupChat) {
                String GroupId = Data.conversationId();
                EMGroup group = EMClient.getInstance().groupManager().getGroup(GroupId);
                if (group != null) {
                    list.add(Data);
                }
            }
        }
        return list;
    }

    /**
     * Reached through handler message 1 and hides the disconnected banner.
     */
    protected void onConnectionConnected() {
        TLog.log("onSuccess: GroupFragment onConnectionConnected: GONE");
        errorItemContainer.setVisibility(View.GONE);
    }

    /**
     * Reached through handler message 0 and shows the disconnected banner.
     */
    protected void onConnectionDisconnected() {
        TLog.log("onSuccess: GroupFragment onConnectionDisconnected: VISIBLE");
        errorItemContainer.setVisibility(View.VISIBLE);
    }

    public void refresh() {
        // Calls made while a reload is already queued add nothing, so a burst of refresh requests
        // leads to a single reload.
        if (!handler.hasMessages(MSG_REFRESH)) {
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    /**
     * The value 2 keeps this message apart from 0 and 1, which the handler uses for connection
     * state.
     */
    private static final int MSG_REFRESH = 2;
}
