// Stand-in for the IM service (Hyphenate/Easemob SDK), part of stubs/: conversations and
// messages, written from this app's callers. Each user has conversations keyed by the other
// user's id or the group id. Sending a message stores it in the sender's conversation and an
// unread copy in each receiver's (the other user, or the group's other members). A copy that
// reaches the logged-in user is told to the message listeners at once; the others wait until
// their user next logs in.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    /** Per user: conversation id -> conversation (synchronized maps, callers lock them to iterate). */
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    /** Per user: received messages not yet told to a listener. */
    private final Map<String, List<EMMessage>> waitingByUser = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** A listener added twice is kept once. */
    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Conversations are always in memory; nothing to load. */
    public void loadAllConversations() {
    }

    /** The logged-in user's conversations (empty when nobody is logged in). Lock it to iterate. */
    public Map<String, EMConversation> getAllConversations() {
        String user = client.getCurrentUser();
        if (user == null) {
            return Collections.synchronizedMap(new LinkedHashMap<String, EMConversation>());
        }
        return conversationsOf(user);
    }

    /** The logged-in user's conversation with id, made when missing and createIfNotExists. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                          boolean createIfNotExists) {
        String user = client.getCurrentUser();
        if (user == null) {
            return null;
        }
        if (createIfNotExists) {
            return conversationFor(user, id, type);
        }
        return conversationsOf(user).get(id);
    }

    /**
     * Sends a message from the logged-in user. It fails (status FAIL) when nobody is logged in,
     * or in a group chat when the sender is not a member; a failed message still shows in the
     * sender's conversation.
     */
    public void sendMessage(EMMessage message) {
        String from = client.getCurrentUser();
        if (from == null || message.getTo() == null) {
            message.setStatus(EMMessage.Status.FAIL);
            return;
        }
        EMConversation.EMConversationType type = typeOf(message.getChatType());
        List<String> receivers = new ArrayList<>();
        boolean sent = true;
        if (type == EMConversation.EMConversationType.Chat) {
            receivers.add(message.getTo());
        } else if (type == EMConversation.EMConversationType.GroupChat) {
            EMGroup group = client.groupManager().findGroup(message.getTo());
            sent = group != null && group.isMember(from);
            if (sent) {
                receivers.addAll(group.getMembers());
                receivers.remove(from);
            }
        }
        message.setStatus(sent ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL);
        conversationFor(from, message.getTo(), type).appendMessage(message);
        if (!sent) {
            return;
        }

        List<EMMessage> toCurrentUser = new ArrayList<>();
        for (String receiver : receivers) {
            EMMessage copy = message.receivedCopy();
            // A user sees a one-to-one chat under the sender's id, a group chat under the group id.
            String conversationId = type == EMConversation.EMConversationType.Chat ? from : message.getTo();
            conversationFor(receiver, conversationId, type).appendMessage(copy);
            if (receiver.equals(client.getCurrentUser())) {
                toCurrentUser.add(copy);
            } else {
                synchronized (waitingByUser) {
                    List<EMMessage> waiting = waitingByUser.get(receiver);
                    if (waiting == null) {
                        waiting = new ArrayList<>();
                        waitingByUser.put(receiver, waiting);
                    }
                    waiting.add(copy);
                }
            }
        }
        tellListeners(toCurrentUser);
    }

    /** Called at login: tells the listeners of the messages that reached user meanwhile. */
    void deliverWaitingMessages(String user) {
        List<EMMessage> waiting;
        synchronized (waitingByUser) {
            waiting = waitingByUser.remove(user);
        }
        if (waiting != null) {
            tellListeners(waiting);
        }
    }

    private void tellListeners(List<EMMessage> messages) {
        if (messages.isEmpty()) {
            return;
        }
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(new ArrayList<>(messages));
        }
    }

    private Map<String, EMConversation> conversationsOf(String user) {
        synchronized (conversationsByUser) {
            Map<String, EMConversation> conversations = conversationsByUser.get(user);
            if (conversations == null) {
                conversations = Collections.synchronizedMap(new LinkedHashMap<String, EMConversation>());
                conversationsByUser.put(user, conversations);
            }
            return conversations;
        }
    }

    private EMConversation conversationFor(String user, String id, EMConversation.EMConversationType type) {
        Map<String, EMConversation> conversations = conversationsOf(user);
        synchronized (conversations) {
            EMConversation conversation = conversations.get(id);
            if (conversation == null) {
                conversation = new EMConversation(id, type);
                conversations.put(id, conversation);
            }
            return conversation;
        }
    }

    private static EMConversation.EMConversationType typeOf(EMMessage.ChatType chatType) {
        switch (chatType) {
            case GroupChat:
                return EMConversation.EMConversationType.GroupChat;
            case ChatRoom:
                return EMConversation.EMConversationType.ChatRoom;
            default:
                return EMConversation.EMConversationType.Chat;
        }
    }
}
