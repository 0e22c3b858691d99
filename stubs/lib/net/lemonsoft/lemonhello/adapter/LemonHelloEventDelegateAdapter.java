// Stand-in for LemonHello (net.lemonsoft.lemonhello.adapter.LemonHelloEventDelegateAdapter), told of
// dialog events other than button taps; subclasses override what they need. Written from this
// app's callers; the real library is not served.
package net.lemonsoft.lemonhello.adapter;

import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;

public class LemonHelloEventDelegateAdapter {

    /** The dimmed area around the dialog was tapped; by default the dialog stays. */
    public void onMaskTouch(LemonHelloView helloView, LemonHelloInfo helloInfo) {
    }
}
