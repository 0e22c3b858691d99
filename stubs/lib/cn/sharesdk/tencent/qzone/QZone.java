// Stand-in for ShareSDK (cn.sharesdk.tencent.qzone.QZone), the QQ Zone share platform. Written from
// this app's callers, which only use its NAME; the real library is not served.
package cn.sharesdk.tencent.qzone;

public class QZone {

    public static final String NAME = "QZone";
}
