// Stand-in for the IM service's UI kit (EaseUI), part of stubs/: helpers written from this app's
// callers.
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;

public class EaseCommonUtils {

    /** The short text a conversation list shows for a message: its text (only text messages exist). */
    public static String getMessageDigest(EMMessage message, Context context) {
        if (message == null || message.getText() == null) {
            return "";
        }
        return message.getText();
    }
}
