// Stand-in for the IM service (Hyphenate/Easemob SDK), part of stubs/: options given to
// EaseUI.init. Written from this app's callers; the in-process stand-in has no friend
// invitations, so the setting is only kept.
package com.hyphenate.chat;

public class EMOptions {

    private boolean acceptInvitationAlways = true;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }
}
