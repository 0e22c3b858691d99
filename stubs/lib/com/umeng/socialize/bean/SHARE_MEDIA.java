// Stand-in for UMeng Share (com.umeng.socialize.bean.SHARE_MEDIA), the share/sign-in service's list
// of platforms. Written from this app's callers; the real library is not served.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    SINA,
    QQ
}
