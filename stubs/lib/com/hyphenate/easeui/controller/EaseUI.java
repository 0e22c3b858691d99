// Stand-in for the IM service's UI kit (EaseUI), part of stubs/: its entry point, written from this
// app's callers. It keeps the providers the app installs; the kit's screens ask the user profile
// provider for nicknames and avatars (see EaseUserUtils).
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.Map;

public class EaseUI {

    public interface EaseUserProfileProvider {
        /** The profile for a chat user id, or null when unknown. */
        EaseUser getUser(String username);
    }

    public interface EaseEmojiconInfoProvider {
        EaseEmojicon getEmojiconInfo(String emojiconIdentityCode);

        Map<String, Object> getTextEmojiconMapping();
    }

    private static EaseUI instance;

    private Context appContext;
    private EaseUserProfileProvider userProvider;
    private EaseEmojiconInfoProvider emojiconInfoProvider;

    private EaseUI() {
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    /**
     * Starts the kit for the application of context. Answers true the first time for an
     * application and false when that application has started it already, so the caller sets up
     * its listeners once per application.
     */
    public synchronized boolean init(Context context, EMOptions options) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app == appContext) {
            return false;
        }
        // options is not used here; unlike the real EaseUI, which starts the SDK client with them,
        // this stub only records the application.
        appContext = app;
        return true;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        userProvider = provider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProvider;
    }

    public void setEmojiconInfoProvider(EaseEmojiconInfoProvider provider) {
        emojiconInfoProvider = provider;
    }
}
