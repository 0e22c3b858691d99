package com.braletec.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;
import com.braletec.R;
import com.braletec.bean.MyGropBean;
import com.braletec.inter.MessageItemOnClick1;
import com.braletec.ui.activity.ChatActivity;
import com.braletec.utils.TLog;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/*
 * 我的圈子;
 */
public class GropItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Uses the application context, which is why the chat intent below needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext;
    private LayoutInflater mInflager;
    private MessageItemOnClick1 mMessageItemOnClick;
    private List<EMConversation> conversationList;
    private List<MyGropBean.ResultListBean> resultList;

    public void setMessageItemOnClick(MessageItemOnClick1 mMessageItemOnClick) {
        this.mMessageItemOnClick = mMessageItemOnClick;
    }

    /**
     * Rows are driven by conversationList. resultList is rebuilt during binding and only mirrors
     * it by index.
     */
    public GropItemAdapter(List<EMConversation> objects, Context context) {

        mContext = context.getApplicationContext();
        // This assigns the field to itself, so it has no effect. The list is actually created on
        // the line after next.
        this.resultList = resultList;
        mInflager = LayoutInflater.from(mContext);
        this.conversationList = objects;
        // resultList starts empty and is filled only when a row with messages binds. The click
        // handler reads from it by position.
        resultList  = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed to the inflater, so layout params from the item root are not
        // applied.
        final View v = mInflager.inflate(R.layout.gropitem_layout, null);
        final ActivitiesViewHolder mViewHolder = new ActivitiesViewHolder(v);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        //获取item 布局控件
        final ActivitiesViewHolder holder = (ActivitiesViewHolder) viewHolder;
        //获取item数据;
        final EMConversation conversation = conversationList.get(position);
        final String username = conversation.conversationId();
        // Conversations with no messages skip the avatar, name, text and time. Recycled views may
        // then keep the previous row's contents.
        if (conversation.getAllMsgCount() != 0) {
            //最后消息
            final EMMessage lastMessage = conversation.getLastMessage();

            // Each bind rebuilds resultList from every conversation, so its indexes line up with
            // conversationList. This costs O(n) per bind.
            resultList.clear();
            for (int i = 0; i < conversationList.size(); i++) {

                // The group avatar and name travel as attributes on the last message, defaulting
                // to null. Each conversation must have a last message, or this throws.
                String GroupChat_Icon = conversationList.get(i).getLastMessage().getStringAttribute("群头像", null);
                String GroupChat_Name = conversationList.get(i).getLastMessage().getStringAttribute("群昵称", null);
                TLog.log("onSuccess: Chat_name: 111111 判断所有消息条数是否为空:  GroupChat_Icon:   " + GroupChat_Icon + "  " + GroupChat_Name);
                MyGropBean.ResultListBean resultListBean = new MyGropBean.ResultListBean();
                resultListBean.setInfo(GroupChat_Icon);
                resultListBean.setName(GroupChat_Name);
                resultList.add(resultListBean);
            }
            //设置圈子头像
            x.image().bind(holder.icon_touxiang, resultList.get(position).getInfo(), options);
            //圈子的名称
            holder.group_name.setText(resultList.get(position).getName());
            //设置内容
            holder.insert_conntion.setText(EaseSmileUtils.getSmiledText(ContextUtil.getContext(), EaseCommonUtils.getMessageDigest(lastMessage, mContext)), TextView.BufferType.SPANNABLE);
            //设置时间
            holder.time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
            // A failed outgoing last message makes the badge visible. The unread check below can
            // override this.
            if (lastMessage.direct() == EMMessage.Direct.SEND && lastMessage.status() == EMMessage.Status.FAIL)
                holder.badge.setVisibility(View.VISIBLE);
            else
                holder.badge.setVisibility(View.GONE);
        }

        //设置未读消息的数量
        if (conversation.getUnreadMsgCount() > 0) {
            // Unread count wins: the badge shows the number when it is above 0 and is hidden, not
            // collapsed, otherwise.
            holder.badge.setText(String.valueOf(conversation.getUnreadMsgCount()));
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.INVISIBLE);
        }
        // Opens a group chat. The conversation id is passed as both userId and member, and
        // chatType 2 is set.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("userId", username);
                intent.putExtra("chatType", 2);
                intent.putExtra("member", username);
                // This depends on resultList having been filled by an earlier bind of a row with
                // messages. Otherwise get(position) throws.
                intent.putExtra("heade", resultList.get(position).getInfo());
                intent.putExtra("name", resultList.get(position).getName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        // The item-wide listener is set only when a callback exists. Without one, recycled views
        // keep any listener they had.
        if (mMessageItemOnClick != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMessageItemOnClick.ItemOnClick(position, conversationList);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return conversationList.size();
    }

    public class ActivitiesViewHolder extends RecyclerView.ViewHolder {
        //圈子头像
        ImageView icon_touxiang;
        //圈子名称
        TextView group_name;
        //聊天内容;
        TextView insert_conntion;
        //数字
        TextView badge;
        //时间
        TextView time;
        //点击;
        RelativeLayout relativeLayout;

        public ActivitiesViewHolder(View itemView) {
            super(itemView);
            icon_touxiang = (ImageView) itemView.findViewById(R.id.icon_touxiang);
            group_name = (TextView) itemView.findViewById(R.id.insert_name);
            time = (TextView) itemView.findViewById(R.id.item_time);
            badge = (TextView) itemView.findViewById(R.id.badge);
            insert_conntion = (TextView) itemView.findViewById(R.id.insert_conntion);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.views);
        }
    }

    /**
     * This field initializer runs before the constructor body, so options is ready before any
     * bind. It loads circular avatars and falls back to the default avatar.
     */
    public ImageOptions options = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP).setFadeIn(true)
            .setCircular(true).setConfig(Bitmap.Config.ARGB_8888).setLoadingDrawableId(R.mipmap.nav_icon_avatar)
            .setFailureDrawableId(R.mipmap.nav_icon_avatar).build();
}
