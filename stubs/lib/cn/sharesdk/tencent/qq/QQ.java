// Stand-in for ShareSDK (cn.sharesdk.tencent.qq.QQ), the QQ share platform. Written from this app's
// callers, which only use its NAME; the real library is not served.
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
