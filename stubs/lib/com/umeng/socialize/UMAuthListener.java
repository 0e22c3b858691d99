// Stand-in for UMeng Share (com.umeng.socialize.UMAuthListener), the answer to a third-party
// sign-in. Written from this app's callers; the real library is not served.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {

    void onStart(SHARE_MEDIA platform);

    /** data holds the platform's profile fields (e.g. "openid"). */
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
