// Stand-in for LemonHello (net.lemonsoft.lemonhello.LemonHello), which makes ready-styled message
// dialogs. Written from this app's callers; the real library is not served.
package net.lemonsoft.lemonhello;

public class LemonHello {

    public static LemonHelloInfo getSuccessHello(String title, String content) {
        return new LemonHelloInfo(LemonHelloInfo.KIND_SUCCESS, title, content);
    }

    public static LemonHelloInfo getErrorHello(String title, String content) {
        return new LemonHelloInfo(LemonHelloInfo.KIND_ERROR, title, content);
    }

    public static LemonHelloInfo getInformationHello(String title, String content) {
        return new LemonHelloInfo(LemonHelloInfo.KIND_INFORMATION, title, content);
    }
}
