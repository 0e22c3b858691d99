// Stand-in for the IM service (Hyphenate/Easemob SDK), part of stubs/: one text message with its
// sender, receiver (a user or a group id), time, direction, status, read flag and string
// attributes. Written from this app's callers; only text messages exist in the stand-in.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    /** Error code of getStringAttribute(key) when the message has no such attribute. */
    private static final int ATTRIBUTE_NOT_FOUND = 500;

    private final String from;
    private final String to;
    private final String text;
    private ChatType chatType = ChatType.Chat;
    private Direct direct = Direct.SEND;
    private Status status = Status.CREATE;
    private long msgTime = System.currentTimeMillis();
    private boolean unread;
    private final Map<String, String> attributes = new HashMap<>();

    private EMMessage(String from, String to, String text) {
        this.from = from;
        this.to = to;
        this.text = text;
    }

    /** A text message from the logged-in user to a user or group id; send it with EMChatManager. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), to, content);
    }

    /** The copy that reaches a receiver: same content and attributes, direction RECEIVE, unread. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage(from, to, text);
        copy.chatType = chatType;
        copy.direct = Direct.RECEIVE;
        copy.status = Status.SUCCESS;
        copy.msgTime = msgTime;
        copy.unread = true;
        copy.attributes.putAll(attributes);
        return copy;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** The message text (the stand-in's only message body). */
    public String getText() {
        return text;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    public synchronized void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public synchronized String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value != null ? value : defaultValue;
    }

    public synchronized String getStringAttribute(String key) throws HyphenateException {
        String value = attributes.get(key);
        if (value == null) {
            throw new HyphenateException(ATTRIBUTE_NOT_FOUND, "attribute " + key + " not found");
        }
        return value;
    }
}
