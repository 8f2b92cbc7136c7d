// Stand-in for ShareSDK's 微信好友 platform (cn.sharesdk.wechat.friends.Wechat), which no registry serves: only its name.
package cn.sharesdk.wechat.friends;

/** The platform's name, as ShareSDK names it. */
public class Wechat {
    public static final String NAME = "Wechat";
}
