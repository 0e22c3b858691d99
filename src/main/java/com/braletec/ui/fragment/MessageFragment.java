package com.braletec.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.braletec.R;
import com.braletec.base.BaseFragment;
import com.braletec.bean.LoginInfoDetail;
import com.braletec.bean.MyGropBean;
import com.braletec.inter.MessageItemOnClick;
import com.braletec.ui.activity.ChatActivity;
import com.braletec.ui.activity.LoginActivity;
import com.braletec.ui.activity.MessageDianzanActivity;
import com.braletec.ui.activity.MessageGuanzhuActivity;
import com.braletec.ui.activity.MessageJiaoyiActivity;
import com.braletec.ui.activity.MessagePinglunActivity;
import com.braletec.ui.activity.MessageTongxunluActivity;
import com.braletec.ui.adapter.MessagesAdapter;
import com.braletec.utils.TLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 消息界面
 */
public class MessageFragment extends BaseFragment {
    RelativeLayout Dianzan; //点赞
    RelativeLayout Pinglun; //评论
    RelativeLayout Jiaoyi;  //交易信息
    RelativeLayout Guanzhu; //关注

    RelativeLayout Tongxunlu;//通讯录

    //关注数据
    TextView image_like_number;
    ImageView image_like_number_jaintou;
    TextView image_like_number_time;
    String mData;

    //点赞
    TextView image_like_dainzan;
    ImageView image_like_number_jaintou_dianzan;

    //评论
    TextView image_like_pinglun;
    ImageView image_like_number_jaintou_pinglun;
    private RecyclerView mRecyclerView;
    private MessagesAdapter mAdapter;
    private List<EMConversation> conversationList = new ArrayList<EMConversation>();
    private LinearLayout errorItemContainer;
    private static final int MSG_REFRESH = 2;

    LoginInfoDetail mDetailLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused. initView and initData still run on every call, so
        // listeners and the receiver are attached each time this method runs.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_message_layout, container, false);
        }
        initView();
        initData();
        return view;
    }


    @Override
    public void initView() {
        super.initView();
        Dianzan = (RelativeLayout) view.findViewById(R.id.daianzan);
        Pinglun = (RelativeLayout) view.findViewById(R.id.pinlun);
        Jiaoyi = (RelativeLayout) view.findViewById(R.id.jiaoyi);
        Guanzhu = (RelativeLayout) view.findViewById(R.id.gaunzhu);
        Tongxunlu = (RelativeLayout) view.findViewById(R.id.tongxunlu);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        errorItemContainer = (LinearLayout) view.findViewById(R.id.disconnected);

        //关注
        image_like_number = (TextView) view.findViewById(R.id.image_like_number);
        image_like_number_time = (TextView) view.findViewById(R.id.image_like_number_time);
        image_like_number_jaintou = (ImageView) view.findViewById(R.id.image_like_number_jaintou);

        //点赞
        image_like_dainzan = (TextView) view.findViewById(R.id.dianzanid);
        image_like_number_jaintou_dianzan = (ImageView) view.findViewById(R.id.daianzaniamgeview);

        //评论
        image_like_pinglun = (TextView) view.findViewById(R.id.pinluntext);
        image_like_number_jaintou_pinglun = (ImageView) view.findViewById(R.id.pinlunimageview);

        Dianzan.setOnClickListener(this);
        Pinglun.setOnClickListener(this);
        Jiaoyi.setOnClickListener(this);
        Guanzhu.setOnClickListener(this);
        Tongxunlu.setOnClickListener(this);
        EMClient.getInstance().addConnectionListener(connectionListener);
        registReceiver();

    }

    @Override
    public void initData() {
        super.initData();
        // The adapter holds conversationList. Later refreshes change that list's contents and then
        // call notifyDataSetChanged.
        mAdapter = new MessagesAdapter(getActivity(), conversationList);
        mRecyclerView.setAdapter(mAdapter);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter.setMessageItemOnClick(new ItemOnclick());

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        Gson gson = new Gson();
        // The login state is read again on each click, so a login or logout since the last click
        // is taken into account. A null result sends the user to LoginActivity instead of the
        // chosen page.
        mDetailLogin = getLogin1();
        switch (v.getId()) {
            case R.id.daianzan:
                if (mDetailLogin != null) {
                    startActivity(new Intent(getActivity(), MessageDianzanActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.pinlun:
                if (mDetailLogin != null) {
                    startActivity(new Intent(getActivity(), MessagePinglunActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.jiaoyi:
                if (mDetailLogin != null) {
                    startActivity(new Intent(getActivity(), MessageJiaoyiActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.gaunzhu:
                if (mDetailLogin != null) {
                    startActivity(new Intent(getActivity(), MessageGuanzhuActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.tongxunlu:
                if (mDetailLogin != null) {
                    startActivity(new Intent(getActivity(), MessageTongxunluActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    protected EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onDisconnected(int error) {
            // 207, 206, 305: account conflict or removal, no disconnect hint shown
            if (error == 207 ||
                    error == 206 ||
                    error == 305) {
                // These codes only set the flag. The disconnected bar is not shown and no message
                // reaches the handler.
                isConflict = true;
            } else {
                // Connection callbacks are forwarded to the handler so the view changes run on the
                // looper thread the handler was created with. What 0 means here: show the
                // disconnected bar.
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onConnected() {
            // What 1 means here: hide the disconnected bar.
            handler.sendEmptyMessage(1);
        }
    };

    protected Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    TLog.log("onSuccess: PushAction: 断线了 ");
                    onConnectionDisconnected();
                    break;
                case 1:

                    TLog.log("onSuccess: PushAction: onConnectionConnected ");
                    onConnectionConnected();
                    break;
                case MSG_REFRESH:
                    TLog.log("onSuccess: PushAction: 刷新聊天界面 ");
                    // The adapter was given this same list object in initData, so the list is
                    // cleared and refilled in place rather than replaced. Assigning a new list
                    // would leave the adapter showing the old one.
                    conversationList.clear();
                    conversationList.addAll(loadConversationList());
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Conversations and badge counts are reloaded each time the fragment resumes, so changes
        // made on other screens appear on return.
        refresh();
        getNumberData();
    }

    @Override
    public void onDestroyView() {
        EMClient.getInstance().removeConnectionListener(connectionListener);
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroyView();
    }


    protected boolean isConflict;

    protected List<EMConversation> loadConversationList() {
        //获取所有会话，包括陌生人
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();

        // The map belongs to the chat client, so iteration holds its lock to keep the client from
        // changing it during the loop.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                // Conversations with no messages are left out, so getLastMessage is only read
                // where at least one message exists.
                if (conversation.getAllMessages().size() != 0) {
                    // Each entry pairs the last message's time with the conversation. The list is
                    // then sorted newest first.
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        Collections.sort(sortList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(Pair<Long, EMConversation> a, Pair<Long, EMConversation> b) {
                return b.first.compareTo(a.first);
            }
        });
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            EMConversation Data = sortItem.second;
            // Only one-to-one chats are kept. Group and chat-room conversations are dropped from
            // the list.
            if (Data.getType() == EMConversation.EMConversationType.Chat) {
                list.add(Data);
            }
        }
        return list;
    }


    protected void onConnectionConnected() {
        TLog.log("onSuccess: GroupFragment   MessageFragment onConnectionConnected: GONE");
        errorItemContainer.setVisibility(View.GONE);
    }

    protected void onConnectionDisconnected() {
        TLog.log("onSuccess: GroupFragment   MessageFragment onConnectionDisconnected: VISIBLE");
        errorItemContainer.setVisibility(View.VISIBLE);
    }

    public void refresh() {
        // If a refresh is already queued, a second one is not added, so a burst of refresh calls
        // leads to one reload of the conversations.
        if (!handler.hasMessages(MSG_REFRESH)) {
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    //广播
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "gengxin_mainactivty" action re-reads the badge counts. Other actions are
            // ignored.
            if (intent.getAction().equals("gengxin_mainactivty")) {
                getNumberData();
            }
        }
    };

    private void registReceiver() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("gengxin_mainactivty");
        getActivity().registerReceiver(mReceiver, mIntentFilter);
    }

    //角标数量
    private void getNumberData() {
        // All three counts default to 0 when no value has been stored.
        SharedPreferences msharedNumber = getActivity().getSharedPreferences("badge_number", Context.MODE_PRIVATE);

        bagde_guanyu_number = msharedNumber.getInt("attention", 0);

        bagde_other_number = msharedNumber.getInt("other", 0);

        DianzanNumber = msharedNumber.getInt("zanohter", 0);

         mData = msharedNumber.getString("mData",null);

        // The launcher badge shows the sum of the three counts. For example, attention 2, other 1
        // and zanohter 3 give 6.
        int Number=bagde_guanyu_number+bagde_other_number+DianzanNumber;


        ShortcutBadger.applyCount(getActivity(),Number);

        // A count above 0 shows the number and hides the arrow. A count of exactly 0 does the
        // opposite. A negative count matches neither branch and leaves the views as they were.
        if (bagde_guanyu_number > 0) {

            TLog.log("onSuccess: 桌面下面图标   mData   "+mData);

            image_like_number_time.setVisibility(View.VISIBLE);
            image_like_number.setVisibility(View.VISIBLE);
            // mData is the stored string and is null when no value was saved under "mData".
            image_like_number_time.setText(mData);
            image_like_number.setText(bagde_guanyu_number + "");
            image_like_number_jaintou.setVisibility(View.GONE);
        }
        if (bagde_guanyu_number == 0) {
            image_like_number.setVisibility(View.GONE);
            image_like_number_time.setVisibility(View.GONE);
            image_like_number_jaintou.setVisibility(View.VISIBLE);
        }

        //评论界面
        if (bagde_other_number > 0) {
            image_like_pinglun.setVisibility(View.VISIBLE);
            image_like_pinglun.setText(bagde_other_number + "");
            image_like_number_jaintou_pinglun.setVisibility(View.GONE);
        }
        if (bagde_other_number == 0) {
            image_like_pinglun.setVisibility(View.GONE);
            image_like_number_jaintou_pinglun.setVisibility(View.VISIBLE);
        }
        //点赞
        if (DianzanNumber > 0) {
            image_like_dainzan.setVisibility(View.VISIBLE);
            image_like_dainzan.setText(DianzanNumber + "");
            image_like_number_jaintou_dianzan.setVisibility(View.GONE);
        }

        if (DianzanNumber == 0) {

            image_like_dainzan.setVisibility(View.GONE);
            image_like_number_jaintou_dianzan.setVisibility(View.VISIBLE);
        }

    }


    public int bagde_guanyu_number;
    public int bagde_other_number;
    public int DianzanNumber;

    /**
     * This does the same reload as MSG_REFRESH, but it runs directly on the caller's thread
     * instead of going through the handler.
     */
    public void onRefresh() {
        if (conversationList != null) {
            conversationList.clear();
            conversationList.addAll(loadConversationList());
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    class ItemOnclick implements MessageItemOnClick {

        @Override
        public void ItemOnClick(int position, List<EMConversation> conversationList, List<MyGropBean.ResultListBean> resultList) {
            // position indexes the list passed in by the adapter, not this fragment's field of the
            // same name.
            EMConversation conversation = conversationList.get(position); //获取item
            // 获取用户username或者群组groupid
            String username = conversation.conversationId();
            // A conversation whose id equals the logged-in user only shows a toast and does not
            // open a chat.
            if (username.equals(EMClient.getInstance().getCurrentUser()))
                Toast.makeText(getActivity(), "不能对自己发送消息", Toast.LENGTH_SHORT).show();
            else {
                // 进入聊天页面

                Intent intent = new Intent(getActivity(), ChatActivity.class);
                // ChatActivity receives the conversation id under the "userId" key.
                intent.putExtra("userId", username);
                startActivity(intent);
            }

        }
    }


}
