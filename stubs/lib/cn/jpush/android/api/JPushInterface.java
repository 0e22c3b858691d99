// Stand-in for JPush (cn.jpush.android.api.JPushInterface), the push service. Written from this
// app's callers; the real library is not served. No push server is reached: init, debug mode and
// resume/pause do nothing, and setAliasAndTags answers success (code 0) on the main looper.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    /**
     * The broadcast a custom push message arrives in (sent to the app's receivers); its extras' JSON
     * is under EXTRA_EXTRA. No push server is reached here: a test sends this broadcast itself.
     */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** Answers the callback (if any) with code 0 on the main looper. */
    public static void setAliasAndTags(Context context, final String newAlias, final Set<String> newTags,
                                       final TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, newAlias, newTags);
            }
        });
    }
}
