/*
 * Shows Hyphenate chat conversations in a RecyclerView. For each EMConversation it picks an avatar
 * and a title according to the conversation type, shows the last message's digest with emoji spans
 * and its time, and shows an unread-count badge. Group and chat room names come from the client's
 * group and chat room managers, falling back to the conversation id. One-to-one conversations hand
 * the avatar and nickname over to EaseUserUtils. A row tap reports the position and the whole list
 * to MessageItemOnClick, if that listener is set when the row binds.
 */
package com.braletec.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.util.DateUtils;
import com.braletec.R;
import com.braletec.inter.MessageItemOnClick;
import com.umeng.socialize.utils.ContextUtil;

import java.util.Date;
import java.util.List;

public class MessagesAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<EMConversation> conversationList;
    private MessageItemOnClick mMessageItemOnClick;
    private LayoutInflater mInflater;

    public void setMessageItemOnClick(MessageItemOnClick messageItemOnClick) {
        mMessageItemOnClick = messageItemOnClick;
    }

    /**
     * The conversation list is kept by reference, so the caller updates it and then notifies the
     * adapter.
     */
    public MessagesAdapter(Context context, List<EMConversation> objects) {
        this.context = context;
        conversationList = objects;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_conversation, null);
        return new MessagesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        EMConversation conversation = conversationList.get(position);
        MessagesViewHolder mViewHolder = (MessagesViewHolder) holder;

        // 获取用户username或者群组groupid
        String username = conversation.conversationId();
        // Group and chat room conversations use a fixed avatar resource. Only one-to-one chats
        // load a per-user avatar.
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {

            String avatar = conversation.conversationId();

            // 群聊消息，显示群聊头像
            mViewHolder.avatar.setImageResource(R.mipmap.nav_icon_avatar);

            EMGroup group = EMClient.getInstance().groupManager().getGroup(username);
            // If no group is returned for the id, the raw conversation id is shown as the name.
            mViewHolder.name.setText(group != null ? group.getGroupName() : username);

        } else if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
            // 聊天室会话
            mViewHolder.avatar.setImageResource(R.mipmap.nav_icon_avatar);
            EMChatRoom room = EMClient.getInstance().chatroomManager().getChatRoom(username);
            // The room's name is used only when a room is found and its name is non-empty.
            // Otherwise the conversation id is shown.
            mViewHolder.name.setText(room != null && !TextUtils.isEmpty(room.getName()) ? room.getName() : username);
        } else {
            EaseUserUtils.setUserAvatar(context, username, mViewHolder.avatar);
            EaseUserUtils.setUserNick(username, mViewHolder.name);
        }

        // Content, time and the failure badge are set only when the conversation has messages.
        // Otherwise those views keep whatever text a recycled holder already had.
        if (conversation.getAllMsgCount() != 0) {
            // 把最后一条消息的内容作为item的message内容
            EMMessage lastMessage = conversation.getLastMessage();
            // EaseCommonUtils turns the last message into digest text, and EaseSmileUtils converts
            // it for display. BufferType.SPANNABLE keeps the resulting spans on the TextView.
            mViewHolder.content.setText(EaseSmileUtils.getSmiledText(ContextUtil.getContext(), EaseCommonUtils.getMessageDigest(lastMessage, (this.context))),
                    TextView.BufferType.SPANNABLE);

            // getMsgTime is the message time in milliseconds, which is the unit the Date
            // constructor takes.
            mViewHolder.time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
            // Only a message that this user sent and that failed to send makes the badge visible
            // in this block.
            if (lastMessage.direct() == EMMessage.Direct.SEND && lastMessage.status() == EMMessage.Status.FAIL) {
                mViewHolder.badge.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.badge.setVisibility(View.GONE);
            }
        }

        // Three unread messages show the badge with "3". Zero hides it with INVISIBLE, which keeps
        // its layout space, unlike GONE.
        if (conversation.getUnreadMsgCount() > 0) {
            // 显示与此用户的消息未读数
            mViewHolder.badge.setText(String.valueOf(conversation.getUnreadMsgCount()));
            mViewHolder.badge.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.badge.setVisibility(View.INVISIBLE);
        }

        if (mMessageItemOnClick != null) {

            mViewHolder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the whole conversation list and null as the third argument, so the
                    // receiver looks up the conversation by position.
                    mMessageItemOnClick.ItemOnClick(position, conversationList, null);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return conversationList.size();
    }

    /**
     * Caches the row's child views once per inflated row.
     */
    class MessagesViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView time;
        TextView content;
        TextView badge;
        ImageView avatar;
        RelativeLayout mRelativeLayout;

        public MessagesViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_name);
            content = (TextView) itemView.findViewById(R.id.item_content);
            time = (TextView) itemView.findViewById(R.id.item_time);
            badge = (TextView) itemView.findViewById(R.id.badge);
            avatar = (ImageView) itemView.findViewById(R.id.item_image);
            mRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_view);
        }
    }
}
