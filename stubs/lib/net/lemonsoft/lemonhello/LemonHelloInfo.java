// Stand-in for LemonHello (net.lemonsoft.lemonhello.LemonHelloInfo), a dialog's description: kind,
// title, text, sizes, buttons and event listener. Written from this app's callers; the real
// library is not served.
package net.lemonsoft.lemonhello;

import android.content.Context;

import net.lemonsoft.lemonhello.adapter.LemonHelloEventDelegateAdapter;

import java.util.ArrayList;
import java.util.List;

public class LemonHelloInfo {

    static final int KIND_SUCCESS = 1;
    static final int KIND_ERROR = 2;
    static final int KIND_INFORMATION = 3;

    final int kind;
    final String title;
    final String content;
    int contentFontSize = 15;
    int buttonFontSize = 15;
    float cornerRadius = 12;
    final List<LemonHelloAction> actions = new ArrayList<>();
    LemonHelloEventDelegateAdapter eventDelegate;

    LemonHelloInfo(int kind, String title, String content) {
        this.kind = kind;
        this.title = title;
        this.content = content;
    }

    /** In sp. */
    public LemonHelloInfo setContentFontSize(int contentFontSize) {
        this.contentFontSize = contentFontSize;
        return this;
    }

    /** In sp. */
    public LemonHelloInfo setButtonFontSize(int buttonFontSize) {
        this.buttonFontSize = buttonFontSize;
        return this;
    }

    /** In pixels. */
    public LemonHelloInfo setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    /** Buttons are laid out left to right in the order added. */
    public LemonHelloInfo addAction(LemonHelloAction action) {
        actions.add(action);
        return this;
    }

    public LemonHelloInfo setEventDelegate(LemonHelloEventDelegateAdapter eventDelegate) {
        this.eventDelegate = eventDelegate;
        return this;
    }

    /** Builds the dialog and shows it; context must be an Activity. */
    public LemonHelloView show(Context context) {
        LemonHelloView view = new LemonHelloView(context, this);
        view.show();
        return view;
    }
}
