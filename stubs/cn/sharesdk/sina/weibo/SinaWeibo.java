// Stand-in for ShareSDK's 新浪微博 platform (cn.sharesdk.sina.weibo.SinaWeibo), which no registry serves: only its name.
package cn.sharesdk.sina.weibo;

/** The platform's name, as ShareSDK names it. */
public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
