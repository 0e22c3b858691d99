// Stand-in for the IM service (Hyphenate/Easemob SDK), part of stubs/: a chat room. Written from
// this app's callers; the app creates no chat rooms, so the stand-in never hands one out
// (EMChatRoomManager.getChatRoom answers null).
package com.hyphenate.chat;

public class EMChatRoom {

    private String name;

    public String getName() {
        return name;
    }
}
