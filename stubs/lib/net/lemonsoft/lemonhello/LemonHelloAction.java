// Stand-in for LemonHello (net.lemonsoft.lemonhello.LemonHelloAction), one button of a dialog.
// Written from this app's callers; the real library is not served.
package net.lemonsoft.lemonhello;

import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class LemonHelloAction {

    final String title;
    final LemonHelloActionDelegate delegate;

    public LemonHelloAction(String title, LemonHelloActionDelegate delegate) {
        this.title = title;
        this.delegate = delegate;
    }
}
