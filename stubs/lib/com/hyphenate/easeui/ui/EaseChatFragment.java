// Stand-in for the IM service's UI kit (EaseUI), part of stubs/: the chat screen, written from this
// app's callers (ui/fragment/ChatFragment extends it). A plain screen built in code, no layouts: a
// title bar (a ← that closes the screen, the chat's name, and for a group a "成员" button that asks
// the helper to open the group's details), the conversation's messages, a text input and a send
// button. Views carry tags so that tests can find them: "ease_chat_back", "ease_chat_title",
// "ease_chat_members", "ease_chat_messages", "ease_chat_input", "ease_chat_send".
//
// Arguments (the extras the app's screens open a chat with): "userId" the user or group id,
// "chatType" 1 single or 2 group, "member" the group id for the details screen, "heade" and
// "name" the group's icon and name.
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.exceptions.HyphenateException;

public class EaseChatFragment extends Fragment {

    private static final String TAG = "EaseChatFragment";

    /** What the app adds to the chat screen: message attributes and the answers to clicks. */
    public interface EaseChatFragmentHelper {
        /** Called on each message before it is sent, to set its attributes. */
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username, EMMessage message);

        void onAvatarLongClick(String username, EMMessage message);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        /**
         * Never called by this stub, which has no extend menu.
         */
        boolean onExtendMenuItemClick(int itemId, View view);

        /**
         * Never called by this stub; the real screen asks for it when it sets up the message list.
         */
        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected Bundle fragmentArgs;
    protected int chatType;
    /** The user or group id chatted with. */
    protected String toChatUsername;
    /** The group id handed on to the group details screen. */
    protected String allMember;
    protected String Groupicon;
    protected String Groupname;
    protected EMConversation conversation;

    private EaseChatFragmentHelper chatFragmentHelper;
    private TextView backView;
    private TextView titleView;
    private Button membersButton;
    private LinearLayout messagesLayout;
    private ScrollView messagesScroll;
    private EditText inputView;
    private Button sendButton;

    public void setChatFragmentListener(EaseChatFragmentHelper helper) {
        chatFragmentHelper = helper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        backView = new TextView(context);
        backView.setTag("ease_chat_back");
        backView.setText("←");
        backView.setContentDescription("返回");
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        backView.setPadding(dp(12), dp(8), dp(4), dp(8));
        titleBar.addView(backView);
        titleView = new TextView(context);
        titleView.setTag("ease_chat_title");
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setPadding(dp(12), dp(8), dp(12), dp(8));
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        membersButton = new Button(context);
        membersButton.setTag("ease_chat_members");
        membersButton.setText("成员");
        titleBar.addView(membersButton);
        root.addView(titleBar);

        messagesScroll = new ScrollView(context);
        messagesLayout = new LinearLayout(context);
        messagesLayout.setTag("ease_chat_messages");
        messagesLayout.setOrientation(LinearLayout.VERTICAL);
        messagesScroll.addView(messagesLayout);
        root.addView(messagesScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        inputView = new EditText(context);
        inputView.setTag("ease_chat_input");
        inputView.setHint("请输入消息");
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(context);
        sendButton.setTag("ease_chat_send");
        sendButton.setText("发送");
        inputBar.addView(sendButton);
        root.addView(inputBar);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentArgs = getArguments() != null ? getArguments() : new Bundle();
        chatType = fragmentArgs.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = fragmentArgs.getString(EaseConstant.EXTRA_USER_ID);
        allMember = fragmentArgs.getString("member");
        Groupicon = fragmentArgs.getString("heade");
        Groupname = fragmentArgs.getString("name");
        setUpView();
    }

    /**
     * Fills the screen: the title, the conversation (a group chat joins the group: the app's
     * backend has made the user a member), its messages, which are then read, and the buttons.
     */
    protected void setUpView() {
        boolean group = chatType == EaseConstant.CHATTYPE_GROUP;
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        if (group) {
            titleView.setText(!TextUtils.isEmpty(Groupname) ? Groupname : toChatUsername);
            try {
                // Unlike the real EaseUI screen, which only looks the group up, this stub joins
                // the group; a failure, such as nobody being logged in, is only logged and the
                // screen still opens.
                EMClient.getInstance().groupManager().joinGroup(toChatUsername);
            } catch (HyphenateException e) {
                Log.w(TAG, "joinGroup: " + e.getMessage());
            }
        } else {
            EaseUserUtils.setUserNick(toChatUsername, titleView);
        }
        membersButton.setVisibility(group ? View.VISIBLE : View.GONE);
        membersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onEnterToChatDetails();
                }
            }
        });

        if (!TextUtils.isEmpty(toChatUsername)) {
            conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                    group ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat,
                    true);
        }
        // The list is drawn only here and after a send, so messages that arrive while the screen
        // is open do not show; the real screen listens for incoming messages and refreshes.
        showMessages();

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(inputView.getText().toString());
            }
        });
    }

    /** Sends text to the chat (blank text is not sent) and shows it. */
    protected void sendTextMessage(String content) {
        if (TextUtils.isEmpty(content.trim()) || TextUtils.isEmpty(toChatUsername)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        inputView.setText("");
        showMessages();
    }

    /** Shows the conversation's messages, oldest first, and marks them read. */
    private void showMessages() {
        messagesLayout.removeAllViews();
        if (conversation == null) {
            return;
        }
        for (EMMessage message : conversation.getAllMessages()) {
            messagesLayout.addView(messageRow(message));
        }
        conversation.markAllMessagesAsRead();
        messagesScroll.post(new Runnable() {
            @Override
            public void run() {
                messagesScroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /** One message: the sender's name (the avatar's place) and the text bubble; sent ones on the right. */
    private View messageRow(final EMMessage message) {
        Context context = messagesLayout.getContext();
        boolean sent = message.direct() == EMMessage.Direct.SEND;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(sent ? Gravity.END : Gravity.START);
        row.setPadding(dp(8), dp(4), dp(8), dp(4));

        final String from = message.getFrom();
        TextView sender = new TextView(context);
        EaseUserUtils.setUserNick(from, sender);
        sender.setPadding(dp(4), 0, dp(8), 0);
        sender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarClick(from, message);
                }
            }
        });
        sender.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarLongClick(from, message);
                }
                return true;
            }
        });

        TextView bubble = new TextView(context);
        CharSequence text = EaseSmileUtils.getSmiledText(context, message.getText());
        bubble.setText(message.status() == EMMessage.Status.FAIL ? "(发送失败) " + text : text);
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleClick(message);
                }
            }
        });
        bubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(message);
                }
                return true;
            }
        });

        row.addView(sender);
        row.addView(bubble);
        return row;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
