// Stand-in for the IM service (Hyphenate/Easemob SDK), part of stubs/: a chat group and the ids of
// its members. Written from this app's callers. The group's name is its id: the groups' own
// names live on the app's backend.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {

    private final String groupId;
    private final List<String> members = new ArrayList<>();

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupId;
    }

    /** A copy of the member ids, in joining order. */
    public synchronized List<String> getMembers() {
        return new ArrayList<>(members);
    }

    synchronized boolean isMember(String user) {
        return members.contains(user);
    }

    synchronized void addMember(String user) {
        if (!members.contains(user)) {
            members.add(user);
        }
    }

    synchronized void removeMember(String user) {
        members.remove(user);
    }
}
