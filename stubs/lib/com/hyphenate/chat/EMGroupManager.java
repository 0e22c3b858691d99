// Stand-in for the IM service (Hyphenate/Easemob SDK), part of stubs/: chat groups and their
// members, written from this app's callers. The groups themselves are made on the app's backend,
// which, as with the IM service's server API, adds the circle's members here and removes those who
// leave (addMember, removeMember; a group comes to be with its first member); the stand-in chat
// screen joins the group it opens too. The logged-in user sees only the groups they are a member of.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMGroupManager {

    private final EMClient client;
    private final Map<String, EMGroup> groups = new HashMap<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /** Groups are always in memory; nothing to load. */
    public void loadAllGroups() {
    }

    /** The group, or null when the logged-in user is not one of its members. */
    public EMGroup getGroup(String groupId) {
        String user = client.getCurrentUser();
        EMGroup group = findGroup(groupId);
        return group != null && user != null && group.isMember(user) ? group : null;
    }

    /** The logged-in user joins the group (made when unknown). */
    public void joinGroup(String groupId) throws HyphenateException {
        addMember(groupId, client.requireCurrentUser());
    }

    /** The IM service's server side, which the app's backend calls: the user joins the group (made when unknown). */
    public static void addMember(String groupId, String user) {
        Map<String, EMGroup> groups = EMClient.getInstance().groupManager().groups;
        synchronized (groups) {
            EMGroup group = groups.get(groupId);
            if (group == null) {
                group = new EMGroup(groupId);
                groups.put(groupId, group);
            }
            group.addMember(user);
        }
    }

    /** The logged-in user leaves the group; fails when not a member. */
    public void leaveGroup(String groupId) throws HyphenateException {
        String user = client.requireCurrentUser();
        EMGroup group = findGroup(groupId);
        if (group == null || !group.isMember(user)) {
            throw new HyphenateException(EMClient.ERROR_GROUP_NOT_JOINED, "not a member of group " + groupId);
        }
        group.removeMember(user);
    }

    /** The IM service's server side, which the app's backend calls: the user is no longer in the group. */
    public static void removeMember(String groupId, String user) {
        EMGroup group = EMClient.getInstance().groupManager().findGroup(groupId);
        if (group != null) {
            group.removeMember(user);
        }
    }

    /** The group, whoever is logged in, or null when nobody ever joined it. */
    EMGroup findGroup(String groupId) {
        synchronized (groups) {
            return groups.get(groupId);
        }
    }
}
