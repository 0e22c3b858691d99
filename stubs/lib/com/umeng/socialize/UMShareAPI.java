// Stand-in for UMeng Share (com.umeng.socialize.UMShareAPI), the share and third-party sign-in
// service. Written from this app's callers; the real library is not served. No platform app
// (WeChat, Weibo, QQ) is present, so a sign-in ends as it does on a device without that app:
// onStart, then onError on the main looper. Nothing is ever authorised, so deleteOauth has
// nothing to remove and answers nobody.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

public class UMShareAPI {

    /** The action code passed to the listener for a profile request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (context != null) {
            ContextUtil.setContext(context.getApplicationContext());
        }
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Asks the platform's app for the user's profile; with no app installed this fails. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, ACTION_GET_PROFILE,
                        new IllegalStateException(platform + " client is not installed"));
            }
        });
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
    }

    /** Results from a platform's app would arrive here; none is ever started. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
