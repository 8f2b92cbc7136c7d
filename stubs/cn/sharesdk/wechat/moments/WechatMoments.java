// Stand-in for ShareSDK's 微信朋友圈 platform (cn.sharesdk.wechat.moments.WechatMoments), which no registry serves: only its name.
package cn.sharesdk.wechat.moments;

/** The platform's name, as ShareSDK names it. */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
