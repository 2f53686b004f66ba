/* Stand-in for WeChat's app message content: the extInfo that the sharing app put in. */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
