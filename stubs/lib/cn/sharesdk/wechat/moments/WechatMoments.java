// Stand-in for ShareSDK (cn.sharesdk.wechat.moments.WechatMoments), the WeChat Moments share
// platform. Written from this app's callers, which only use its NAME; the real library is not
// served.
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
