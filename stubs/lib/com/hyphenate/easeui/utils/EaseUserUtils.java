// Stand-in for the IM service's UI kit (EaseUI), part of stubs/: shows a chat user's nickname and
// avatar from the profile provider the app installs on EaseUI. Written from this app's callers.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {

    /** The provider's profile for username, or null. */
    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        return provider != null ? provider.getUser(username) : null;
    }

    /** Loads the user's avatar URL into imageView; without one the view keeps its image. */
    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        EaseUser user = getUserInfo(username);
        // When there is no avatar, EaseUI loads its default avatar image into the view; this stub
        // leaves the view untouched.
        if (user != null && !TextUtils.isEmpty(user.getAvatar())) {
            Glide.with(context).load(user.getAvatar()).into(imageView);
        }
    }

    /** Shows the user's nickname, or the id when the user has none. */
    public static void setUserNick(String username, TextView textView) {
        EaseUser user = getUserInfo(username);
        textView.setText(user != null && !TextUtils.isEmpty(user.getNick()) ? user.getNick() : username);
    }
}
