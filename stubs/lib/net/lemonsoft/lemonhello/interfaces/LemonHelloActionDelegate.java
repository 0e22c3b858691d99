// Stand-in for LemonHello (net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate), told when
// a dialog button is tapped. Written from this app's callers; the real library is not served.
package net.lemonsoft.lemonhello.interfaces;

import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;

public interface LemonHelloActionDelegate {

    void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction);
}
