// Stand-in for the IM service (Hyphenate/Easemob SDK), part of stubs/: chat rooms. Written from
// this app's callers; the app creates and joins none, so no room is known.
package com.hyphenate.chat;

public class EMChatRoomManager {

    EMChatRoomManager() {
    }

    /** No chat rooms exist in the stand-in: always null. */
    public EMChatRoom getChatRoom(String roomId) {
        return null;
    }
}
