// Stand-in for the IM service (Hyphenate/Easemob SDK), part of stubs/: told of messages that
// reach the logged-in user. Written from this app's callers; the in-process stand-in calls
// onMessageReceived only (see EMChatManager).
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
