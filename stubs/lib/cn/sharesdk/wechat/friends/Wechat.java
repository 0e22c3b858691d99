// Stand-in for ShareSDK (cn.sharesdk.wechat.friends.Wechat), the WeChat friends share platform.
// Written from this app's callers, which only use its NAME; the real library is not served.
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
