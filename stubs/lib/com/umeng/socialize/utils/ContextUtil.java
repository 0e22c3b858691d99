// Stand-in for UMeng Share (com.umeng.socialize.utils.ContextUtil), which hands out the
// application Context the share service was started with. Written from this app's callers; the
// real library is not served.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {

    private static Context context;

    /** Set by UMShareAPI.get. */
    public static void setContext(Context appContext) {
        context = appContext;
    }

    /** The application Context; before UMShareAPI.get has run, the running application's. */
    public static Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return context;
    }
}
