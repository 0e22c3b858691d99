// Stand-in for the IM service (Hyphenate/Easemob SDK), part of stubs/: the client, written from
// this app's callers. It is a small in-process service, no network: login sets the current user,
// logout clears it, and the managers keep every user's conversations, groups and contacts in
// memory for as long as the process lives. Callbacks run at once, on the calling thread.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    static final int ERROR_INVALID_USER_NAME = 101;
    static final int ERROR_INVALID_PASSWORD = 102;
    static final int ERROR_USER_NOT_LOGIN = 201;
    static final int ERROR_GROUP_NOT_JOINED = 602;

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager();
    private final EMContactManager contactManager = new EMContactManager(this);
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    /** A listener added twice is kept once. */
    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** The logged-in user's id, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedInBefore() {
        // True only after a login in this process; the real SDK remembers a login across app
        // restarts until logout, which is what lets an app log in automatically at start.
        return currentUser != null;
    }

    String requireCurrentUser() throws HyphenateException {
        String user = currentUser;
        if (user == null) {
            throw new HyphenateException(ERROR_USER_NOT_LOGIN, "not logged in");
        }
        return user;
    }

    /**
     * Logs the user in (a user logged in before is replaced). The password must not be empty but
     * is not checked: the accounts live on the app's backend, which the stand-in does not ask.
     * After onSuccess the connection listeners hear onConnected and the message listeners get
     * the messages that reached this user while logged out.
     */
    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username)) {
            callback.onError(ERROR_INVALID_USER_NAME, "username is empty");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            callback.onError(ERROR_INVALID_PASSWORD, "password is empty");
            return;
        }
        // The real SDK refuses a second login while a user is logged in, with an already-logged-in
        // error; here the new user simply replaces the old one.
        currentUser = username;
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        chatManager.deliverWaitingMessages(username);
    }

    /** Clears the current user; the user's conversations stay for the next login. */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        // unbindDeviceToken is ignored in this stub; the real SDK uses it to unbind the device's
        // push token on logout.
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
