/*
 * Customises the EaseUI chat screen by registering itself as the chat fragment's helper in
 * setUpView. Each outgoing message is stamped with the sender's cached nickname and avatar, a user
 * id from the fragment arguments, and peer or group display data depending on the chat type. A tap
 * on an avatar reads that user id back from the message to open the author page. The chat-details
 * action opens the group member list.
 */
package com.braletec.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.exceptions.HyphenateException;
import com.braletec.ui.activity.AuthorActivity;
import com.braletec.ui.activity.GroupMemberActivity;
import com.braletec.utils.TLog;
import com.braletec.utils.huanxinsql.UserApiModel;
import com.braletec.utils.huanxinsql.UserInfoCacheSvc;

/**
 * 聊天界面
 */

public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {
    private int userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {

        // Taken from the fragment arguments under "user_id", not from the message; this local
        // hides the field of the same name.
        int userId = fragmentArgs.getInt("user_id");

        // The sender's profile comes from the local cache, looked up by the message's from-name.
        UserApiModel u = UserInfoCacheSvc.getByChatUserName(message.getFrom());


        message.setAttribute("昵称", u.getUsername());
        // Stored as a string because onAvatarClick reads it back with getStringAttribute.
        message.setAttribute("user_id", userId+"");
        message.setAttribute("头像", u.getHeadImg());

        /*增加扩展字段*/
        if (chatType == EaseConstant.CHATTYPE_SINGLE) {
            message.setAttribute("对方昵称", u.getUsername());
            message.setAttribute("对方头像", u.getHeadImg());
        } else {
            TLog.log("onSuccess: 通讯录Groupid:  " + message.getTo());
            message.setAttribute("群头像", Groupicon);
            message.setAttribute("群昵称", Groupname);
        }
    }

    @Override
    public void onEnterToChatDetails() {
        Intent intent = new Intent(getActivity(), GroupMemberActivity.class);
        // The chat target name is passed as the group id.
        intent.putExtra("groupId", toChatUsername);
        intent.putExtra("member", allMember);
        startActivity(intent);
    }


    @Override
    public void onAvatarClick(String username, EMMessage message)  {
        TLog.log("onAvatarLongClick： username  " + username);

        try {

            // getStringAttribute throws HyphenateException when the message has no "user_id"
            // attribute. The catch only prints the stack trace, so no screen opens.
            String rUserId = message.getStringAttribute("user_id");

            Intent intent = new Intent(getActivity(), AuthorActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("ppuId", rUserId);
            // AuthorActivity receives the id under "ppuId" inside a nested Bundle stored as the
            // "bundle" extra.
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onAvatarLongClick(String username, EMMessage message) {

    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        // Returns false, so the bubble click is not reported as consumed here.
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return null;
    }

    @Override
    protected void setUpView() {
        // Registered before super.setUpView so the helper is already set when the parent sets up
        // its view.
        setChatFragmentListener(this);

        super.setUpView();

    }
}
