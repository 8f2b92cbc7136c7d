// Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq.QQ), which no registry serves: only its name.
package cn.sharesdk.tencent.qq;

/** The platform's name, as ShareSDK names it. */
public class QQ {
    public static final String NAME = "QQ";
}
