// Stand-in for the IM service (Hyphenate/Easemob SDK), part of stubs/: the logged-in user's
// contacts, written from this app's callers. There is no invitation round trip: addContact adds
// the user to the logged-in user's contacts at once.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class EMContactManager {

    private final EMClient client;
    private final Map<String, Set<String>> contactsByUser = new HashMap<>();

    EMContactManager(EMClient client) {
        this.client = client;
    }

    public void addContact(String username, String reason) throws HyphenateException {
        String user = client.requireCurrentUser();
        if (TextUtils.isEmpty(username)) {
            throw new HyphenateException(EMClient.ERROR_INVALID_USER_NAME, "username is empty");
        }
        synchronized (contactsByUser) {
            Set<String> contacts = contactsByUser.get(user);
            if (contacts == null) {
                contacts = new LinkedHashSet<>();
                contactsByUser.put(user, contacts);
            }
            contacts.add(username);
        }
    }
}
