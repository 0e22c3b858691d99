// Stand-in for the IM service's UI kit (EaseUI), part of stubs/: one emoji (an icon resource and
// the code it is known by). Written from this app's callers.
package com.hyphenate.easeui.domain;

public class EaseEmojicon {

    private final int icon;
    private final String identityCode;

    public EaseEmojicon(int icon, String identityCode) {
        this.icon = icon;
        this.identityCode = identityCode;
    }

    public int getIcon() {
        return icon;
    }

    public String getIdentityCode() {
        return identityCode;
    }
}
