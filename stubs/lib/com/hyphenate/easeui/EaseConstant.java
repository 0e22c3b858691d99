// Stand-in for the IM service's UI kit (EaseUI), part of stubs/: its constants, written from this
// app's callers. The argument names are the intent extras the app's screens open a chat with.
package com.hyphenate.easeui;

public class EaseConstant {

    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;

    /** Chat screen arguments: the user or group id, and the chat type (1 single, 2 group). */
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CHAT_TYPE = "chatType";
}
