/*
 * Lazily created singleton that starts the chat UI library, gives it lookups for user profiles and
 * emoji, and installs a global message listener. init has to run first. It sets easeUI before
 * setEaseUIProviders uses it, and it sets appContext and registers the listener only when EaseUI
 * init returns true. Each incoming message sends the "update_info_message" broadcast and caches
 * the sender's nickname and avatar attributes through UserInfoCacheSvc. getUserInfo later reads
 * those records back under the lowercased sender name.
 */
package com.braletec.config;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.domain.EaseUser;
import com.braletec.utils.TLog;
import com.braletec.utils.huanxin.EmojiconExampleGroupData;
import com.braletec.utils.huanxinsql.UserApiModel;
import com.braletec.utils.huanxinsql.UserInfoCacheSvc;

import java.util.List;
import java.util.Map;

/**
 * 说明:环信辅助类
 */
public class DemoHelper {
    /**
     * Assigned in init; setEaseUIProviders dereferences it, so the providers can only be set after
     * that assignment.
     */
    private EaseUI easeUI;
    /**
     * Stays null until registerMessageListener builds and registers the listener.
     */
    protected EMMessageListener messageListener = null;
    /**
     * Set only after a successful EaseUI init; the listener sends its broadcasts through this
     * context.
     */
    protected Context appContext;

    private static DemoHelper instance = null;

    private DemoHelper() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        easeUI = EaseUI.getInstance();
        setEaseUIProviders();
        EMOptions options = new EMOptions();
        // 不自动接受好友邀请
        options.setAcceptInvitationAlways(false);
        // 初始化
        if (EaseUI.getInstance().init(context, options)) {
            // Assigned before the listener is registered because onMessageReceived uses it at
            // once.
            appContext = context;
            //设置全局监听
            registerMessageListener();
        }
    }

    /**
     * 设置全局监听
     */
    protected void registerMessageListener(){
        messageListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // Broadcasts and caches once per message, so a batch of three messages sends three
                // "update_info_message" broadcasts.
                for (EMMessage message : messages) {
                    String userName = null;
                    //发送广播，更新信息
                    Intent intent3 = new Intent();
                    intent3.setAction("update_info_message");
                    appContext.sendBroadcast(intent3);

                    // The sender name is lowercased before caching, and getUserInfo lowercases
                    // the name it looks up.
                    userName = message.getFrom().toLowerCase();
                    // Each attribute read returns null when the sender did not attach that key,
                    // and those nulls are passed to the cache as they are.
                    String userIcon = message.getStringAttribute("头像", null);
                    String userNickname =message.getStringAttribute("昵称",null);
                    String user_id = message.getStringAttribute("user_id", null);
                    TLog.log("onSuccess: nickName1:  "+userIcon+"  "+userNickname+"  "+user_id);

                    // Both branches only log the peer or group attributes; the cache update after
                    // them is the same for single and group chats and is keyed by the sender.
                    EMMessage.ChatType chat_type = message.getChatType();
                    if(chat_type == EMMessage.ChatType.Chat){//单聊
                        String Chat_name =message.getStringAttribute("对方昵称",null);
                        String Chat_icon = message.getStringAttribute("对方头像", null);
                        TLog.log("onSuccess: Chat_name:  "+Chat_name+"  "+Chat_icon+"  "+Chat_icon);

                    }else {//群聊

                        String GroupChat_Icon=message.getStringAttribute("群头像",null);
                        String GroupChat_Name=message.getStringAttribute("群昵称",null);
                        TLog.log("onSuccess: GroupChat_Icon:  "+GroupChat_Icon+"  "+GroupChat_Name+"  "+GroupChat_Name);
                    }

                    //接收到环信的消息后存入数据库
                    UserInfoCacheSvc.createOrUpdate(userName,userNickname,userIcon);
                }

            }

            // Command, read, delivery and change events get empty handlers, so only ordinary
            // received messages update the cache.
            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {

            }
            @Override
            public void onMessageRead(List<EMMessage> messages) {

            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {

            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {

            }

        };
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * 设置提供者
     */
    protected void setEaseUIProviders() {
        // 需要easeui库显示用户头像和昵称设置此provider
        easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {

            // Delegates to getUserInfo, which returns null for a sender with no cached record.
            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username);
            }
        });
        //设置表情provider
        easeUI.setEmojiconInfoProvider(new EaseUI.EaseEmojiconInfoProvider() {

            @Override
            public EaseEmojicon getEmojiconInfo(String emojiconIdentityCode) {
                // Scans the example emoji group on every lookup and returns the first entry whose
                // identity code equals the argument, or null when none does.
                EaseEmojiconGroupEntity data = EmojiconExampleGroupData.getData();
                for (EaseEmojicon emojicon : data.getEmojiconList()) {
                    if (emojicon.getIdentityCode().equals(emojiconIdentityCode)) {
                        return emojicon;
                    }
                }
                return null;
            }

            @Override
            public Map<String, Object> getTextEmojiconMapping() {
                // Returns null, so no text-to-emoji mapping is supplied.
                return null;
            }
        });
    }

    /**
     * 根据环信ID获取用户头像和昵称
     */
    private EaseUser getUserInfo(String hxId) {
        // Lowercased to match the keys the listener writes; "Alice01" is looked up as "alice01".
        String HxID = hxId.toLowerCase();
        EaseUser easeUser = null;
        UserApiModel userInfo = UserInfoCacheSvc.getByChatUserName(HxID);
        // When the cache has no record, easeUser stays null and the library receives null.
        if (userInfo != null) {

            easeUser = new EaseUser(HxID);
            easeUser.setAvatar(userInfo.getHeadImg());
            easeUser.setNick(userInfo.getUsername());
        }
        return easeUser;
    }
}
