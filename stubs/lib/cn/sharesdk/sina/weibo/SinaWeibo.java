// Stand-in for ShareSDK (cn.sharesdk.sina.weibo.SinaWeibo), the Sina Weibo share platform. Written
// from this app's callers, which only use its NAME; the real library is not served.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
